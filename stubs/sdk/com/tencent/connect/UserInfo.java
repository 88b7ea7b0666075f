// Stand-in for the Tencent QQ SDK (not served), written from the app's calls. Never signs in.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	/** There is no signed-in user: answers onError. */
	public void getUserInfo(IUiListener listener) {
		listener.onError(new UiError());
	}
}
