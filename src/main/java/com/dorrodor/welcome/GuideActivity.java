/*
 * Shows the guide layout. Its start button stores First=false through SharedConfig, opens
 * MainActivity with a slide from the right and finishes, so back does not return to the guide.
 */
package com.dorrodor.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrodor.R;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.activity.MainActivity;

/**
 * 首次进入的引导页，看完后不再显示
 */
public class GuideActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_guide);
		findViewById(R.id.btn_guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes the flag synchronously, before MainActivity starts.
				new SharedConfig(GuideActivity.this).getConfig().edit().putBoolean("First", false).commit();
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				finish();
			}
		});
	}
}
