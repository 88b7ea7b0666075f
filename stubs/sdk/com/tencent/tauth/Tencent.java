// Stand-in for the Tencent QQ SDK (not served), written from the app's calls. Never signs in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** No QQ sign-in is possible here: answers onCancel. */
	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}
}
