/*
 * Shows the car screen as two tabs, each backed by a fragment that replaces the content of the
 * container layout. onCreate wires the title bar, finds both tab views and attaches their
 * listeners. It then selects the left tab without animation, and each later tap rebuilds the
 * matching fragment with a slide.
 */
package com.dorrodor.ui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.melberia.fragment.mycar.MyCarLeftFragment;
import com.melberia.fragment.mycar.MyCarRightFragment;
import com.dorrodor.R;

public class MyCarActivity extends BaseFragmentActivity {
	private TextView text_left;
	private TextView text_right;

	// 初始化标题栏
	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("我的车");
	}

	private void initView() {
		text_left = (TextView) findViewById(R.id.text_left_mycar);
		text_right = (TextView) findViewById(R.id.text_right_mycar);
	}

	private void setListener() {
		text_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeTab(true, true);
			}
		});

		text_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeTab(true, false);
			}
		});
	}

	/**
	 * Restyles both tabs, then swaps in a new fragment instance every time, even when the tapped
	 * tab is already shown. The left tab slides in from the left and pushes the old view out to
	 * the right; the right tab does the reverse.
	 */
	private void changeTab(boolean needAnim, boolean isLeft) {
		text_left.setBackgroundResource(isLeft ? R.drawable.tab_left_sel
				: R.drawable.tab_left_nor);
		text_right.setBackgroundResource(isLeft ? R.drawable.tab_right_nor
				: R.drawable.tab_right_sel);
		text_left.setTextColor(isLeft ? Color.rgb(255, 255, 255) : Color.rgb(
				229, 46, 4));
		text_right.setTextColor(isLeft ? Color.rgb(229, 46, 4) : Color.rgb(
				255, 255, 255));

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (needAnim) {
			fragmentTransaction
					.setCustomAnimations(isLeft ? R.anim.in_from_left
							: R.anim.in_from_right,

					isLeft ? R.anim.out_to_right : R.anim.out_to_left);
		}
		fragmentTransaction.replace(R.id.layout_mycar_container,
				isLeft ? new MyCarLeftFragment() : new MyCarRightFragment());
		fragmentTransaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar);
		initTitle();
		initView();
		setListener();
		// The first tab appears without animation, so opening the screen shows no slide.
		changeTab(false, true);
	}
}
