package com.dorrodor.config;

/**
 * Texts shared by several screens.
 */
public class AppStrings {

	public static final String InternetErrorText = "网络错误，请检查网络设置";
}
