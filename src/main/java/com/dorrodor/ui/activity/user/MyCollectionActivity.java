/*
 * Shows the user's saved items in four paged tabs held in a lockable ViewPager, with an edit mode
 * for selecting items. Tab taps and swipes both end in changeColor, which highlights a tab and
 * moves the pager, while the page listener records currentPosition. The title-bar button toggles
 * edit mode, which locks paging and tab clicks, shows the bottom bar and switches only the current
 * page's fragment into selection mode. clickButton, bound from the layout, leaves edit mode and
 * broadcasts the page index as the action.
 */
package com.dorrodor.ui.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.ui.fragment.mycollection.MyColAissFragment;
import com.dorrodor.ui.fragment.mycollection.MyColEventFragment;
import com.dorrodor.ui.fragment.mycollection.MyColGoodsFragment;
import com.dorrodor.ui.fragment.mycollection.MyColShop8Fragment;
import com.dorrodor.ui.widget.LockViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseFragmentActivity {

	private TextView title_detail_navbar, text_right, text_tab_aiss,
			text_tab_shop8, text_tab_event, text_tab_goods;

	private LockViewPager viewpager_collection;

	private MyColAissFragment myColAissFragment;
	private MyColShop8Fragment myColShop8Fragment;
	private MyColEventFragment myColEventFragment;
	private MyColGoodsFragment myColGoodsFragment;
	private RelativeLayout layout_bottom, layout_aishuashua, layout_shop8, layout_event,
			layout_goods;

	private View line_aishuashua, line_shop8, line_event, line_goods;

	/**
	 * Fragments in tab order 0 to 3; the adapter replaces entries with the instances it actually
	 * attaches.
	 */
	private List<Fragment> dataList;

	private ViewPagerAdapter viewPagerAdapter;

	/**
	 * True while edit mode is on; the text_right button flips it.
	 */
	private boolean state = false;

	/**
	 * Index of the shown page, set only by onPageSelected; it starts at 0, the pager's first page.
	 */
	private int currentPosition;

	// 修改tab颜色
	private void changeColor(int position) {
		text_tab_aiss.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		text_tab_shop8.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		text_tab_event.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		text_tab_goods.setTextColor(Color.rgb(0x99, 0x99, 0x99));

		line_aishuashua.setVisibility(View.GONE);
		line_shop8.setVisibility(View.GONE);
		line_event.setVisibility(View.GONE);
		line_goods.setVisibility(View.GONE);

		// Positions 0 to 3 match the tags set in initView and the order of dataList.
		switch (position) {
		case 0:
			text_tab_aiss.setTextColor(Color.RED);
			line_aishuashua.setVisibility(View.VISIBLE);
			break;
		case 1:
			text_tab_shop8.setTextColor(Color.RED);
			line_shop8.setVisibility(View.VISIBLE);
			break;
		case 2:
			text_tab_event.setTextColor(Color.RED);
			line_event.setVisibility(View.VISIBLE);
			break;
		case 3:
			text_tab_goods.setTextColor(Color.RED);
			line_goods.setVisibility(View.VISIBLE);
			break;
		}

		// A tab tap moves the pager, which fires onPageSelected and so runs changeColor again with
		// the same index; that second call leaves the pager where it is.
		viewpager_collection.setCurrentItem(position);
	}

	// 修改编辑状态
	private void changeEditState(boolean b) {

		if (b) {
			state = true;
			title_detail_navbar.setText("编辑");
			title_detail_navbar.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			text_right.setText("完成");
			viewpager_collection.setPagingEnabled(false);
			switch (currentPosition) {
			case 0:
				myColAissFragment.setEditState(true);
				myColAissFragment.getAdapter().visibleSelectImg();
				break;
			case 1:
				myColShop8Fragment.setEditState(true);
				myColShop8Fragment.getAdapter().visibleSelectImg();
				break;
			case 2:
				myColEventFragment.setEditState(true);
				myColEventFragment.getAdapter().visibleSelectImg();
				break;
			case 3:
				myColGoodsFragment.setEditState(true);
				myColGoodsFragment.getAdapter().visibleSelectImg();
				break;
			}
			layout_bottom.setVisibility(View.VISIBLE);
			changeTabClick(false);
		} else {
			state = false;
			title_detail_navbar.setText("收藏");
			text_right.setText("编辑");
			viewpager_collection.setPagingEnabled(true);
			switch (currentPosition) {
			case 0:
				myColAissFragment.setEditState(false);
				myColAissFragment.getAdapter().invisibleSelectImg();
				myColAissFragment.getAdapter().initSelectImg();
				break;
			case 1:
				myColShop8Fragment.setEditState(false);
				myColShop8Fragment.getAdapter().invisibleSelectImg();
				myColShop8Fragment.getAdapter().initSelectImg();
				break;
			case 2:
				myColEventFragment.setEditState(false);
				myColEventFragment.getAdapter().invisibleSelectImg();
				myColEventFragment.getAdapter().initSelectImg();
				break;
			case 3:
				myColGoodsFragment.setEditState(false);
				myColGoodsFragment.getAdapter().invisibleSelectImg();
				myColGoodsFragment.getAdapter().initSelectImg();
				break;
			}

			layout_bottom.setVisibility(View.GONE);
			changeTabClick(true);
		}

	}

	// 控制tab 是否能点击
	private void changeTabClick(boolean b) {
		layout_aishuashua.setClickable(b);
		layout_shop8.setClickable(b);
		layout_event.setClickable(b);
		layout_goods.setClickable(b);
	}

	// 初始化标题栏
	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		text_right = (TextView) findViewById(R.id.text_right);
		text_right.setText("编辑");
		text_right.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		text_right.setVisibility(View.VISIBLE);
		title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("我的收藏");
	}

	// 初始化view
	private void initView() {
		viewpager_collection = (LockViewPager) findViewById(R.id.viewpager_collection);

		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		layout_aishuashua = (RelativeLayout) findViewById(R.id.layout_aishuashua);
		layout_shop8 = (RelativeLayout) findViewById(R.id.layout_shop8);
		layout_event = (RelativeLayout) findViewById(R.id.layout_event);
		layout_goods = (RelativeLayout) findViewById(R.id.layout_goods);

		line_aishuashua = findViewById(R.id.line_aishuashua);
		line_shop8 = findViewById(R.id.line_shop8);
		line_event = findViewById(R.id.line_event);
		line_goods = findViewById(R.id.line_goods);

		// Each tag carries the page index that the shared click listener in setListenter reads
		// back.
		layout_aishuashua.setTag(0);
		layout_shop8.setTag(1);
		layout_event.setTag(2);
		layout_goods.setTag(3);

		text_tab_aiss = (TextView) findViewById(R.id.text_tab_aiss);
		text_tab_shop8 = (TextView) findViewById(R.id.text_tab_shop8);
		text_tab_event = (TextView) findViewById(R.id.text_tab_event);
		text_tab_goods = (TextView) findViewById(R.id.text_tab_goods);

		myColAissFragment = new MyColAissFragment();
		myColShop8Fragment = new MyColShop8Fragment();
		myColEventFragment = new MyColEventFragment();
		myColGoodsFragment = new MyColGoodsFragment();

		dataList = new ArrayList<Fragment>();
		dataList.add(myColAissFragment);
		dataList.add(myColShop8Fragment);
		dataList.add(myColEventFragment);
		dataList.add(myColGoodsFragment);

		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
				dataList);
		viewpager_collection.setAdapter(viewPagerAdapter);
		viewpager_collection.setPagingEnabled(true);
		// With a limit of 3, every one of the four pages stays loaded, so the fragments held in
		// fields keep their adapters while the user switches tabs.
		viewpager_collection.setOffscreenPageLimit(3);
	}

	// 设置监听
	private void setListenter() {
		// One listener serves all four tabs, and the Integer tag set in initView picks the page.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeColor((Integer) v.getTag());
			}
		};

		layout_aishuashua.setOnClickListener(onClickListener);
		layout_shop8.setOnClickListener(onClickListener);
		layout_event.setOnClickListener(onClickListener);
		layout_goods.setOnClickListener(onClickListener);

		viewpager_collection.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Recorded before changeColor so edit-mode changes target the page now shown.
				currentPosition = position;
				changeColor(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int scrollState) {

			}
		});

		text_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeEditState(!state);
			}
		});

	}

	/**
	 * 退出编辑状态，并以当前页序号为action发送广播
	 */
	public void clickButton(View view) {

		changeEditState(false);
		Intent intent = new Intent();
		// The action is the page index as a string, for example "3" for the goods page. A receiver
		// must register for that exact action.
		intent.setAction((currentPosition + ""));
		// sendBroadcast is asynchronous, so receivers run after edit mode has already been left
		// here.
		sendBroadcast(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollection);
		// Order matters: initTitle creates text_right, and initView creates the tabs and pager
		// that setListenter attaches listeners to.
		initTitle();
		initView();
		setListenter();
	}

	// 收藏页面的适配器
	private class ViewPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> list;

		public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After recreation the manager may hand back a restored fragment instead of the one
			// built in initView, so the list and the fields are pointed at the attached instance.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			list.set(position, fragment);
			// The casts rely on the list's tab order; a fragment of another type at one of these
			// positions would throw ClassCastException.
			switch (position) {
			case 0:
				myColAissFragment = (MyColAissFragment) fragment;
				break;
			case 1:
				myColShop8Fragment = (MyColShop8Fragment) fragment;
				break;
			case 2:
				myColEventFragment = (MyColEventFragment) fragment;
				break;
			case 3:
				myColGoodsFragment = (MyColGoodsFragment) fragment;
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

}
