// Stand-in for the Baidu map SDK (not served), written from the app's calls. Draws nothing.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
