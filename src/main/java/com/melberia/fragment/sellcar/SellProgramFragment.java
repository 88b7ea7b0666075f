/*
 * Five-page image guide: left and right arrow images step a ViewPager, and the bottom text appears
 * only on the last page. currentPosition is updated both by the arrow handlers and by
 * onPageSelected, so it follows swipes as well as arrow taps. onPageSelected also sets the arrow
 * images: the _01 image at an end page and the _02 image elsewhere. Tapping the bottom text
 * broadcasts "sellcar changeFragment".
 */
package com.melberia.fragment.sellcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrodor.R;

import java.util.ArrayList;
import java.util.List;

public class SellProgramFragment extends Fragment {
	private Context mContext;
	private View mView;
	
	private ImageView image_left;//左点击图片
	private ImageView image_right;//右点击图片

	private TextView text_bottom;//底部点击文字
	
	private ViewPager viewpager_main;//图片viewpager
	
	/**
	 * The five views are built once in onCreate and handed straight to the pager as its pages.
	 */
	private List<ImageView> imagesList;//图片数据源
	private ViewPagerAdapter viewPagerAdapter;//图片的adapter

	/**
	 * Starts at 0, the first page. The index range is 0 to 4 for the five images.
	 */
	private int currentPosition;//记录当前position
	
	/**
	 * Must run before initView, because initView binds viewPagerAdapter to the pager.
	 */
	private void initControl() {
		mContext = getActivity();
		
		imagesList = new ArrayList<ImageView>();
		ImageView image1 = new ImageView(mContext);
		image1.setImageResource(R.drawable.sellrgister_01);
		imagesList.add(image1);
		ImageView image2 = new ImageView(mContext);
		image2.setImageResource(R.drawable.sellrgister_02);
		imagesList.add(image2);
		ImageView image3 = new ImageView(mContext);
		image3.setImageResource(R.drawable.sellrgister_03);
		imagesList.add(image3);
		ImageView image4 = new ImageView(mContext);
		image4.setImageResource(R.drawable.sellrgister_04);
		imagesList.add(image4);
		ImageView image5 = new ImageView(mContext);
		image5.setImageResource(R.drawable.sellrgister_05);
		imagesList.add(image5);
		
		viewPagerAdapter = new ViewPagerAdapter(imagesList);
	}

	/**
	 * 函数名：initView
	 * 说  明：初始化控件
	 */
	private void initView() {
		image_left = (ImageView)mView.findViewById(R.id.image_left);
		image_right = (ImageView)mView.findViewById(R.id.image_right);
		
		text_bottom = (TextView)mView.findViewById(R.id.text_bottom);
		
		viewpager_main = (ViewPager)mView.findViewById(R.id.viewpager_main);
		viewpager_main.setAdapter(viewPagerAdapter);
	}

	private void setListener() {
		image_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// From page 2, a tap moves to page 1. setCurrentItem then fires onPageSelected(1),
				// which resets both arrows and hides text_bottom. On page 0 the tap only shows a
				// toast.
				if(currentPosition > 0 && currentPosition <= 5){
					image_left.setImageResource(R.drawable.left_02);
					viewpager_main.setCurrentItem(--currentPosition);
				}else
					Toast.makeText(mContext, "已经是第一张了", Toast.LENGTH_SHORT).show();
				
				// Runs whether or not the page moved; away from the last page the right arrow
				// shows right_02.
				if(currentPosition != 4)
					image_right.setImageResource(R.drawable.right_02);
			}
		});
		
		image_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 4 is the last index of the five hard-coded images, so on the last page a tap
				// only shows a toast.
				if(currentPosition >= 0 && currentPosition < 4){
					image_right.setImageResource(R.drawable.right_02);
					viewpager_main.setCurrentItem(++currentPosition);

				}else
					Toast.makeText(mContext, "已经是最后一张了", Toast.LENGTH_SHORT).show();
				
				// Runs after any move; away from the first page the left arrow shows left_02.
				if(currentPosition != 0)
					image_left.setImageResource(R.drawable.left_02);
				
				
				
			}
		});
		
		//发送广播，切换当前fragment
		text_bottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();				
				intent.setAction("sellcar changeFragment");
				mContext.sendBroadcast(intent);
			}
		});
		
		viewpager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Also fires for swipes, which keeps the arrow handlers' bounds checks in step
				// with the page on screen.
				currentPosition = position;
				if(currentPosition == 4){
					image_right.setImageResource(R.drawable.right_01);
					// The bottom text is visible only on the last page, so the broadcast can only
					// be triggered from there.
					text_bottom.setVisibility(View.VISIBLE);
				}else{
					image_right.setImageResource(R.drawable.right_02);
					text_bottom.setVisibility(View.GONE);
				}
				
				if(currentPosition == 0)
					image_left.setImageResource(R.drawable.left_01);
				else
					image_left.setImageResource(R.drawable.left_02);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null root means the layout's root parameters are not resolved against the container.
		mView = inflater.inflate(R.layout.fmg_sellprogram, null);
		initView();
		setListener();
		return mView;
	}
	
	/**
	 * 
	 * 文件名：SellProgramFragment.java
	 * 包  名：com.melberia.fragment.sellcar
	 * 类  名: ViewPagerAdapter
	 * 说  明：图片适配器
	 */
	private class ViewPagerAdapter extends PagerAdapter{

		/**
		 * The stored ImageViews are the page views themselves: each is added when its page is
		 * created and removed when the page is destroyed.
		 */
		private List<ImageView> list;
		
		public ViewPagerAdapter(List<ImageView> list) {
			this.list = list;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page's view itself is returned as its key, which is what isViewFromObject
			// compares against.
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The identity check holds because instantiateItem returns the same object it added.
			return view==object;
		}
		
	}
	
}
