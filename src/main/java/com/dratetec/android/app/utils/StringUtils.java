/*
 * Two string checks: whether a string is null or blank, and whether the whole string matches an
 * email address pattern.
 */
package com.dratetec.android.app.utils;

import java.util.regex.Pattern;

/**
 * 字符串操作工具
 */
public class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/**
	 * 为null、空串或只含空白字符时返回true
	 */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/**
	 * 判断是否为合法的邮件地址
	 */
	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
