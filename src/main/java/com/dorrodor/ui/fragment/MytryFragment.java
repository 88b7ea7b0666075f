/*
 * Shows a looping photo pager for images passed in the fragment arguments. onCreate reads the
 * Serializable "argument" list and builds full URLs. onCreateView makes one NetworkImageView per
 * URL plus two padding pages: page 0 stands for the last image and the final page for the first.
 * An image loads only when its page is selected, and selecting a padding page jumps without
 * animation to the matching real page, which gives an endless loop. AutoScrollViewPager drives the
 * scrolling, which pauses on drag and on pause, and one dot per image marks the current one.
 */
package com.dorrodor.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.mypersonagetrylist.innerImages;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.AutoScrollViewPager;
import com.dorrodor.utils.PicImageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品相册轮播
 * 
 */
public class MytryFragment extends Fragment implements ViewPager.OnPageChangeListener {
	private View mView;
	private AutoScrollViewPager mViewPager;
	/**
	 * Two more views than URLs: index 0 mirrors the last URL, the last index mirrors the first,
	 * and index i in between shows URL i minus 1.
	 */
	private List<NetworkImageView> mViewList;
	private LinearLayout layout_dots;
	private List<ImageView> dotViews;
	/**
	 * Full image URLs; the pager and dots are sized from this list, not from dataList.
	 */
	private List<String> mImageUrlList;
	private Activity mActivity;
	private int selectImageResourse = R.drawable.tyq_02;
	private int unselectImageResourse = R.drawable.tyq_09;
	// 图片下载请求
	private ImageLoader imageLoader;
	private RequestQueue queue;
	private List<innerImages> dataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initControl must run first because getDataFromArgument fills the lists it creates.
		initControl();
		getDataFromArgument();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_banner, null);
		// initView must find mViewPager and layout_dots before initViewPager uses them.
		initView();
		initViewPager();
		return mView;
	}

	/**
	 * 接收过来的数据
	 */
	@SuppressWarnings("unchecked")
	private void getDataFromArgument() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			List<innerImages> images = (List<innerImages>) bundle
					.getSerializable("argument");
			// An empty list leaves all lists empty, and initViewPager then sets nothing up.
			if (images.size() > 0) {
				dataList.clear();
				dataList.addAll(images);
				// 拼接图片的完整地址
				for (innerImages image : dataList) {
					String fileUrl = image.getFileUrl();
					// Entries without a path are skipped, so mImageUrlList can be shorter than
					// dataList.
					if (!StringUtils.isEmpty(fileUrl)) {
						mImageUrlList.add(NewAPI.baseURL_pic + fileUrl);
					}
				}

			}
		}
	}

	/**
	 * 初始化控件
	 */
	private void initControl() {
		dataList = new ArrayList<>();;
		dotViews = new ArrayList<>();;
		mImageUrlList = new ArrayList<String>();;
		// The fragment is attached by onCreate, so getActivity returns the activity that backs the
		// views and the Volley queue.
		mActivity = getActivity();
		mViewList = new ArrayList<NetworkImageView>();

		queue = Volley.newRequestQueue(mActivity);
		imageLoader = new ImageLoader(queue, PicImageCache.newInstance());
	}

	private void initView() {
		mViewPager = (AutoScrollViewPager) mView
				.findViewById(R.id.viewpager_main);
		layout_dots = (LinearLayout) mView.findViewById(R.id.layout_dots);
	}

	/**
	 * 初始化图片滚动
	 */
	private void initViewPager() {
		// With no URLs the method returns before setting an adapter or a listener, leaving the
		// pager empty.
		if (mImageUrlList == null || mImageUrlList.size() <= 0) {
			return;
		}
		// Clearing first makes repeated calls rebuild the view and dot lists rather than stack
		// them.
		mViewList.clear();
		dotViews.clear();
		// 用于循环播放的处理
		int j = mImageUrlList.size() + 2;
		// 初始化显示的图片
		for (int i = 0; i < j; i++) {
			// Example: three URLs give five views with ids 0 to 4; views 1 to 3 hold the real
			// images, and 0 and 4 are the wrap-around copies.
			NetworkImageView mViewPagerImageView = new NetworkImageView(
					mActivity);
			ViewGroup.LayoutParams viewPagerImageViewParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mViewPagerImageView.setLayoutParams(viewPagerImageViewParams);
			mViewPagerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mViewPagerImageView.setId(i);
			mViewList.add(mViewPagerImageView);
		}

		if (mViewList != null && mViewList.size() > 0) {
			mViewPager.setAdapter(new ViewpagerAdapter());
			mViewPager.startAutoScroll();
		}
		// The listener is set before moving to page 1, the first real image, so a selection
		// callback for that page loads its picture.
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(1);
		// 添加轮播的小点
		for (int i = 0; i < mImageUrlList.size(); i++) {
			ImageView imageView = new ImageView(mActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(UIHelper.dip2px(mActivity, 3), 0, UIHelper
					.dip2px(mActivity, 3), UIHelper.dip2px(mActivity, 20));
			imageView.setLayoutParams(params);
			// The first dot is marked here because the dots do not exist yet when page 1 is
			// selected above, and onPageSelected skips the dot update while dotViews is empty.
			if (i == 0) {// 默认选中第一张图片
				imageView.setImageResource(selectImageResourse);
			} else {
				imageView.setImageResource(unselectImageResourse);
			}
			layout_dots.addView(imageView);
			dotViews.add(imageView);
		}
	}

	class ViewpagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Counts the padding pages too, so positions run from 0 to the URL count plus 1.
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViewList.get(position));
			return mViewList.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Positions never reach the list size, so the modulo leaves them unchanged; the
			// cleared view gets its URL again the next time its page is selected.
			ImageView view = mViewList.get(position
					% mViewList.size());
			((ViewPager) container).removeView(view);
			view.setImageBitmap(null);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Auto-scroll pauses only while the user drags.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			mViewPager.startAutoScroll();
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			mViewPager.stopAutoScroll();
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			mViewPager.startAutoScroll();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * 切换页面时加载对应图片，首尾页跳转到真实位置并更新小点
	 */
	@Override
	public void onPageSelected(int position) {
		// Example with three URLs: position 0 loads URL 2, position 4 loads URL 0, and position 2
		// loads URL 1.
		if (position == 0) {
			mViewList.get(position).setImageUrl(
					mImageUrlList.get(mImageUrlList.size() - 1), imageLoader);
		} else if (position == mViewList.size() - 1) {
			mViewList.get(position).setImageUrl(mImageUrlList.get(0), imageLoader);
		} else {
			mViewList.get(position).setImageUrl(mImageUrlList.get(position - 1),
					imageLoader);
		}

		// Padding pages map to their real twin: with three URLs, position 0 becomes 3 and position
		// 4 becomes 1; other positions stay the same.
		int realPosition = position;
		if (position == 0) {
			realPosition = mImageUrlList.size();
		} else if (position == mImageUrlList.size() + 1) {
			realPosition = 1;
		}
		// The jump without animation fires onPageSelected again for the real page, and that call
		// updates the dots; only real pages reach the dot branch.
		if (position != realPosition) {
			mViewPager.setCurrentItem(realPosition, false);
		} else if (mViewList != null && dotViews.size()>0) {
			for (int i = 0; i < dotViews.size(); i++) {
				dotViews.get(i).setImageResource(unselectImageResourse);
			}
			// Real page p lights dot p minus 1, since page 1 holds the first image.
			dotViews.get(realPosition - 1).setImageResource(
					selectImageResourse);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Scrolling pauses whenever the fragment leaves the foreground; startScroll can restart
		// it.
		mViewPager.stopAutoScroll();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the Volley queue created in initControl, so its pending image requests are not
		// dispatched.
		queue.stop();
	}

	/**
	 * 开启轮询
	 */
	public void startScroll() {
		// mViewPager is assigned only in onCreateView, so calls made before the view exists do
		// nothing.
		if (mViewPager != null) {
			mViewPager.startAutoScroll();
		}
	}

	/**
	 * 停止轮询
	 */
	public void stopScroll() {
		if (mViewPager != null) {
			mViewPager.stopAutoScroll();
		}

	}
}
