/*
 * Keeps a Context and answers whether a network is connected by passing it to
 * NetWorkUtil.isNetWorkConnected.
 */
package com.dorrodor.welcome;

import android.content.Context;

import com.dratetec.android.app.http.manager.NetWorkUtil;

/**
 * 网络状态
 */
public class NetManager {

	private Context context;

	public NetManager(Context context) {
		this.context = context;
	}

	/** 是否有可用网络 **/
	public boolean isOpenNetwork() {
		return NetWorkUtil.isNetWorkConnected(context);
	}
}
