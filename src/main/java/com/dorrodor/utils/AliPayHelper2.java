package com.dorrodor.utils;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付. Pays off the main thread and sends the raw result string to the handler as message 1.
 */
public class AliPayHelper2 {
	private Activity activity;

	public AliPayHelper2(Activity activity) {
		this.activity = activity;
	}

	public void aliPay(String payCode, String name, String body, String price,
			String noticeUrl, final Handler handler) {
		final String orderInfo = "out_trade_no=\"" + payCode + "\"&subject=\""
				+ name + "\"&body=\"" + body + "\"&total_fee=\"" + price
				+ "\"&notify_url=\"" + noticeUrl + "\"";
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				handler.obtainMessage(1, result).sendToTarget();
			}
		}.start();
	}
}
