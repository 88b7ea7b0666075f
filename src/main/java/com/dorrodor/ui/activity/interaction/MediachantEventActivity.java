/*
 * Lists the activities passed in through the Intent's "data" extra in a ListView through
 * MerchantEventAdapter. onCreate runs initControl first, because it creates dataList and hands it
 * to the adapter before getDataFromIntent fills that list. Tapping a row opens EventDetailActivity
 * with that activity's content and id, but only when the content is non-empty. Otherwise a toast
 * is shown.
 */
package com.dorrodor.ui.activity.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.ui.adapter.merchant.MerchantEventAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 <code> MediachantEventActivity </code>
 * 媒体参与的活动
 */
public class MediachantEventActivity extends BaseFragmentActivity {
	private ListView list_merchantevent;
	
	private MerchantEventAdapter adapter;
	private List<CmActivity> dataList;//数据
	
	private void getDataFromIntent() {
		Intent intent = getIntent();
		if(intent.getSerializableExtra("data")!=null){
			// An unchecked cast: the extra is assumed to be a serializable List of CmActivity.
			// With no extra, the list stays empty.
			List<CmActivity> list = (List<CmActivity>) intent.getSerializableExtra("data");
			dataList.addAll(list);
		}
		
	}

	private void initControl() {
		dataList=new ArrayList<CmActivity>();
		adapter=new MerchantEventAdapter(this, dataList);
	}

	private void initTitle() {
		// 返回上一个界面
		ImageView iv_left = (ImageView) this.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MediachantEventActivity.this.onBackPressed();
			}
		});

		TextView title_detail_navbar = (TextView) this
				.findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("媒体活动");
	}

	private void initView() {
		list_merchantevent=(ListView) findViewById(R.id.list_merchantevent);
		list_merchantevent.setAdapter(adapter);
	}

	private void setListener() {
		list_merchantevent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MediachantEventActivity.this,EventDetailActivity.class);
				String content = dataList.get(position).getContent();
				// An empty description blocks navigation, so EventDetailActivity never receives an
				// empty "data" extra from this screen.
				if(!StringUtils.isEmpty(content)){
					intent.putExtra("data", dataList.get(position).getContent());
					// The id is sent as "cmActivityId", the same key JoinEventActivity reads for
					// its submission.
					intent.putExtra("cmActivityId", dataList.get(position).getId());//传递活动的ID
					MediachantEventActivity.this.startActivity(intent);
				}else {
					Toast.makeText(context, "商家活动描述为空", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchantevent);
		
		initControl();
		getDataFromIntent();
		initTitle();
		initView();
		setListener();
	}
	
}
