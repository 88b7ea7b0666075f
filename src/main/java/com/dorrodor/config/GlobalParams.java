package com.dorrodor.config;

import java.io.File;

import android.net.Uri;
import android.os.Environment;

/**
 * App-wide values: the folders on external storage and the state shared between screens.
 */
public class GlobalParams {

	/** Where the last camera photo was asked to be written. */
	public static Uri PICURI;

	/** Page last shown by the interaction tab: 0 events, 1 lagua, -1 none yet. */
	private static int interactionState = -1;

	/** Folder name under external storage. */
	public static String getAppName() {
		return "dorrodor";
	}

	/** Absolute path of the app folder on external storage. */
	public static String getAppPath() {
		return Environment.getExternalStorageDirectory() + File.separator + getAppName();
	}

	/** Picture folder, relative to the app folder. */
	public static String getPicPath() {
		return "Picture";
	}

	/** Absolute path of the refund proof folder. */
	public static String getRefundPath() {
		return getAppPath() + File.separator + "Refund";
	}

	public static int getInteractionState() {
		return interactionState;
	}

	public static void setInteractionState(int state) {
		interactionState = state;
	}
}
