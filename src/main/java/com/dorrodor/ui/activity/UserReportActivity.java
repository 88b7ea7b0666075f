/*
 * Shows one trial report passed as the serializable "data" extra. The goods name becomes the
 * title, the report content becomes the body text, and the report's images are loaded into a
 * DotsViewPager. onCreate reads the intent first, because initView and updataViews both use the
 * fields it sets. Time on screen is reported in onStop, using the timestamp taken in onResume.
 */
package com.dorrodor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsGoodsCommentImage;
import com.dorrodor.beans.user.UsTryReport;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.DotsViewPager;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.List;

public class UserReportActivity extends BaseFragmentActivity {

	private TextView title_detail_navbar;
	private ImageView iv_left;
	private ImageView msg_iv;
	private DotsViewPager viewpager_shop_detail;
	private TextView text_title,text_content;
	private UsTryReport usTryReport;
	private String content;
	private String name;

	private String openTime;

	/**
	 * The "data" extra must be present, and so must the report's nested goods object. A missing
	 * one throws NullPointerException here.
	 */
	private void getDataFromIntent(){
		Intent intent = getIntent();
		usTryReport = (UsTryReport)intent.getSerializableExtra("data");
		content = usTryReport.getContent();
		name = usTryReport.getInnerMeGoodsTry().getName();
	}

	private void initTitle() {
		title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		msg_iv = (ImageView) findViewById(R.id.msg_iv);
		title_detail_navbar.setText("\u8bd5\u7528\u62a5\u544a");
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		msg_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void initView() {
		text_title = (TextView)findViewById(R.id.text_title);
		text_title.setText(name);
		text_content = (TextView)findViewById(R.id.text_content);
		text_content.setText(content);
		viewpager_shop_detail = (DotsViewPager) findViewById(R.id.merge_viewpager);
	}

	/**
	 * Prefixes each image's file URL with NewAPI.baseURL_pic, keeping the report's order, and
	 * hands the full list to the pager at once.
	 */
	private void updataViews(){
		List<UsGoodsCommentImage> dataList = usTryReport.getInnerImages();
		ArrayList<String> dateImgs = new ArrayList<String>();
		for(int i=0;i<dataList.size();i++){
			dateImgs.add(NewAPI.baseURL_pic+dataList.get(i).getFileUrl());
		}
		viewpager_shop_detail.setDataList(dateImgs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_report);
		getDataFromIntent();
		initTitle();
		initView();
		updataViews();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    this.openTime = UserHistoryHelper.getFormatTime();
	}

	@Override
	public void onStop() {
	    UserHistoryHelper helper = new UserHistoryHelper(this);
	    // Reports the span from openTime to now under the code "50205".
	    helper.activityHoldTime("50205", openTime, UserHistoryHelper.getFormatTime());
	    super.onStop();
	}
}
