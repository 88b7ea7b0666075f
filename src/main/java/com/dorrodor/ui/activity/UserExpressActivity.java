/*
 * Shows shipment tracking for one parcel. The carrier code, carrier name and tracking number
 * arrive as intent extras, and the header shows the name and number. A single POST to a tracking
 * query endpoint then fills the status line and the list of tracking entries. onCreate reads the
 * extras before building views, and builds views before sending the request, because the view
 * setup uses the extras and the response callback writes into the views and the adapter's list. A
 * status other than "200" swaps the scrolling content for an error text, while transport errors
 * are only logged.
 */
package com.dorrodor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.express.ExpressBean;
import com.dorrodor.beans.express.ExpressItem;
import com.dorrodor.ui.adapter.express.ExpressAdapter;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流
 */
public class UserExpressActivity extends BaseFragmentActivity {

    /**
     * Sent as the request's type parameter, while expressCode below is sent as postid.
     */
    private String cmExpressCode;// 苏宁 申通 圆通  物流公司代码
    private String cmExpressName;
    private String expressCode;//真正的 单号
    private newHeightListView list_express;
    private ScrollView scroll_express;
    private TextView text_express_company, text_express_expresscode, text_express_status, text_express_error;

    /**
     * Backing list handed to expressAdapter in initView; updataViews refills it in place rather
     * than replacing it.
     */
    private List<ExpressItem> dataList;
    private ExpressAdapter expressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_express);
        getDataFromIntent();
        initTitle();
        initView();
        initData();
    }

    //错误页面显示
    private void errorViewShow(String errorString) {
        // Hides the whole scroll area, so the header and the list disappear together and only the
        // message is left; nothing in this class makes the scroll view visible again.
        scroll_express.setVisibility(View.GONE);
        text_express_error.setVisibility(View.VISIBLE);
        text_express_error.setText(errorString);
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        // An absent extra comes back as null; initView then leaves the matching header line at its
        // layout text.
        cmExpressCode = intent.getStringExtra("cmExpressCode");
        expressCode = intent.getStringExtra("expressCode");
        cmExpressName = intent.getStringExtra("cmExpressName");
        Log.i("===UserExpressActivity data===", "cmExpressCode:" + cmExpressCode + ",expressCode:" + expressCode);
    }

    private void initData() {
        // The endpoint can be overridden with the express.url system property; otherwise the
        // built-in query address is used.
        String url = System.getProperty("express.url", "http://m.kuaidi100.com/query");
        MyRequest dataRequest = new MyRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("===UserExpressActivity response===", "" + response);
                // An empty response is ignored, leaving the screen as initView set it up.
                if (!StringUtils.isEmpty(response)) {
                    try {
                        // The body is read twice: org.json only to get status, whose absence
                        // throws JSONException and ends handling in the catch, then fastjson to
                        // map the whole body onto ExpressBean.
                        JSONObject object = new JSONObject(response);
                        String status = object.getString("status");
                        ExpressBean expressBean = JSON.parseObject(response, ExpressBean.class);
                        Log.i("--status--", "" + status);
                        // status is compared as a string, so a body whose status is "200" updates
                        // the views and any other value shows the bean's message through
                        // errorViewShow.
                        if ("200".equals(status)) {
                            updataViews(expressBean);
                        } else {
                            errorViewShow(expressBean.getMessage());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged, so the screen keeps the header from
                // initView with an empty list.
                Log.i("===UserExpressActivity response===", "" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this while building the request body, so the field values are read
                // at send time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", cmExpressCode);
                params.put("postid", expressCode);
                return params;
            }
        };
        //把请求加入到队列-该请求中
        VolleyManager.getInstance(context).getRequestQueue().add(dataRequest);
    }

    private void initTitle() {
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserExpressActivity.this.finish();
            }
        });
        TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
        title_detail_navbar.setText("查看物流");
    }

    private void initView() {
        dataList = new ArrayList<>();
        expressAdapter = new ExpressAdapter(context, dataList);
        list_express = (newHeightListView) findViewById(R.id.list_express);
        text_express_company = (TextView) findViewById(R.id.text_express_company);
        text_express_expresscode = (TextView) findViewById(R.id.text_express_expresscode);
        text_express_status = (TextView) findViewById(R.id.text_express_status);
        text_express_error = (TextView) findViewById(R.id.text_express_error);
        scroll_express = (ScrollView) findViewById(R.id.scroll_express);
        // Each header line is filled only when its extra is non-empty; otherwise the layout's own
        // text stays.
        if (!StringUtils.isEmpty(cmExpressName)) {
            text_express_company.setText("快递公司: " + cmExpressName);
        }
        if (!StringUtils.isEmpty(expressCode)) {
            text_express_expresscode.setText("运单编号: " + expressCode);
        }

        list_express.setAdapter(expressAdapter);


    }

    private void updataViews(ExpressBean expressBean) {
        // state is a numeric code held in a string, and only code 3 has a label.
        String state = expressBean.getState();// 3:签收
        if (!StringUtils.isEmpty(state)) {
            String stateString = "";
            // Example: state "3" sets the signed-for label, while "1" matches no case, so
            // stateString stays empty and the status text is cleared.
            switch (Integer.parseInt(state)) {
                case 3:
                    stateString = "物流状态: 签收成功";
                    break;
            }

            text_express_status.setText(stateString);
        }
        List<ExpressItem> data = expressBean.getData();

        // A null or empty data list leaves the previous entries untouched; otherwise the list is
        // refilled in place and the adapter is told to redraw.
        if (data != null && data.size() > 0) {
            dataList.clear();
            dataList.addAll(data);
            expressAdapter.notifyDataSetChanged();
        }
    }


}
