/*
 * Lists the shop collections as merchants. Each onResume asks CollectionHttpHelper for the shop
 * collection list. The handler turns each collection's inner JSON into a MeMerchant, refills the
 * shared dataList and notifies the adapter. A tap opens the merchant detail by its id.
 */
package com.dorrodor.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeMerchant;
import com.dorrodor.beans.user.UsCollect;
import com.dorrodor.ui.activity.home.AissDetailActivity;
import com.dorrodor.ui.adapter.home.AiShuaShuaAdapter;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爱刷刷: the merchants the user keeps (shop collections); a tap opens the merchant.
 */
public class MyAissCardActivity extends BaseFragmentActivity {
	private List<MeMerchant> dataList = new ArrayList<MeMerchant>();
	private AiShuaShuaAdapter adapter;

	/**
	 * Created during construction on the main thread, so it handles messages there and may touch
	 * the adapter directly.
	 */
	private Handler collectionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 1 carries the List<UsCollect>, 4 means none.
			if (msg.what == 1 || msg.what == 4) {
				// Cleared for both codes, so an empty result also removes merchants that were
				// shown before. Other codes leave the list as it was.
				dataList.clear();
				if (msg.what == 1) {
					for (UsCollect usCollect : (List<UsCollect>) msg.obj) {
						// Each collection holds its merchant as a JSON string, which is parsed
						// here into a MeMerchant.
						dataList.add(JSON.parseObject(usCollect.getInnerObject(), MeMerchant.class));
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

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
		((TextView) findViewById(R.id.title_detail_navbar)).setText("我的爱刷刷");
		adapter = new AiShuaShuaAdapter(context, dataList);
		ListView list = (ListView) findViewById(R.id.list_title_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(context, AissDetailActivity.class)
						.putExtra("meMerchantId", dataList.get(position).getId()));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume, so a merchant that was removed on the detail screen is gone
		// when the user comes back.
		new CollectionHttpHelper(context).getCollectionList(CollectionHttpHelper.Collect_shop, collectionHandler);
	}
}
