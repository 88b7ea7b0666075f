/*
 * Static helpers that show a short or long toast for a message string, all gated by the constant
 * isShow switch. toast and showShort behave the same way. The helpers build plain Toasts with
 * makeText and do not use instances of this subclass.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils extends Toast {

	/**
	 * Setting this to false silences every helper at once.
	 */
	private static final boolean isShow = true;

	public ToastUtils(Context context) {
		super(context);
	}

	public static void showLong(Context context, String msg) {
		if (isShow) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	public static void showShort(Context context, String msg) {
		if (isShow) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void toast(Context mContext, String string) {
		if (isShow) {
			Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
		}
	}
}
