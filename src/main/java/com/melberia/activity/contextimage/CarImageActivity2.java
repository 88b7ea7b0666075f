/*
 * Shows a swipeable gallery of images whose relative paths come from the launching intent.
 * onCreate turns each non-empty path into a centre-cropped ImageView, starts loading it with
 * BitmapUtils from the picture base URL, and collects the views in dataList. MyAdapter then serves
 * that list to the ViewPager, one view per page. Tapping the outer layout closes the screen.
 */
package com.melberia.activity.contextimage;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CarImageActivity2 extends BaseFragmentActivity {
	
	private RelativeLayout leadtrylayout ;
	private ImageView imageView;
	private BitmapUtils bitmapUtils;
	
	private ArrayList<String> imageurl;
	
	/**
	 * Fully built before the adapter is created; the adapter holds this same list, so changing it
	 * later needs the adapter to be told.
	 */
	private List<ImageView> dataList = new ArrayList<ImageView>();
	private ArrayList<String> titlePaths;
	private MyAdapter viewPagerAdapter;
	private ViewPager viewpager_main;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_buycarimage);
		
		imageurl = super.getIntent().getStringArrayListExtra("imageurl");
		
		LogUtil.i("FUCK","图片"+imageurl);
		
		viewpager_main = (ViewPager) findViewById(R.id.viewpager_main);
		
		leadtrylayout = (RelativeLayout) findViewById(R.id.leadtrylayout);
		leadtrylayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		LogUtil.i("FUCK","图片1");
		bitmapUtils = new BitmapUtils(this.getApplicationContext());
		
		LogUtil.i("FUCK","图片12");
		// A null or empty extra leaves dataList empty, so the pager shows zero pages.
		if (imageurl != null && imageurl.size() > 0) {
			titlePaths = new ArrayList<String>();
			LogUtil.i("FUCK","图片123");
			for (int i = 0; i < imageurl.size(); i ++) {
				LogUtil.i("FUCK","图片14");
				String rotatorPath = imageurl.get(i);
				LogUtil.i("FUCK","图片15");
				// Empty paths are skipped, so page indexes can differ from imageurl indexes: paths
				// "a", "", "b" give two pages, with "b" on page 1.
				if (!StringUtils.isEmpty(rotatorPath)) {
					LogUtil.i("FUCK","图片16");
					String urlPath = NewAPI.baseURL_pic + rotatorPath;
					// The field is overwritten on each pass; afterwards it refers only to the last
					// view added.
					imageView = new ImageView(this.getApplicationContext());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
					bitmapUtils.display(imageView, urlPath); 
					dataList.add(imageView);
					LogUtil.i("FUCK","图片17");
				}
				
			}
		}
		
	
		viewPagerAdapter = new MyAdapter(dataList);
		LogUtil.i("FUCK","图片18");
		viewpager_main.setAdapter(viewPagerAdapter);
		LogUtil.i("FUCK","图片19");
			
	}	
	
	/**
	 * Pages are the prebuilt views themselves: instantiateItem adds the view at that position and
	 * returns it as the page key, so isViewFromObject compares by identity, and destroyItem
	 * removes it for re-adding when revisited.
	 */
	private class MyAdapter extends PagerAdapter {
		private List<ImageView> list = null;

		public MyAdapter(List<ImageView> list) {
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
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
