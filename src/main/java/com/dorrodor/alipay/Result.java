package com.dorrodor.alipay;

/**
 * Reads a raw payment result "resultStatus={code};memo={text};result={..}". resultStatus becomes
 * the status text with its code, e.g. "操作成功(9000)".
 */
public class Result {
	public String resultStatus;
	public String memo;
	private String raw;

	public Result(String raw) {
		this.raw = raw;
	}

	public void parseResult() {
		String code = value("resultStatus");
		memo = value("memo");
		String text = "9000".equals(code) ? "操作成功"
				: "6001".equals(code) ? "用户中途取消支付操作" : "支付失败";
		resultStatus = text + "(" + code + ")";
	}

	private String value(String key) {
		int start = raw.indexOf(key + "={");
		if (start < 0) {
			return "";
		}
		start += key.length() + 2;
		return raw.substring(start, raw.indexOf('}', start));
	}
}
