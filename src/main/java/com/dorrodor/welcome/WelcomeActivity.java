/*
 * Splash screen that fades its layout in for one second, then either runs an HTTP update check on
 * a worker thread or moves straight on, depending on the "autoupdate" flag in "config". onCreate
 * sets up helpers and records the screen size; onResume checks connectivity and either requests a
 * user token or offers the wireless settings. toOtherAct finally opens the guide on first launch
 * and the main screen otherwise. The worker reports back through handler message codes: error
 * codes move on, and update codes raise a dialog whose accept path saves the download URL and
 * starts and binds DownloadService.
 */
package com.dorrodor.welcome;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.alipay.android.app.util.LogUtils;
import com.dratetec.android.app.core.AppContext;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.updata.ResultData;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.AvatarUtils;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.LoginHelper;
import com.dorrodor.utils.PhoneUtils;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件欢迎界面
 */
public class WelcomeActivity extends BaseFragmentActivity {

	private LoginHelper loginHelper;

	private NetManager netManager;

	private LinearLayout initial_LinearLayout;

	/**
	 * Read from "First" in onResume and consumed by toOtherAct; it is true when the key is absent.
	 */
	private boolean isFirst;

	/** 消息处理 **/
	/** 加载下一个界面 **/
	protected static final int LOADNEXT = 2000;
	protected static final int SERVER_CODE_ERROR = 2001;
	protected static final int URL_ERROR = 2002;
	protected static final int NETWORK_ERROR = 2003;
	protected static final int JSON_ERROR = 2004;// json解析异常
	protected static final int SHOW_UPDATE_DIALOG = 2005;// 显示升级对话框
	protected static final int SHOW_UPDATE_DIALOG_FOURCE = 2006;// 显示升级对话框(强制升级)

	/** 配置信息存储 **/
	private SharedPreferences sharedPreferences;

	/** 屏幕的宽高 **/
	private SharedPreferences configPreferences;

	/** 自动更新开关的存储 **/
	private SharedPreferences sp;

	/** 保存程序的版本号 **/
	String version;

	private String description;

	/**
	 * Full download URL, built from NewAPI.baseURL_pic plus the app path the server returns.
	 */
	private String path;
	private ResultData versionInfo;
	private SharedPreferences userInfoSP;
	/**
	 * Created on the main thread, so handleMessage runs there while the worker thread posts its
	 * result code. A message whose what is left at 0 reaches default and does nothing.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every error code and LOADNEXT lead to toOtherAct; only the two update codes show a
			// dialog, and they differ in whether declining quits.
			switch (msg.what) {
			case LOADNEXT:
				toOtherAct();
				break;
			case SERVER_CODE_ERROR:
				toOtherAct();
				break;
			case URL_ERROR:
				toOtherAct();

				break;
			case NETWORK_ERROR:
				toOtherAct();

				break;
			case JSON_ERROR:
				toOtherAct();

				break;
			case SHOW_UPDATE_DIALOG:// 弹出提示升级（非强制升级）
				showUpdateDialog(false);
				break;
			case SHOW_UPDATE_DIALOG_FOURCE:// 弹出提示升级（同时强制升级）
				showUpdateDialog(true);
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Starts true and is not changed in this class; the download service is started only while it
	 * is true.
	 */
	private boolean isDestroy = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// UserInformation holds the token, the update flags and the version used below.
		userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);
		setContentView(R.layout.act_welcome);
		initial_LinearLayout = (LinearLayout) findViewById(R.id.loadLayoout);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(1000);
		initial_LinearLayout.startAnimation(alphaAnimation);
		// This is the same "config" file that SharedConfig and init use, so autoupdate, First and
		// the screen size share one store.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				/** 动画结束后，获得保存的信息 *********/
				// 获取当前的程序的版本号
				version = PhoneUtils.getVersion(WelcomeActivity.this);
				// 从SharedPreference中获取autoUpdate的值
				boolean autoupdate = sp.getBoolean("autoupdate", false);
				/** 没有选择自动更新才进入 自动更新的页面 **/
				if (!autoupdate) {// 当autoupdate的值是false的时候检查更新

					// The local version set above is overwritten with the server version inside
					// checkVersion.
					checkVersion();
					LogUtils.i("进入检查更新");

				}
				// 如果autoUpdate的值是true的时候不检查更新，跳到下一个界面

				else {
					// Skips the network check and navigates on the main thread after a 10 ms
					// delay.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							toOtherAct();
						}
					}, 10);
					LogUtils.i("没有进入检查更新");

				}

			}

		});

		// init must run here, before onResume calls into(), which reads the sharedPreferences and
		// netManager that init sets.
		init();
		// Marks the app as opened in UserInformation each time this screen is created.
		userInfoSP.edit().putBoolean("appOpen", true).commit();
	}

	/**
	 * Once bound, the binder is kept for onDestroy and told to start the download; isBinded
	 * records whether unbindService is needed.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadService.DownloadBinder) service;
			System.out.println("服务启动!!!");
			isBinded = true;
			binder.start();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
		}
	};
	private DownloadService.DownloadBinder binder;
	private boolean isBinded;

	private void init() {
		loginHelper = new LoginHelper(this);
		netManager = new NetManager(this);
		sharedPreferences = new SharedConfig(this).getConfig();
		// 设置屏幕宽高
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		configPreferences = getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor edit = configPreferences.edit();
		// The screen size in pixels is saved to "config" under screenHeight and screenWidth.
		edit.putInt("screenHeight", metric.heightPixels);
		edit.putInt("screenWidth", metric.widthPixels);
		edit.commit();
	}

	private void into() {
		// Runs on every onResume, so coming back from the network settings screen repeats the
		// check and, if still offline, shows the dialog again.
		isFirst = sharedPreferences.getBoolean("First", true);// 是否首次进入欢迎页面

		if (netManager.isOpenNetwork()) {
			loginHelper.getUserToken();
		} else {
			new AlertDialog.Builder(WelcomeActivity.this).setTitle("没有可用网络").setMessage("是否对网络进行设置？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = null;
							// 判断手机系统的版本 即API大于10 就是3.0或以上版本
							String sdkVersion = Build.VERSION.SDK;
							if (Integer.valueOf(sdkVersion) > 10) {
								intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
							} else {
								intent = new Intent();
								ComponentName component = new ComponentName("com.android.settings",
										"com.android.settings.WirelessSettings");
								intent.setComponent(component);
								intent.setAction("android.intent.action.VIEW");
							}
							startActivity(intent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Declining continues into the app without a network.
							toOtherAct();
						}
					}).show();
		}

	}

	/**
	 * 设置好参数，去到相应的页面
	 */
	private void toOtherAct() {
		Intent intent;
		// A first launch also deletes the stored user avatar before the guide opens.
		if (isFirst) {// 第一次进入软件
			AvatarUtils.newInstance().deleteUserAvatar();
			intent = new Intent(WelcomeActivity.this, GuideActivity.class);
		} else {
			intent = new Intent(WelcomeActivity.this, MainActivity.class);

		}
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		// Finishing removes the splash from the back stack, so Back from the next screen does not
		// return here.
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isBinded) {
			System.out.println(" onDestroy   unbindservice");

			unbindService(conn);
		}

		// The service was also started with startService, so it keeps running after unbinding
		// unless the binder reports the download cancelled.
		if (binder != null && binder.isCanceled()) {
			System.out.println(" onDestroy  stopservice");
			Intent it = new Intent(WelcomeActivity.this, DownloadService.class);
			stopService(it);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		into();
	}

	/***
	 * 检查版本的方法
	 */
	private void checkVersion() {
		new Thread() {
			public void run() {
				// Without a saved token no request is made, and navigation happens at once without
				// the 2-second wait.
				if (!StringUtils.isEmpty(userInfoSP.getString("token", ""))) {
					long startTime = System.currentTimeMillis();
					Message msg = Message.obtain();
					HttpURLConnection conn = null;
					try {
						String checkUrl = NewAPI.updata + "?" + "token" + "="
								+ userInfoSP.getString("token", "") + "&type=" + "1"
								+ "&usVersion=" + PhoneUtils.getVersion(context);
						URL url = new URL(checkUrl);
						LogUtil.i("===user version===", "user version:" + PhoneUtils.getVersion(context));
						LogUtil.i("===checkUrl===", "checkUrl:" + NewAPI.updata);
						conn = (HttpURLConnection) url.openConnection();
						conn.setRequestMethod("GET");
						// 设置连接超时时间
						conn.setConnectTimeout(5000);
						// 设置请求读取超时时间
						conn.setReadTimeout(5000);
						conn.connect();
						int code = conn.getResponseCode();
						// Any status other than 200 sets SERVER_CODE_ERROR; the return still runs
						// the finally block, which delivers that code.
						if (code == 200) {
							InputStream inputStream = conn.getInputStream();
							String result = PhoneUtils.readStream(inputStream);
							inputStream.close();
							String indexStr = "";
							// The length guard keeps substring off an empty body.
							if (result.length() > 0) {
								indexStr = result.substring(0, 1);
							}
							// 去掉UTF-8的BOM头
							if (indexStr.equals("\ufeff")) {
								result = result.substring(1, result.length());
							}
							JSONObject jsonObj = new JSONObject(result);
							// getString throws JSONException when either key is missing, and that
							// is reported as JSON_ERROR.
							String resultData = jsonObj.getString("resultData");
							String status = jsonObj.getString("status");
							versionInfo = JSONUtils.readValue(resultData, ResultData.class);
							if (status.equals("1")) {
								if (!StringUtils.isEmpty(resultData) && versionInfo != null) {
									LogUtil.i("===updata===", "返回的json" + versionInfo);
									version = versionInfo.getVersions();
									LogUtil.i("===newest version===", "newest version:" + version);
									description = versionInfo.getName();
									path = NewAPI.baseURL_pic + versionInfo.getAppUrl();
									// 比对版本号，查验是否需要升级
									if (PhoneUtils.getVersion(WelcomeActivity.this).equals(version)) {
										// 版本号相同
										LogUtils.i("版本号相同，进入主界面");
										LogUtil.i("版本相同", "=====");
										// A matching version is recorded as up to date, with
										// isupdata true and the server version.
										SharedPreferences.Editor edit = userInfoSP.edit();
										edit.putBoolean("isupdata", true);
										edit.putString("version", version);
										edit.commit();
										try {
											// This 2 s sleep pushes the elapsed time past 2000 ms,
											// so the finally block adds no further wait.
											Thread.sleep(2000);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										// 到时候休息结束后，直接跳到下一个界面
										toOtherAct();

									} else {
										// 本地版本和云端版本不一致，弹出对话框提醒升级
										LogUtil.i("版本不相同", "=====");
										LogUtils.i("版本号不相同，弹出更新提醒对话框");
										String isForce = versionInfo.getIsForce();
										// A null isForce counts as forced, since only the exact
										// string "0" makes the update optional.
										if ("0".equals(isForce)) {// "0"表示非强制升级，其余表示强制升级
											msg.what = SHOW_UPDATE_DIALOG;
										} else {
											msg.what = SHOW_UPDATE_DIALOG_FOURCE;
										}
									}
								} else {
									toOtherAct();
								}
							} else {
								toOtherAct();
							}
						} else {
							msg.what = SERVER_CODE_ERROR;
							return;
						}
					} catch (MalformedURLException e) {
						// Each error sets its code and returns; the finally block still runs and
						// sends the code to the handler, which then navigates.
						msg.what = URL_ERROR;
						e.printStackTrace();
						return;
					} catch (Resources.NotFoundException e) {
						msg.what = URL_ERROR;
						e.printStackTrace();
						return;
					} catch (IOException e) {
						msg.what = NETWORK_ERROR;
						e.printStackTrace();
						return;
					} catch (JSONException e) {
						msg.what = JSON_ERROR;
						e.printStackTrace();
						return;
					} finally {
						if (conn != null) {
							conn.disconnect();
						}
						// 保证欢迎界面至少显示2秒
						long dTime = System.currentTimeMillis() - startTime;
						// If the request took 800 ms, the thread sleeps 1200 ms more before
						// posting.
						if (dTime < 2000) {
							try {
								Thread.sleep(2000 - dTime);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						// Paths that called toOtherAct directly leave what at 0, so the handler
						// ignores this message.
						handler.sendMessage(msg);
					}
				} else {
					toOtherAct();
				}
			};
		}.start();
	}

	/**
	 * 显示升级提示对话框
	 */
	@SuppressWarnings("deprecation")
	protected void showUpdateDialog(final boolean isForce) {
		CancleDialog cancleDialog = new CancleDialog(context);
		cancleDialog.setTitleText("更新提醒");
		cancleDialog.setMessageText("发现新版本，是否立即升级？");
		cancleDialog.setNegativeText(isForce ? "退出" : "下次再说");
		cancleDialog.setPositiveText("立刻升级");
		// Outside touches cannot dismiss the dialog, so the user must pick a button.
		cancleDialog.setCanceledOnTouchOutside(false);
		cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
			@Override
			public void doSomething() { // 保存下载地址，启动下载服务下载最新的apk
				// Saves isupdata true, the server version and the download URL before the download
				// starts.
				SharedPreferences.Editor edit = userInfoSP.edit();
				edit.putBoolean("isupdata", true);
				edit.putString("version", version);
				edit.putString("updataurl", path);
				edit.commit();

				app = (AppContext) getApplication();
				app.setDownload(true);
				// Starting before binding keeps the service alive after this activity unbinds in
				// onDestroy.
				if (isDestroy && app.isDownload()) {
					Intent it = new Intent(getApplicationContext(), DownloadService.class);
					startService(it);
					bindService(it, conn, BIND_AUTO_CREATE);
				}

				// After 2 s, LOADNEXT leaves the splash while the download carries on.
				Message msg = Message.obtain();
				msg.what = LOADNEXT;
				handler.sendMessageDelayed(msg, 2000);
			}
		});
		cancleDialog.setOnNegativeListener(new CancleDialog.OnNegativeListener() {

			@Override
			public void doSomething() {
				// Declining a forced update closes the screen without navigating; declining an
				// optional one records isupdata false with the server version and moves on.
				if (isForce) {
					finish();
				} else {

					SharedPreferences.Editor edit = userInfoSP.edit();
					edit.putBoolean("isupdata", false);
					edit.putString("version", version);
					edit.commit();
					toOtherAct();
				}
			}
		});
		cancleDialog.show();

	}

	/**
	 * Application object, cast to AppContext when the user accepts an update.
	 */
	private AppContext app;

	public interface ICallbackResult {
		void OnBackResult(Object result);
	}
}
