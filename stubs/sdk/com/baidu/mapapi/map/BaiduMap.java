// Stand-in for the Baidu map SDK (not served), written from the app's calls. Draws nothing.
package com.baidu.mapapi.map;

/** Accepts what the app draws and shows none of it. */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	/** Nothing is drawn, so no marker is ever clicked. */
	public interface OnMarkerClickListener {
	}

	BaiduMap() {
	}

	public void setMapType(int type) {
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public void addOverlay(OverlayOptions options) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void clear() {
	}
}
