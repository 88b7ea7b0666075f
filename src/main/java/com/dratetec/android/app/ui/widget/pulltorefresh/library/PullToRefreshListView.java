/*
 * PullToRefreshBase over a ListView. The header indicator lives inside the list as a
 * non-selectable header view and scrolls with the rows, while the footer stays below the list in
 * the container.
 */
package com.dratetec.android.app.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 可下拉刷新的ListView。下拉提示条作为列表头加入，所以数据行的position从1开始。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The standard list id replaces the id copied from the XML attributes, so the inner view
		// does not share the container's id.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected void addIndicators(View header, View footer) {
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
		getRefreshableView().addHeaderView(frame, null, false);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}
}
