// Stand-in for the Baidu map SDK (not served), written from the app's calls. Draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	MapStatus() {
	}

	public static class Builder {
		public Builder target(LatLng target) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
