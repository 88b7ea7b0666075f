/*
 * Hosts the sell-car flow as a series of fragments swapped in one container,
 * layout_sellcar_container. It opens on SellProgramFragment, and later swaps are driven by
 * broadcasts whose action names the next screen. Choices sent back with "back to registerFmg" are
 * kept in mBrand, mLocation and mModel, so each rebuilt register fragment gets all choices made so
 * far. The receiver is active only between onResume and onPause. The back key and the title back
 * arrow both open a confirm dialog whose positive action finishes the activity.
 */
package com.melberia.activity;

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
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.fragment.sellcar.ChooseBrandFragment;
import com.melberia.fragment.sellcar.SellLocationFragment;
import com.melberia.fragment.sellcar.SellModelFragment;
import com.melberia.fragment.sellcar.SellProgramFragment;
import com.melberia.fragment.sellcar.SellRegisterFragment;
import com.dorrodor.R;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;

public class SellCarActivity extends BaseFragmentActivity {

	private CancleDialog		cancleDialog;

	private BroadcastReceiver	broadcastReceiver;

	/**
	 * These survive fragment replacements because they live in the activity. A value is
	 * overwritten only when a broadcast carries a non-null extra for it.
	 */
	private String				mBrand;
	private String				mLocation;
	private String				mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sellcar);

		initControl();
		initTitle();

		// No animation is used for the first fragment.
		repleaceFragment(new SellProgramFragment(), false);
	}

	private void initControl() {
		cancleDialog = new CancleDialog(context);
		cancleDialog.setTitleText("我要卖车");
		cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

			@Override
			public void doSomething() {
				finish();
			}
		});
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the title arrow through the same confirm dialog as the hardware back key.
				onBackPressed();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("卖  车");

		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if ("sellcar changeFragment".equals(intent.getAction())) {
					// 转换到登记页面
					repleaceFragment(new SellRegisterFragment(), true);
				} else if ("to chooseBrand".equals(intent.getAction())) {
					// 转换到选择品牌界面
					repleaceFragment(new ChooseBrandFragment(), true);
				} else if ("to sellLocation".equals(intent.getAction())) {
					// 转换到卖车地点界面
					repleaceFragment(new SellLocationFragment(), true);
				} else if ("to sellModel".equals(intent.getAction())) {
					// 转换到选择车型界面
					SellModelFragment fragment = new SellModelFragment();
					Bundle bundle = new Bundle();
					// Passes the last chosen brand, which is null if none has been picked yet.
					bundle.putString("brand", mBrand);
					fragment.setArguments(bundle);
					repleaceFragment(fragment, true);
				} else if ("back to registerFmg".equals(intent.getAction())) {
					// Each extra is optional. A broadcast carrying only "model" keeps the earlier
					// brand and location, so the choices build up over several round trips.
					if (intent.getStringExtra("brand") != null) {
						mBrand = intent.getStringExtra("brand");
					}

					if (intent.getStringExtra("location") != null) {
						mLocation = intent.getStringExtra("location");
					}

					if (intent.getStringExtra("model") != null) {
						mModel = intent.getStringExtra("model");
					}
					// Rebuilds the register screen with the merged values.
					backToregisterFmg();
				} else if ("close activity".equals(intent.getAction())) {
					finish();
				}
			}
		};
	}

	// 返回到卖车登记界面
	private void backToregisterFmg() {
		SellRegisterFragment sellRegisterFragment = new SellRegisterFragment();
		Bundle arg = new Bundle();
		// Only non-empty values go into the arguments, so the fragment sees a missing key instead
		// of an empty or null string.
		if (!StringUtils.isEmpty(mBrand)) {
			arg.putString("brand", mBrand);
		}
		if (!StringUtils.isEmpty(mLocation)) {
			arg.putString("location", mLocation);
		}
		if (!StringUtils.isEmpty(mModel)) {
			arg.putString("model", mModel);
		}
		sellRegisterFragment.setArguments(arg);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = manager.beginTransaction();
		// Uses the reverse direction of the forward animation in repleaceFragment.
		beginTransaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right);
		beginTransaction.replace(R.id.layout_sellcar_container, sellRegisterFragment).commit();
	}

	// 界面切换
	private void repleaceFragment(Fragment fragment, boolean flag) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction beginTransaction = manager.beginTransaction();
		// The flag only selects the slide-in animation. Transactions are never added to the back
		// stack, so fragments are not popped by back navigation.
		if (flag) {
			beginTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
		}
		beginTransaction.replace(R.id.layout_sellcar_container, fragment).commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("sellcar changeFragment");
		filter.addAction("to chooseBrand");
		filter.addAction("to sellLocation");
		filter.addAction("to sellModel");
		filter.addAction("back to registerFmg");
		filter.addAction("close activity");

		// Broadcasts sent while the activity is paused are not received, because the receiver is
		// unregistered in onPause.
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never finishes the activity directly. Leaving goes
		// through the dialog's positive action or a "close activity" broadcast.
		cancleDialog.show();
	}

}
