// Stand-in for the Baidu map SDK's MapViewLayoutParams: layout params of a view placed on the MapView at
// a map position, built with its Builder.
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapViewLayoutParams extends FrameLayout.LayoutParams {
	/**
	 * Only mapMode here; the Baidu SDK also has absoluteMode.
	 */
	public enum ELayoutMode {
		mapMode
	}

	public final ELayoutMode layoutMode;
	public final LatLng position;
	public final int yOffset;

	MapViewLayoutParams(int width, int height, ELayoutMode layoutMode, LatLng position, int yOffset) {
		super(width, height);
		this.layoutMode = layoutMode;
		this.position = position;
		this.yOffset = yOffset;
	}

	/**
	 * No point, align or xOffset setters here, unlike the Baidu SDK's Builder.
	 */
	public static class Builder {
		private ELayoutMode layoutMode = ELayoutMode.mapMode;
		private LatLng position;
		private int width = WRAP_CONTENT;
		private int height = WRAP_CONTENT;
		private int yOffset;

		public Builder layoutMode(ELayoutMode mode) {
			layoutMode = mode;
			return this;
		}

		public Builder position(LatLng position) {
			this.position = position;
			return this;
		}

		public Builder width(int width) {
			this.width = width;
			return this;
		}

		public Builder height(int height) {
			this.height = height;
			return this;
		}

		public Builder yOffset(int yOffset) {
			this.yOffset = yOffset;
			return this;
		}

		public MapViewLayoutParams build() {
			return new MapViewLayoutParams(width, height, layoutMode, position, yOffset);
		}
	}
}
