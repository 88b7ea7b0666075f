// Stand-in for ShareSDK (not served), written from the app's calls. Shares and signs in nothing.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/** Base of the screen WeChat opens; no WeChat message arrives here. */
public class WechatHandlerActivity extends Activity {
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
