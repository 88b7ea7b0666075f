/*
 * A flag that, when off, makes the pager neither intercept nor handle touches, so it cannot be
 * swiped while setCurrentItem still changes pages.
 */
package com.dorrodor.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; setCurrentItem still works.
 */
public class LockViewPager extends ViewPager {
	private boolean pagingEnabled = true;

	public LockViewPager(Context context) {
		super(context);
	}

	public LockViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, touches go on to the page views instead.
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}
}
