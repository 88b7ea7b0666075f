/*
 * Full-screen guide page that shows one of seven guide images as the background of a single layout
 * and closes itself when that layout is tapped.
 */
package com.dorrodor.ui.activity.newguide;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

public class HomepageGuideNewActivity extends BaseFragmentActivity {
	
	private LinearLayout leadtrylayout;
	
	private int[] guideImages = new int[] {
			R.drawable.index,
			R.drawable.interact,
			R.drawable.eight_detail,
			R.drawable.index_8_list,
			R.drawable.try_list,
			R.drawable.detail,
			R.drawable.mall
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_guidehomepage);
		
		leadtrylayout = (LinearLayout) findViewById(R.id.leadtrylayout);
		leadtrylayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// A missing "style" extra reads as -1 and keeps the layout's own background; any other
		// value indexes guideImages, so it must lie from 0 to 6 (for example, 2 picks
		// eight_detail).
		int style = getIntent().getIntExtra("style", -1);
		if(style != -1) {
			leadtrylayout.setBackgroundResource(guideImages[style]);
		}
		
	}
	
}
