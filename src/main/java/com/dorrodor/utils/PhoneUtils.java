package com.dorrodor.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * Device and package facts.
 */
public class PhoneUtils {

	/** versionName of this app, "" if unknown. */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** Reads the whole stream as UTF-8 and closes it. */
	public static String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			is.close();
		}
		return out.toString("UTF-8");
	}

	/** Whether external storage is mounted and writable. */
	public static boolean isHaveSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
