/*
 * Turns the serialized list of MeGoodsContrast from the intent into one text row per element,
 * shown by a plain ArrayAdapter. It keeps that same list, so a tap at position n opens the source
 * address of element n in an external viewer.
 */
package com.dorrodor.ui.activity.ju;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoodsContrast;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格PK: the prices of the same goods elsewhere (extra "dataList"), one row per source site with
 * its price and views; a tap opens the source page.
 */
public class PricePKActivity extends BaseFragmentActivity {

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
		((TextView) findViewById(R.id.title_detail_navbar)).setText("价格PK");
		// The cast is unchecked, so the extra must be a serializable List of MeGoodsContrast.
		final List<MeGoodsContrast> dataList = (List<MeGoodsContrast>) getIntent().getSerializableExtra("dataList");
		List<String> rows = new ArrayList<String>();
		for (MeGoodsContrast contrast : dataList) {
			String url = contrast.getSourceUrl();
			// The row shows only the host part of the source address, not its path. An empty
			// address gives a blank source.
			String source = StringUtils.isEmpty(url) ? "" : Uri.parse(url).getHost();
			rows.add(source + "  ￥" + contrast.getSalePrice() + "  浏览" + contrast.getCountBrowse());
		}
		ListView list = (ListView) findViewById(R.id.list_title_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String url = dataList.get(position).getSourceUrl();
				// A tap on a row with no source address is ignored instead of starting a view
				// intent with an empty address.
				if (!StringUtils.isEmpty(url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
	}
}
