// Stand-in for achartengine's XYMultipleSeriesRenderer (working replacement): the look of a chart: axis
// ranges, label counts, titles, text sizes, colours, bar spacing and the renderer of each series. An
// axis range left unset follows the data.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer implements Serializable {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private float labelsTextSize = 10;
	private float axisTitleTextSize = 12;
	private float chartTitleTextSize = 15;
	private int axesColor = 0xFFCCCCCC;
	private int labelsColor = 0xFFCCCCCC;
	private int marginsColor;
	/**
	 * An unset limit is NaN in this stub, whereas achartengine marks an unset limit with
	 * MathHelper.NULL_VALUE (Double.MAX_VALUE) and keeps the limits per scale.
	 */
	private double xAxisMin = Double.NaN, xAxisMax = Double.NaN, yAxisMin = Double.NaN, yAxisMax = Double.NaN;
	private boolean showGrid;
	private int xLabels = 5, yLabels = 5;
	private String chartTitle = "", xTitle = "", yTitle = "";
	private double barSpacing;
	private boolean fitLegend;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public float getChartTitleTextSize() {
		return chartTitleTextSize;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public int getXLabels() {
		return xLabels;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public int getYLabels() {
		return yLabels;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public double getBarSpacing() {
		return barSpacing;
	}

	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	/**
	 * The flag is stored but nothing reads it in this stub, unlike achartengine's renderer, which
	 * exposes it through isFitLegend for laying out the legend.
	 */
	public void setFitLegend(boolean fit) {
		fitLegend = fit;
	}
}
