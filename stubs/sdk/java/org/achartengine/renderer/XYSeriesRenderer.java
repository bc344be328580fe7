// Stand-in for achartengine's XYSeriesRenderer (working replacement): how one series is drawn. A bar chart
// uses only its colour; the line and point settings are kept.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.io.Serializable;

public class XYSeriesRenderer implements Serializable {
	private int color = 0xFF0000FF;
	private boolean fillBelowLine;
	private boolean fillPoints;
	private PointStyle pointStyle;
	private float lineWidth = 1;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Unlike achartengine's XYSeriesRenderer, the fill, point-style and line-width settings here
	 * have setters only, so they can't be read back.
	 */
	public void setFillBelowLine(boolean fill) {
		fillBelowLine = fill;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}
}
