/*
 * Hosts a three-page ViewPager for categories, business areas and sort options, all built from a
 * LifeListBean argument. It keeps a row of tab labels and arrow icons, passed in by the caller, in
 * step with the page shown. onCreate reads the arguments and then builds the pager adapter, which
 * needs lifeListBean. onCreateView binds the pager, the tab highlighting and the close button. A
 * "changeTab" broadcast received between onResume and onPause switches pages. Tapping close calls
 * the OnLifeClosed callback, which has to be set through setOnLifeClosed beforehand.
 */
package com.dorrodor.ui.fragment.life;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.beans.merchant.LifeListBean;
import com.dorrodor.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecondLifeFragment extends Fragment{
	private View mView;
	private ViewPager viewpager_media;
	private RelativeLayout layout_media_close;
	
	private ViewPagerAdapter viewPagerAdapter;
	
	/**
	 * -1 means no page was requested, and the pager stays on its first page.
	 */
	private int defaultPosition;
	private List<TextView> tabTextList;
	private List<ImageView> tabImageList;
	private Context mContext;
	
	private OnLifeClosed onLifeClosed;
	
	private BroadcastReceiver receiver;
	private LifeListBean lifeListBean;
	
	/**
	 * Opaque ARGB colors for the selected and unselected tab text. The two drawables below are the
	 * matching arrow icons.
	 */
	private int chooseTextColor=0xFFFF5500;
	private int unchooseTextColor=0xFF333333;
	private int chooseImageRe=R.drawable.drop_down_hover;
	private int unchooseImageRe=R.drawable.drop_down_normal;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fmg_secondlife, null);
		initView();
		setListener();
		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onControl, because the ViewPagerAdapter constructor reads lifeListBean.
		getDataFromIntent();
		onControl();
		
	}
	private void getDataFromIntent() {
		Bundle bundle=getArguments();
		defaultPosition=bundle.getInt("position", -1);
		// The keys "text" and "iamge" are read exactly as spelled. Both lists are expected to line
		// up by index with the pager's pages.
		tabTextList=(List<TextView>) bundle.getSerializable("text");
		tabImageList=(List<ImageView>) bundle.getSerializable("iamge");
		// Views cannot be written out when the arguments are saved, so they are dropped once read.
		bundle.remove("text");
		bundle.remove("iamge");
		// A LifeListBean is required here: toString on the next line and the adapter's getters are
		// called on it without a null check.
		lifeListBean=(LifeListBean) bundle.getSerializable("data");
		LogUtil.i("==SecondLifeFragment", ""+lifeListBean.toString());
	}
	
	private void initView() {
		viewpager_media=(ViewPager) mView.findViewById(R.id.viewpager_media);
		viewpager_media.setAdapter(viewPagerAdapter);
		viewpager_media.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				// If either tab list was not supplied, page changes just skip the tab
				// highlighting.
				if (tabTextList==null||tabImageList==null) {
					return;
				}
				// Every tab is reset, then only the selected one is highlighted. tabImageList
				// needs at least as many entries as tabTextList, and the position must be within
				// both. For example, selecting page 2 resets all three tabs and then colors the
				// third label and icon.
				for(int i=0;i<tabTextList.size();i++){
					tabTextList.get(i).setTextColor(unchooseTextColor);
					tabImageList.get(i).setImageResource(unchooseImageRe);
				}
				tabTextList.get(position).setTextColor(chooseTextColor);
				tabImageList.get(position).setImageResource(chooseImageRe);
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});
		layout_media_close=(RelativeLayout) mView.findViewById(R.id.layout_media_close);
		if (defaultPosition!=-1) {
			viewpager_media.setCurrentItem(defaultPosition);
		}
	}
	private void onControl(){
		mContext=getActivity();
		// Child fragment manager, so the three pages are nested under this fragment.
		viewPagerAdapter=new ViewPagerAdapter(getChildFragmentManager());
		
		receiver=new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action=intent.getAction();
				LogUtil.i("===get Broadcast===", "action:"+action);
				if ("changeTab".equals(action)) {
					int position=intent.getIntExtra("position", -1);
					// A missing extra yields -1, which is ignored and leaves the current page
					// unchanged.
					if (position!=-1) {
						viewpager_media.setCurrentItem(position);
					}
				}
				
			}
		};
	}
	
	private void setListener(){
		layout_media_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// onLifeClosed stays null until setOnLifeClosed is given a non-null callback.
				onLifeClosed.onClosed();
			}
		});
	}
	
	private class ViewPagerAdapter extends FragmentPagerAdapter{
        /**
         * Filled once in the constructor. getItem hands back these same three instances, and
         * getCount always returns 3.
         */
        private List<Fragment> mList=new ArrayList<Fragment>();
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
			
			Fragment fragment1;
			Bundle bundle1=new Bundle();
			// Each page gets its own slice of lifeListBean under "data". The casts require the
			// returned lists to be Serializable.
			bundle1.putSerializable("data", (Serializable) lifeListBean.getCmCategoryModelList());
			fragment1=new LifeChlid1Fragment();
			fragment1.setArguments(bundle1);
			mList.add(fragment1);
			
			Fragment fragment2;
			Bundle bundle2=new Bundle();
			bundle2.putSerializable("data", (Serializable) lifeListBean.getBusinessAreaList());
			fragment2=new LifeChlid2Fragment();
			fragment2.setArguments(bundle2);
			mList.add(fragment2);
			
			Fragment fragment3;
			Bundle bundle3=new Bundle();
			bundle3.putSerializable("data", (Serializable)lifeListBean.getLivingAreaSortList());
			fragment3=new LifeChlid3Fragment();
			fragment3.setArguments(bundle3);
			mList.add(fragment3);
			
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

	public void setOnLifeClosed(OnLifeClosed onClosed) {
		// A null argument is ignored, so any previously set callback is kept.
		if (onClosed!=null) {
			this.onLifeClosed=onClosed;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter=new IntentFilter();
		filter.addAction("changeTab");
		// Registered on the activity context and removed in onPause, so tab-switch broadcasts are
		// handled only while the fragment is resumed.
		mContext.registerReceiver(receiver, filter);
	}
	@Override
	public void onPause() {
		super.onPause();
		mContext.unregisterReceiver(receiver);
	}

}
