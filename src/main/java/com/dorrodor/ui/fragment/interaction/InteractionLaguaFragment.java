/*
 * Shows a paged, pull-to-refresh list of voice posts and lets the user comment on one through a
 * bottom input bar. Each onResume registers a broadcast receiver and reloads page 1. The receiver
 * either opens the bar for the post named in the broadcast or reloads the list. Sending reuses one
 * comment request built in onCreate, whose parameters read the usVoiceId and comment fields at
 * send time, so the broadcast must have set usVoiceId and the send button sets comment before the
 * request is queued. A successful comment clears the input and reloads page 1, and the time from
 * onResume to onStop is reported under code 402.
 */
package com.dorrodor.ui.fragment.interaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.interaction.usVoice;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.interaction.InteractionLaguaAdapter;
import com.dorrodor.utils.LoginHelper;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动内容 - 辣瓜
 * 
 */
public class InteractionLaguaFragment extends Fragment {

    private View mView;
    private Context mContext;
    private RequestQueue mQueue;
    private LoadingWindow loadingWindow;

    private List<usVoice> dataList;
    private InteractionLaguaAdapter laguaAdapter;
    /**
     * Page last requested. Pull-down, onResume, broadcasts and a successful comment reset it to 1,
     * pull-up advances it, and a failed pull-up request steps it back.
     */
    private int pageNo = 1;

    private PullToRefreshListView list_content;
    private RelativeLayout layout_bottom;
    private EditText edit_comment;
    private Button btn_send;

    /**
     * Opened by the "lagua bottom" broadcast, which carries the usVoiceId to comment on.
     * "laguaData updata" reloads from page 1. The receiver is registered only between
     * onResume and onPause.
     */
    private LaguaBottomReceiver laguaBottomReceiver;
    /**
     * Post to comment on, taken from the latest "lagua bottom" broadcast and read by
     * commentRequest's getParams when it is sent.
     */
    private String usVoiceId;
    /**
     * Text taken from the input on each send click, read by commentRequest's getParams.
     */
    private String comment;
    /**
     * Built once in initControl and queued again on every send.
     */
    private MyRequest commentRequest;

    private SharedPreferences usInfoSP;

    private String openTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initControl runs before any view exists; the views are looked up later, in onCreateView.
        initControl();
    }

    /**
     * Builds the jsonData parameter and leaves out each empty value: usVoiceId "7" and comment
     * "nice" give an object holding both keys, while two empty values give {}.
     */
    private String getCommentJsonData(String usVoiceId, String comment) {
        JSONObject obj = new JSONObject();
        try {
            if (!StringUtils.isEmpty(usVoiceId)) {
                obj.put("usVoiceId", usVoiceId);
                Log.i("===get usVoiceId===", usVoiceId + "");
            }
            if (!StringUtils.isEmpty(comment)) {
                obj.put("comment", comment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    private void initControl() {
        mContext = getActivity();
        dataList = new ArrayList<usVoice>();
        laguaAdapter = new InteractionLaguaAdapter(dataList, getActivity());
        usInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
        loadingWindow = LoadingWindow.newWindow(mContext);
        // Created here but registered only in onResume and unregistered in onPause.
        laguaBottomReceiver = new LaguaBottomReceiver();
        commentRequest = new MyRequest(Request.Method.POST, NewAPI.laguaCommentAdd, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Hides the bar on any reply before the status is checked, so a rejected comment
                // also closes it.
                visibleBottom(false);
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        if ("1".equals(status)) {
                            // 添加评论成功，并刷新
                            Toast.makeText(mContext, "评论成功！", Toast.LENGTH_SHORT).show();
                            edit_comment.setText("");
                            // 刷新
                            pageNo = 1;
                            // Reloads from page 1 so the new comment shows, replacing the old
                            // rows.
                            initData(pageNo);
                        } else {
                            Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the bar stays open and the typed text is kept, so the user
                // can press send again.
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Token is read at send time, so a token saved after onCreate is still used.
                params.put("token", usInfoSP.getString("token", ""));
                params.put("jsonData", getCommentJsonData(usVoiceId, comment));
                return params;
            }
        };
    }

    private void initData(final int page) {
        // Uses the fragment's root view from getView(), which exists only after onCreateView;
        // onResume, the pull handlers, the receiver and the comment reply all run after it.
        loadingWindow.show(getView());
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.laguaList, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loadingWindow.dismiss();
                // On success the pull animation is ended only when a header or footer is showing,
                // so a load started by onResume or a broadcast does not call onRefreshComplete.
                if (list_content.isHeaderShown() || list_content.isFooterShown()) {
                    list_content.onRefreshComplete();
                }
                // 服务端返回json
                if (!StringUtils.isEmpty(response)) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(response);
                        String status = obj.getString("status");
                        // Status 1 is data, status 2 goes to LoginHelper, and any other status is
                        // only logged.
                        if ("1".equals(status)) {

                            if (!obj.getString("resultData").equals(null)) {
                                String resultData = obj.getString("resultData");
                                // An empty resultData string skips parsing and leaves the list as
                                // it is, with no toast.
                                if (!StringUtils.isEmpty(resultData)) {
                                    List<usVoice> parseArray = JSON.parseArray(resultData,
                                            usVoice.class);
                                    // A null or empty parse counts as the last page; pageNo is not
                                    // stepped back, so the next pull-up asks for the page after
                                    // it.
                                    if (parseArray != null && parseArray.size() > 0) {
                                        // Page 1 or below replaces the old rows; higher pages
                                        // append to them.
                                        if (page <= 1) {
                                            dataList.clear();
                                        }
                                        dataList.addAll(parseArray);
                                        laguaAdapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(mContext, "已到最后一页了！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } else if ("2".equals(status)) {
                            // token失效，重新登录
                            new LoginHelper(mContext).userFirstConnect(true);
                        } else {
                            Log.i("===lagua data===", response);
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
                list_content.onRefreshComplete();
                // Steps back only if pageNo still names this failed page: a failed page 3 returns
                // pageNo to 2, but a reset to 1 made in the meantime is kept.
                if (page > 1 && pageNo == page) {
                    pageNo = page - 1;
                }
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                String token = usInfoSP.getString("token", "");
                map.put("token", token);
                map.put("pageNo", page + "");
                return map;
            }
        };
        mQueue.add(dataRequest);
    }

    /**
     * Only looks the views up; setListener attaches their listeners right after this call in
     * onCreateView.
     */
    private void initView() {
        list_content = (PullToRefreshListView) mView.findViewById(R.id.list_content);
        list_content.setAdapter(laguaAdapter);
        layout_bottom = (RelativeLayout) mView.findViewById(R.id.layout_bottom);
        edit_comment = (EditText) mView.findViewById(R.id.edit_comment);
        btn_send = (Button) mView.findViewById(R.id.btn_send);

    }

    private void setListener() {
        list_content.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, including the start of a scroll, hides the comment bar.
                layout_bottom.setVisibility(View.GONE);
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the text in the field that commentRequest's getParams reads; empty text
                // is refused with a toast and nothing is sent.
                comment = edit_comment.getText().toString();
                if (!StringUtils.isEmpty(comment)) {
                    // The same request object is queued each time, with parameters built from the
                    // current fields.
                    mQueue.add(commentRequest);
                } else {
                    Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        list_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                initData(pageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo++;
                initData(pageNo);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.view_interaction_content, null);
        initView();
        setListener();
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        mContext.unregisterReceiver(laguaBottomReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 将用户访问LaguaList内该fragment的时间传到服务器端后台
        openTime = UserHistoryHelper.getFormatTime();
        IntentFilter laguaFilter = new IntentFilter();
        laguaFilter.addAction("lagua bottom");
        laguaFilter.addAction("laguaData updata");
        // Registered here with no handler, so onReceive runs on the main thread and can change
        // views and pageNo directly.
        mContext.registerReceiver(laguaBottomReceiver, laguaFilter);
        pageNo = 1;
        // Every return to the screen reloads from page 1 and replaces the rows.
        initData(pageNo);
    }

    private class LaguaBottomReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("lagua bottom")) {
                visibleBottom(true);
                // The id is stored when the bar opens, and a send needs a later click, so it is in
                // place before commentRequest reads it.
                usVoiceId = intent.getStringExtra("usVoiceId");
            } else {
                if (intent.getAction().equals("laguaData updata")) {
                    // 更新全部数据
                    pageNo = 1;
                    // Reloads from page 1, replacing the current rows.
                    initData(pageNo);
                }
            }
        }
    }

    /**
     * true shows the bar, focuses the input and asks the input method to show the keyboard; false
     * only hides the bar and does not close the keyboard.
     */
    private void visibleBottom(boolean flag) {
        InputMethodManager inputManager = (InputMethodManager) edit_comment.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (flag) {
            layout_bottom.setVisibility(View.VISIBLE);
            edit_comment.requestFocus();
            inputManager.showSoftInput(edit_comment, 0);
        } else {
            layout_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        mQueue.cancelAll("");
        // Code 402 labels this screen in the visit record; openTime comes from the latest
        // onResume.
        String activityCode = "402";
        String closeTime = UserHistoryHelper.getFormatTime();
        UserHistoryHelper uhh = new UserHistoryHelper(mContext);
        uhh.activityHoldTime(activityCode, openTime, closeTime);
        super.onStop();
    }
}
