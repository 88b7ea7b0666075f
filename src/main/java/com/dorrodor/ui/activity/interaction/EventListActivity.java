/*
 * Shows the event list by placing InteractionEventFragment in its container, under a title bar
 * whose back icon acts like the system back key.
 */
package com.dorrodor.ui.activity.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.ui.fragment.interaction.InteractionEventFragment;

public class EventListActivity extends BaseFragmentActivity {

	private void getDataFromIntentBundle() {

		Intent intent = getIntent();
		if (intent.getSerializableExtra("data") != null) {
			intent.getSerializableExtra("data");
		}

	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed, the same path as the hardware back key, rather than
				// finishing directly.
				onBackPressed();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("活动");
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventlist);
		
		// Must follow setContentView, since initTitle looks up views in that layout.
		initTitle();
		getDataFromIntentBundle();
		// This runs only on a fresh onCreate; on recreation with saved state the
		// fragment manager restores the existing fragment instance.
		if (savedInstanceState == null) {
			// replace leaves a single list fragment in the container.
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.layout_eventlist_container,
							new InteractionEventFragment()).commit();
		}
	}
}
