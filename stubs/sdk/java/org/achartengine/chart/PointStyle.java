// Stand-in for achartengine's PointStyle (working replacement): the shape of a line chart's points.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * Only CIRCLE here; achartengine's PointStyle also offers X, TRIANGLE, SQUARE, DIAMOND and
	 * POINT.
	 */
	CIRCLE
}
