/*
 * Runs one vibration of the given length by fetching the Vibrator system service from the activity
 * and calling vibrate on it.
 */
package com.dorrodor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

	/** Vibrates for the given milliseconds. */
	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
}
