/*
 * Holds the external storage root's absolute path, read once when the interface is first
 * initialized.
 */
package com.dratetec.android.app.constant;

import android.os.Environment;

public interface Constant {

	public static final String ENVIROMENT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

}
