/*
 * Shows a paged grid of merchants fetched by POST from the aissList endpoint and grows it as the
 * user pulls the grid. onCreate builds the request queue, list and adapter, reads the arguments
 * and requests page 1, while onCreateView wires the grid, title bar and listeners to that same
 * list and adapter. currentPageNo is shared by the pull handlers and the response callbacks, which
 * roll it back when a page yields no data or fails. The fromMerchant argument decides whether
 * filter values are sent and whether the back arrow or the filter icon is shown. Visible time is
 * reported to UserHistoryHelper between onResume and onStop.
 */
package com.dorrodor.ui.fragment.home;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshGridView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeMerchant;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.ClassifyScreenActivity;
import com.dorrodor.ui.activity.home.AissDetailActivity;
import com.dorrodor.ui.adapter.home.AiShuaShuaAdapter;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱刷刷
 */
public class AiShuaShuaListFragment extends Fragment {
    private View mView;
    private Context mContext;
    private RequestQueue mQueue;
    /**
     * Page last requested, starting at 1; pull-up increments it before the request and the
     * callbacks may undo that increment.
     */
    private int currentPageNo = 1;
    private SharedPreferences userInfoSP;
    private PullToRefreshGridView gridView_content;
    private ImageView image_screening;
    private List<MeMerchant> dataList;
    private AiShuaShuaAdapter adapter;

    //=========页面间传值==============================================================
    private boolean fromMerchant;//是否从商家界面进入
    /**
     * Filters copied from the arguments only when fromMerchant is true; otherwise they stay null.
     */
    private String cmCategoryId;
    private String businessArea;

    //======用户行为统计=================================================================
    private String openTime; //页面开启的时间，用于用户行为统计

    /**
     * Builds the jsonData filter string, leaving out each filter that is null or empty; for
     * example businessArea "X" with an empty cmCategoryId gives {"businessArea":"X"}, and both
     * empty give {}.
     */
    private String getJsonData(){
        JSONObject jsonObject = new JSONObject();
        try {
            if(!StringUtils.isEmpty(businessArea)){
                jsonObject.put("businessArea",businessArea);
            }
            if(!StringUtils.isEmpty(cmCategoryId)){
                jsonObject.put("cmCategoryId",cmCategoryId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * fromMerchant defaults to false when the key or the whole bundle is absent; the two filter
     * strings default to "" rather than null when the keys are missing.
     */
    private void getParams(){
        Bundle bundle = getArguments();
        if(bundle != null){
            fromMerchant = bundle.getBoolean("fromMerchant",false);
            if(fromMerchant) {
                cmCategoryId = bundle.getString("cmCategoryId", "");
                businessArea = bundle.getString("businessArea", "");
            }
        }
    }

    /**
     * Must run before initData and onCreateView, since both use the queue, preferences, list and
     * adapter created here; the adapter is bound to dataList itself, so later edits to dataList
     * only need notifyDataSetChanged.
     */
    private void initControl(){
        mContext=getActivity();
        mQueue= Volley.newRequestQueue(mContext);
        userInfoSP=mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        dataList=new ArrayList<MeMerchant>();
        adapter=new AiShuaShuaAdapter(mContext,dataList);
    }

    /**
     * Posts one page request; pageNo is the page to fetch and isFresh marks a user pull, which
     * alone enables the toasts and the page rollback. Page 1 or lower replaces the list, higher
     * pages append to it.
     */
    private void initData(final int pageNo, final boolean isFresh) {
        MyRequest request=new MyRequest(Request.Method.POST, NewAPI.aissList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stops the pull spinner before any parsing, so it also ends on a non-success
                // status or a parse error.
                gridView_content.onRefreshComplete();
                if(!StringUtils.isEmpty(response)){
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        String status=jsonObject.getString("status") ;
                        if ("1".equals(status)) {
                            //判断数据是否为空
                            if(!jsonObject.get("resultData").equals(null)){
                                String data= jsonObject.getString("resultData");
                                if (!StringUtils.isEmpty(data)) {
                                    List<MeMerchant> list = JSON.parseArray(data, MeMerchant.class);
                                    if (list.size() > 0) {
                                        // Clearing only once the new page is non-empty keeps the
                                        // old rows on screen when a refresh returns nothing.
                                        if(pageNo <= 1){
                                            dataList.clear();
                                        }
                                        dataList.addAll(list);
                                        adapter.notifyDataSetChanged();
                                        if(isFresh){
                                            Toast.makeText(mContext, "刷新成功", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }else{
                                // A null result on a pull means a page past the end was asked for:
                                // pulling up from page 3 requests page 4, and this sets
                                // currentPageNo back to 3 so the next pull asks for 4 again.
                                if(isFresh){
                                    currentPageNo -= 1;
                                    Toast.makeText(mContext,"已经是最后一页了",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else{
                            Log.i("===aiss list===",response+"");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gridView_content.onRefreshComplete();
                // Rolls back only a failed load-more that is still the latest request; page 1
                // failures and a pageNo no longer equal to currentPageNo leave the counter alone.
                if(isFresh && pageNo > 1 && currentPageNo == pageNo){
                    currentPageNo = pageNo - 1;
                }
                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> paramMap=new HashMap<String,String>();
                paramMap.put("token",userInfoSP.getString("token", ""));
                paramMap.put("pageNo",pageNo+"");
                // Each page holds 14 items.
                paramMap.put("pageSize","14");
                // Filters travel as one JSON string parameter and only for fromMerchant screens;
                // the token and the city code from preferences are sent on every request, as ""
                // when not stored.
                if(fromMerchant) {
                    paramMap.put("jsonData", getJsonData());
                }
                paramMap.put("cmCityCode",userInfoSP.getString("cityCode", ""));
                return paramMap;
            }
        };
        mQueue.add(request);
    }

    private void initTitle() {
        ImageView iv_left_navbar = (ImageView) mView.findViewById(R.id.iv_left);
        // The back arrow is shown only when opened from a merchant screen, and asks the host,
        // through a "finish" broadcast, to close.
        iv_left_navbar.setVisibility(fromMerchant ? View.VISIBLE : View.GONE);
        iv_left_navbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("finish");
                mContext.sendBroadcast(intent);
            }
        });
        TextView tv_title = (TextView) mView.findViewById(R.id.title_detail_navbar);
        tv_title.setText("生活圈");

    }

    private void initView() {
        gridView_content= (PullToRefreshGridView) mView.findViewById(R.id.pull_refresh_grid);
        gridView_content.setAdapter(adapter);
        image_screening= (ImageView) mView.findViewById(R.id.image_screening);
        // The filter icon is shown only on the non-merchant screen, the opposite of the back
        // arrow.
        image_screening.setVisibility(fromMerchant ? View.GONE : View.VISIBLE);
    }


    private void setListener() {
        //筛选
        image_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ClassifyScreenActivity.class);
                // ClassifyScreenActivity is always opened with fromMerchant true, whatever this
                // fragment's own flag is.
                intent.putExtra("fromMerchant",true);
                startActivity(intent);
            }
        });

        //点击店铺、跳去详情
        gridView_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check avoids indexing an empty list; position is used directly as the
                // dataList index.
                if(dataList.size() > 0){
                    Intent intent=new Intent(mContext, AissDetailActivity.class);
                    intent.putExtra("meMerchantId",dataList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        gridView_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down resets the counter to 1 so later pull-ups continue from page 2.
                currentPageNo = 1;
                initData(1, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The counter moves ahead before the reply arrives; the callbacks above move it
                // back when that page is null or the request fails.
                currentPageNo++;
                initData(currentPageNo, true);
            }
        });

    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControl();
        getParams();
        // The first load passes isFresh false, so no toast is shown and no rollback is done for
        // it.
        initData(currentPageNo,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.activity_aishuashua,null);
        initTitle();
        initView();
        setListener();
        return mView;
    }

    @Override
    public void onResume() {
        // Start time for the dwell-time record sent in onStop under the code "101".
        openTime = UserHistoryHelper.getFormatTime();
        super.onResume();
    }

    @Override
    public void onStop() {
        new UserHistoryHelper(mContext).activityHoldTime("101",openTime,UserHistoryHelper.getFormatTime());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the queue this fragment created, so no further queued requests are dispatched from
        // it.
        mQueue.stop();
        super.onDestroy();
    }
}
