package com.dorrodor.ui.activity.goodsdetail;

import com.android.volley.toolbox.ImageLoader;
import com.dorrodor.utils.PicImageCache;

/**
 * The Volley image cache of the goods screens: the app's shared PicImageCache.
 */
public class ImageCacheManager {

	public static ImageLoader.ImageCache getInstance() {
		return PicImageCache.newInstance();
	}
}
