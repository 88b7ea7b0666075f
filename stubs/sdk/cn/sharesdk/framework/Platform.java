// Stand-in for ShareSDK (not served), written from the app's calls. Shares and signs in nothing.
package cn.sharesdk.framework;

import android.content.Context;

/** A sign-in platform that is never authorised: asking for the user answers onCancel. */
public class Platform {
	/** The action code the app's listener checks for a user-info request. */
	private static final int ACTION_USER_INFO = 8;
	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public Platform(Context context, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return false;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		if (listener != null) {
			listener.onCancel(this, ACTION_USER_INFO);
		}
	}
}
