/*
 * Runs password recovery as three fragments swapped in one container, with the steps driven by
 * broadcasts. The first fragment is shown on create. A "toSecondFmg" broadcast passes the phone
 * number to the second fragment, "toThirdFmg" passes the user id and code to the third and
 * retitles the screen, and "Success" closes it. The receiver is registered in onResume and
 * unregistered in onPause, so broadcasts are handled only while the screen is in front.
 */
package com.dorrodor.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.ui.fragment.login.GetBackPassFFragment;
import com.dorrodor.ui.fragment.login.GetBackPassSFragment;
import com.dorrodor.ui.fragment.login.GetBackPassTFragment;

/**
 * 找回密码界面
 */

public class GetBackPassActivity extends BaseFragmentActivity {

	/**
	 * Filled from the broadcasts received; the fragments get their values through argument
	 * bundles, not these fields.
	 */
	private String securityUserName;
	private String securityPhone;
	private String usUserId;
	private String securityCode;
	private TextView nav_bar_tv_title;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getbackpass);
		initTitle();
		initViews();

		changeFmg(new GetBackPassFFragment(), false);
	}

	/** 替换Fragment */
	private void changeFmg(Fragment target, boolean isAnim) {
		FragmentManager manager = this.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (isAnim) {
			transaction.setCustomAnimations(R.anim.in_from_right,
					R.anim.out_to_left);
		}
		// Replaces without adding a back stack entry, so the back key leaves the screen instead of
		// returning to an earlier step.
		transaction.replace(R.id.container_getbackpass, target).commit();
	}

	/** 标题栏设置 */
	private void initTitle() {
		nav_bar_tv_title = (TextView) findViewById(R.id.nav_bar_tv_title);
		nav_bar_tv_title.setText("找回密码");

		ImageView nav_bar_back_iv = (ImageView) findViewById(R.id.nav_bar_back_iv);
		nav_bar_back_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/** 切换Fragment的接口方法 */
	private void initViews() {

		// Only built here; registration happens in onResume with a filter for the three actions
		// checked below.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				String action = intent.getAction();

				if ("toSecondFmg".equals(action)) {
					securityUserName = intent.getStringExtra("SecurityUserName");
					securityPhone = intent.getStringExtra("SecurityPhone");
					GetBackPassSFragment sFragment = new GetBackPassSFragment();
					Bundle b = new Bundle();
					b.putString("SecurityPhone", securityPhone);
					sFragment.setArguments(b);
					changeFmg(sFragment, true);
				} else if ("toThirdFmg".equals(action)) {
					usUserId = intent.getStringExtra("usUserId");
					securityCode = intent.getStringExtra("securityCode");
					GetBackPassTFragment fragment = new GetBackPassTFragment();
					Bundle b = new Bundle();
					b.putString("usUserId", usUserId);
					b.putString("securityCode", securityCode);
					fragment.setArguments(b);
					changeFmg(fragment, true);
					nav_bar_tv_title.setText("修改密码");
				} else if ("Success".equals(action)) {
					finish();
				}
			}
		};
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with registerReceiver in onResume; unregistering a receiver that is not
		// registered throws, so the two calls must stay in step.
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter f = new IntentFilter();
		f.addAction("toSecondFmg");
		f.addAction("toThirdFmg");
		f.addAction("Success");
		registerReceiver(receiver, f);
	}

}
