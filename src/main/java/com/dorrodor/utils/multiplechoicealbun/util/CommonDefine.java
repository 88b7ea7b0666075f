/*
 * Shared constants: one fixed external-storage path for a camera capture, and distinct request
 * codes for camera, gallery and image deletion.
 */
package com.dorrodor.utils.multiplechoicealbun.util;

import android.os.Environment;

public class CommonDefine {
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/syscamera.jpg";

    public static final int TAKE_PICTURE_FROM_CAMERA = 100;
    public static final int TAKE_PICTURE_FROM_GALLERY = 200;
    public static final int DELETE_IMAGE = 300;
}
