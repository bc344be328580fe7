// Stand-in for the Baidu panorama SDK's PanoramaViewListener: told about a PanoramaView's loads.
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
	void onMessage(String msg, int type);

	void onLoadPanoramaError(String error);

	void onLoadPanoramaEnd(String description);

	void onLoadPanoramaBegin();

	void onDescriptionLoadEnd(String description);

	void onCustomMarkerClick(String key);
}
