/*
 * Titles the screen and puts a GoodsDetailFragment into the scroll container. It passes the image
 * list from the intent on to the fragment as the argument "paths".
 */
package com.dorrodor.ui.activity.goodsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.ui.fragment.detail.GoodsDetailFragment;

/**
 * 商品图片: shows the image URLs of extra "data" through GoodsDetailFragment.
 */
public class GoodsPictureActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_title_scroll_fmg);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("商品图片");
		// Runs only on a fresh start. After a recreation the fragment manager restores the earlier
		// fragment together with its arguments, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putStringArrayList("paths", getIntent().getStringArrayListExtra("data"));
			GoodsDetailFragment fragment = new GoodsDetailFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.layout_title_fmg, fragment).commit();
		}
	}
}
