/*
 * Shows the upkeep item layout under the title 保养项目. The back arrow finishes this screen, and
 * submit starts UpkeepComeActivity with no extras, so nothing chosen here is passed on.
 */
package com.melberia.activity.upkeep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

/**
 * 保养预约: the step between the address (UpkeepAdress) and booking a time (UpkeepComeActivity).
 */
public class UpkeepChooseActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_upkeep_choose);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("保养项目");
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen stays on the back stack, so going back from the booking screen
				// returns here.
				startActivity(new Intent(context, UpkeepComeActivity.class));
			}
		});
	}
}
