// Stand-in for the Tencent QQ SDK (not served), written from the app's calls. Never signs in.
package com.tencent.connect.auth;

/** The token of a QQ session; there is none here. */
public class QQToken {
	public String getOpenId() {
		return null;
	}
}
