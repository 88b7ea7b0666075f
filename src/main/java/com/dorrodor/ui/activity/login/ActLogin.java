/*
 * Signs a user in, either with account and password or through QQ authorization, and saves the
 * server's reply in the "UserInformation" SharedPreferences. A password login posts a form through
 * HttpTools on a worker thread, and the reply comes back to handler as message 1. A QQ login
 * starts in onClickLogin; BaseUiListener stores the access token and openId, and requestThirdLogin
 * then posts them through the Volley queue. When the intent carries changeUser=true, both paths
 * call LoginHelper.logout first and send their request from its callback. A successful login saves
 * the token, sets result 3002 and finishes; onResume also finishes when isRegister is already
 * true.
 */
package com.dorrodor.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.dorrodor.R;
import com.dorrodor.beans.usUser;
import com.dorrodor.config.NewAPI;
import com.dorrodor.third.Util;
import com.dorrodor.utils.AvatarUtils;
import com.dorrodor.utils.HttpTools;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.LoginHelper;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.AddressHttpHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@ARSetContentView(R.layout.act_login)
public class ActLogin extends BaseFragmentActivity {

	private EditText login_account;// 账户
	private EditText login_passwd;// 密码
	private Button login_btn;// 登陆按钮
	private ImageButton login_sina;//腾讯微信
	private ImageButton login_qq;//腾讯QQ

	private TextView text_toregister;// 注册按钮
	private TextView text_getbackpass;// 找回密码

	private RelativeLayout layout_main;

	/**
	 * Set by the two text watchers in textViewOnClick. judgetCanClickable enables the login button
	 * only while both flags are true.
	 */
	private boolean clickableAccount = false;// 账户是否输入
	private boolean clickablePassW = false;// 密码是否输入

	/**
	 * Used only by requestThirdLogin; created in initView from the application context.
	 */
	private RequestQueue queue;
	private String url;

	private HttpTools httpTools;
	/**
	 * Shared form for the password login: it is cleared and refilled on each click, then handed to
	 * the worker thread.
	 */
	private List<NameValuePair> nameValuePairs;

	/**
	 * Created in initView on the main thread, so handleMessage runs there. Only msg.what == 1 with
	 * a String reply is acted on.
	 */
	private Handler handler;

	private SharedPreferences userInfoSP;

	private LoadingWindow loadingWindow;

	private LoginHelper loginHelper;

	/**
	 * Read once in initView, with "-" when nothing was saved. oldUserName is only logged.
	 */
	private String oldUserName;
	private String oldPassWord;

	private boolean islogin;

	/**
	 * Runs only when both fields are non-empty; otherwise it shows a toast and sends nothing. The
	 * loading window is shown before the request and dismissed in handler case 1.
	 */
	private OnClickListener loginButtonListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			final String username = login_account.getText().toString();
			final String password = login_passwd.getText().toString();

			if (!StringUtils.isEmpty(username)
					&& !StringUtils.isEmpty(password)) {

				loadingWindow.show(layout_main);

				if (getBooleanFormIntent()) {
					// In change-user mode the form is built inside the logout callback, so the
					// token is read only after logout has run.
					loginHelper
							.logout(new LoginHelper.LogoutSuccessCallback() {

								@Override
								public void doSometing() {

									nameValuePairs.clear();

									String token = userInfoSP.getString(
											"token", "-");

									nameValuePairs.add(new BasicNameValuePair(
											"token", token));
									nameValuePairs.add(new BasicNameValuePair(
											"username", username));
									nameValuePairs.add(new BasicNameValuePair(
											"password", password));

									// httpTools.upload blocks, so it runs off the main thread and
									// reports back through handler.
									new Thread(new Runnable() {

										@Override
										public void run() {
											httpTools.upload(url,
													nameValuePairs, handler);
										}
									}).start();
								}
							});
				}
				else {

					String token = userInfoSP.getString("token", "");

					nameValuePairs.clear();

					nameValuePairs.add(new BasicNameValuePair("token", token));
					nameValuePairs
							.add(new BasicNameValuePair("username", username));
					nameValuePairs
							.add(new BasicNameValuePair("password", password));

					new Thread(new Runnable() {

						@Override
						public void run() {
							httpTools.upload(url, nameValuePairs, handler);
						}
					}).start();
				}
			}
			else {
				Toast.makeText(ActLogin.this, "您还没有录入呢！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * 判读是否已经转为其他用户
	 * 
	 * @return
	 */
	private boolean getBooleanFormIntent() {
		// False when the extra is absent, which is the normal login case.
		return getIntent().getBooleanExtra("changeUser", false);
	}

	// 设置头标题
	private void initTitle() {

		((TextView) findViewById(R.id.nav_bar_tv_title)).setText("登录");

		ImageView nav_bar_back_iv = (ImageView) findViewById(R.id.nav_bar_back_iv);
		// Closes the screen without setting a result.
		nav_bar_back_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		url = NewAPI.login;
		queue = Volley.newRequestQueue(getApplicationContext());
		login_account = (EditText) findViewById(R.id.login_account);// 手机号
		login_passwd = (EditText) findViewById(R.id.login_passwd);// 密码
		login_btn = (Button) findViewById(R.id.login_btn);// 登陆
		text_toregister = (TextView) findViewById(R.id.text_toregister);// 注册
		text_getbackpass = (TextView) findViewById(R.id.text_getbackpass);// 找回密码

		layout_main = (RelativeLayout) findViewById(R.id.layout_main);

		login_sina = (ImageButton) findViewById(R.id.login_sina);
		login_qq = (ImageButton) findViewById(R.id.login_qq);
		// This button only shows a "not yet available" toast; it starts no login.
		login_sina.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(ActLogin.this,"微信登录暂未开放，敬请期待！", Toast.LENGTH_SHORT).show();;
			}
		});

		// The login button gets its listener here, so the views above must be found before this
		// line runs.
		login_btn.setOnClickListener(loginButtonListener);

		httpTools = HttpTools.newInstance();
		nameValuePairs = new ArrayList<NameValuePair>();
		userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);

		loginHelper = new LoginHelper(this);
		loadingWindow = LoadingWindow.newWindow(context);

		// The values saved after the last successful password login, or "-" when none were saved.
		oldUserName = userInfoSP.getString("username", "-");
		LogUtil.i("===oldUserName===", oldUserName);

		oldPassWord = userInfoSP.getString("password", "-");

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:// 返回来的user登录信息
						// Dismissed before parsing, so the window also closes on empty or
						// malformed replies.
						loadingWindow.dismiss();

						String str = (String) msg.obj;
						LogUtil.i("===LoginResponse===", str + " + ");

						// An empty reply only closes the loading window, with no toast.
						if (!StringUtils.isEmpty(str)) {

							try {
								JSONObject jsonObject = new JSONObject(str);
								// "1" is success, "5" shows the account/password mismatch toast,
								// and any other status shows a generic error. A missing status key
								// throws and ends in the catch below.
								String status = jsonObject.getString("status");
								// 成功
								if ("1".equals(status)) {
									// org.json get throws when the key is absent, so a reply
									// without resultData lands in the catch and shows "请求错误".
									if (jsonObject.get("resultData") != null) {
										String resultData = jsonObject
												.getString("resultData");
										if (!StringUtils.isEmpty(resultData)) {
											// fastjson maps resultData onto usUser. Its token, id
											// and password hash are stored under "token", "userID"
											// and "passwordMD5".
											usUser user = JSON.parseObject(
													resultData, usUser.class);

											SharedPreferences.Editor edit = userInfoSP
													.edit();
											edit.putString("token",
													user.getToken());
											edit.putBoolean("isRegister", true);
											edit.putString("userID",
													user.getId());
											edit.putString("passwordMD5",
													user.getPassword());
											// Kept once the login succeeds, for the hidden login
											// after a new device token.
											edit.putString("username", login_account.getText().toString());
											edit.putString("password", login_passwd.getText().toString());
											
											
											String phoneNumber = user.getPhone();
											// A phone value already saved is kept when the reply
											// has no phone number.
											if(!StringUtils.isEmpty(phoneNumber)){
												edit.putString("phone", phoneNumber);
											}
											
											try {
												if (user.getNickname() != null) {
													// Encodes with the platform default charset and
													// decodes as UTF-8. On Android the default is UTF-8,
													// so the text comes back as it was.
													String nickname = new String(user.getNickname().getBytes(),"utf-8");
													edit.putString("nickname", nickname);
												}
												LogUtil.i("===nickname put login===", user.getNickname()+"");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											
											// commit writes synchronously, so all these keys are
											// stored before the avatar, address and finish steps
											// below.
											edit.commit();

											Toast.makeText(
													ActLogin.this,
													"欢迎回来，"
															+ user.getUsername(),
													Toast.LENGTH_SHORT).show();

											// 更换为其他的用户头像
											if (getBooleanFormIntent()) {
												AvatarUtils.newInstance()
														.deleteUserAvatar();
											}

											// 调用更新默认地址的函数
											AddressHttpHelper helper = new AddressHttpHelper(
													context);
											helper.updataUserDefaultAddr();

											// Result code 3002 is set here and in the QQ success
											// path, each time just before finish.
											setResult(3002);
											finish();
										}
									}
								}
								else if ("5".equals(status)) {
									Toast.makeText(ActLogin.this, "账号密码不匹配",
											Toast.LENGTH_SHORT).show();
									LogUtil.i("===LoginResponse===", str + "");
								}
								else {
									Toast.makeText(ActLogin.this, "请求错误",
											Toast.LENGTH_SHORT).show();
									LogUtil.i("===LoginResponse===", str + "");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(ActLogin.this, "请求错误",
										Toast.LENGTH_SHORT).show();
							}
						}

						break;
				}
			}
		};
	}

	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	/**
	 * Depends on accessToken and openId from BaseUiListener.onComplete, so it must only be called
	 * after that callback. If createJSON throws, json keeps its previous value, null on the first
	 * call.
	 */
	private void requestThirdLogin() {
		String nameParameters[] = { "type", "accessToken", "appId", "openId"};
		// Values line up with nameParameters by position, so "type" gets "1", "appId" gets APP_ID,
		// and so on.
		Object valueParameters[] = { "1",accessToken, APP_ID,openId};
		try {
			json = JSONUtils.createJSON(nameParameters, valueParameters);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		MyRequest mRequest = new MyRequest(Request.Method.POST,
				NewAPI.thirdlogin, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// No loading window is used on this path. A successful reply stores token,
						// isRegister, userID and passwordMD5, but not username, password, phone or
						// nickname.
						if (!StringUtils.isEmpty(response)) {
							LogUtil.i("=====","===调用qq后提交自己后台返回的信息=====" + response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.getString("status");
								if ("1".equals(status)) {
									if (jsonObject.get("resultData") != null) {
										String resultData = jsonObject
												.getString("resultData");
										if (!StringUtils.isEmpty(resultData)) {
											usUser user = JSON.parseObject(
													resultData, usUser.class);
											
											LogUtil.i("=====","===qq登录请求结果昵称"+user.getNickname());
											SharedPreferences.Editor edit = userInfoSP.edit();
											edit.putString("token",user.getToken());
											edit.putBoolean("isRegister", true);
											edit.putString("userID",user.getId());
											edit.putString("passwordMD5",user.getPassword());
											edit.commit();
											Toast.makeText(ActLogin.this,"欢迎回来，"+ user.getNickname(),Toast.LENGTH_SHORT).show();
											if (getBooleanFormIntent()) {
												AvatarUtils.newInstance().deleteUserAvatar();
											}
											AddressHttpHelper helper = new AddressHttpHelper(context);
											helper.updataUserDefaultAddr();
											setResult(3002);
											finish();
										}
									}
								}
								else if ("5".equals(status)) {
									Toast.makeText(ActLogin.this, "用户名或密码错误",Toast.LENGTH_SHORT).show();
								}
								else {
									Toast.makeText(ActLogin.this, "请求错误",Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(),
								"网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
					}
				}) {
			// Volley asks for the body when it sends the request, so the token is read at send
			// time. That is after any logout in change-user mode.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfoSP.getString("token", "-"));
				map.put("jsonData", json);
				return map;
			}
		};
		// 添加请求到队列
		queue.add(mRequest);
	}

	/**
	 * 分配监听事件
	 */
	private void initViews() {
		// Only the QQ button is routed through NewClickListener; the login and WeChat buttons are
		// wired in initView.
		OnClickListener onClickListener = new NewClickListener();
		
		login_qq.setOnClickListener(onClickListener);
	}
	
	/**
	 * 账户和密码均已输入时登录按钮可用，否则不可用
	 */
	private void judgetCanClickable() {
		// Example: the account has text and the password is empty, so clickablePassW is false. The
		// button is disabled and greyed (136,135,142); once both have text it turns white.
		if (clickableAccount && clickablePassW) {
			login_btn.setClickable(true);
			login_btn.setEnabled(true);
			login_btn.setTextColor(Color.rgb(255, 255, 255));
		}
		else {
			login_btn.setClickable(false);
			login_btn.setEnabled(false);
			login_btn.setTextColor(Color.rgb(136, 135, 142));
		}
	}
	
	/**
	 * Dispatches by view id. Only R.id.login_qq is handled; other ids do nothing.
	 */
	class NewClickListener implements OnClickListener
	{
		public void onClick(View v) 
		{
			Context ctx = v.getContext();
			switch (v.getId())
			{
			case R.id.login_qq:
				onClickLogin();
				break;
			}
		}
	}


	private void textViewOnClick() {
		text_toregister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forwards the changeUser flag unchanged, uses request code 3001, then closes this
				// screen.
				Intent intent = new Intent(ActLogin.this, ActRegister.class);
				intent.putExtra("changeUser", getBooleanFormIntent());
				startActivityForResult(intent, 3001);
				finish();
			}
		});

		text_getbackpass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActLogin.this,
						GetBackPassActivity.class));
			}
		});

		login_account.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Any character counts, so a single space enables the flag.
				if (s.length() > 0) {
					clickableAccount = true;
				}
				else {
					clickableAccount = false;
				}

				judgetCanClickable();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		login_passwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (s.length() > 0) {
					clickablePassW = true;
				}
				else {
					clickablePassW = false;
				}

				judgetCanClickable();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		// Defaults to true when the key is missing. Either way the screen finishes with no result
		// set.
		boolean isRegister = userInfoSP.getBoolean("isRegister", true);

		if (!isRegister) {
			LogUtil.i("===back oldUserName===", oldUserName);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView finds the views that textViewOnClick and initViews attach
		// listeners to.
		super.onCreate(savedInstanceState);
		initTitle();
		initView();
		textViewOnClick();
		initViews();
	}
	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate. With isRegister already true, the screen closes
		// before the user can type; the same happens when returning after a login.
		userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);
		islogin = userInfoSP.getBoolean("isRegister", false);
		// 当再次回到登录页面，直接跳到我的页面
		if(islogin){
			finish();
		}	
	}	
	
	
	// 腾讯登录
	private static final String TAG = ActLogin.class.getName();
	/**
	 * Static, so they are shared by every instance. ready() reads mQQAuth, and onStart replaces
	 * both on each start.
	 */
	public static String mAppid;
	public static QQAuth mQQAuth;
	private Tencent mTencent;
	private UserInfo mInfo;
	/**
	 * Turns a QQ profile reply (msg.what 0) into an "updateUserInformation" broadcast carrying the
	 * nickname. Replies without a nickname send nothing.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				if (response.has("nickname")) {
					Intent intent = new Intent();
					intent.setAction("updateUserInformation");
					try {
						intent.putExtra("nickname",
								response.getString("nickname"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					sendBroadcast(intent);
				}
			}
		};
	};

	@Override
	protected void onStart() {
		LogUtil.d(TAG, "-->onStart");
		Context appContext = getApplicationContext();
		// Both auth objects are rebuilt on every start, before any click can reach onClickLogin,
		// which dereferences mQQAuth.
		mAppid = APP_ID;
		mQQAuth = QQAuth.createInstance(mAppid, appContext);
		mTencent = Tencent.createInstance(mAppid, this);
		super.onStart();
	}
	
	private void onClickLogin() {
		// Without a valid session, the same listener is passed to both QQAuth.login and
		// Tencent.login. With a valid session, QQAuth is logged out and updateUserInfo is called.
		if (!mQQAuth.isSessionValid()) {
			IUiListener listener = new BaseUiListener() {
				@Override
				protected void doComplete(JSONObject values) {
					updateUserInfo();
				}
			};
			mQQAuth.login(this, "all", listener);
			mTencent.login(this, "all", listener);
		} else {
			mQQAuth.logout(this);
			updateUserInfo();
		}
	}
	
	/**
	 * Returns false until onStart has created mQQAuth. Otherwise it needs a valid session and an
	 * openId, and shows a toast when either is missing.
	 */
	public static boolean ready(Context context) {
		if (mQQAuth == null) {
			return false;
		}
		boolean ready = mQQAuth.isSessionValid()
				&& mQQAuth.getQQToken().getOpenId() != null;
		if (!ready)
			Toast.makeText(context, "login and get openId first, please!",
					Toast.LENGTH_SHORT).show();
		return ready;
	}
	
	private class BaseUiListener implements IUiListener {
		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onCancel() {
			Util.dismissDialog();
		}

		@Override
		public void onComplete(Object response) {
			// The doComplete hook runs first; in onClickLogin it triggers updateUserInfo, so the
			// profile request starts before the app-server login.
			doComplete((JSONObject) response);
			try {
				// If the openid key is missing, the catch leaves openId at its previous value, and
				// requestThirdLogin still runs below.
				accessToken = ((JSONObject) response).getString("access_token");
				openId = ((JSONObject) response).getString("openid");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			// 判断活动是否通过其他途径进入,从我的详情界面点击进入的实现
			// 就先退出登录
			if (getBooleanFormIntent()) {
				loginHelper.logout(new LoginHelper.LogoutSuccessCallback() {
					@Override
					public void doSometing() {
					
						requestThirdLogin();
					}
				});
			}else{
				requestThirdLogin();
			}
		}

		@Override
		public void onError(UiError e) {
			Util.dismissDialog();
		}

	}

	/**
	 * Does nothing unless mQQAuth exists and its session is valid.
	 */
	private void updateUserInfo() {
		if (mQQAuth != null && mQQAuth.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {

				}

				@Override
				public void onComplete(final Object response) {
					// Hands the reply to mHandler for the nickname broadcast, then saves the
					// avatar and nickname directly.
					LogUtil.i("======","=====调用qq后由qq返回的信息===="+response);
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
					mHandler.sendMessage(msg);
				
					try {
						JSONObject json = (JSONObject) response;
						
						// Presence is checked on "figureurl", but "figureurl_qq_2" is read. If
						// that second key is absent, the throw also skips the nickname save below.
						if(json.has("figureurl"))
						{
							AvatarUtils mAvatarUtils = AvatarUtils.newInstance();
							mAvatarUtils.saveUserAvatar(context, json.getString("figureurl_qq_2"));
						}
							
						// isNull is true for both a missing key and a JSON null, so neither writes
						// a nickname.
						if (!json.isNull("nickname")) {
							userInfoSP.edit().putString("nickname", json
									.getString("nickname")).commit();
							LogUtil.i("===qq nickname===", "nickname:"+json
									.getString("nickname"));
						}
							
					}
					catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onCancel() {

				}
			};
			// Built from the current QQ token, so it must run after a successful authorization.
			mInfo = new UserInfo(this, mQQAuth.getQQToken());
			mInfo.getUserInfo(listener);

		}
	}

	/**
	 * Used as the QQ app id in onStart and sent as "appId" in requestThirdLogin.
	 */
	private final String APP_ID = "222222";

	public static IWXAPI WXapi;
	String appId="YOUR_WECHAT_APP_ID";
	/**
	 * Registers appId with the WeChat API and sends an authorization request for the
	 * snsapi_userinfo scope.
	 */
	private void wxLogin() {
		WXapi = WXAPIFactory.createWXAPI(this, appId, true);
        WXapi.registerApp(appId);
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo";
		WXapi.sendReq(req);
	}
	
	/**
	 * Written by BaseUiListener.onComplete and requestThirdLogin, and read in getParams; all are
	 * null until a QQ login completes.
	 */
	String json;
	String accessToken;
	String openId;
}
