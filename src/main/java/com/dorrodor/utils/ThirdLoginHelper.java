/*
 * Runs a third-party login through ShareSDK for QQ, WeChat or Sina Weibo. startLogin picks the
 * platform, and authorize either reuses an existing authorization that has a stored user id or
 * asks the platform for user info. The PlatformActionListener callbacks then report the outcome.
 * Every status is posted through UIHandler to handleMessage, which shows the matching toast, so
 * the toast goes through the UI thread whichever thread the callback arrives on. The SDK is
 * initialized in the constructor and stopped by stopShare.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.dorrodor.R;

import java.util.HashMap;

public class ThirdLoginHelper implements PlatformActionListener, Handler.Callback {

	private Context mContext;

	/**
	 * Message codes posted to handleMessage; they only need to differ from one another.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	// 获取用户资料(showUser)对应的action
	private static final int ACTION_USER_INFO = 8;

	/**
	 * The values startLogin accepts; any other id does nothing.
	 */
	public static final int Login_QQ = 6;
	public static final int Login_wechat = 7;
	public static final int Login_sina = 8;

	public ThirdLoginHelper(Context mContext) {
		this.mContext = mContext;
		ShareSDK.initSDK(mContext);
	}

	/**
	 * 开始登录
	 * 
	 * @param id
	 */
	public void startLogin(int id) {
		switch (id) {
		case Login_QQ:
			authorize(new QQ(mContext));
			break;
		case Login_wechat:
			authorize(new Wechat(mContext));
			break;
		case Login_sina:
			authorize(new SinaWeibo(mContext));
			break;
		}
	}

	// 执行授权,获取用户信息
	private void authorize(Platform plat) {
		// The numbered toasts mark which branch ran. If the platform is not reused, the listener
		// is set and showUser(null) requests the user's info. That result returns through
		// onComplete, onCancel or onError with action ACTION_USER_INFO.
		if (plat != null) {
			Log.i("FUCK", "数据plat" + plat.toString());

			Toast.makeText(mContext, "1", Toast.LENGTH_SHORT).show();
			// 判断指定平台是否已经完成授权
			if (plat.isValid()) {
				Toast.makeText(mContext, "2", Toast.LENGTH_SHORT).show();
				String userId = plat.getDb().getUserId();
				Log.i("FUCK", "数据userId" + userId);
				if (!TextUtils.isEmpty(userId)) {
					Toast.makeText(mContext, "3", Toast.LENGTH_SHORT).show();
					// 通知UI层已找到userId
					UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
					login(plat.getName(), userId, null);
					return;
				} else {
					Toast.makeText(mContext, "4", Toast.LENGTH_SHORT).show();
				}
			}
			// 设置回调
			plat.setPlatformActionListener(this);
			// true:不使用SSO授权方式, false:使用SSO授权方式
			plat.SSOSetting(true);
			// 获取用户资料
			plat.showUser(null);
			Toast.makeText(mContext, "5", Toast.LENGTH_SHORT).show();
		}
	}

	// 执行登录逻辑
	private void login(String plat, String userId,
			HashMap<String, Object> userInfo) {
		Log.i("FUCK", "返回的测试数据" + userInfo);
		// Only the platform name travels in the message, for the logining string. userInfo is only
		// logged, and userId is not used.
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	// 授权监听
	@Override
	public void onCancel(Platform plat, int action) {
		// Only the user-info action is reported; cancellations of other actions are silent.
		if (action == ACTION_USER_INFO) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	// 授权监听
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// On success, the complete toast and then the login toast are queued in that order. The
		// stored user id and nickname are then read only for the log.
		if (action == ACTION_USER_INFO) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(plat.getName(), plat.getDb().getUserId(), res);
			Log.i("FUCK", "返回的测试数据" + res);
			ShareSDK.getPlatform(mContext, QQ.NAME);
			String openId = plat.getDb().getUserId();
			String nickname = plat.getDb().get("nickname");
			Log.i("", "openId:" + openId + "nickname:" + nickname);

		}
		Log.i("FUCK", "返回的测试数据res" + res);

	}

	// 授权监听
	@Override
	public void onError(Platform plat, int action, Throwable t) {
		if (action == ACTION_USER_INFO) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		// The stack trace is printed for every action, whether reported or not.
		t.printStackTrace();

	}

	// 在UI线程显示授权和登录状态
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case MSG_USERID_FOUND:
			Toast.makeText(mContext, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
			break;
		case MSG_LOGIN:
			// msg.obj holds the platform name from login, which fills the logining format string.
			String text = mContext.getString(R.string.logining, msg.obj);
			Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			break;
		case MSG_AUTH_CANCEL:
			Toast.makeText(mContext, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
			break;
		case MSG_AUTH_ERROR:
			Toast.makeText(mContext, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
			break;
		case MSG_AUTH_COMPLETE:
			Toast.makeText(mContext, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
			break;
		}
		// Returning false reports that the message was not consumed here.
		return false;

	}

	public void stopShare() {
		// This pairs with the initSDK call made in the constructor.
		ShareSDK.stopSDK(mContext);
	}

}
