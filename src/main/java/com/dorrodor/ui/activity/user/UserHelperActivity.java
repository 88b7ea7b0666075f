package com.dorrodor.ui.activity.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.ju.JuNoticeActivity;

/**
 * 帮助: the user manual page (NewAPI.userHelper) in the web screen of JuNoticeActivity.
 */
public class UserHelperActivity extends JuNoticeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_detail_navbar)).setText("帮助");
		((WebView) findViewById(R.id.webview_userdeal)).loadUrl(NewAPI.userHelper);
	}
}
