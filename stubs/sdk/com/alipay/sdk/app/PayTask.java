// Stand-in for the Alipay payment SDK (not served), written from the app's AliPayHelper2. Billing is not available: every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/** Pays an order string and returns the raw result "resultStatus={..};memo={..};result={..}". */
public class PayTask {
	/** Status of every payment: 6001, cancelled by the user. Only tests set it (e.g. "9000", paid). */
	static String status = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={" + status + "};memo={};result={}";
	}
}
