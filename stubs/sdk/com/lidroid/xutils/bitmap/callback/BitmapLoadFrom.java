// Stand-in for xUtils 2's BitmapLoadFrom (the library is not served), written from the app's calls.
package com.lidroid.xutils.bitmap.callback;

/** Where a bitmap came from; this BitmapUtils always reads it from its uri. */
public enum BitmapLoadFrom {
	URI
}
