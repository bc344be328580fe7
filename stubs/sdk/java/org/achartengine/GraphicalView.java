// Stand-in for achartengine's GraphicalView (working replacement): a View that draws its chart; repaint
// redraws it after the data changed.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.BarChart;

/**
 * No touch pan or zoom here; the real view offers them.
 */
public class GraphicalView extends View {
	private final BarChart chart;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, BarChart chart) {
		super(context);
		this.chart = chart;
	}

	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, getWidth(), getHeight(), paint);
	}
}
