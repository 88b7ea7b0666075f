/*
 * Shows one of two failure messages after a scan. When the goods ran out, the retry link is
 * hidden. Otherwise a tap on it starts a new recognition screen and closes this one, so the error
 * page does not stay on the back stack.
 */
package com.dorrodor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.ui.activity.sao.BroadcastRecognitionActivity;
import com.dorrodor.ui.activity.sao.TVRecognitionActivity;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;

/**
 * 扫一扫失败: extra "isSufficient" means the goods ran out; otherwise the recognition found
 * nothing, and 再扫一次 opens it again (the TV one with "fromTV", the radio one with "fromBroadcast").
 */
public class SaoErrorActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sao_error_page);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("扫一扫");
		TextView text_error = (TextView) findViewById(R.id.text_sao_error);
		TextView text_again = (TextView) findViewById(R.id.text_sao_again);
		final Intent intent = getIntent();
		// Checked first, so a sold-out result takes priority over a failed recognition.
		if (intent.getBooleanExtra("isSufficient", false)) {
			text_error.setText("很遗憾，商品已被抢光了");
			text_again.setVisibility(View.GONE);
		} else {
			text_error.setText("没有识别到内容，请靠近声源再试一次");
			text_again.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the "fromTV" flag is read. When it is true the TV screen opens; in
					// every other case, including when no flag is set, the broadcast screen opens.
					startActivity(new Intent(context, intent.getBooleanExtra("fromTV", false)
							? TVRecognitionActivity.class : BroadcastRecognitionActivity.class));
					finish();
				}
			});
		}
	}
}
