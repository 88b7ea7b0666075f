/*
 * Shows one merchant event as a web page, loading a server URL built from the activity id passed
 * in the intent and the stored user token. getDataFromIntent must run before initView, which
 * builds and loads that URL.
 */
package com.dorrodor.ui.activity.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;

public class MerchantEventDetailActivity extends BaseFragmentActivity {


    private String content;
    private WebView webview_merchantevent;
    private String cmActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchanteventd);
        getDataFromIntent();
        initTitle();
        initView();
    }

    private void getDataFromIntent() {
        content = getIntent().getStringExtra("data");
        cmActivityId = getIntent().getStringExtra("cmActivityId");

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
        title_detail_navbar.setText("活动详情");
    }

    private void initView() {
        webview_merchantevent = (WebView) findViewById(R.id.webview_merchantevent);
        // Page text is decoded as UTF-8, laid out in a single column and zoomed out so the content
        // fits the screen width.
        webview_merchantevent.getSettings().setDefaultTextEncodingName("utf-8");
        webview_merchantevent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview_merchantevent.getSettings().setLoadWithOverviewMode(true);

        SharedPreferences userInfoSP = getUserInfoSP();
        // For id 7 and token abc the URL is eventDetailWeb?cmActivityId=7&token=abc; a missing
        // stored token leaves the token value empty.
        String webUrl = NewAPI.eventDetailWeb + "?" + "cmActivityId=" + cmActivityId + "&token=" + userInfoSP.getString("token", "");
        webview_merchantevent.loadUrl(webUrl);

    }
}
