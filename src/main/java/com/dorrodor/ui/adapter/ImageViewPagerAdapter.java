package com.dorrodor.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager adapter whose pages are the given ImageViews. The list is held by reference: refill it and
 * call notifyDataSetChanged.
 */
public class ImageViewPagerAdapter extends PagerAdapter {
	private List<ImageView> mList;

	public ImageViewPagerAdapter(List<ImageView> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mList.get(position));
		return mList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are replaced when the list is refilled, so let the pager rebuild them.
		return POSITION_NONE;
	}
}
