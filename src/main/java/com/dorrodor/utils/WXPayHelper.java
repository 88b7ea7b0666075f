package com.dorrodor.utils;

import android.content.Context;

/**
 * 微信支付. The pay screen only creates it; WeChat pay is not offered yet.
 */
public class WXPayHelper {
	public WXPayHelper(Context context) {
	}
}
