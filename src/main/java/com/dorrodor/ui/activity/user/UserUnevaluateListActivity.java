/*
 * Builds a titled list from the serialized goods list in the intent. Each tap starts
 * UserEvaluateActivity with the tapped item as the "usGoods" extra.
 */
package com.dorrodor.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.beans.order.UsGoods;
import com.dorrodor.ui.activity.UserEvaluateActivity;
import com.dorrodor.ui.adapter.user.IndentInnerGoodsAdapter;

import java.util.List;

/**
 * 待评价: the goods of one order (extra "dataList"); a tap opens the evaluation of that goods.
 */
public class UserUnevaluateListActivity extends BaseFragmentActivity {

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
		((TextView) findViewById(R.id.title_detail_navbar)).setText("待评价");
		// The extra arrives as a Serializable and is cast unchecked; the same list instance feeds
		// both the adapter and the click handler.
		final List<UsGoods> dataList = (List<UsGoods>) getIntent().getSerializableExtra("dataList");
		ListView list = (ListView) findViewById(R.id.list_title_list);
		list.setAdapter(new IndentInnerGoodsAdapter(context, dataList));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes dataList directly, which holds because the adapter was built
				// from that same list and the list view has no header rows.
				startActivity(new Intent(context, UserEvaluateActivity.class)
						.putExtra("usGoods", dataList.get(position)));
			}
		});
	}
}
