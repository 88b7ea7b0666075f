/*
 * Shows a list of image URLs, passed in the starting Intent, as a full-screen swipeable gallery
 * with one zoomable PhotoView page per URL. onCreate hides the title bar and status bar, reads the
 * URLs, and then builds the pager. The inner adapter inflates each page when the ViewPager asks
 * for it and starts an asynchronous xUtils BitmapUtils load. That load's callbacks drive the
 * page's progress bar, percentage text and failure hint. A close icon finishes the activity.
 */
package com.dorrodor.ui.activity.interaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 类 <code> FullScreenPicActivity </code>
 * 全屏图片
 */
public class FullScreenPicActivity extends BaseFragmentActivity {	
	
	private ViewPager viewpager_main;
	private ViewPagerAdapter adapter;	
	private ImageView image_close;//退出
	private List<String> dataList;//数据
	/**
	 * Set in getDataFromIntent; the adapter constructor reads it, so getDataFromIntent must run
	 * before initView.
	 */
	private Context mContext;
	
	//得到传入Intent的数据
	private void getDataFromIntent() {
		mContext=this;
		dataList=new ArrayList<String>();
		Intent data = getIntent();
		ArrayList<String> arrayListExtra = data.getStringArrayListExtra("fullScreenData");
		// Only a non-empty list is copied. With an empty list, dataList stays empty and initView
		// installs no adapter, so the pager shows nothing.
		if (arrayListExtra.size()>0) {
			dataList.addAll(arrayListExtra);
		}
		
	}


	private void initView() {
		
		// 展示图片
		viewpager_main=(ViewPager) findViewById(R.id.viewpager_main);
		if (dataList.size()>0) {
			adapter = new ViewPagerAdapter(dataList);
			viewpager_main.setAdapter(adapter);
			// Keeps up to four pages alive on each side of the current one, so swiping back within
			// that range reuses loaded pages instead of inflating and loading them again.
			viewpager_main.setOffscreenPageLimit(4);
			// The optional "position" extra picks the first page shown and defaults to the first
			// image. For example, 3 opens the fourth URL.
			viewpager_main.setCurrentItem(getIntent().getIntExtra("position", 0));
		}
		
		// 退出
		image_close=(ImageView) findViewById(R.id.image_close);
		image_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FullScreenPicActivity.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these calls come
		// first. FLAG_FULLSCREEN also hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		setContentView(R.layout.activity_fullscreen);
		getDataFromIntent();
		initView();
	}
	

	
	/**
	 * Pages are created lazily by the ViewPager, and the inflated page View itself serves as the
	 * key object that isViewFromObject and destroyItem receive.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
        private List<String> imgUrls;
        private LayoutInflater mInflater;
        private BitmapUtils bitmapUtils;
        
        public ViewPagerAdapter(List<String> imgUrls) {
            this.imgUrls = imgUrls;
            bitmapUtils = new BitmapUtils(mContext);
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
        	// Inflated without a parent because the page is attached below with explicit
        	// match-parent sizes.
        	View mView = mInflater.inflate(R.layout.view_viewpager_photo, null);
            final PhotoView photoview_main=(PhotoView) mView.findViewById(R.id.photoview_main);
            final TextView text_failhint=(TextView) mView.findViewById(R.id.text_failhint);
            final TextView text_percent=(TextView) mView.findViewById(R.id.text_percent);
            final ProgressBar progressBar_hint=(ProgressBar) mView.findViewById(R.id.progressBar_hint);
            
            // The load runs asynchronously. The final locals let the callback update this page's
            // own widgets when progress or results arrive.
            bitmapUtils.display(photoview_main, imgUrls.get(position), new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,
						Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					progressBar_hint.setVisibility(View.GONE);
					text_percent.setVisibility(View.GONE);
					// The callback overrides the completion step, so it hides the progress widgets
					// and sets the bitmap on the PhotoView itself.
					photoview_main.setImageBitmap(bitmap);
				}
				
				@Override
				public void onLoadFailed(View container, String uri,
						Drawable drawable) {
					progressBar_hint.setVisibility(View.GONE);
					text_percent.setVisibility(View.GONE);
					// On failure the progress widgets are hidden and the hint text appears, while
					// the PhotoView stays empty.
					text_failhint.setText("加载失败");
				}
            	
				@Override
            	public void onLoading(View container, String uri,
            			BitmapDisplayConfig config, long total, long current) {
            		super.onLoading(container, uri, config, total, current);
            		// An unknown or zero total gives -1. For example, current 500 of total 2000
            		// gives 50000 / 2000 = 25, shown as "25%".
            		int percent = total > 0 ? (int) ((current * 100) / total) : -1;
            		Log.i("===onLoading total===", ""+total);
            		// Out-of-range values, including the -1 sentinel, hide the progress bar and
            		// text instead of showing a bogus figure.
            		if (percent >= 0 && percent <= 100) {
						progressBar_hint.setVisibility(View.VISIBLE);
						text_percent.setVisibility(View.VISIBLE);
						text_percent.setText(percent + "%");
						progressBar_hint.setProgress(percent);
					}else {
						progressBar_hint.setVisibility(View.GONE);
						text_percent.setVisibility(View.GONE);
						Log.i("===percent===", ""+percent);
					}
            	}
			});
            container.addView(mView,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        	return mView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page View itself as
            // its key.
            return view == object;
        }
    }
}
