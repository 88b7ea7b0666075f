package com.dorrodor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorrodor.ui.activity.newguide.HomepageGuideNewActivity;

/**
 * Shows each guide overlay once. Styles index HomepageGuideNewActivity's images: 0 index,
 * 1 interact, 2 eight_detail, 3 index_8_list, 4 try_list, 5 detail, 6 mall.
 */
public class GuideUtils {

	private Context context;
	private SharedPreferences guideSP;

	public GuideUtils(Context context) {
		this.context = context;
		guideSP = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** Opens the overlay of this style unless it has been shown before. */
	public void toGuide(int style) {
		String key = "guide" + style;
		if (guideSP.getBoolean(key, false)) {
			return;
		}
		guideSP.edit().putBoolean(key, true).commit();
		Intent intent = new Intent(context, HomepageGuideNewActivity.class);
		intent.putExtra("style", style);
		context.startActivity(intent);
	}
}
