// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of zoom (NaN when unchanged) or of centre
// (null when unchanged), made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final float zoom;
	final LatLng target;

	MapStatusUpdate(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}
}
