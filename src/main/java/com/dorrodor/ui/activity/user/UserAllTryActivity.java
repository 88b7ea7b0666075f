/*
 * Sets up a screen with a back arrow that finishes it and a fixed title, and places
 * UserNewIndentFragment in the layout_title_fmg container.
 */
package com.dorrodor.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.ui.fragment.user.UserNewIndentFragment;

/**
 * 我的订单: hosts the order list with its status tabs (UserNewIndentFragment).
 */
public class UserAllTryActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_title_fmg);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("我的订单");
		// After recreation the fragment manager restores the fragment itself, so adding it only on
		// a fresh start keeps a single copy in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout_title_fmg, new UserNewIndentFragment()).commit();
		}
	}
}
