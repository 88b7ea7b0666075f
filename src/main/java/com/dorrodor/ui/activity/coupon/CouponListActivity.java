/*
 * Shows a list of vouchers under four tabs and opens the detail screen for a tapped row. onCreate
 * reads the source from the intent: a merchant id when isFromMerchant is set, otherwise a media
 * id. It then builds the views and calls changeTab, which highlights the current tab and calls
 * initData to post to the voucher-list endpoint. Each response for the still-current tab replaces
 * dataList and refreshes the adapter. Tab taps clear the list, show the loading window and load
 * again; in merchant mode the tab picks a days filter.
 */
package com.dorrodor.ui.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.media.MeVoucher;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.coupon.CouponListAdapter;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券列表
 */
public class CouponListActivity extends BaseFragmentActivity {

    private RelativeLayout layout_mycoulist_tab1, layout_mycoulist_tab2, layout_mycoulist_tab3, layout_mycoulist_tab4, layout_coupon_list;

    private TextView text_mycoulist_tab1, text_mycoulist_tab2, text_mycoulist_tab3, text_mycoulist_tab4;

    private TextView view_mycoulist_tab1, view_mycoulist_tab2, view_mycoulist_tab3, view_mycoulist_tab4;

    /**
     * tabTexts and tavLines are parallel: index i holds tab i's label and its underline. changeTab
     * indexes both by currentTab, so they must be filled in tab order.
     */
    private List<TextView> tabTexts;
    private List<TextView> tavLines;

    /**
     * Index 0 to 3 of the selected tab; it starts at 0, so the first load is for the first tab.
     */
    private int currentTab;

    private PullToRefreshListView freshlsit_coulist;
    /**
     * Rows shown by the adapter; each successful response replaces them, and a tab change clears
     * them.
     */
    private List<MeVoucher> dataList;
    private CouponListAdapter couponListAdapter;

    /**
     * Chooses which id getParams sends: meMerchantId with a days filter when true, maMediaId
     * otherwise.
     */
    private boolean isFromMerchant;
    private String maMediaId;
    private String meMerchantId;

    /**
     * Shown only on tab changes, not for the first load started from onCreate.
     */
    private LoadingWindow loadingWindow;

    private void getDataFromIntent() {
        Intent intent = getIntent();
        isFromMerchant = intent.getBooleanExtra("isFromMerchant", false);
        maMediaId = intent.getStringExtra("maMediaId");
        meMerchantId = intent.getStringExtra("meMerchantId");
    }

    private void initControl() {
        dataList = new ArrayList<>();
        couponListAdapter = new CouponListAdapter(dataList, context);
        couponListAdapter.notifyDataSetChanged();
        tabTexts = new ArrayList<>();
        tavLines = new ArrayList<>();

        loadingWindow = LoadingWindow.newWindow(context);
    }

    private void initTitle() {
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView mTitle = (TextView) findViewById(R.id.title_detail_navbar);
        mTitle.setText("代金券");
    }

    private void initViews() {
        freshlsit_coulist = (PullToRefreshListView) findViewById(R.id.freshlsit_coulist);
        freshlsit_coulist.setAdapter(couponListAdapter);

        layout_mycoulist_tab1 = (RelativeLayout) findViewById(R.id.layout_mycoulist_tab1);
        layout_mycoulist_tab2 = (RelativeLayout) findViewById(R.id.layout_mycoulist_tab2);
        layout_mycoulist_tab3 = (RelativeLayout) findViewById(R.id.layout_mycoulist_tab3);
        layout_mycoulist_tab4 = (RelativeLayout) findViewById(R.id.layout_mycoulist_tab4);
        layout_coupon_list = (RelativeLayout) findViewById(R.id.layout_coupon_list);

        text_mycoulist_tab1 = (TextView) findViewById(R.id.text_mycoulist_tab1);
        text_mycoulist_tab2 = (TextView) findViewById(R.id.text_mycoulist_tab2);
        text_mycoulist_tab3 = (TextView) findViewById(R.id.text_mycoulist_tab3);
        text_mycoulist_tab4 = (TextView) findViewById(R.id.text_mycoulist_tab4);

        tabTexts.add(text_mycoulist_tab1);
        tabTexts.add(text_mycoulist_tab2);
        tabTexts.add(text_mycoulist_tab3);
        tabTexts.add(text_mycoulist_tab4);

        view_mycoulist_tab1 = (TextView) findViewById(R.id.view_mycoulist_tab1);
        view_mycoulist_tab2 = (TextView) findViewById(R.id.view_mycoulist_tab2);
        view_mycoulist_tab3 = (TextView) findViewById(R.id.view_mycoulist_tab3);
        view_mycoulist_tab4 = (TextView) findViewById(R.id.view_mycoulist_tab4);

        tavLines.add(view_mycoulist_tab1);
        tavLines.add(view_mycoulist_tab2);
        tavLines.add(view_mycoulist_tab3);
        tavLines.add(view_mycoulist_tab4);
    }

    private void setListener() {

        freshlsit_coulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CouponDetailActivity.class);
                // The list reports positions one higher than the dataList index, so row 1 maps to
                // dataList element 0; the id is passed to CouponDetailActivity as a string.
                intent.putExtra("meVoucherId", "" + dataList.get(position - 1).getId());
                startActivity(intent);
            }
        });

        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 never survives, since only the four tab layouts carry this listener and each
                // case sets an index.
                int _currentTab = -1;
                switch (v.getId()) {
                    case R.id.layout_mycoulist_tab1:
                        _currentTab = 0;
                        break;
                    case R.id.layout_mycoulist_tab2:
                        _currentTab = 1;
                        break;
                    case R.id.layout_mycoulist_tab3:
                        _currentTab = 2;
                        break;
                    case R.id.layout_mycoulist_tab4:
                        _currentTab = 3;
                        break;
                }

                // Tapping the selected tab does nothing. Otherwise the list is cleared before
                // currentTab changes, so old rows never show under the new tab while it loads.
                if (_currentTab != currentTab) {
                    clearListData();
                    currentTab = _currentTab;
                    loadingWindow.show(layout_coupon_list);
                    changeTab();
                }
            }
        };

        layout_mycoulist_tab1.setOnClickListener(tabClickListener);
        layout_mycoulist_tab2.setOnClickListener(tabClickListener);
        layout_mycoulist_tab3.setOnClickListener(tabClickListener);
        layout_mycoulist_tab4.setOnClickListener(tabClickListener);
    }

    private void changeTab() {
        for (int i = 0; i < tabTexts.size(); i++) {
            // Every tab is first reset to the plain color with its underline hidden; then only the
            // current one gets the highlight color and a visible underline.
            tabTexts.get(i).setTextColor(0xff333333);
            tavLines.get(i).setVisibility(View.GONE);
        }

        tabTexts.get(currentTab).setTextColor(0xffff5500);
        tavLines.get(currentTab).setVisibility(View.VISIBLE);

        initData();
    }

    private void initData() {
        // The tab is captured when the request is built, so getParams and both listeners use the
        // tab that this request was for. Example: tap tab 1, then tab 2 before tab 1's reply; that
        // reply sees requestTab 1 against currentTab 2 and returns without touching the list or
        // the window.
        final int requestTab = currentTab;
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.voucherList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i("===CouponListActivity==", "" + response);
                        if (requestTab != currentTab) {
                            return;
                        }
                        // Dismissed on every response for the current tab, and on error below, so
                        // the window never stays up.
                        loadingWindow.dismiss();

                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                int status = obj.getInt("status");
                                if (1 == status) {
                                    if (!obj.isNull("resultData")) {
                                        String resultData = obj.getString("resultData");
                                        List<MeVoucher> dataList_tmp = JSON.parseArray(resultData, MeVoucher.class);
                                        // The list is replaced only here, when resultData is
                                        // present; a parsed empty list leaves it empty and shows
                                        // the no-data toast.
                                        dataList.clear();
                                        if (dataList_tmp != null && dataList_tmp.size() > 0) {
                                            dataList.addAll(dataList_tmp);
                                        } else {
                                            Toast.makeText(context, "暂无此类型数据", Toast.LENGTH_SHORT).show();
                                        }
                                        couponListAdapter.notifyDataSetChanged();
                                    } else {
                                        // Missing resultData leaves the list as it is, which after
                                        // a tab change is already empty. Non-1 statuses and JSON
                                        // errors also leave it unchanged.
                                        Toast.makeText(context, "暂无此类型数据", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (requestTab != currentTab) {
                    return;
                }
                loadingWindow.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("token", getUserInfoSP().getString("token", ""));
                // In merchant mode the tab selects a days value: tab 0 sends 3, tab 1 sends 7, tab
                // 2 sends 30 and tab 3 sends 0.
                if (isFromMerchant) {
                    params.put("meMerchantId", meMerchantId);

                    // 按到期天数筛选
                    String days = "";
                    switch (requestTab) {
                        case 0:
                            days = "3";
                            break;
                        case 1:
                            days = "7";
                            break;
                        case 2:
                            days = "30";
                            break;
                        case 3:
                            days = "0";
                            break;
                    }

                    params.put("days", days);
                } else {
                    // Media mode sends no days, so its requests are the same for all four tabs.
                    params.put("maMediaId", maMediaId);
                }

                return params;
            }
        };
        getRequestQueue().add(dataRequest);
    }

    /**
     * Called before switching tabs so the adapter shows an empty list while the new tab loads.
     */
    private void clearListData() {
        dataList.clear();
        couponListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);

        getDataFromIntent();
        initControl();
        initTitle();
        initViews();
        setListener();
        // changeTab, rather than initData alone, starts the first load so that tab 0 is
        // highlighted as well.
        changeTab();
    }
}
