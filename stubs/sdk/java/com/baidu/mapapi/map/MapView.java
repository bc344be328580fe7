// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout that renders no map. It owns one BaiduMap
// and holds child views added with MapViewLayoutParams; a mapMode child is placed with its bottom centre
// at the view's centre (where the map's target is) moved by its yOffset.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Every mapMode child sits at the view's centre, whatever its position; the real map places it
	 * at its position's screen point.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int cx = (right - left) / 2;
		int cy = (bottom - top) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof MapViewLayoutParams) {
				MapViewLayoutParams lp = (MapViewLayoutParams) child.getLayoutParams();
				int w = child.getMeasuredWidth();
				int h = child.getMeasuredHeight();
				int b = cy + lp.yOffset;
				child.layout(cx - w / 2, b - h, cx - w / 2 + w, b);
			}
		}
	}
}
