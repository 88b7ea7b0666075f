/*
 * Keeps a search history, newest first, in a private SharedPreferences file. Entries sit in
 * numbered slots "history1" upward, and the count is kept under "size", capped at 20.
 * getHistoryElement reads slots from size down to 1. putHistoryElement uses that list both to
 * reject duplicates and to shift entries down when the history is full.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratetec.android.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryHelper {
	private SharedPreferences historySP;
	private Context mContext;
	private String baseName = "history";
	private static final int TOTALSIZE = 20;

	public SearchHistoryHelper(Context mContext) {
		this.mContext = mContext;
		historySP = mContext.getSharedPreferences("SearchHistory",
				Context.MODE_PRIVATE);
	}

	/**
	 * 清除历史数据
	 */
	public void clearHistoryElement() {
		historySP.edit().clear().commit();
	}

	/**
	 * 得到所有历史数据的list
	 */
	public List<String> getHistoryElement() {

		List<String> datas = new ArrayList<String>();
		int size = historySP.getInt("size", 0);
		// Walks newest to oldest and skips empty values; for example, size 3 yields history3,
		// history2, history1.
		for (int i = size; i >= 1; i--) {
			String key = baseName + i;
			String data = historySP.getString(key, "");
			if (!StringUtils.isEmpty(data)) {
				datas.add(data);
			}
		}
		// The clear label is appended as the last row whenever size is at least 1, so the list
		// handed to the UI ends with it.
		if (size >= 1) {
			datas.add("清除历史记录");
		}

		return datas;

	}

	/**
	 * 增加数据
	 * 
	 * @param name
	 */
	public void putHistoryElement(String name) {

		if (StringUtils.isEmpty(name))
			return;

		int size = historySP.getInt("size", 0);

		SharedPreferences.Editor editor = historySP.edit();

		List<String> datas = getHistoryElement();

		boolean isListed = false;
		// The check runs against a list that may end with the clear label, so that label is never
		// stored once any history exists.
		for (int i = 0; i < datas.size(); i++) {
			if (name.equals(datas.get(i))) {
				isListed = true;
			}
		}

		if (!isListed) {
			if (size < TOTALSIZE) {
				editor.putString(baseName + (size + 1), name);
				editor.putInt("size", size + 1);
				editor.commit();
			} else {
				// When full, the new name goes into slot 20 and each listed entry is written one
				// slot lower, in order. The old slot 20 moves to 19, and the oldest entry lands
				// below slot 1, where reads never look.
				editor.putString(baseName + TOTALSIZE, name);
				for (int i = 0; i < datas.size(); i++) {
					editor.putString(baseName + (TOTALSIZE - i - 1),
							datas.get(i));
				}
				editor.commit();
			}
		}

	}

}
