/*
 * Shows the signed-in user's orders as a six-tab, paged pull-to-refresh list and runs the actions
 * offered on each order row. Each tab selection or pull posts a page request with the stored
 * token. The reply fills the shared dataList behind the adapter and updates the per-tab count
 * labels. Row buttons reach this class as local "clickButton" broadcasts, which are received only
 * between onResume and onPause. Those broadcasts then post a status change and reload page one, or
 * open another screen. onCreate must run before onCreateView, because the view setup fills the tab
 * lists that initControl creates.
 */
package com.dorrodor.ui.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.order.UsGoods;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.beans.order.UserIndentBean;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.UserEvaluateActivity;
import com.dorrodor.ui.activity.UserExpressActivity;
import com.dorrodor.ui.activity.order.UpdataExpressActivity;
import com.dorrodor.ui.activity.order.UserRefundApplyActivity;
import com.dorrodor.ui.activity.user.UserUnevaluateListActivity;
import com.dorrodor.ui.adapter.user.UserIndentAdapter;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 用户订单主页面
 *
 */
public class UserNewIndentFragment extends Fragment {
    // ========================init==========================
    private Context mContext;
    /**
     * Root view inflated in onCreateView; initData and the status requests hand it to the loading
     * window, so they need onCreateView to have run.
     */
    private View mView;
    // 对话加载框
    private LoadingWindow loadingWindow;
    /**
     * Shared Volley queue, used here only for the order-list request; the status-change requests
     * fetch the same queue again from VolleyManager.
     */
    private RequestQueue queue;
    /**
     * The same "UserInformation" preferences file as userInfoSP; initData reads the token from
     * this handle, and the status-change requests read it from the other.
     */
    private SharedPreferences userInfo;
    // 数据包
    private List<UsOrder> dataList;
    // list
    private PullToRefreshListView list_user_indent;
    /**
     * Wraps dataList itself, so every clear or addAll on dataList must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private UserIndentAdapter userIndentAdapter;
    // tab
    private RelativeLayout layout_indent_tab_1, layout_indent_tab_2,
            layout_indent_tab_3, layout_indent_tab_4, layout_indent_tab_5,
            layout_indent_tab_6;
    /**
     * The six labels and six indicator images are kept in tabTexts and tabImages in tab order, so
     * index i in either list is tab i.
     */
    private TextView text_indent_tab_1, text_indent_tab_2, text_indent_tab_3,
            text_indent_tab_4, text_indent_tab_5, text_indent_tab_6;
    private ImageView image_indent_tab_1, image_indent_tab_2,
            image_indent_tab_3, image_indent_tab_4, image_indent_tab_5,
            image_indent_tab_6;
    private List<ImageView> tabImages;
    private List<TextView> tabTexts;
    /**
     * One listener serves all six tab layouts and picks the tab index from the clicked view's id.
     */
    private View.OnClickListener tabOnClickListener;
    // 广播监听
    private BroadcastReceiver receiver;
    // 当前状态
    private int currentTab = -1;
    // 当前页
    private int currentPageNo = 0;
    // tab选中文字颜色
    private int tabTextSelectColor = 0xFFFF5500;
    private int tabTextUnselectColor = 0xFF333333;

    /**
     * Token source for the two status-change requests; it points at the same preferences file as
     * userInfo.
     */
    private SharedPreferences userInfoSP;

    // ====================================================
    // update

    private String[] tabStrings = new String[]{"全部", "待支付", "待发货", "待收货",
            "待评价", "退款/售后"};
    // 是否第一次进入页面
    private boolean isFirst = true;

    /***
     * 更改tab
     *
     * @param position
     */
    private void changeTab(int position, boolean isCoercive) {
        // Records whether this call already sent a request, so a forced reload does not send a
        // second one.
        boolean isRequest = false;
        // currentTab starts at -1, so the first call always takes this branch whatever position is
        // passed.
        if (currentTab != position) {
            currentTab = position;
            // Reset every tab to the unselected look before highlighting the chosen one; tabTexts
            // and tabImages must be the same length.
            for (int i = 0; i < tabTexts.size(); i++) {
                tabTexts.get(i).setTextColor(tabTextUnselectColor);
                tabImages.get(i).setVisibility(View.GONE);
            }
            tabTexts.get(currentTab).setTextColor(tabTextSelectColor);
            tabImages.get(currentTab).setVisibility(View.VISIBLE);
            // A new tab always starts from page one; initData with isRefresh true will also clear
            // the old rows once data arrives.
            currentPageNo = 1;
            isRequest = true;
            // Request
            initData(currentPageNo, true);
        }
        // isCoercive forces a reload of the current tab, for example when onResume returns to the
        // same tab. The rows are cleared first so stale orders are not shown while the request
        // runs.
        if (isCoercive && !isRequest) {
            Log.i("===changeTab isCoercive===", "start");
            dataList.clear();
            userIndentAdapter.notifyDataSetChanged();
            // isRefresh true makes initData reset currentPageNo to 1 as well.
            initData(1, true);
        }
    }

    /***
     * 实例化色控件
     */
    private void initControl() {
        mContext = getActivity();
        tabTexts = new ArrayList<TextView>();
        loadingWindow = LoadingWindow.newWindow(mContext);
        queue = VolleyManager.getInstance(mContext).getRequestQueue();
        userInfo = getActivity().getSharedPreferences("UserInformation",
                Context.MODE_PRIVATE);
        dataList = new ArrayList<UsOrder>();
        userIndentAdapter = new UserIndentAdapter(mContext, dataList);
        tabImages = new ArrayList<ImageView>();
        userInfoSP = getActivity().getSharedPreferences("UserInformation",
                Context.MODE_PRIVATE);
    }

    /****
     * 请求取消申请
     *
     * @param status
     */
    private void changeCancerOrderStatus(final int status,
                                         final String usOrderId) {
        // Sends one order id to changeorderDelete with a new status chosen from the row's current
        // status, then reloads page one on success.
        Log.i("===changeOrderStatus===", "start");
        loadingWindow.show(mView);
        MyRequest request = new MyRequest(Request.Method.POST, NewAPI.changeorderDelete,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        loadingWindow.dismiss();
                        // An empty body is ignored, and so is a body that fails JSON parsing; in
                        // both cases the loading window is already gone and the list is left as it
                        // was.
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                // The server reports success only through a "status" field equal
                                // to the string "1". Any other value shows a generic request
                                // error.
                                if ("1".equals(status)) {
                                    Toast.makeText(mContext, "取消申请成功",
                                            Toast.LENGTH_SHORT).show();
                                    initData(1, true);
                                } else {
                                    Log.i("===changeOrderStatus response===",
                                            response + "");
                                    Toast.makeText(mContext, "请求错误",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loadingWindow.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
                        .show();
            }

        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The token defaults to an empty string when none is stored.
                params.put("token", userInfoSP
                        .getString("token", ""));
                // The body sends orders as a JSON array in "jsonData", even for a single order.
                // For example, order "A1" with row status 6 is sent as [{"id":"A1","status":"5"}].
                JSONArray arr = new JSONArray();
                JSONObject sobj = new JSONObject();
                try {
                    sobj.put("id", usOrderId);
                    // Row status 6 becomes "5" and row status 10 becomes "2". Any other status
                    // sends only the id, with no status field.
                    switch (status) {
                        case 6:
                            sobj.put("status", 5 + "");
                            break;
                        case 10:
                            sobj.put("status", 2 + "");
                            break;

                    }
                    arr.put(sobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("jsonData", arr.toString());

                return params;
            }

        };
        VolleyManager.getInstance(mContext).getRequestQueue().add(request);
    }

    /****
     * 修改订单状态
     *
     * @param style
     */
    private void changeOrderStatus(final int style, final String usOrderId) {
        // style picks both the endpoint and the payload: 0 deletes the order, 1 cancels it, 2
        // confirms receipt and 3 withdraws an application. All four reload page one on success.
        Log.i("===changeOrderStatus===", "start");
        loadingWindow.show(mView);
        String url = "";
        // Style 0 posts to orderDelete and styles 1 to 3 post to changeorderDelete. Any other
        // style leaves the URL empty.
        switch (style) {
            case 0:
                url = NewAPI.orderDelete;
                break;
            case 1:
            case 2:
            case 3:
                url = NewAPI.changeorderDelete;
                break;
        }
        MyRequest request = new MyRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        loadingWindow.dismiss();
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                if ("1".equals(status)) {
                                    // The four success branches differ only in the toast text;
                                    // each one reloads page one of the current tab.
                                    switch (style) {
                                        case 0:// 删除订单
                                            Toast.makeText(mContext, "订单删除成功",
                                                    Toast.LENGTH_SHORT).show();
                                            initData(1, true);
                                            break;
                                        case 1:// 取消订单
                                            Toast.makeText(mContext, "订单取消成功",
                                                    Toast.LENGTH_SHORT).show();
                                            initData(1, true);
                                            break;
                                        case 2:// 确认收货
                                            Toast.makeText(mContext, "确认收货成功",
                                                    Toast.LENGTH_SHORT).show();
                                            initData(1, true);
                                            break;
                                        case 3:// 取消申请
                                            Toast.makeText(mContext, "取消申请成功",
                                                    Toast.LENGTH_SHORT).show();
                                            initData(1, true);
                                            break;

                                    }
                                } else {
                                    Log.i("===changeOrderStatus response===",
                                            response + "");
                                    Toast.makeText(mContext, "请求错误",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                loadingWindow.dismiss();
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
                        .show();
            }

        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("token", userInfoSP
                        .getString("token", ""));
                JSONArray arr = new JSONArray();
                JSONObject sobj = new JSONObject();
                try {
                    sobj.put("id", usOrderId);
                    // Delete sends the id twice, as a "usOrderId" form field and inside jsonData
                    // without a status. The others set status "0" for cancel, "5" for receipt and
                    // "12" for a withdrawn application.
                    switch (style) {
                        case 0:
                            params.put("usOrderId", usOrderId);
                            break;
                        case 1:
                            sobj.put("status", 0 + "");
                            break;
                        case 2:
                            sobj.put("status", 5 + "");
                            break;
                        case 3:
                            sobj.put("status", 12 + "");
                            break;

                    }
                    arr.put(sobj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params.put("jsonData", arr.toString());

                return params;
            }

        };
        VolleyManager.getInstance(mContext).getRequestQueue().add(request);
    }

    /***
     * 上拉加载未取得数据时回退页码
     */
    private void rollbackPage(int pageNo, boolean isRefresh) {
        // Undoes the increment from a pull-up only when it produced nothing. For example, on page
        // 2 a pull-up sets currentPageNo to 3; if page 3 is empty or fails, it goes back to 2, so
        // the next pull-up asks for 3 again. Refreshes are skipped, and so is any page that has
        // since moved on because of another request.
        if (!isRefresh && currentPageNo == pageNo) {
            currentPageNo = pageNo - 1;
        }
    }

    /***
     * 请求data
     */
    private void initData(final int pageNo, final boolean isRefresh) {
        // A refresh makes pageNo the current page. A load-more relies on the caller having already
        // advanced currentPageNo.
        if (isRefresh) {
            currentPageNo = pageNo;
        }
        // Each call shows the loading window and hides it in both the success and the error
        // listener.
        loadingWindow.show(mView);
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.orderList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("===UserNewIndentFragment===", response + "");
                        loadingWindow.dismiss();
                        // The pull-to-refresh header or footer is released before parsing, so it
                        // stops even when the reply is unusable.
                        list_user_indent.onRefreshComplete();
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String status = obj.getString("status");
                                if (!StringUtils.isEmpty(status)
                                        && "1".equals(status)) {
                                    // A missing or null "resultData" is read as no more data. It
                                    // shows "无更多订单" and rolls the page back.
                                    if (!obj.isNull("resultData")) {
                                        // fastjson maps resultData onto UserIndentBean, which
                                        // carries both the page of orders and the per-tab counts.
                                        UserIndentBean userIndentBean = JSON.parseObject(obj.getString("resultData"),
                                                UserIndentBean.class);
                                        if (userIndentBean != null) {
                                            // The tab count labels are refreshed from every parsed
                                            // reply, including one whose order list is empty.
                                            updataViews(userIndentBean);
                                            List<UsOrder> parseArray = userIndentBean.getListUsOrders();
                                            if (parseArray != null
                                                    && parseArray.size() > 0) {
                                                Log.i("===response parseArray===",
                                                        "parseArray.size:" + parseArray.size());
                                                // A refresh replaces the rows and a load-more
                                                // appends them. For example, page 2 with 10 orders
                                                // after 10 rows gives 20 rows.
                                                if (isRefresh) {
                                                    dataList.clear();
                                                }
                                                if (parseArray != null
                                                        && parseArray.size() > 0) {
                                                    dataList.addAll(parseArray);
                                                }
                                                userIndentAdapter
                                                        .notifyDataSetChanged();
                                            } else {// size=0
                                                // An empty page rolls back a load-more. On a refresh
                                                // it instead empties the list and shows a toast that
                                                // there are no orders of this type.
                                                rollbackPage(pageNo, isRefresh);
                                                if (isRefresh) {
                                                    dataList.clear();
                                                    userIndentAdapter
                                                            .notifyDataSetChanged();
                                                    Toast.makeText(mContext,
                                                            "暂无此类型订单",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }
                                        }
                                    } else {// 数据为空
                                        rollbackPage(pageNo, isRefresh);
                                        Toast.makeText(mContext, "无更多订单",
                                                Toast.LENGTH_SHORT).show();
                                        Log.i("===UserNewIndentFragment===",
                                                response + "");
                                    }
                                } else {
                                    // A status other than "1" only rolls the page back and logs
                                    // the body, with no message for the user.
                                    rollbackPage(pageNo, isRefresh);
                                    Log.i("===UserNewIndentFragment===",
                                            response + "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingWindow.dismiss();
                list_user_indent.onRefreshComplete();
                // A network failure on a load-more returns currentPageNo to the last page that
                // loaded.
                rollbackPage(pageNo, isRefresh);
                Log.i("===UserNewIndentFragment===", error + "");
                Toast.makeText(mContext, "网络问题，请检查", Toast.LENGTH_SHORT)
                        .show();
            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The page number and the status are sent as decimal strings.
                params.put("pageNo", new StringBuilder().append(pageNo)
                        .toString());
                params.put("token",
                        userInfo.getString("token", ""));
                // tabs 0-2 map to the same status, later tabs are shifted by one
                int status = 0;
                // currentTab is read inside getParams rather than captured when initData is
                // called. A tab left at -1 sends status 0, the same as the first tab; for example,
                // tab 4 is sent as status 5.
                switch (currentTab) {
                    case 0:
                    case 1:
                    case 2:
                        status = currentTab;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        status = currentTab + 1;
                        break;
                }
                params.put("status", new StringBuilder().append(status)
                        .toString());
                Log.i("===http currentTab===", "currentTab:" + currentTab + ",status:" + status);
                return params;
            }
        };
        // 10000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry uses the same
        // timeout.
        dataRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        queue.add(dataRequest);
    }

    /****
     * 初始化广播
     */
    private void initReceiver() {
        // Row buttons report style, position and status through a local broadcast. Missing extras
        // default to -1, -1 and 0.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("clickButton".equals(action)) {
                    int style = intent.getIntExtra("style", -1);
                    int position = intent.getIntExtra("position", -1);
                    int status = intent.getIntExtra("status", 0);
                    onListButtonClick(style, status, position);
                }
            }
        };
    }

    /***
     * 实例化UI
     */
    private void initViews() {
        // list setup
        list_user_indent = (PullToRefreshListView) mView
                .findViewById(R.id.list_user_indent);
        // The adapter was created in initControl, so initControl must run before this method.
        list_user_indent.setAdapter(userIndentAdapter);
        // Bar setup
        layout_indent_tab_1 = (RelativeLayout) mView
                .findViewById(R.id.layout_indent_tab_1);
        layout_indent_tab_2 = (RelativeLayout) mView
                .findViewById(R.id.layout_indent_tab_2);
        layout_indent_tab_3 = (RelativeLayout) mView
                .findViewById(R.id.layout_indent_tab_3);
        layout_indent_tab_4 = (RelativeLayout) mView
                .findViewById(R.id.layout_indent_tab_4);
        layout_indent_tab_5 = (RelativeLayout) mView
                .findViewById(R.id.layout_indent_tab_5);
        layout_indent_tab_6 = (RelativeLayout) mView
                .findViewById(R.id.layout_indent_tab_6);
        text_indent_tab_1 = (TextView) mView
                .findViewById(R.id.text_indent_tab_1);
        text_indent_tab_2 = (TextView) mView
                .findViewById(R.id.text_indent_tab_2);
        text_indent_tab_3 = (TextView) mView
                .findViewById(R.id.text_indent_tab_3);
        text_indent_tab_4 = (TextView) mView
                .findViewById(R.id.text_indent_tab_4);
        text_indent_tab_5 = (TextView) mView
                .findViewById(R.id.text_indent_tab_5);
        text_indent_tab_6 = (TextView) mView
                .findViewById(R.id.text_indent_tab_6);
        // The insertion order here defines the tab index used by changeTab, tabStrings and
        // updataViews.
        tabTexts.add(text_indent_tab_1);
        tabTexts.add(text_indent_tab_2);
        tabTexts.add(text_indent_tab_3);
        tabTexts.add(text_indent_tab_4);
        tabTexts.add(text_indent_tab_5);
        tabTexts.add(text_indent_tab_6);
        image_indent_tab_1 = (ImageView) mView
                .findViewById(R.id.image_indent_tab_1);
        image_indent_tab_2 = (ImageView) mView
                .findViewById(R.id.image_indent_tab_2);
        image_indent_tab_3 = (ImageView) mView
                .findViewById(R.id.image_indent_tab_3);
        image_indent_tab_4 = (ImageView) mView
                .findViewById(R.id.image_indent_tab_4);
        image_indent_tab_5 = (ImageView) mView
                .findViewById(R.id.image_indent_tab_5);
        image_indent_tab_6 = (ImageView) mView
                .findViewById(R.id.image_indent_tab_6);
        tabImages.add(image_indent_tab_1);
        tabImages.add(image_indent_tab_2);
        tabImages.add(image_indent_tab_3);
        tabImages.add(image_indent_tab_4);
        tabImages.add(image_indent_tab_5);
        tabImages.add(image_indent_tab_6);

        // update
        for (int i = 0; i < tabTexts.size(); i++) {
            // Labels come from tabStrings by index. updataViews later appends counts to tabs 1 to
            // 5.
            tabTexts.get(i).setText(tabStrings[i]);
        }

    }

    /***
     * list点击"button"按钮后处理
     *
     * @param style
     * @param position
     */
    private void onListButtonClick(int style, int status, int position) {
        // position must be a valid index into the current dataList. The order's id and goods list
        // are read before the style is checked, for every style.
        UsOrder usOrder = dataList.get(position);
        String usOrderId = usOrder.getId();
        List<UsGoods> innerGoodsList = usOrder.getInnerUsGoodsList();
        Intent intent;
        // Styles 1, 2 and 7 map to changeOrderStatus styles 0, 1 and 2. Style 9 uses the row
        // status instead, and the other styles open screens.
        switch (style) {
            case 1:// 删除订单
                changeOrderStatus(0, usOrderId);
                break;
            case 2:// 取消订单
                changeOrderStatus(1, usOrderId);
                break;
            case 3:// 立即付款
                StringBuffer nameBuffer = new StringBuffer();
                StringBuffer specialBuffer = new StringBuffer();
                // Goods names are joined with ";" and specs with a space. For example, goods "A"
                // and "B" with specs "S" and "M" give "A;B" and "S M".
                for (int i = 0; i < innerGoodsList.size(); i++) {
                    UsGoods usGoods = innerGoodsList.get(i);
                    nameBuffer.append(usGoods.getName());
                    specialBuffer.append(usGoods.getSpecial());
                    if (i != innerGoodsList.size() - 1) {
                        nameBuffer.append(";");
                        specialBuffer.append(" ");
                    }
                }
                String payCode = usOrder.getPayCode();
                // The price string is parsed and turned back into a string, so "12" is passed on
                // as "12.0". A price that is not numeric throws here.
                double totalPrice = Double.parseDouble(usOrder.getPrice());

                List<UsOrder> usOrderList = new ArrayList<UsOrder>();
                usOrderList.add(dataList.get(position));
                // isCart is true when the order holds more than one goods item. An empty spec
                // string is passed as null.
                toPaySelector(innerGoodsList.size() > 1, payCode, nameBuffer.toString(),
                        StringUtils.isEmpty(specialBuffer.toString()) ? null : specialBuffer.toString(),
                        totalPrice + "", usOrderList);
                break;
            case 4:// 退款
            case 5:// 退货
                int refundTimes;
                // An empty refund count counts as zero applications.
                if (StringUtils.isEmpty(usOrder.getRefundCount())) {
                    refundTimes = 0;
                } else {
                    refundTimes = Integer.parseInt(usOrder.getRefundCount());
                }
                // Applications are allowed while fewer than two have been made. For example, a
                // count of 1 opens the form, and a count of 2 only shows the limit toast.
                if (refundTimes < 2) {
                    intent = new Intent(mContext, UserRefundApplyActivity.class);
                    intent.putExtra("usOrderId", usOrderId);
                    intent.putExtra("refundTimes", refundTimes);
                    // The same form serves both cases; style 5 marks it as a goods return rather
                    // than a money-only refund.
                    intent.putExtra("isRefundGoods", style == 5);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "您的申请已经超过规定次数，不能再申请",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:// 查看物流
                String cmExpressCode = usOrder.getCmExpressCode();
                String expressCode = usOrder.getExpressCode();
                String cmExpressName = usOrder.getCmExpressName();
                // Both the carrier code and the tracking number are required; the carrier name is
                // optional and left out when empty.
                if (StringUtils.isEmpty(cmExpressCode)
                        || StringUtils.isEmpty(expressCode)) {
                    Toast.makeText(mContext, "快递单号为空", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(mContext, UserExpressActivity.class);
                    intent.putExtra("cmExpressCode", cmExpressCode);
                    if (!StringUtils.isEmpty(cmExpressName)) {
                        intent.putExtra("cmExpressName", cmExpressName);
                    }
                    intent.putExtra("expressCode", expressCode);
                    startActivity(intent);
                }
                break;
            case 7:// 确认收货
                changeOrderStatus(2, usOrderId);
                break;
            case 8:// 立即评价
                intent = new Intent();
                // A single goods item opens the one-item review screen. Two or more pass the whole
                // goods list, cast to Serializable, to the list screen.
                if (innerGoodsList.size() == 1) {
                    intent.setClass(mContext, UserEvaluateActivity.class);
                    intent.putExtra("usGoods", innerGoodsList.get(0));
                } else {
                    intent.setClass(mContext,
                            UserUnevaluateListActivity.class);
                    intent.putExtra("dataList",
                            (Serializable) innerGoodsList);
                }
                startActivity(intent);
                break;
            case 9:// 取消申请
                // Unlike the other actions, this passes the row's status and not a fixed style,
                // because the status decides which status value is sent.
                changeCancerOrderStatus(status, usOrderId);
                break;
            case 10:// 联系客服
                // Opens the dialer with a fixed number and does not place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                break;
            case 11:// 录入运单
                intent = new Intent(mContext, UpdataExpressActivity.class);
                intent.putExtra("usOrderId", usOrderId);
                startActivity(intent);
                break;
        }
    }

    /***
     * 设置监听器
     */
    private void setListener() {
        list_user_indent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // A pull-down always reloads page one of the current tab.
                currentPageNo = 1;
                initData(currentPageNo, true);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request is sent; rollbackPage lowers it again if
                // nothing comes back.
                currentPageNo++;
                initData(currentPageNo, false);
            }
        });
        tabOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_indent_tab_1:
                        // Tab taps never force a reload, so tapping the selected tab does nothing.
                        changeTab(0, false);
                        break;
                    case R.id.layout_indent_tab_2:
                        changeTab(1, false);
                        break;
                    case R.id.layout_indent_tab_3:
                        changeTab(2, false);
                        break;
                    case R.id.layout_indent_tab_4:
                        changeTab(3, false);
                        break;
                    case R.id.layout_indent_tab_5:
                        changeTab(4, false);
                        break;
                    case R.id.layout_indent_tab_6:
                        changeTab(5, false);
                        break;
                }
            }
        };
        layout_indent_tab_1.setOnClickListener(tabOnClickListener);
        layout_indent_tab_2.setOnClickListener(tabOnClickListener);
        layout_indent_tab_3.setOnClickListener(tabOnClickListener);
        layout_indent_tab_4.setOnClickListener(tabOnClickListener);
        layout_indent_tab_5.setOnClickListener(tabOnClickListener);
        layout_indent_tab_6.setOnClickListener(tabOnClickListener);
    }

    /****
     * 进入支付页面
     */
    private void toPaySelector(boolean isCart, String payCode, String goodsName,
                               String goodsSpecial, String goodsPrice, List<UsOrder> usOrderList) {
        Intent intent = new Intent(mContext, PaySelectorActivity.class);
        intent.putExtra("isCart", isCart);
        intent.putExtra("payCode", payCode);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("goodsSpecial", goodsSpecial);
        intent.putExtra("goodsPrice", goodsPrice);
        // meGoodsId comes from the first goods item of the first order, so the list and that
        // order's goods must not be empty.
        intent.putExtra("meGoodsId", usOrderList.get(0).getInnerUsGoodsList().get(0).getMeGoodsId());
        intent.putExtra("usOrderList", (Serializable) usOrderList);
        // The payment screen is started for a result with request code 2001.
        startActivityForResult(intent, 2001);
    }

    private void updataViews(UserIndentBean userIndentBean) {
        // Tabs 1 to 5 show their count in brackets when it is non-zero, otherwise the bare label.
        // For example, 3 unpaid orders give "待支付(3)". The first tab is never given a count.
        int unPayCount = userIndentBean.getUnPayCount();
        if (unPayCount != 0) {
            text_indent_tab_2.setText(tabStrings[1] + "(" + unPayCount + ")");
        } else {
            text_indent_tab_2.setText(tabStrings[1]);
        }
        int unSendCount = userIndentBean.getUnSendCount();
        if (unSendCount != 0) {
            text_indent_tab_3.setText(tabStrings[2] + "(" + unSendCount + ")");
        } else {
            text_indent_tab_3.setText(tabStrings[2]);
        }
        int unReceivingCount = userIndentBean.getUnReceivingCount();
        if (unReceivingCount != 0) {
            text_indent_tab_4.setText(tabStrings[3] + "(" + unReceivingCount + ")");
        } else {
            text_indent_tab_4.setText(tabStrings[3]);
        }
        int unCommentCount = userIndentBean.getUnCommentCount();
        if (unCommentCount != 0) {
            text_indent_tab_5.setText(tabStrings[4] + "(" + unCommentCount + ")");
        } else {
            text_indent_tab_5.setText(tabStrings[4]);
        }
        int refundCount = userIndentBean.getRefundCount();
        if (refundCount != 0) {
            text_indent_tab_6.setText(tabStrings[5] + "(" + refundCount + ")");
            // The longer refund label shrinks to size 12 once the count reaches two digits; for
            // example, a count of 10 is drawn at 12 and a count of 9 at 13.
            text_indent_tab_6.setTextSize(refundCount > 9 ? 12 : 13);
        } else {
            text_indent_tab_6.setText(tabStrings[5]);
            text_indent_tab_6.setTextSize(13);
        }
    }

    // ==================================生命周期====================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Controls and the receiver are built before any view exists, because onCreateView and
        // onResume use them.
        initControl();
        initReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, and the tab widgets and listeners are bound to it
        // in order.
        mView = inflater.inflate(R.layout.fmg_user_indent, null);
        initViews();
        setListener();
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered here and registered again in onResume, so row buttons have no effect while
        // the fragment is paused.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
            /*
             * 1.Enter for the first time load data.2.From other places back home to refresh.
             */
        if (isFirst) {
            isFirst = false;
            // The first resume selects tab 0, which always sends a request because currentTab is
            // still -1. Later resumes force a page-one reload of the tab that was selected.
            changeTab(0, true);
        } else {
            changeTab(currentTab, true);
        }

        // The receiver listens only for the "clickButton" action on the local broadcast manager.
        IntentFilter filter = new IntentFilter();
        filter.addAction("clickButton");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
    }

}
