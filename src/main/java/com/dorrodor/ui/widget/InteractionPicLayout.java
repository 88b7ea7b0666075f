/*
 * Shows a post's pictures in a three-column grid with 4dp gaps that grows to full height inside
 * scrolling parents. setDataList copies the URLs into the one list read by both the adapter and
 * the click handler, so a tapped cell's position is also its index in the list sent to
 * FullScreenPicActivity.
 */
package com.dorrodor.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.ui.activity.interaction.FullScreenPicActivity;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of a post (three per row). A tap opens all the pictures full screen at the tapped
 * one.
 */
public class InteractionPicLayout extends SLGridView {
	private final ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Set only by setDataList, and a tap uses it to start the full-screen screen, so setDataList
	 * has to come before any tap.
	 */
	private FragmentActivity mActivity;

	public InteractionPicLayout(Context context) {
		super(context);
		init();
	}

	public InteractionPicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setNumColumns(3);
		int spacing = UIHelper.dip2px(getContext(), 4);
		setHorizontalSpacing(spacing);
		setVerticalSpacing(spacing);
		setAdapter(new PicAdapter());
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, FullScreenPicActivity.class);
				intent.putStringArrayListExtra("fullScreenData", urls);
				// A tap on the first cell of the second row sends position 3.
				intent.putExtra("position", position);
				mActivity.startActivity(intent);
			}
		});
	}

	public void setDataList(List<String> list, FragmentActivity activity) {
		mActivity = activity;
		urls.clear();
		// The caller's list is copied, so later changes to it reach the grid only through another
		// setDataList.
		urls.addAll(list);
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}

	private class PicAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new image view is made only when there is none to reuse; each cell is 90dp tall
			// and as wide as its column, and the URL is set on every call so a reused cell shows
			// its new picture.
			NetworkImageView image = (NetworkImageView) convertView;
			if (image == null) {
				image = new NetworkImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						UIHelper.dip2px(getContext(), 90)));
			}
			image.setImageUrl(urls.get(position), VolleyManager.getInstance(getContext()).getImageLoader());
			return image;
		}
	}
}
