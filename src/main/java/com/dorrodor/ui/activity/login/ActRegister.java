/*
 * Registers a new account from a username, a password and a repeated password, then saves the
 * returned user data and offers phone verification. onCreate must run initView first, because it
 * creates the preferences, helpers, handler and views that initDialog, setListener and initControl
 * use. Text watchers keep the register button enabled only while all three fields hold text. A
 * click runs beginRegister, which validates the input, may log the current user out, and posts the
 * form from a background thread. The reply arrives at handler, which parses the status, writes the
 * user into the "UserInformation" preferences and shows the success dialog.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.AddressItem;
import com.dorrodor.beans.usUser;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.user.UserDealActivity;
import com.dorrodor.utils.AvatarUtils;
import com.dorrodor.utils.HttpTools;
import com.dorrodor.utils.LocationUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.LoginHelper;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;
import com.dorrodor.utils.requestutils.AddressHttpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册
 */
@ARSetContentView(value = R.layout.act_register)
public class ActRegister extends BaseFragmentActivity {

	private Button register_btn;
	private EditText login_account;
	private EditText login_passwd;
	private HttpTools httpTools;
	private String url;
	private List<NameValuePair> nameValuePairs;
	private Handler handler;
	private String username;
	private String password;

	/**
	 * Starts true to match the checked look of the box; startRegister refuses to send while it is
	 * false.
	 */
	private boolean isAgressDeal = true;// 是否同意用户协议

	private ImageView image_registerdeal;
	private TextView text_registerdeal;

	private CancleDialog vCodeDialog;
	private SharedPreferences sharedPreferences;

	private TextView text_tologin;
	/**
	 * Copied from the "changeUser" extra; beginRegister clears it once the logout callback runs,
	 * so a second attempt on this screen skips the logout.
	 */
	private boolean changeUser = false;
	private LinearLayout layout_main;
	private EditText login_passwd_repeat;

	/**
	 * One flag per input field, each true while its field holds at least one character;
	 * judgetCanClickable enables the button only when all three are true.
	 */
	private boolean clickableAccount = false;
	private boolean clickablePassW = false;
	private boolean clickablePassWRe = false;
	private LoadingWindow loadingWindow;

	private LoginHelper loginHelper;

	/**
	 * Stays null when initControl finds no match for the saved city name, and is then sent as it
	 * is in the registCityCode field.
	 */
	private String cityAutoCode;// 城市自动定位的code

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();// 初始化控件
		initDialog();
		setListener();
		changeUser = getBooleanFormIntent();// 是否切换用户

		// Runs last because it reads sharedPreferences, which initView creates.
		initControl();
	}

	/**
	 * 从上一个活动获取是否切换用户
	 *
	 * @return
	 */
	private boolean getBooleanFormIntent() {
		return getIntent().getBooleanExtra("changeUser", false);
	}

	/**
	 * 根据自动定位的城市名获取城市code
	 */
	private void initControl() {
		LocationUtils locationUtils = new LocationUtils(context);
		// Takes the first match for the city name saved under "cityName_auto"; if the lookup
		// returns null or an empty list, cityAutoCode is left unset.
		List<AddressItem> addressItems = locationUtils.getLocationId(sharedPreferences.getString("cityName_auto", ""), false);
		if (addressItems != null && addressItems.size() > 0) {
			cityAutoCode = addressItems.get(0).getCode();
		}
	}

	private void initDialog() {
		vCodeDialog = new CancleDialog(context);
		// Touching outside does not close the dialog; both of its buttons finish this screen.
		vCodeDialog.setCanceledOnTouchOutside(false);
		vCodeDialog.setMessageText("恭喜您注册成功！为了您的账户安全，方便您快速找回密码，请进行手机验证！");
		vCodeDialog.setTitleText("注册成功");
		vCodeDialog.setNegativeText("手机验证");
		vCodeDialog.setPositiveText("进入首页");

		vCodeDialog.setOnNegativeListener(new CancleDialog.OnNegativeListener() {

			@Override
			public void doSomething() {// 手机验证
				// Opens phone verification in place of this screen.
				startActivity(new Intent(context, VerificationActivity.class));
				finish();
			}
		});

		vCodeDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

			@Override
			public void doSomething() {// 进入首页
				finish();
			}
		});

	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		loginHelper = new LoginHelper(this);

		loadingWindow = LoadingWindow.newWindow(context);

		login_account = (EditText) findViewById(R.id.login_account);
		login_passwd = (EditText) findViewById(R.id.login_passwd);

		login_passwd_repeat = (EditText) findViewById(R.id.login_passwd_repeat);// 确认密码

		text_tologin = (TextView) findViewById(R.id.text_tologin);// 立即登录

		layout_main = (LinearLayout) findViewById(R.id.layout_main);

		sharedPreferences = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);

		httpTools = HttpTools.newInstance();
		url = NewAPI.register;// 注册
		nameValuePairs = new ArrayList<>();

		register_btn = (Button) findViewById(R.id.registern_btn);// 确认注册

		register_btn.setOnClickListener(registerListener);

		TextView nav_bar_tv_title = (TextView) findViewById(R.id.nav_bar_tv_title);
		nav_bar_tv_title.setText("注册");

		// Created on the main thread during onCreate, so handleMessage runs there and may touch
		// views; startRegister hands it to httpTools.upload.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Hides the loading window for every message, including those whose what is not 1,
				// which are otherwise ignored.
				loadingWindow.dismiss();

				switch (msg.what) {
				case 1:

					String response = (String) msg.obj;
					LogUtil.i("===RegisterResponse===", response);
					try {
						JSONObject jsonObj = new JSONObject(response);
						String status = jsonObj.getString("status");

						// Status "1" means success; "7", "6", "4" and "2" each show their own
						// message, and any other value shows the general error.
						if ("1".equals(status)) {

							String resultData = jsonObj.getString("resultData");

							// With status "1" but an empty resultData, nothing happens beyond
							// closing the loading window.
							if (!StringUtils.isEmpty(resultData)) {

								// The parsed user's token, id, password field (stored under
								// "passwordMD5") and nickname replace the saved ones, together
								// with the typed username and password.
								usUser user = JSON.parseObject(resultData, usUser.class);

								SharedPreferences.Editor editor = sharedPreferences.edit();
								editor.putString("token", user.getToken());
								editor.putBoolean("isRegister", true);// 注册成功

								editor.putString("userID", user.getId());
								editor.putString("passwordMD5", user.getPassword());
								editor.putString("nickname", user.getNickname());

								// commit writes the preferences synchronously, before the address
								// upload and the dialog below.
								editor.putString("password", password).putString("username", username).commit();

								new AddressHttpHelper(context).updataUserDefaultAddr();// 上传默认收货地址

								// Reads the intent extra rather than changeUser, because
								// beginRegister has already reset changeUser to false after
								// logging out.
								if (getBooleanFormIntent()) {// 切换了用户，需要删除本地保存的头像
									AvatarUtils.newInstance().deleteUserAvatar();
								}

								Toast.makeText(ActRegister.this, "恭喜您，注册成功！", Toast.LENGTH_SHORT).show();

								// Set before the dialog, so the caller receives 3002 whichever
								// button finishes the screen.
								setResult(3002);

								vCodeDialog.show();
							}

						} else if ("7".equals(status)) {
							Toast.makeText(ActRegister.this, "用户已存在", Toast.LENGTH_SHORT).show();
						} else if ("6".equals(status)) {
							Toast.makeText(ActRegister.this, "用户已锁定", Toast.LENGTH_SHORT).show();
						} else if ("4".equals(status)) {
							Toast.makeText(ActRegister.this, "系统错误", Toast.LENGTH_SHORT).show();
						} else if ("2".equals(status)) {
							LogUtil.i("===registerToken error===", "token rejected");
							Toast.makeText(ActRegister.this, "注册有误", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ActRegister.this, "注册有误", Toast.LENGTH_SHORT).show();
						}
						// Empties the form list after any reply that parsed; startRegister clears
						// it again before each request.
						nameValuePairs.clear();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(ActRegister.this, "注册有误", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			};
		};
		image_registerdeal = (ImageView) findViewById(R.id.image_registerdeal);
		text_registerdeal = (TextView) findViewById(R.id.text_registerdeal);

		ImageView nav_bar_back_iv = (ImageView) findViewById(R.id.nav_bar_back_iv);// 返回
		nav_bar_back_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setListener() {

		// 立即登录
		text_tologin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ActRegister.this, ActLogin.class);
				intent.putExtra("changeUser", getBooleanFormIntent());
				startActivity(intent);
				finish();
			}
		});

		text_registerdeal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(context, UserDealActivity.class));// 用户协议
			}
		});

		image_registerdeal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles agreement and restyles the button; the button stays enabled either way,
				// so startRegister checks isAgressDeal before sending.
				if (isAgressDeal) {
					image_registerdeal.setImageResource(R.drawable.check_normal);
					isAgressDeal = false;

					register_btn.setBackgroundResource(R.drawable.registration_box);
					register_btn.setTextColor(Color.rgb(125, 130, 146));

				} else {
					image_registerdeal.setImageResource(R.drawable.check_hover);
					isAgressDeal = true;

					register_btn.setBackgroundResource(R.drawable.box);
					register_btn.setTextColor(Color.rgb(255, 255, 255));
				}
			}
		});

		// Each of the three watchers sets its own flag on every edit and then re-evaluates the
		// button.
		login_account.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() > 0) {
					clickableAccount = true;
				} else {
					clickableAccount = false;
				}

				judgetCanClickable();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		login_passwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() > 0) {
					clickablePassW = true;
				} else {
					clickablePassW = false;
				}

				judgetCanClickable();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		login_passwd_repeat.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() > 0) {
					clickablePassWRe = true;
				} else {
					clickablePassWRe = false;
				}

				judgetCanClickable();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Example: account "abc123", password "abc123" and an empty repeat field give true, true,
	 * false, so the button is disabled and grey; typing one character into the repeat field
	 * enables it. The text color set here overrides the one set by the agreement toggle.
	 */
	private void judgetCanClickable() {

		if (clickableAccount && clickablePassW && clickablePassWRe) {
			register_btn.setClickable(true);
			register_btn.setEnabled(true);
			register_btn.setTextColor(Color.rgb(255, 255, 255));
		} else {
			register_btn.setClickable(false);
			register_btn.setEnabled(false);
			register_btn.setTextColor(Color.rgb(136, 135, 142));
		}
	}

	private View.OnClickListener registerListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			beginRegister();
		}
	};

	/**
	 * Checks run in order and stop at the first failure with a toast: a username of 6 to 16
	 * characters, a password of 6 to 16, matching passwords, no empty field, then a username that
	 * starts with a letter and a password of letters and digits. For example "a1234" fails the
	 * first check, and "1abcde" passes the length checks but fails the letter-first check.
	 */
	private void beginRegister() {
		username = login_account.getText().toString();
		password = login_passwd.getText().toString();

		String passwordRe = login_passwd_repeat.getText().toString();

		if (username.length() < 6) {
			Toast.makeText(this, "用户名不能少于6位字符", Toast.LENGTH_SHORT).show();
		} else if (username.length() > 16) {
			Toast.makeText(this, "用户名不能大于16位字符", Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			Toast.makeText(this, "密码太短，请重新设置", Toast.LENGTH_SHORT).show();
		} else if (password.length() > 16) {
			Toast.makeText(this, "密码过长，请重新设置", Toast.LENGTH_SHORT).show();
		} else if (!password.equals(passwordRe)) {
			Toast.makeText(this, "密码两次输入不相符", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password) || StringUtils.isEmpty(passwordRe)) {
			Toast.makeText(this, "输入项不可为空", Toast.LENGTH_SHORT).show();
		} else {

			LogUtil.i("===username===", username + "");

			if (isLetterStart(username)) {
				if (isNolyNumLetter(password)) {

					LogUtil.i("===beginRegister===", "begin");

					// When switching user, the current session is logged out first, and
					// registration starts only from the logout callback.
					if (changeUser) {// 切换账号了
						loginHelper.logout(new LoginHelper.LogoutSuccessCallback() {

							@Override
							public void doSometing() {
								changeUser = false;
								startRegister(username, password);
							}
						});
					} else {
						startRegister(username, password);
					}

				} else {
					Toast.makeText(context, "密码只能是数字或字母", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "用户名必须以字母开头", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 开始注册
	 *
	 * @param username
	 * @param password
	 */
	private void startRegister(final String username, final String password) {
		if (isAgressDeal) {
			// The loading window covers layout_main until handler receives a message.
			loadingWindow.show(layout_main);
			nameValuePairs.clear();
			// Sends the token already saved in preferences, or an empty string when none is saved.
			String token = sharedPreferences.getString("token", "");
			LogUtil.i("===register token===", StringUtils.isEmpty(token) ? "empty" : "present");
			nameValuePairs.add(new BasicNameValuePair("token", token));
			nameValuePairs.add(new BasicNameValuePair("username", username));
			nameValuePairs.add(new BasicNameValuePair("password", password));
			nameValuePairs.add(new BasicNameValuePair("registCityCode", cityAutoCode));

			// The upload runs off the main thread; the list of pairs is shared with handler, which
			// clears it after the reply.
			new Thread(new Runnable() {

				@Override
				public void run() {
					LogUtil.i("===upload===", "upload");
					httpTools.upload(url, nameValuePairs, handler);
				}
			}).start();
		} else {
			Toast.makeText(context, "未同意用户协议", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 判断是否用字母开头，数字字母随意组合
	 *
	 * @param userName
	 * @return
	 */
	private boolean isLetterStart(String userName) {
		// Needs a letter followed by one or more letters or digits across the whole string, e.g.
		// "abc123" matches, while "a" and "ab_c" do not.
		String regex = "^[A-Za-z][A-Za-z0-9]+";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(userName);
		return matcher.matches();
	}

	/**
	 * 判断密码只能是数字或字母(或两者都有)
	 *
	 * @param password
	 * @return
	 */
	private boolean isNolyNumLetter(String password) {
		// Requires the whole string to be one or more ASCII letters or digits; "pass12" matches,
		// while "pass 12" does not.
		String regex = "[A-Za-z0-9]+";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

}
