/*
 * Shows the activity_addmanager layout as its whole screen, with no state, listeners or logic of
 * its own.
 */
package com.dorrodor.ui.activity;

import android.os.Bundle;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

public class TYQChoosePhotoActivity extends BaseFragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmanager);
	}

}
