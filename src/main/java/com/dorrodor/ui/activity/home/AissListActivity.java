package com.dorrodor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.ui.fragment.home.AiShuaShuaListFragment;

/**
 * Merchant list filtered by category ("cmCategoryId") or business area ("businessArea"): hosts
 * AiShuaShuaListFragment, in merchant mode when "fromBusinessArea" is set. The fragment's back
 * arrow broadcasts "finish", which closes this screen while it is in front.
 */
public class AissListActivity extends BaseFragmentActivity {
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
			Intent intent = getIntent();
			Bundle args = new Bundle();
			args.putBoolean("fromMerchant", intent.getBooleanExtra("fromBusinessArea", false));
			args.putString("cmCategoryId", intent.getStringExtra("cmCategoryId"));
			args.putString("businessArea", intent.getStringExtra("businessArea"));
			AiShuaShuaListFragment fragment = new AiShuaShuaListFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout_fmg_only, fragment).commit();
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
