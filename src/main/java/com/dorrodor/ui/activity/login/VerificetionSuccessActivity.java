/*
 * Shows the confirmation screen after a phone bind, with a back arrow that closes it and a button
 * that opens MainActivity.
 */
package com.dorrodor.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.activity.MainActivity;
import com.dorrodor.R;

/**
 * 验证成功界面
 */

public class VerificetionSuccessActivity extends BaseFragmentActivity {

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

	public void clickButton(View v) {
		// The current screen is not finished, so Back from MainActivity returns here.
		startActivity(new Intent(this, MainActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verificationsuccess);
		initTitle();
	}
}
