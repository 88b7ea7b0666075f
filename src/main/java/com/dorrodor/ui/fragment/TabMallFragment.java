/*
 * Builds a mall screen with two tab labels over a ViewPager whose pages come from a child-fragment
 * pager adapter. onCreate creates the adapter before onCreateView inflates the layout, binds the
 * views, installs the adapter, highlights the left tab and wires the listeners. Tapping a label
 * highlights it and moves the pager, while swiping the pager highlights the matching label without
 * moving the pager again. The title's left icon sends a "finish" broadcast, and the screening icon
 * opens ClassifyScreenActivity.
 */
package com.dorrodor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.ui.activity.ClassifyScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */

public class TabMallFragment extends Fragment {
	private ViewPager viewpager_goodseight;
	private TextView textevaluate, textdetails,title_detail_navbar;
	private ImageView imagedetails, imageevaluate, image_screening;
	private Context mContext;
	private ViewPagerAdapter viewPagerAdapter;
	private View mView;

	/**
	 * 判断tab项显示
	 * */
	private void changeTab(boolean isLeft, boolean isChangeItem) {
		textdetails.setTextColor(isLeft ? 0xfffe5500 : 0xff666666);
		textevaluate.setTextColor(isLeft ? 0xff666666: 0xfffe5500);
		imagedetails.setImageResource(isLeft ? R.drawable.imageitem : R.drawable.imageitem2);
		imageevaluate.setImageResource(isLeft ? R.drawable.imageitem2: R.drawable.imageitem);
		image_screening.setVisibility(View.VISIBLE);
		if (isChangeItem){
			// For example, isLeft true selects page 0 and false selects page 1.
			viewpager_goodseight.setCurrentItem(isLeft ? 0 : 1);
		}
	}

	/**
	 * Runs in onCreate, so the adapter already exists when iniview attaches it; the child fragment
	 * manager is used because the pages are nested inside this fragment.
	 */
	private void initControl() {
		mContext = getActivity();
		viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) mView.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent carries only an action, so it reaches whatever receiver is registered
				// for "finish".
				Intent intent = new Intent();
				intent.setAction("finish");
				mContext.sendBroadcast(intent);

			}
		});
		title_detail_navbar = (TextView) mView.findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("悦商城");
	}

	/**
	 * Must run after mView is inflated in onCreateView and after initControl has built the
	 * adapter.
	 */
	private void iniview() {
		imagedetails = (ImageView) mView.findViewById(R.id.imagedetails);
		imageevaluate = (ImageView) mView.findViewById(R.id.imageevaluate);
		textevaluate = (TextView) mView.findViewById(R.id.textevaluate);
		textdetails = (TextView) mView.findViewById(R.id.textdetails);
		image_screening = (ImageView) mView.findViewById(R.id.image_screening);
		viewpager_goodseight = (ViewPager) mView.findViewById(R.id.viewpager_goodseight);
		viewpager_goodseight.setAdapter(viewPagerAdapter);
		viewpager_goodseight.setOffscreenPageLimit(2);
	}

	/**
	 * Depends on iniview having bound every view it attaches listeners to.
	 */
	private void screeningClick() {
		image_screening.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, ClassifyScreenActivity.class);
				startActivity(intent);
			}
		});
		textdetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeTab(true, true);
			}
		});
		textevaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changeTab(false, true);
			}
		});

		viewpager_goodseight.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// Position 0 maps to the left tab; false keeps changeTab from moving the pager to
				// the page it just selected.
				changeTab(position == 0 ? true : false, false);
			}
		});

	}

	/**
	 * Page fragments are created once in the constructor and kept in mList, so getItem returns the
	 * same instances every time.
	 */
	private class ViewPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> mList = new ArrayList<Fragment>();

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
			mList.add(new CommodityList8());
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_goodseight, null);
		initTitle();
		iniview();
		// Sets the starting highlight without touching the pager, which already starts on page 0.
		changeTab(true, false);
		screeningClick();
		return mView;
	}
}
