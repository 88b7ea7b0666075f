/*
 * Activity whose creation only inflates the activity_addmanager layout, with no data, listeners or
 * further state set up.
 */
package com.dorrodor.ui.activity.tyq;

import android.os.Bundle;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

public class TYQChoosePhotoActivity extends BaseFragmentActivity {

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmanager);
		
	}

}
