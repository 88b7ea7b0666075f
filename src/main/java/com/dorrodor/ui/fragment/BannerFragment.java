/*
 * Shows a looping, auto-scrolling banner of the advertisements passed in the fragment arguments,
 * with a row of dot indicators, and opens a detail screen when an ad is tapped. onCreate builds
 * the lists and reads the ads and their image URLs. onCreateView binds the pager and builds one
 * image view per ad plus one extra at each end. onPageSelected loads the selected page's image,
 * jumps without animation from an end page to its matching real page, and moves the highlighted
 * dot. Scrolling stops while the user drags and on pause.
 */
package com.dorrodor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmAdvertise;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.home.AissDetailActivity;
import com.dorrodor.ui.activity.home.Shop8DetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.media.TopicDetailActivity;
import com.dorrodor.ui.activity.tryy.TryGoodsDActivity;
import com.dorrodor.ui.widget.AutoScrollViewPager;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告栏碎片
 * 
 * 
 */
public class BannerFragment extends Fragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/**
	 * Drawable for the highlighted dot; unselectImageResourse is used for every other dot.
	 */
	private int selectImageResourse = R.drawable.index_carousel_point_normal;
	private int unselectImageResourse = R.drawable.index_carousel_point_hover;

	private ImageLoader imageLoader;

	private Activity mActivity;
	private View mView;
	private AutoScrollViewPager mViewPager;
	private LinearLayout layout_dots;
	private List<NetworkImageView> mViewList;
	private List<String> mImageUrlList;
	private List<ImageView> dotViews;

	private List<CmAdvertise> dataList;

	/**
	 * When true, ad image URLs are used as given; otherwise NewAPI.baseURL_pic is prepended. The
	 * flag is read in onCreate, so setFromOutSide must be called before the fragment is created.
	 */
	private boolean fromOutSide;

	/**
	 * Reads a serializable List<CmAdvertise> stored under "argument". A missing bundle or a null
	 * or empty list leaves dataList and mImageUrlList empty, and initViewPager then builds
	 * nothing. Otherwise mImageUrlList holds one URL per ad, in the same order as dataList.
	 */
	private void getDataFromArgument() {
		Bundle b = getArguments();
		if (b != null) {
			@SuppressWarnings("unchecked")
			List<CmAdvertise> list = (List<CmAdvertise>) b
					.getSerializable("argument");
			if (list != null && list.size() > 0) {
				dataList.clear();
				dataList.addAll(list);
				for (CmAdvertise ad : dataList) {
					String imageUrl = ad.getImageUrl();
					mImageUrlList.add(fromOutSide ? imageUrl
							: NewAPI.baseURL_pic + imageUrl);
				}
			}
		}
	}

	private void initControl() {
		dataList = new ArrayList<>();
		dotViews = new ArrayList<ImageView>();
		mImageUrlList = new ArrayList<String>();
		mActivity = getActivity();
		mViewList = new ArrayList<>();
		imageLoader = VolleyManager.getInstance(mActivity).getImageLoader();
	}

	private void initView() {

		mViewPager = (AutoScrollViewPager) mView
				.findViewById(R.id.viewpager_main);
		layout_dots = (LinearLayout) mView.findViewById(R.id.layout_dots);
	}

	private void initViewPager() {
		if (mImageUrlList == null || mImageUrlList.size() <= 0)
			return;

		// Pages are laid out as [copy of last, ad 1 … ad N, copy of first], so for N = 3 there are
		// 5 views with ids 0 to 4. Each view's id equals its page index, which onClick relies on.
		mViewList.clear();
		dotViews.clear();
		// one extra page on each side so the pager can wrap around
		for (int i = 0, len = mImageUrlList.size() + 2; i < len; i++) {
			NetworkImageView mViewPagerImageView = new NetworkImageView(
					mActivity);
			ViewGroup.LayoutParams params;
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mViewPagerImageView.setLayoutParams(params);
			mViewPagerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mViewPagerImageView.setOnClickListener(this);
			mViewPagerImageView.setId(i);
			mViewList.add(mViewPagerImageView);
		}

		if (mViewList != null && mViewList.size() > 0) {
			mViewPager.setAdapter(new ViewpagerAdapter());
			mViewPager.startAutoScroll();
		}
		// The listener is set before setCurrentItem(1), which skips the leading copy, so
		// onPageSelected(1) loads the first image. dotViews is still empty at that point, so the
		// loop below marks dot 0 itself.
		mViewPager.setOnPageChangeListener(this);
		// 初始化第一张图
		mViewPager.setCurrentItem(1);

		for (int i = 0; i < mImageUrlList.size(); i++) {
			ImageView iv = new ImageView(mActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(UIHelper.dip2px(mActivity, 3), 0,
					UIHelper.dip2px(mActivity, 3), UIHelper.dip2px(mActivity,
							10));
			iv.setLayoutParams(params);
			if (i == 0) {
				iv.setImageResource(selectImageResourse);
			} else {
				iv.setImageResource(unselectImageResourse);
			}
			layout_dots.addView(iv);
			dotViews.add(iv);
		}
	}

	private class ViewpagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The modulo keeps the index in range. A view's bitmap is cleared when it leaves the
			// pager, and its image is set again only by onPageSelected.
			ImageView view = mViewList.get(position % mViewList.size());// 防止索引越界
			((ViewPager) container).removeView(view);
			view.setImageBitmap(null);
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}

		/**
		 * Only attaches the prebuilt view for this position; no image is loaded here.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViewList.get(position));
			return mViewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
		getDataFromArgument();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_banner, null);
		initView();
		initViewPager();
		return mView;
	}

	/**
	 * Auto-scroll pauses only while the user drags and resumes once the page is settling or idle.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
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

	/*
	 * @param position 当前选中Item
	 */
	@Override
	public void onPageSelected(int position) {
		// Page 0 shows the last ad's image and page N + 1 shows the first ad's, matching the
		// copies around the real pages. A real page p shows URL p − 1.
		if (position == 0) {// 到了第一张
			mViewList.get(position).setImageUrl(
					mImageUrlList.get(mImageUrlList.size() - 1), imageLoader);
		} else if (position == mViewList.size() - 1) {// 到了最后一张
			mViewList.get(position).setImageUrl(mImageUrlList.get(0), imageLoader);
		} else if (position == mImageUrlList.size() + 1) {// 移动一张，显示第一张
			mViewList.get(position).setImageUrl(mImageUrlList.get(0), imageLoader);
		} else {
			mViewList.get(position).setImageUrl(mImageUrlList.get(position - 1),
					imageLoader);
		}

		// id is the real page to show. With N = 3, landing on page 0 gives id 3 and landing on
		// page 4 gives id 1, and the pager jumps there without animation. That jump calls
		// onPageSelected again, where position equals id and the dots are updated.
		int id;
		if (position == 0) {// 到了第一张
			id = mImageUrlList.size();
		} else if (position == mImageUrlList.size() + 1) {// 到了最后一张
			id = 1;
		} else {
			id = position;
		}
		if (position != id)
			mViewPager.setCurrentItem(id, false);// 更新当前索引值
		else if (mViewList != null && dotViews.size() > 0) {
			for (int i = 0; i < dotViews.size(); i++) {
				dotViews.get(i).setImageResource(unselectImageResourse);
			}
			// Dot id − 1 belongs to real page id; for example, page 2 highlights the second dot.
			dotViews.get(id - 1).setImageResource(selectImageResourse);
		}

	}

	/*
	 * 点击Item
	 */
	@Override
	public void onClick(View v) {
		// Matches the tapped view's id against page i + 1 to find ad i, so taps on the two end
		// copies (ids 0 and N + 1) match no ad. The ad's sourceType picks the screen, and its
		// sourceId is passed as the extra that screen is opened with. Type 7 only shows a toast,
		// and any other type does nothing.
		for (int i = 0; i < dataList.size(); i++) {
			NetworkImageView image = mViewList.get(i + 1);
			CmAdvertise ad = dataList.get(i);
			Intent intent = new Intent();
			if (v.getId() == image.getId()) {
				int type = Integer.parseInt(ad.getSourceType());
				String aid = ad.getSourceId();
				switch (type) {
				case 1:
					intent.setClass(mActivity, GoodsDetailActivity.class);
					intent.putExtra("meGoodsId", aid);
					startActivity(intent);
					break;
				case 2:
					intent.setClass(mActivity, AissDetailActivity.class);
					intent.putExtra("meMerchantId", aid);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(mActivity, EventDetailActivity.class);
					intent.putExtra("cmActivityId", aid);
					startActivity(intent);
					break;
				case 4:
					intent.setClass(mActivity, TopicDetailActivity.class);
					intent.putExtra("meGambitId", aid);
					startActivity(intent);
					break;
				case 5:
					intent.setClass(mActivity, TryGoodsDActivity.class);
					intent.putExtra("aid", aid);
					Log.i("aid", "===aidaidaid==" + aid);
					intent.putExtra("meGoodsId", aid);
					startActivity(intent);
					break;
				case 6:// 秒杀
					intent.setClass(mActivity, Shop8DetailActivity.class);
					intent.putExtra("meGoodsSeckillId", aid);
					startActivity(intent);
					break;
				case 7:
					Toast.makeText(mActivity, "敬请期待", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mViewPager.stopAutoScroll();
	}

	public void clearData() {
	}

	public void setFromOutSide(boolean fromOutSide) {
		this.fromOutSide = fromOutSide;
	}

	/**
	 * mViewPager exists only after onCreateView, hence the null checks here and in stopScroll.
	 */
	public void startScroll() {
		if (mViewPager != null)
			mViewPager.startAutoScroll();
	}

	public void stopScroll() {
		if (mViewPager != null)
			mViewPager.stopAutoScroll();
	}

}
