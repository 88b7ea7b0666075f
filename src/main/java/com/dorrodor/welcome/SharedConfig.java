/*
 * Wraps the private "config" preferences file, opened once at construction: getConfig returns that
 * instance and clearConfig removes every key with a synchronous commit.
 */
package com.dorrodor.welcome;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPreferences信息初始化类
 */
public class SharedConfig {

	private SharedPreferences preferences;

	private Context context;

	public SharedConfig(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * 清除所有信息
	 */
	public void clearConfig() {
		preferences.edit().clear().commit();
	}

	public SharedPreferences getConfig() {
		return preferences;
	}

}
