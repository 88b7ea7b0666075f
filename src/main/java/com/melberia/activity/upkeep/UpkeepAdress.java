/*
 * Screen in the maintenance-booking flow. A back arrow closes it, and a submit control moves on to
 * UpkeepChooseActivity.
 */
package com.melberia.activity.upkeep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;

public class UpkeepAdress extends BaseFragmentActivity {
	private LinearLayout layout_adress,layout_brand,layout_series,layout_model;
	private EditText editkilometer;
	private TextView submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_melberia_adress);
		initTitle();
		initialize();
	}
	private void initTitle(){
		//返回
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// finish() returns to whichever screen started this one.
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("保养预约");
	}
	
	private void initialize(){
		submit = (TextView) findViewById(R.id.submit);
		editkilometer = (EditText)findViewById(R.id.editkilometer);
		
//按钮的点击动作
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The Intent carries no extras, so UpkeepChooseActivity receives nothing from this
				// screen.
				Intent intent = new Intent(getApplicationContext(),UpkeepChooseActivity.class);
				startActivity(intent);
			}
		});

	}

}
