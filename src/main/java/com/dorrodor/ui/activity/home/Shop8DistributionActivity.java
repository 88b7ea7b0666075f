/*
 * Runs a two-step delivery-method screen inside one container: a first fragment gets the optional
 * goods object as "data", and a success fragment gets "phoneNum". onCreate reads the intent
 * extras, sets up the title and builds the receiver. It then shows the success step at once when
 * "fromTry" is true, or the first step otherwise. The receiver is registered in onResume and
 * unregistered in onPause, so the "toSuccessFmg" and "finish" broadcasts only take effect while
 * this screen is in the foreground.
 */
package com.dorrodor.ui.activity.home;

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
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoodsSeckill;
import com.dorrodor.ui.fragment.home.Shop8DCFragment;
import com.dorrodor.ui.fragment.home.Shop8DCSuccessFragment;

public class Shop8DistributionActivity extends BaseFragmentActivity {

	private boolean fromTry;
	private String phoneNum;
	private MeGoodsSeckill meGoodsSeckill;
	/**
	 * Built once in initControl during onCreate, which runs before the first onResume registers
	 * it; each unregister in onPause pairs with the registration made by the preceding onResume.
	 */
	private BroadcastReceiver receiver;

	/**
	 * Used both for the first placement, without animation, and for the broadcast-driven move to
	 * the success step, which slides in from the right.
	 */
	private void changeFragment(boolean isAnim, Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if (isAnim) {
			// 设置切换动画
			transaction.setCustomAnimations(R.anim.in_from_right,
					R.anim.out_to_left);
		}
		// replace removes the current fragment and no back-stack entry is added, so Back leaves
		// the activity instead of returning to the first step.
		transaction.replace(R.id.layout_container, fragment).commit();

	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		if (getIntent().getSerializableExtra("data") != null) {
			meGoodsSeckill = (MeGoodsSeckill) getIntent().getSerializableExtra(
					"data");
		}

		fromTry = intent.getBooleanExtra("fromTry", false);
		phoneNum = intent.getStringExtra("phoneNum");

	}

	private void initControl() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("toSuccessFmg".equals(action)) {
					Shop8DCSuccessFragment success = new Shop8DCSuccessFragment();
					Bundle b = new Bundle(); // the success page reads "phoneNum"
					// phoneNum is passed on as read from the intent, so the success step receives
					// null when the extra was absent.
					b.putString("phoneNum", phoneNum);
					success.setArguments(b);
					changeFragment(true, success);
				} else if ("finish".equals(action)) {
					// Only a new MainActivity is started; this activity is not finished here.
					startActivity(new Intent(Shop8DistributionActivity.this,
							MainActivity.class));
				}
			}
		};

	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("配送方式");
	}

	private void toFirstFmg() {
		Shop8DCFragment shop8DCFragment = new Shop8DCFragment();
		Bundle b = new Bundle();
		if (meGoodsSeckill != null) {
			b.putSerializable("data", meGoodsSeckill);
		}
		shop8DCFragment.setArguments(b);
		changeFragment(false, shop8DCFragment);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop8dc);
		getDataFromIntent();
		initTitle();
		initControl();

		if (fromTry) {/* 直接显示成功页面 */
			Shop8DCSuccessFragment shop8dc = new Shop8DCSuccessFragment();
			Bundle b = new Bundle();
			b.putString("phoneNum", phoneNum);
			shop8dc.setArguments(b);
			changeFragment(false, shop8dc);
		} else {

			toFirstFmg();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("toSuccessFmg");
		filter.addAction("finish");
		registerReceiver(receiver, filter);
	}

}
