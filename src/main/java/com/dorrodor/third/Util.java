package com.dorrodor.third;

/**
 * QQ sign-in helpers.
 */
public class Util {
	/**
	 * Closes the waiting dialog of a QQ sign-in. The login screen opens none before signing in,
	 * so there is nothing to close.
	 */
	public static void dismissDialog() {
	}
}
