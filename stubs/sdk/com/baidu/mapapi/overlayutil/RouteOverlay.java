// Stand-in for the Baidu map SDK's route overlays (not served), written from the app's calls. Draws nothing.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

/** A route line L on a map; setting, drawing and zooming show nothing. */
public abstract class RouteOverlay<L> implements BaiduMap.OnMarkerClickListener {

	RouteOverlay(BaiduMap map) {
	}

	public void setData(L line) {
	}

	public void addToMap() {
	}

	public void zoomToSpan() {
	}

	/** Returns whether the click was handled; the base handles none. */
	public boolean onRouteNodeClick(int index) {
		return false;
	}
}
