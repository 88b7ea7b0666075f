/*
 * Static result screen: it sets the act_upkeep_result layout and the 保养预约 title, gives the back
 * arrow a click that finishes it, and reads no intent data.
 */
package com.melberia.activity.upkeep;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

/**
 * 保养预约 result: confirms the booking made in UpkeepComeActivity.
 */
public class UpkeepResultActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_upkeep_result);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("保养预约");
	}
}
