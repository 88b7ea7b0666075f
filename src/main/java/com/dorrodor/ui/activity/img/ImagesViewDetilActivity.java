/*
 * Displays a list of image paths in a pager: the "data" extra and the "tab" string are handed to
 * the pager, and the title bar starts hidden. While the screen is resumed, "show" and "close"
 * broadcasts make the title bar visible or hide it again. initTitle must run first in onCreate
 * because it performs the annotation injection that fills the view fields.
 */
package com.dorrodor.ui.activity.img;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.ui.widget.ImagesDetailViewPager;
import com.dorrodor.utils.LogUtil;

import java.util.ArrayList;

/**
 * 查看大图
 */
public class ImagesViewDetilActivity extends BaseFragmentActivity {

	/**
	 * These annotated fields stay null until ViewUtils.inject runs in initTitle.
	 */
	@ViewInject(R.id.layout_title_normal)
	private RelativeLayout layout_title_normal;
	@ViewInject(R.id.title_detail_navbar)
	private TextView title_detail_navbar;
	@ViewInject(R.id.iv_left)
	private ImageView iv_left;

	@ViewInject(R.id.Img_view_pager_main)
	private ImagesDetailViewPager Img_view_pager_main;
	private ArrayList<String> titlePaths;
	private String tab;
	private BroadcastReceiver receiver;

	private void getDataFromIntent() {
		Intent i = getIntent();
		titlePaths = (ArrayList<String>) i.getSerializableExtra("data");
		tab = i.getStringExtra("tab");
	}

	private void initReceiver() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("show".equals(action)) {
					LogUtil.i("--show--", "");
					layout_title_normal.setVisibility(View.VISIBLE);
				} else if ("close".equals(action)) {
					LogUtil.i("--close--", "");
					layout_title_normal.setVisibility(View.GONE);
				}
			}
		};
	}

	private void initTitle(final Activity activity) {
		ViewUtils.inject(this);
		title_detail_navbar.setText("查看大图");
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the back icon through onBackPressed of the passed activity, the same path
				// as the system back key.
				activity.onBackPressed();
			}
		});
		layout_title_normal.setVisibility(View.GONE);
	}

	private void initView() {

	}

	private void initdata() {
		// Logs 0 for a missing list, and the pager is then given no data at all.
		LogUtil.i("--titlePaths--", (titlePaths == null ? 0 : titlePaths.size()) + "");
		if (titlePaths != null) {
			Img_view_pager_main.setDataList(titlePaths, tab);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_detil);
		initTitle(this);
		getDataFromIntent();
		initView();
		initReceiver();
		initdata();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so show and close broadcasts are ignored while
		// the screen is paused.
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("show");
		filter.addAction("close");
		registerReceiver(receiver, filter);
	}
}
