/*
 * Shows a bottom panel listing the MeCustomProp entries passed in the intent and turns a chosen
 * entry into an order. The selected row index is not read from the ListView. It arrives as a
 * "clickPosition" broadcast, which is stored in clickPosition while the receiver is registered
 * between onResume and onPause. On confirm, the entry opens UserIndentSubmitActivity with a count
 * of one only if its sold count is still below its base count; otherwise a short message is shown.
 */
package com.dorrodor.ui.activity.ju;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeCustomProp;
import com.dorrodor.ui.activity.UserIndentSubmitActivity;
import com.dorrodor.ui.adapter.ju.JuCycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择属性，货品弹出的属性页
 * 
 */
public class JuAttributeActivity extends BaseFragmentActivity {

	private RelativeLayout layout_goods_attribute;
	private ListView list_ju_attribute;
	private TextView text_attribute_ok;

	/**
	 * Row index from the last broadcast; -1 means nothing is chosen yet, and a broadcast without a
	 * position extra resets it to -1.
	 */
	private int clickPosition = -1;

	private BroadcastReceiver receiver;

	private List<MeCustomProp> customPropList;
	private JuCycleAdapter juCycleAdapter;

	private String imgUrl;
	private String name;
	private String meGoodsId;

	private ImageView image_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_juattribute);

		// initView must run before getDataFromIntent, which fills the list and adapter that
		// initView creates.
		initView();
		initReceiver();

		setViewHeight();
		setListener();

		getDataFromIntent();
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		List<MeCustomProp> dataList = (List<MeCustomProp>) intent
				.getSerializableExtra("dataList");
		// A null or empty extra leaves the list empty, so confirm never finds a valid position.
		if (dataList != null && dataList.size() > 0) {
			customPropList.addAll(dataList);
			juCycleAdapter.notifyDataSetChanged();
		} else {
			Log.i("===JuAttributeActivity dataList.size===", "null");
		}

		imgUrl = intent.getStringExtra("imgUrl");
		name = intent.getStringExtra("name");
		meGoodsId = intent.getStringExtra("meGoodsId");
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		layout_goods_attribute = (RelativeLayout) findViewById(R.id.layout_goods_attribute);
		list_ju_attribute = (ListView) findViewById(R.id.list_ju_attribute);
		image_close = (ImageView) findViewById(R.id.image_close);
		text_attribute_ok = (TextView) findViewById(R.id.text_attribute_ok);

		customPropList = new ArrayList<MeCustomProp>();
		juCycleAdapter = new JuCycleAdapter(customPropList, context, 1);
		list_ju_attribute.setAdapter(juCycleAdapter);
	}

	/**
	 * 初始化广播接收者
	 */
	private void initReceiver() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("clickPosition".equals(action)) {
					clickPosition = intent.getIntExtra("position", -1);
				}
			}
		};
	}

	/**
	 * 控件设置高度为屏幕的0.7
	 */
	private void setViewHeight() {
		// The height is 70% of screen_h, cut to an int: 1920 gives 1344 pixels. The panel is
		// pinned to the parent's bottom.
		RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screen_h * 0.7));
		viewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout_goods_attribute.setLayoutParams(viewLayoutParams);
	}

	private void setListener() {

		text_attribute_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Positions outside the list, such as an index larger than the list, are ignored
				// without feedback.
				if (clickPosition != -1 && clickPosition >= 0
						&& clickPosition < customPropList.size()) {
					MeCustomProp meCustomProp = customPropList
							.get(clickPosition);
					// countBase and countSale must be integer strings. A parse failure throws here.
					int countBase = Integer.parseInt(meCustomProp
							.getCountBase());
					int countSale = Integer.parseInt(meCustomProp
							.getCountSale());

					// Example: base "10" with sold "7" opens the order form, while sold "10" shows
					// the full message instead.
					if (countSale < countBase) {
						Intent intent = new Intent(context,
								UserIndentSubmitActivity.class);
						// Always orders one unit of the chosen entry; this screen is not finished
						// and stays underneath the order form.
						intent.putExtra("count", "1");
						intent.putExtra("fromBill", true); // the order form's single-goods mode
						intent.putExtra("currentPrice", meCustomProp.getCurrentPrice());
						intent.putExtra("imageUrl", imgUrl);
						intent.putExtra("name", name);
						intent.putExtra("meCustomPropId", meCustomProp.getId());
						intent.putExtra("meCustomId",
								meCustomProp.getMeCustomId());

						intent.putExtra("meGoodsId", meGoodsId);
						startActivity(intent);
					} else {
						Toast.makeText(context, "此磅已满", Toast.LENGTH_SHORT).show();
					}

				}

			}
		});

		image_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("clickPosition");
		// Registered here and removed in onPause, so broadcasts sent while the screen is paused
		// are missed and clickPosition keeps its last value.
		registerReceiver(receiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(receiver);
	}

}
