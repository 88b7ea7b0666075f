// Stand-in for xUtils 2's BitmapDisplayConfig (the library is not served), written from the app's calls.
package com.lidroid.xutils.bitmap;

/** The display settings BitmapUtils hands to its callbacks; the app sets none. */
public class BitmapDisplayConfig {
}
