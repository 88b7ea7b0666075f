package com.dorrodor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-height ListView for lists nested in another list or a ScrollView.
 */
public class LockHeightListView extends newHeightListView {

	public LockHeightListView(Context context) {
		super(context);
	}

	public LockHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
