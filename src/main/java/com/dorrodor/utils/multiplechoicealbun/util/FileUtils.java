/*
 * Saves a bitmap as fileName in the app's Camera folder, creating the folder when missing, and
 * returns the absolute path.
 */
package com.dorrodor.utils.multiplechoicealbun.util;

import android.graphics.Bitmap;

import com.dorrodor.config.GlobalParams;

import java.io.File;

public class FileUtils {

	public static String saveBitToSD(Bitmap bit,String fileName){
		String str = "";

		// A null or recycled bitmap yields an empty string.
		if (bit != null && bit.isRecycled()==false) {
			File file = new File(GlobalParams.getAppPath()+"/Camera/");
			if (!file.exists()) {
				file.mkdirs();
			}
			File filePic;
			
	    	filePic = new File(file, fileName);
	    	// An existing file of that name is returned as is and is not overwritten.
	    	if (filePic.exists()) {
				str = filePic.getAbsolutePath();
				return str;
			}
			ImageUtils.Bitmap2File(bit, filePic.getAbsolutePath());
			str = filePic.getAbsolutePath();
		}
		return str;
	}

}
