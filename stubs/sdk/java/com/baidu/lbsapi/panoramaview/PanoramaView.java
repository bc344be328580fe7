// Stand-in for the Baidu panorama SDK's PanoramaView, a street-view renderer: a plain View that draws
// nothing. Setting a position reports a load (begin, then end with a description) to its listener.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PanoramaView extends View {
	public enum ImageDefinition {
		ImageDefinitionMiddle
	}

	private PanoramaViewListener listener;

	public PanoramaView(Context context) {
		super(context);
	}

	public PanoramaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPanoramaViewListener(PanoramaViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Reports at once on this thread; the real view loads over the network first.
	 */
	public void setPanorama(double lon, double lat) {
		if (listener != null) {
			listener.onLoadPanoramaBegin();
			listener.onLoadPanoramaEnd("{\"lon\":" + lon + ",\"lat\":" + lat + "}");
		}
	}

	public void setPanoramaImageLevel(ImageDefinition definition) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		listener = null;
	}
}
