package com.dorrodor.ui.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.ui.activity.ju.JuNoticeActivity;

/**
 * 用户协议: the agreement page (NewAPI.userDeal) that JuNoticeActivity loads, under its own title.
 */
public class UserDealActivity extends JuNoticeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_detail_navbar)).setText("用户协议");
	}
}
