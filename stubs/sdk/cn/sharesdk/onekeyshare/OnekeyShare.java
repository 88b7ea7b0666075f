// Stand-in for ShareSDK (not served), written from the app's calls. Posts to no platform.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** show() takes the share, keeps what was shared in {@link #shared} and answers the callback with onComplete. */
public class OnekeyShare {
	/** The action code of a share. */
	private static final int ACTION_SHARE = 9;
	/** Every share shown so far, as its fields (text, title, titleUrl, url, imageUrl, imagePath). */
	public static final List<HashMap<String, Object>> shared = new ArrayList<HashMap<String, Object>>();
	private final HashMap<String, Object> content = new HashMap<String, Object>();
	private PlatformActionListener callback;

	public void setText(String text) {
		content.put("text", text);
	}

	public void setTitle(String title) {
		content.put("title", title);
	}

	public void setTitleUrl(String url) {
		content.put("titleUrl", url);
	}

	public void setUrl(String url) {
		content.put("url", url);
	}

	public void setImageUrl(String url) {
		content.put("imageUrl", url);
	}

	public void setImagePath(String path) {
		content.put("imagePath", path);
	}

	public void setSilent(boolean silent) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		shared.add(new HashMap<String, Object>(content));
		if (callback != null) {
			callback.onComplete(null, ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
