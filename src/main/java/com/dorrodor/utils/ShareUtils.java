/*
 * Shows the ShareSDK one-key share dialog for a piece of text, an image URL and a link. It runs
 * through a lazily created singleton that keeps an optional result callback.
 * setPlatformActionListener stores the callback on the shared instance, so it applies to every
 * later showShare call until it is replaced.
 */
package com.dorrodor.utils;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dratetec.android.app.utils.StringUtils;

/**
 * 第三方分享类
 */

public class ShareUtils {
	private PlatformActionListener platformActionListener;
	private static ShareUtils shareUtils;

	/**
	 * Every caller gets this same instance, so the stored callback is shared by all of them.
	 */
	public static ShareUtils getInstance() {
		if (shareUtils == null) {
			shareUtils = new ShareUtils();
		}
		return shareUtils;
	}

	private ShareUtils() {

	}

	/**
	 * 分享回调
	 * 
	 * @param platformActionListener
	 */
	public void setPlatformActionListener(
			PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}

	/**
	 * 显示分享对话框
	 * 
	 * @param shareText
	 * @param imgUrl
	 * @param shareUrl
	 */
	public void showShare(Context mContext, String shareText, String imgUrl,
			String shareUrl) {

		// The SDK is initialized on every call, with the caller's context, before the dialog is
		// built.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();

		// Empty fields are left unset. The share text also serves as the title.
		if (!StringUtils.isEmpty(shareText)) {
			// 分享文本
			oks.setText(shareText);
			// title标题，微信、QQ和QQ空间等平台使用
			oks.setTitle(shareText);
		}

		// imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和QQ支持此字段
		if (!StringUtils.isEmpty(imgUrl)) {
			oks.setImageUrl(imgUrl);
		}
		if (!StringUtils.isEmpty(shareUrl)) {
			// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
			oks.setTitleUrl(shareUrl);
			// url仅在微信（包括好友和朋友圈）中使用
			oks.setUrl(shareUrl);
		}

		if (platformActionListener != null) {
			// 设置分享回调
			oks.setCallback(platformActionListener);
		}
		// 设置dialog是否以Dialog形式显示，默认是false（以Activity形式显示）
		oks.setDialogMode();
		// 是否禁用SSO方式的授权，适用于对未安装官方客户端的平台进行授权
		oks.disableSSOWhenAuthorize();
		oks.show(mContext);
	}

}
