/*
 * Maintenance-appointment screen with two tabs and four time-slot options. Tapping a tab label
 * swaps the selected and unselected backgrounds and text colours. It also puts a fresh
 * UpKeepComeFragment or UpKeepGoFragment into layoutreplace; the come fragment is shown on entry.
 * Each time-slot click resets all four slots to the gray border through changecolor, then marks
 * the tapped one red, so at most one slot is highlighted. Submit opens UpkeepResultActivity
 * without extras.
 */
package com.melberia.activity.upkeep;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.melberia.fragment.upkeep.UpKeepComeFragment;
import com.melberia.fragment.upkeep.UpKeepGoFragment;
import com.dorrodor.R;

public class UpkeepComeActivity extends BaseFragmentActivity{
	private TextView textcome,textgo,submit,texttime1,texttime2,texttime3,texttime4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_melberia_subscribe);
		initTitle();
		initialize();
	}
	
	private void initTitle(){
		//返回
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("保养预约");
	}
	
	
	private void initialize(){
		submit = (TextView) findViewById(R.id.submit);
		textcome = (TextView)findViewById(R.id.textcome);
		textgo = (TextView)findViewById(R.id.textgo);    
		texttime1 = (TextView)findViewById(R.id.texttime1);
		texttime2 = (TextView)findViewById(R.id.texttime2);
		texttime3 = (TextView)findViewById(R.id.texttime3);
		texttime4 = (TextView)findViewById(R.id.texttime4);
		
		//按钮颜色的改变
		texttime1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reset must come first; calling changecolor after setting the red border
				// would gray it again at once.
				changecolor();
				texttime1.setBackgroundResource(R.drawable.red_border);	
				
			}
		});
		texttime2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecolor();
				texttime2.setBackgroundResource(R.drawable.red_border);	

			}
		});
		texttime3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecolor();
				texttime3.setBackgroundResource(R.drawable.red_border);	

			}
		});
		texttime4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changecolor();
				texttime4.setBackgroundResource(R.drawable.red_border);
				
				
			}
		});
		//来店和去店的文字背景的改变
		final ColorStateList comeTextColors = textcome.getTextColors();
		// Both colour lists are captured before any setTextColor call, so they hold the layout's
		// original colours, later used to restore whichever tab is deselected.
		final ColorStateList goTextColors = textgo.getTextColors();
		// The initial state matches the come tab being selected, as its click handler sets it, so
		// the tabs agree with the fragment added below.
		textcome.setBackgroundResource(R.drawable.tab_left_sel);
		textgo.setBackgroundResource(R.drawable.tab_right_nor);
		textcome.setTextColor(getResources().getColor(R.color.white));

		//来店和取车的点击事件
		
		//默认显示的内容，进入页面就增加
		android.support.v4.app.FragmentManager fragManager;
		UpKeepComeFragment upKeepComeFragment;
		fragManager= getSupportFragmentManager();
		upKeepComeFragment =new UpKeepComeFragment();
		// replace swaps out whatever fragment is in layoutreplace, so only one tab's fragment is
		// there at a time; each switch creates a new instance.
		fragManager.beginTransaction().replace(R.id.layoutreplace, upKeepComeFragment).commit();

		
		textcome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				textcome.setBackgroundResource(R.drawable.tab_left_sel);
				textgo.setBackgroundResource(R.drawable.tab_right_nor);
				textcome.setTextColor(getResources().getColor(R.color.white));
				// Restores the go tab's original colours captured before any change.
				textgo.setTextColor(goTextColors);
				
				android.support.v4.app.FragmentManager fragManager;
				UpKeepComeFragment upKeepComeFragment;
				fragManager= getSupportFragmentManager();
				upKeepComeFragment =new UpKeepComeFragment();
				fragManager.beginTransaction().replace(R.id.layoutreplace, upKeepComeFragment).commit();
			}
		});
		
textgo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirror of the come handler: the go tab takes the selected look and the come tab
				// gets its captured colours back.
				textgo.setBackgroundResource(R.drawable.tab_right_sel);
				textcome.setBackgroundResource(R.drawable.tab_left_nor);
				textgo.setTextColor(getResources().getColor(R.color.white));
				textcome.setTextColor(comeTextColors);
				
				android.support.v4.app.FragmentManager fragManager;
				UpKeepGoFragment upKeepGoFragment;
				fragManager= getSupportFragmentManager();
				upKeepGoFragment =new UpKeepGoFragment();
				fragManager.beginTransaction().replace(R.id.layoutreplace, upKeepGoFragment).commit();
				
			}
		});
//按钮的点击动作
	submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No extras are attached, so the next screen gets no selected tab or time slot
				// from here.
				Intent intent = new Intent(getApplicationContext(),UpkeepResultActivity.class);
				startActivity(intent);
			}
		});

	}
	//按钮颜色改变的函数
	private void changecolor(){
		// Only resets backgrounds; each caller applies the red border to its own slot afterwards.
		texttime1.setBackgroundResource(R.drawable.gray_border);
		texttime2.setBackgroundResource(R.drawable.gray_border);
		texttime3.setBackgroundResource(R.drawable.gray_border);
		texttime4.setBackgroundResource(R.drawable.gray_border);
	}
	
	

}
