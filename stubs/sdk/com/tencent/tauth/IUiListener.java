// Stand-in for the Tencent QQ SDK (not served), written from the app's calls. Never signs in.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
