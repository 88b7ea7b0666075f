// Stand-in for ShareSDK (not served), written from the app's calls. Shares and signs in nothing.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
