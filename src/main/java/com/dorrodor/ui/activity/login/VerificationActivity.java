/*
 * Runs a two-step phone binding screen: the user types a number, asks for an SMS code, then types
 * the code and confirms. The "get code" branch of clickButton stores the number in phoneNum and
 * passes sendSMSHandler to SecuritySMSUtils. A successful reply fills securityCode, which the
 * "next" branch must find before it compares the typed code and calls bindTellphone with
 * securityHandler. On a successful bind the number is saved in the "UserInformation" preferences
 * and the success screen opens.
 */
package com.dorrodor.ui.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.requestutils.SecuritySMSUtils;

/**
 * 手机验证界面
 */

public class VerificationActivity extends BaseFragmentActivity {
	private EditText edit_phonenum, edit_vcode;
	private SecuritySMSUtils securitySMSUtils;
	/**
	 * phoneNum is set only when a code request is sent, so the bind uses that number even if the
	 * field is edited afterwards; securityCode stays null until a code request succeeds.
	 */
	private String phoneNum, securityCode;
	private Handler sendSMSHandler, securityHandler;
	
	private void initTitle() {
		TextView title_tv = (TextView) findViewById(R.id.nav_bar_tv_title);
		title_tv.setText("手机验证");
		ImageView nav_bar_back_iv = (ImageView) findViewById(R.id.nav_bar_back_iv);
		nav_bar_back_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViews() {
		edit_phonenum = (EditText) findViewById(R.id.edit_phonenum);
		edit_vcode = (EditText) findViewById(R.id.edit_vcode);
		securitySMSUtils = new SecuritySMSUtils(context);
		// A Handler built without a Looper binds to the thread running initViews, the main thread
		// via onCreate, so handleMessage may show toasts and write fields directly.
		sendSMSHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Reply codes from securitySMS: 0 failed, 1 succeeded with the code in msg.obj, 2
				// number already bound, 3 bad number; other values are ignored.
				switch (msg.what) {
				case 0:
					Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(context, "获取验证码成功", Toast.LENGTH_SHORT).show();
					// Each later successful request overwrites this, so only the most recent code
					// passes the check in clickButton.
					securityCode = (String) msg.obj;
					break;
				case 2:
					Toast.makeText(context, "此电话号码已经被绑定", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(context, "电话号码有错误，请检查", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};

		securityHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					Toast.makeText(context, "绑定手机失败", Toast.LENGTH_SHORT).show();
					LogUtil.i("===bindPhone error===", "" + (String) msg.obj);
					break;
				case 1:
					Toast.makeText(context, "绑定手机成功", Toast.LENGTH_SHORT).show();
					// The same "phone" key that clickButton reads, so asking for a code for this
					// number again is refused locally.
					SharedPreferences preferences = getSharedPreferences("UserInformation", MODE_PRIVATE);
					preferences.edit().putString("phone", phoneNum).commit();
					startActivity(new Intent(VerificationActivity.this, VerificetionSuccessActivity.class));
					// Finishing here keeps Back on the success screen from returning to this form.
					finish();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Handles both buttons by view id; a click on any other view falls through to default and does
	 * nothing.
	 */
	public void clickButton(View v) {
		switch (v.getId()) {
		case R.id.btn_getvcode:
			String inputNum = edit_phonenum.getText().toString();
			if (!StringUtils.isEmpty(inputNum)) {
				// Only the character count is checked, so "1380013800" (10 characters) is rejected
				// but any 11 characters pass.
				if (inputNum.length() == 11) {
					// 判断输入的手机号之前是否绑定过
					SharedPreferences preferences = getSharedPreferences("UserInformation", MODE_PRIVATE);
					String oldPhone = preferences.getString("phone", "");
					// With no saved number any valid input is sent; with a saved number only a
					// different one is.
					if (!StringUtils.isEmpty(oldPhone)) {
						if (oldPhone.equals(inputNum)) {
							Toast.makeText(context, "此号已经绑定", Toast.LENGTH_SHORT).show();
						} else {
							phoneNum = inputNum;
							securitySMSUtils.securitySMS(phoneNum, 1, sendSMSHandler);
						}
					} else {
						phoneNum = inputNum;
						securitySMSUtils.securitySMS(phoneNum, 1, sendSMSHandler);
					}

				} else {
					Toast.makeText(context, "手机号码为11位数字，请检查", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.btn_next:
			if (!StringUtils.isEmpty(securityCode)) {
				String vCode = edit_vcode.getText().toString();
				if (!StringUtils.isEmpty(vCode)) {
					// The typed code is compared with the one received earlier, and the bind
					// request runs only on an exact match.
					if (securityCode.equals(vCode)) {
						securitySMSUtils.bindTellphone(phoneNum, securityCode, securityHandler);
					} else {
						Toast.makeText(context, "验证码输入错误，重新获取", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "请输入获取到的验证码", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "未获取到验证码，请先输入手机号码并点击“获取验证码”", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification);
		initTitle();
		// Runs after setContentView because findViewById needs the inflated layout.
		initViews();
	}

}
