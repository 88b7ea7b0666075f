package com.dorrodor.ui.activity.tryy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.ui.fragment.tryy.TabTryFragment;

/**
 * Hosts the try-out list (TabTryFragment) as a screen of its own. The fragment's back arrow
 * broadcasts "finish", which closes this screen while it is in front.
 */
public class TabTryActivity extends BaseFragmentActivity {
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fmg_only);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout_fmg_only, new TabTryFragment()).commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		registerReceiver(receiver, new IntentFilter("finish"));
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}
}
