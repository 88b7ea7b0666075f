/*
 * Shows a screen with four tabs (all, checking, trying, report) whose content area holds one
 * fragment at a time. The images and title lists keep each tab's indicator and title in that same
 * order, so a single index selects both. Each tab click greys every tab, marks its own and
 * replaces the container with a new instance of its fragment. At start the "all" fragment is shown
 * and its title is red.
 */
package com.dorrodor.ui.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

import java.util.ArrayList;
import java.util.List;

public class UserTryFragment extends BaseFragmentActivity {
	private LinearLayout linear_try_all;
	private LinearLayout linear_checking;
	private LinearLayout linear_trying;
	private LinearLayout linear_try_report;
	private TextView image_down1;
	private TextView image_down2;
	private TextView textalltry;
	private TextView tryreport;
	/**
	 * Indicator per tab, in the order all, checking, trying, report.
	 */
	private List<TextView> images;
	/**
	 * Tab titles in the same order as images; setImageVisibility relies on this.
	 */
	private List<TextView> title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fmg_usertry);
		initTitle();
		initView();
		// Only the title is colored here; setImageVisibility is not called, so indicators keep the
		// visibility set in the layout.
		textalltry.setTextColor(Color.RED);
		setListener();
	}

	/**
	 * replace removes whatever fragment is in layout_container_user, and every caller passes a new
	 * instance.
	 */
	private void changeFragment(Fragment fragment) {
		FragmentManager fragManager = getSupportFragmentManager();
		fragManager.beginTransaction()
				.replace(R.id.layout_container_user, fragment).commit();
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("我的试用");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back icon closes this screen.
				finish();

			}
		});
	}

	private void initView() {
		linear_try_all = (LinearLayout) findViewById(R.id.linear_try_all);
		linear_checking = (LinearLayout) findViewById(R.id.linear_checking);
		linear_trying = (LinearLayout) findViewById(R.id.linear_trying);
		linear_try_report = (LinearLayout) findViewById(R.id.linear_try_report);

		image_down1 = (TextView) findViewById(R.id.image_down1);
		image_down2 = (TextView) findViewById(R.id.image_down2);

		textalltry = (TextView) findViewById(R.id.textalltry);
		tryreport = (TextView) findViewById(R.id.tryreport);

		images = new ArrayList<TextView>();
		images.add(image_down1);
		images.add((TextView) findViewById(R.id.image_down_checking));
		images.add((TextView) findViewById(R.id.image_down_trying));
		images.add(image_down2);

		title = new ArrayList<TextView>();
		title.add(textalltry);
		title.add((TextView) findViewById(R.id.textchecking));
		title.add((TextView) findViewById(R.id.texttrying));
		title.add(tryreport);

		// Default tab; it matches the red title set in onCreate.
		changeFragment(new UserAllTryFragment());
	}

	/**
	 * Greys every tab and hides its indicator, then marks one. position must be below
	 * images.size(), which is 4, and title must be at least as long as images.
	 */
	private void setImageVisibility(int position) {
		for (int i = 0; i < images.size(); i++) {
			images.get(i).setVisibility(View.INVISIBLE);// 设置所有的图片隐藏
			title.get(i).setTextColor(Color.GRAY);
		}
		title.get(position).setTextColor(Color.RED);
		images.get(position).setVisibility(View.VISIBLE);// 是当前的占用显示
	}

	private void setListener() {
		linear_try_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Index 0 is the "all" tab, image_down1 and textalltry.
				setImageVisibility(0);
				changeFragment(new UserAllTryFragment());

			}
		});

		linear_checking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Indices 1 and 2 are the checking and trying entries added in initView.
				setImageVisibility(1);
				changeFragment(new UserCheckingFragment());

			}
		});

		linear_trying.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setImageVisibility(2);
				changeFragment(new UserUsingFragment());

			}
		});

		linear_try_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The report tab uses index 3, the tryreport title and image_down2.
				setImageVisibility(3);
				changeFragment(new UserReportFragment());

			}
		});

	}
}
