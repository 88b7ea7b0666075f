package com.melberia.activity.upkeep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

/**
 * 保养预约: choose the upkeep items, then go on to booking a time (UpkeepComeActivity).
 */
public class UpkeepChooseActivity extends BaseFragmentActivity {
	private String[] items = { "机油", "机油滤清器", "空气滤清器", "空调滤清器", "燃油滤清器", "刹车油" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_upkeep_choose);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("保养项目");
		final ListView list = (ListView) findViewById(R.id.list_title_list);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, items));
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (list.getCheckedItemCount() == 0) {
					Toast.makeText(context, "请选择保养项目", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(context, UpkeepComeActivity.class));
				}
			}
		});
	}
}
