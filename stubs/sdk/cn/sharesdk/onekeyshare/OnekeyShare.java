// Stand-in for ShareSDK (not served), written from the app's calls. Shares and signs in nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/** Share content is taken and dropped; show() answers the callback with onCancel. */
public class OnekeyShare {
	private PlatformActionListener callback;

	public void setText(String text) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String url) {
	}

	public void setUrl(String url) {
	}

	public void setImageUrl(String url) {
	}

	public void setImagePath(String path) {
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
		if (callback != null) {
			callback.onCancel(null, 0);
		}
	}
}
