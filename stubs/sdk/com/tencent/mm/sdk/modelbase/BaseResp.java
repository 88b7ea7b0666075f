// Stand-in for the WeChat SDK (not served), written from the app's calls. No WeChat is installed here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;

	/** The kind of request answered. */
	public abstract int getType();
}
