package com.dorrodor.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pager of zoomable pictures for the big-picture screen. A tap on a picture broadcasts "show" and
 * "close" in turn, which ImagesViewDetilActivity uses to toggle its title bar.
 */
public class ImagesDetailViewPager extends ViewPager {
	private final List<PhotoView> pages = new ArrayList<PhotoView>();
	private boolean titleShown;

	private final PhotoViewAttacher.OnViewTapListener tapListener = new PhotoViewAttacher.OnViewTapListener() {
		@Override
		public void onViewTap(View view, float x, float y) {
			titleShown = !titleShown;
			getContext().sendBroadcast(new Intent(titleShown ? "show" : "close"));
		}
	};

	public ImagesDetailViewPager(Context context) {
		super(context);
		init();
	}

	public ImagesDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object o) {
				return view == o;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/**
	 * @param paths picture URLs, one page each
	 * @param tab   index of the page to open first, as text; empty opens the first page
	 */
	public void setDataList(List<String> paths, String tab) {
		pages.clear();
		ImageLoader imageLoader = VolleyManager.getInstance(getContext()).getImageLoader();
		for (String path : paths) {
			PhotoView photo = new PhotoView(getContext());
			photo.setOnViewTapListener(tapListener);
			imageLoader.get(path, ImageLoader.getImageListener(photo, 0, 0));
			pages.add(photo);
		}
		getAdapter().notifyDataSetChanged();
		if (!StringUtils.isEmpty(tab)) {
			setCurrentItem(Integer.parseInt(tab));
		}
	}
}
