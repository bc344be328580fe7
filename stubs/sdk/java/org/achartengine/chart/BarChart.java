// Stand-in for achartengine's BarChart (working replacement): draws the dataset's series as bars inside
// the renderer's x/y axis range, with the chart title, axis titles, axis labels, optional grid and the
// renderer's colours.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart {
	public enum Type {
		DEFAULT
	}

	private static final int GRID_COLOR = 0xFFDDDDDD;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer r;

	/**
	 * The type is ignored: bars of each x always stand side by side, as with the real DEFAULT
	 * type.
	 */
	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		this.dataset = dataset;
		this.r = renderer;
	}

	/**
	 * No legend is drawn, though the real chart shows one by default, and the margins colour fills
	 * the whole canvas, not just the margins.
	 */
	public void draw(Canvas c, int width, int height, Paint p) {
		if (r.getMarginsColor() != 0) {
			c.drawColor(r.getMarginsColor());
		}
		double[] range = range();
		double xMin = range[0], xMax = range[1], yMin = range[2], yMax = range[3];
		float labelSize = r.getLabelsTextSize(), axisSize = r.getAxisTitleTextSize(), titleSize = r.getChartTitleTextSize();
		double xStep = step(xMax - xMin, r.getXLabels()), yStep = step(yMax - yMin, r.getYLabels());

		p.setStyle(Paint.Style.FILL);
		p.setTextSize(labelSize);
		float labelWidth = 0;
		for (double v = first(yMin, yStep); v <= yMax + yStep / 1000; v += yStep) {
			labelWidth = Math.max(labelWidth, p.measureText(format(v)));
		}
		float left = axisSize * 1.5f + labelWidth + labelSize / 2;
		float top = titleSize * 2;
		float right = width - labelSize;
		float bottom = height - labelSize * 1.5f - axisSize * 1.5f;
		if (right <= left || bottom <= top || xMax <= xMin || yMax <= yMin) {
			return;
		}
		double xScale = (right - left) / (xMax - xMin), yScale = (bottom - top) / (yMax - yMin);

		// labels and grid
		p.setTextAlign(Paint.Align.CENTER);
		for (double v = first(xMin, xStep); v <= xMax + xStep / 1000; v += xStep) {
			float x = (float) (left + (v - xMin) * xScale);
			if (r.isShowGrid()) {
				p.setColor(GRID_COLOR);
				c.drawLine(x, top, x, bottom, p);
			}
			p.setColor(r.getLabelsColor());
			c.drawText(format(v), x, bottom + labelSize * 1.2f, p);
		}
		p.setTextAlign(Paint.Align.RIGHT);
		for (double v = first(yMin, yStep); v <= yMax + yStep / 1000; v += yStep) {
			float y = (float) (bottom - (v - yMin) * yScale);
			if (r.isShowGrid()) {
				p.setColor(GRID_COLOR);
				c.drawLine(left, y, right, y, p);
			}
			p.setColor(r.getLabelsColor());
			c.drawText(format(v), left - labelSize / 3, y + labelSize / 3, p);
		}

		// bars: the series of one x share a slot of 1 / (1 + spacing) x units
		int n = dataset.getSeriesCount();
		float slot = (float) (xScale / (1 + r.getBarSpacing()));
		float barWidth = n == 0 ? 0 : slot / n;
		float base = (float) (bottom - (Math.min(Math.max(0, yMin), yMax) - yMin) * yScale);
		c.save();
		c.clipRect(left, top, right, bottom);
		for (int s = 0; s < n; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			int rc = r.getSeriesRendererCount();
			p.setColor(rc == 0 ? 0xFF0000FF : r.getSeriesRendererAt(Math.min(s, rc - 1)).getColor());
			for (int i = 0; i < series.getItemCount(); i++) {
				double xv = series.getX(i);
				if (xv < xMin || xv > xMax) {
					continue;
				}
				float x = (float) (left + (xv - xMin) * xScale) - slot / 2 + s * barWidth;
				float y = (float) (bottom - (Math.min(Math.max(series.getY(i), yMin), yMax) - yMin) * yScale);
				c.drawRect(x, Math.min(y, base), x + barWidth, Math.max(y, base), p);
			}
		}
		c.restore();

		// axes and titles
		p.setColor(r.getAxesColor());
		c.drawLine(left, bottom, right, bottom, p);
		c.drawLine(left, top, left, bottom, p);
		p.setColor(r.getLabelsColor());
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(titleSize);
		c.drawText(r.getChartTitle(), width / 2f, titleSize * 1.3f, p);
		p.setTextSize(axisSize);
		c.drawText(r.getXTitle(), (left + right) / 2, height - axisSize * 0.4f, p);
		c.save();
		c.rotate(-90, axisSize, (top + bottom) / 2);
		c.drawText(r.getYTitle(), axisSize, (top + bottom) / 2, p);
		c.restore();
	}

	// The renderer's axis range; an unset end follows the data.
	private double[] range() {
		double[] d = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				d[0] = Math.min(d[0], series.getX(i));
				d[1] = Math.max(d[1], series.getX(i));
				d[2] = Math.min(d[2], series.getY(i));
				d[3] = Math.max(d[3], series.getY(i));
			}
		}
		double[] set = {r.getXAxisMin(), r.getXAxisMax(), r.getYAxisMin(), r.getYAxisMax()};
		for (int i = 0; i < 4; i++) {
			if (!Double.isNaN(set[i])) {
				d[i] = set[i];
			} else if (Math.abs(d[i]) == Double.MAX_VALUE) {
				d[i] = i % 2;
			}
		}
		return d;
	}

	// A round label step giving about count labels over the range.
	private static double step(double range, int count) {
		if (!(range > 0)) {
			return 1;
		}
		double raw = range / Math.max(1, count);
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / mag;
		return mag * (f < 1.5 ? 1 : f < 3.5 ? 2 : f < 7.5 ? 5 : 10);
	}

	private static double first(double min, double step) {
		return Math.ceil(min / step - 1e-9) * step;
	}

	private static String format(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
	}
}
