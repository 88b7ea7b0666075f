/*
 * Shows a paged list of events fetched from the server in a pull-to-refresh list, and opens an
 * event's detail screen when a row is tapped. onCreate builds the list and its adapter, which
 * share one backing list, and requests page 1. onCreateView connects the list view to that
 * adapter. Each page request posts the stored token, the page number and the city code; on success
 * page 1 replaces the rows while later pages append to them. Pull gestures move pageNo, and the
 * time between onResume and onStop is reported as a visit under code 401.
 */
package com.dorrodor.ui.fragment.interaction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.adapter.interaction.InteractionEventAdapter;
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
 * 互动内容- 活动
 * 
 */
public class InteractionEventFragment extends Fragment {

    private View mView;
    private Context mContext;
    private RequestQueue mQueue;
    private LoadingWindow loadingWindow;

    private PullToRefreshListView list_content;
    /**
     * Backing list shared with eventAdapter. It is only changed in place, never reassigned, so the
     * adapter sees each change once notifyDataSetChanged is called.
     */
    private List<CmActivity> dataList;
    private InteractionEventAdapter eventAdapter;
    /**
     * Page requested next. Pull-down resets it to 1, and pull-up advances it before the request is
     * sent, so it names the page last asked for; a pull-up request that fails steps it back.
     */
    private int pageNo = 1;

    /**
     * Holds token and cityCode, which getParams reads when each request is built, so a value saved
     * later is picked up by the next page load.
     */
    private SharedPreferences userInfoSP;
    /**
     * Set in onResume and sent with the close time in onStop.
     */
    private String openTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
        dataList = new ArrayList<CmActivity>();
        eventAdapter = new InteractionEventAdapter(dataList, mContext);
        userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        loadingWindow = LoadingWindow.newWindow(mContext);
        // Loads page 1 once when the fragment is created; every later load comes from a pull
        // gesture.
        initData(1);

    }

    /**
     * page is final and captured, so both callbacks and getParams use the page this call asked
     * for, even if pageNo moves on before the reply arrives.
     */
    private void initData(final int page) {
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.eventList,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Ends the pull animation whether or not the reply holds data.
                        list_content.onRefreshComplete();
                        loadingWindow.dismiss();
                        // 服务端返回json
                        if (!StringUtils.isEmpty(response)) {
                            JSONObject obj;
                            try {
                                obj = new JSONObject(response);
                                String status = obj.getString("status");

                                // Only status 1 is read as data; any other status is logged with
                                // the full response and the list is left as it is.
                                if ("1".equals(status)) {

                                    // JSONObject.NULL equals null, so this test catches a JSON
                                    // null resultData and shows the last-page toast instead.
                                    if (!obj.get("resultData").equals(null)) {
                                        String resultData = obj.getString("resultData");
                                        List<CmActivity> parseArray = JSON.parseArray(resultData,
                                                CmActivity.class);
                                        // An empty page leaves the list unchanged and pageNo is
                                        // not stepped back, so if page 4 comes back empty the next
                                        // pull-up asks for page 5.
                                        if (parseArray.size() > 0) {
                                            // Page 1 or below replaces the old rows, so a
                                            // pull-down refresh does not duplicate them; higher
                                            // pages append.
                                            if (page <= 1) {
                                                dataList.clear();
                                            }
                                            dataList.addAll(parseArray);
                                            eventAdapter.notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(mContext, "已到最后一页了！", Toast.LENGTH_SHORT)
                                                    .show();
                                        }

                                    } else {
                                        Log.i("===EventList resultData===", "null");
                                        Toast.makeText(mContext, "已到最后一页了！", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Log.i("===EventList response===", response + "");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        list_content.onRefreshComplete();
                        loadingWindow.dismiss();
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        // Rolls back only the page this call advanced to: if pageNo is 3 and page
                        // 3 fails, pageNo returns to 2 and the next pull-up retries 3. If a
                        // pull-down has since reset pageNo to 1, the test fails and pageNo is left
                        // alone.
                        if (page > 1 && pageNo == page) {
                            pageNo = page - 1;
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // A token or cityCode that was never saved is sent as an empty string.
                String token = userInfoSP.getString("token", "");
                map.put("token", token);
                map.put("pageNo", page + "");
                map.put("cmCityCode", userInfoSP.getString("cityCode", ""));
                return map;
            }
        };

        mQueue.add(dataRequest);
    }

    private void initView() {
        list_content = (PullToRefreshListView) mView.findViewById(R.id.list_content);
        list_content.setAdapter(eventAdapter);
        list_content.setDividerDrawable(null);

        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, EventDetailActivity.class);
                // position is offset by the pull-to-refresh header
                intent.putExtra("cmActivityId", dataList.get(position - 1).getId());
                startActivity(intent);
            }

        });
        list_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, and the success path then clears the old rows.
                pageNo = 1;
                initData(pageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageNo moves forward before the request goes out; the error callback is what
                // undoes it.
                pageNo++;
                initData(pageNo);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.view_interaction_content_event, null);
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 将用户访问ActivityList内该fragment的时间传到服务器端后台
        openTime = UserHistoryHelper.getFormatTime();
    }

    @Override
    public void onStop() {
        // Code 401 labels this screen in the visit record; openTime comes from the latest
        // onResume.
        String activityCode = "401";
        String closeTime = UserHistoryHelper.getFormatTime();
        UserHistoryHelper uhh = new UserHistoryHelper(mContext);
        uhh.activityHoldTime(activityCode, openTime, closeTime);
        super.onStop();
    }

}
