package com.dratetec.android.app.ui.activity;

import android.support.v4.app.Fragment;

/**
 * Tab container whose root page is SecCategoryFragment; TabBaseContainerFragment adds it on first
 * creation.
 */
public class Tab3Container extends TabBaseContainerFragment {

	@Override
	protected Fragment createRootFragment() {
		return new com.dorrodor.ui.activity.SecCategoryFragment();
	}
}
