/*
 * Shows a notice page titled 加一磅须知 by loading a server URL into a WebView, with a back arrow that
 * calls onBackPressed.
 */
package com.dorrodor.ui.activity.ju;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;

public class JuNoticeActivity extends BaseFragmentActivity {
	private WebView webview_userdeal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdeal);
		initTitle();
		initView();
	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("加一磅须知");
	}

	private void initView() {
		webview_userdeal = (WebView) findViewById(R.id.webview_userdeal);
		webview_userdeal.getSettings().setJavaScriptEnabled(true);
		webview_userdeal.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images are blocked, so the page renders without remotely loaded images. An empty
		// document is loaded first, then replaced by the notice URL.
		webview_userdeal.getSettings().setBlockNetworkImage(true);
		webview_userdeal.loadData("", "text/html", null);
		webview_userdeal.loadUrl(NewAPI.userDeal);
	}
}
