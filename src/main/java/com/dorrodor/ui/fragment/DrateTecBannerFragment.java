/*
 * Runs an auto-advancing image carousel. onActivityCreated supplies a fixed list of four image
 * URLs, and onBindData turns each into an ImageView, adds one indicator dot per image to
 * mViewGroup and sets a pager adapter over the image array. A single-thread scheduled executor
 * ticks every three seconds, advances currentItem and posts a message to mHandler, which then
 * moves the ViewPager. Swipes also write currentItem through the page change listener, and both
 * writers lock on mViewPager. onDestroyView stops the timer and drops queued messages.
 */
package com.dorrodor.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dratetec.android.annoation.ARFindViewById;
import com.dratetec.android.annoation.ARSetContentView;
import com.dratetec.android.annoation.present.ARSupportFragment;
import com.dratetec.android.app.bitmap.BitmapManager;
import com.dorrodor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 图片轮播Fragment
 * 
 */
@ARSetContentView(R.layout.binner_fragment_layout)
public class DrateTecBannerFragment extends ARSupportFragment {

	@ARFindViewById(R.id.viewPager)
	private ViewPager mViewPager;

	@ARFindViewById(R.id.viewGroup)
	private ViewGroup mViewGroup;

	/**
	 * One view per banner, indexed like the pager positions; BannerAdapter and ScrollTask both
	 * read its length.
	 */
	private ImageView[] mImageViews;
	/**
	 * Indicator dots, one per entry in mImageViews.
	 */
	private ImageView[] dots;
	private String[] titles;

	/**
	 * Index of the page to show; written by ScrollTask on the timer thread and by onPageSelected,
	 * both under the mViewPager lock.
	 */
	private int currentItem;
	private ScheduledExecutorService scheduledExecutorService;
	ViewPagerImageClickListener imageClickListener = new ViewPagerImageClickListener();
	List<String> mBanners;
	/**
	 * Set by the Context constructor or else by onActivityCreated; ImageViews and toasts are built
	 * with it.
	 */
	Context mContext;

	public DrateTecBannerFragment() {
	}

	public DrateTecBannerFragment(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Keeps the given URL list and creates one center-cropped ImageView per entry, starting its
	 * bitmap load through BitmapManager and attaching the shared click listener.
	 */
	private ArrayList<ImageView> initBannerData(List<String> banners) {
		mBanners = banners;
		BitmapManager bitmapManager = new BitmapManager();
		titles = new String[banners.size()];
		ArrayList<ImageView> imageList = new ArrayList<ImageView>();
		for (int i = 0; i < banners.size(); i++) {
			ImageView imageView = new ImageView(mContext);
			imageView.setOnClickListener(imageClickListener);
			bitmapManager.loadBitmap(banners.get(i).toString(), imageView);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageList.add(imageView);
		}
		return imageList;
	}

	private class ViewPagerImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Toast.makeText(mContext, "..", Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * 处理正在轮播的点
	 */
	private void setImageBackground(int selectItems) {
		// Example: with four dots and selectItems 2, dot 2 gets the focused drawable and dots 0, 1
		// and 3 the unfocused one.
		for (int i = 0; i < dots.length; i++) {
			if (i == selectItems) {
				dots[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dots[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The no-argument constructor leaves mContext null, so the hosting activity is used
		// instead.
		if (mContext == null) {
			mContext = getActivity();
		}
		// The banner list is built in code here; every entry is the same URL.
		List<String> banners = new ArrayList<String>();
		banners.add("http://g.hiphotos.baidu.com/album/crop%3D0%2C70%2C795%2C328%3Bh%3D240/sign=60c4f3370e338744888a753c6c3ff5ce/f603918fa0ec08fac7ddbec05bee3d6d54fbdafc.jpg");
		banners.add("http://g.hiphotos.baidu.com/album/crop%3D0%2C70%2C795%2C328%3Bh%3D240/sign=60c4f3370e338744888a753c6c3ff5ce/f603918fa0ec08fac7ddbec05bee3d6d54fbdafc.jpg");
		banners.add("http://g.hiphotos.baidu.com/album/crop%3D0%2C70%2C795%2C328%3Bh%3D240/sign=60c4f3370e338744888a753c6c3ff5ce/f603918fa0ec08fac7ddbec05bee3d6d54fbdafc.jpg");
		banners.add("http://g.hiphotos.baidu.com/album/crop%3D0%2C70%2C795%2C328%3Bh%3D240/sign=60c4f3370e338744888a753c6c3ff5ce/f603918fa0ec08fac7ddbec05bee3d6d54fbdafc.jpg");
		onBindData(banners);
	}

	/**
	 * 加载广告数据
	 * 
	 * @param banners
	 *            广告图路径
	 */
	public void onBindData(List<String> banners) {
		// 视图集合
		ArrayList<ImageView> imgList = initBannerData(banners);
		// This array is what the adapter, the dot loop and ScrollTask read.
		mImageViews = imgList.toArray(new ImageView[imgList.size()]);
		// 底部右下角视图集合
		dots = new ImageView[mImageViews.length];
		// 初始化底部右下角视图集合所有ImageView和Icon
		for (int i = 0; i < dots.length; i++) {
			// Dot size and margins are raw pixels, because LayoutParams takes pixel values.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(14, 14);
			params.setMargins(5, 5, 5, 5);
			ImageView myImageViews = new ImageView(mContext);
			myImageViews.setLayoutParams(params);

			dots[i] = myImageViews;

			// 初始化默认选中第一个点
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				dots[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			// mViewGroup is not cleared first, so each onBindData call appends another set of
			// dots.
			mViewGroup.addView(myImageViews);
		}
		mViewPager.setAdapter(new BannerAdapter());
		// 当前点变化的监听
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		mViewPager.setCurrentItem(mImageViews.length * 100);

		// The timer is created once per view. Later calls keep the one already running.
		if (scheduledExecutorService == null) {
			// 图片轮播定时器
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			// 从初始1S后，每间隔3S执行一次
			scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
		}
	}

	@Override
	public void onDestroyView() {
		// Shutting down and nulling the executor lets the next onBindData start a fresh timer;
		// shutdownNow also interrupts a running ScrollTask.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
			scheduledExecutorService = null;
		}
		// Drops messages the timer has already posted, so none call setCurrentItem after the view
		// is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * 轮播adapter
	 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			// One page per banner; positions are not wrapped, so the pager runs from 0 to length
			// minus one.
			return mImageViews.length;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(mImageViews[position]);
			// Replaces the listener set in initBannerData with one that does nothing, so tapping a
			// page that has been shown does nothing.
			mImageViews[position].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return mImageViews[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page object is the ImageView itself, so identity is enough.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved or restored.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	/**
	 * 图片滚动的定时器
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (mViewPager) {
				// Runs on the executor thread. Example: with four images and currentItem 3, (3 +
				// 1) % 4 gives 0, so the carousel wraps to the first image.
				currentItem = (currentItem + 1) % mImageViews.length;
				// No view is touched here; the message makes mHandler call setCurrentItem on its
				// own thread.
				mHandler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * 轮播点切换时的事件
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@SuppressWarnings("unused")
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			synchronized (mViewPager) {
				// Takes over the position the user swiped to, so the next tick advances from
				// there.
				currentItem = position;
			}

			setImageBackground(position);
			oldPosition = position;
		}
	}

	/**
	 * Created without a Looper, so it is bound to the thread that constructs the fragment; every
	 * message just shows page currentItem.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			mViewPager.setCurrentItem(currentItem); 
		}
	};
}
