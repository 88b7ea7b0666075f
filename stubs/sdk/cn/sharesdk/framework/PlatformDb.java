// Stand-in for ShareSDK (not served), written from the app's calls. Shares and signs in nothing.
package cn.sharesdk.framework;

/** The stored sign-in of a platform; nobody is signed in here. */
public class PlatformDb {
	public String getUserId() {
		return null;
	}

	public String get(String key) {
		return null;
	}
}
