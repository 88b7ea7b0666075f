/*
 * Shows a plain list of pick-up points built from one comma-separated string, and hands the chosen
 * point back to the caller. The caller must have started this screen for a result and must check
 * for result code 4002.
 */
package com.dorrodor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;

/**
 * Pick-up point picker: lists the comma-separated extra "pickUpData" and returns the tapped one
 * as "pickUpItem" with result code 4002.
 */
public class DeliveryAddrActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_title_list);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("取货地址");
		String pickUpData = getIntent().getStringExtra("pickUpData");
		// An empty or missing extra gives an empty list rather than one blank row. Split drops
		// trailing empty strings, so "A,B," yields two rows, but a space after a comma stays part
		// of the next name.
		final String[] addrs = StringUtils.isEmpty(pickUpData) ? new String[0] : pickUpData.split(",");
		ListView list = (ListView) findViewById(R.id.list_title_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, addrs));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(4002, new Intent().putExtra("pickUpItem", addrs[position]));
				finish();
			}
		});
	}
}
