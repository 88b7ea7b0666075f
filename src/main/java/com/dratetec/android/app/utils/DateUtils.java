/*
 * Normalizes a date string by parsing it and re-formatting it with one yyyy-MM-dd pattern, and
 * returns the input unchanged when it does not parse.
 */
package com.dratetec.android.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	/**
	 * 把不规则的日期（如 1990-1-5）转成 yyyy-MM-dd（1990-01-05），无法解析时原样返回
	 */
	public static String unRuleDate2Data(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			// parse reads only the leading date, so "1990-1-5 10:00" also becomes "1990-01-05".
			return format.format(format.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
