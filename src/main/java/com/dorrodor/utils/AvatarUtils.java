package com.dorrodor.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrodor.config.GlobalParams;

/**
 * Keeps the user's avatar as one file in the app folder.
 */
public class AvatarUtils {

	private final File avatarFile = new File(GlobalParams.getAppPath(), "avatar.png");

	public static AvatarUtils newInstance() {
		return new AvatarUtils();
	}

	public void deleteUserAvatar() {
		avatarFile.delete();
	}

	/**
	 * Downloads the avatar on a worker thread, saves it, then sends the "NetworkAvatarCompleted"
	 * broadcast.
	 */
	public void saveUserAvatar(final Context context, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream is = conn.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					conn.disconnect();
					if (bitmap != null && saveUserAvatar(bitmap)) {
						context.sendBroadcast(new Intent("NetworkAvatarCompleted"));
					}
				} catch (IOException e) {
					LogUtil.e("===avatar download===", e.toString());
				}
			}
		}).start();
	}

	/** Writes the bitmap as PNG; false if it could not be written. */
	public boolean saveUserAvatar(Bitmap bitmap) {
		avatarFile.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(avatarFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return true;
		} catch (IOException e) {
			LogUtil.e("===avatar save===", e.toString());
			return false;
		}
	}

	/** The saved avatar, or null if there is none. */
	public Bitmap readUserAvatar() {
		return avatarFile.exists() ? BitmapFactory.decodeFile(avatarFile.getPath()) : null;
	}
}
