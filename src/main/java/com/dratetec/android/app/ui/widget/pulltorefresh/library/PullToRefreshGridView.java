/*
 * PullToRefreshBase over a GridView, keeping the default indicator placement above and below the
 * grid.
 */
package com.dratetec.android.app.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 可下拉刷新的GridView，提示条在表格的上方和下方。
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView gridView = new GridView(context, attrs);
		// The XML attributes carry the container's id, so clearing the id on the inner grid keeps
		// two views from sharing it.
		gridView.setId(View.NO_ID);
		return gridView;
	}
}
