/*
 * Adds tap handling to the dotted picture carousel. setDataList keeps its own copy of the paths,
 * and a gesture detector fed from dispatchTouchEvent turns a single tap into a start of
 * ImagesViewDetilActivity with every path and the shown page's index.
 */
package com.dorrodor.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dorrodor.R;
import com.dorrodor.ui.activity.img.ImagesViewDetilActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods picture carousel with dots. A tap opens ImagesViewDetilActivity on the shown picture.
 */
public class GoodsDetailViewPager extends DotsViewPager {
	private ArrayList<String> paths = new ArrayList<String>();
	private GestureDetector detector;

	public GoodsDetailViewPager(Context context) {
		super(context);
		init(context);
	}

	public GoodsDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (paths.isEmpty()) {
					return false;
				}
				// The shown page is read from the child pager with this id, and "tab" carries its
				// index as text, for example "2" for the third picture.
				ViewPager pager = (ViewPager) findViewById(R.id.viewpager_main);
				Intent intent = new Intent(getContext(), ImagesViewDetilActivity.class);
				intent.putExtra("data", paths);
				intent.putExtra("tab", String.valueOf(pager.getCurrentItem()));
				getContext().startActivity(intent);
				return true;
			}
		});
	}

	@Override
	public void setDataList(List<String> dataList) {
		super.setDataList(dataList);
		// A null or empty list leaves the earlier paths in place.
		if (dataList != null && dataList.size() > 0) {
			paths = new ArrayList<String>(dataList);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event before normal dispatch, so a tap is caught even when a
		// page view consumes the touch.
		detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
