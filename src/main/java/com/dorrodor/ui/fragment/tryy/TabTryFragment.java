/*
 * Shows trial goods in a pull-to-refresh grid, loaded page by page with Volley POST requests of 14
 * items each. onCreate fetches page 1 before the view exists. After that, pull-down resets to page
 * 1 and pull-up asks for currentPageNo plus one. The response listener replaces the list for page
 * 1 and appends for later pages. The callbacks may step currentPageNo back when a page is missing
 * or fails, so the next pull-up retries that page. Tapping a cell opens the trial detail, and time
 * on the screen is reported from onResume to onStop.
 */
package com.dorrodor.ui.fragment.tryy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.dorrodor.beans.merchant.MeGoodsTry;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.tryy.TryGoodsDActivity;
import com.dorrodor.ui.adapter.TabTryAdapter;
import com.dorrodor.utils.GuideUtils;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabTryFragment extends Fragment {

    private View view;
    private Context mContext;
    private PullToRefreshGridView mPullToRefreshGridView;
    private List<MeGoodsTry> mList;//试用产品
    /**
     * Last page requested: it starts at 1, the refresh listener moves it, and the response
     * callbacks roll it back.
     */
    private int currentPageNo = 1;
    private TabTryAdapter tabTryAdapter;
    private SharedPreferences userInfo;
    /**
     * A queue owned by this fragment and stopped in onDestroy.
     */
    private RequestQueue queue;
    private String openTime;
    private LoadingWindow loadingWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getActivity();
        initControl();
        // Sent before onCreateView; isFresh is false, so the first load shows no toast.
        initData(1,false);
    }

    private void initControl(){
        mList =new ArrayList<>();
        tabTryAdapter=new TabTryAdapter(mList,mContext);
        // Token and cityCode are read from here when the request is sent, and default to empty
        // when unset.
        userInfo=mContext.getSharedPreferences("UserInformation",Context.MODE_PRIVATE);
        queue= Volley.newRequestQueue(mContext);
        loadingWindow=LoadingWindow.newWindow(mContext);
    }

    /**
     * pageNo is the page sent; isFresh marks a user pull and turns on the toasts and the last-page
     * rollback.
     */
    private void initData(final int pageNo  , final boolean isFresh){
        MyRequest dataRequest=new MyRequest(Request.Method.POST,NewAPI.tryGoodsList,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                loadingWindow.dismiss();
                // Both callbacks end the refresh animation first, whatever the result.
                mPullToRefreshGridView.onRefreshComplete();
                if(!StringUtils.isEmpty(s)){
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        String status =jsonObject.getString("status");
                        if("1".equals(status)){
                            // get throws when resultData is missing, which lands in the catch. A
                            // JSON null compares equal to null and takes the else branch as the
                            // end of the data.
                            if(!jsonObject.get("resultData").equals(null)){
                                String jsondata=jsonObject.getString("resultData");
                                List<MeGoodsTry> list= JSON.parseArray(jsondata,MeGoodsTry.class);
                                if(list.size()>0){
                                    // Page 1 replaces the list and later pages append, so loading
                                    // page 2 after page 1 shows up to 28 items.
                                    if(pageNo<=1){
                                        mList.clear();
                                    }
                                    mList.addAll(list);
                                    tabTryAdapter.notifyDataSetChanged();
                                    if(isFresh){
                                        Toast.makeText(mContext,"刷新成功",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else{
                                LogUtil.i("===试用返回结果===",s);
                                if(isFresh){
                                    // Undoes the pull-up increment: if page 4 comes back null,
                                    // currentPageNo returns to 3 and the next pull-up asks for 4
                                    // again.
                                    currentPageNo=currentPageNo-1;
                                    Toast.makeText(mContext,"已经是最后一页了",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingWindow.dismiss();
                mPullToRefreshGridView.onRefreshComplete();
                // A failed later page sets currentPageNo to pageNo minus 1, so after page 4 fails
                // the next pull-up requests 4 again; a failed page 1 leaves it at 1.
                if(pageNo>1){
                    currentPageNo=pageNo-1;
                }
                Toast.makeText(mContext,"网络问题，请检查！",Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<>();
                map.put("token",userInfo.getString("token",""));
                // pageNo is the captured argument, not the current field, so a later pull cannot
                // change what this request sends.
                map.put("pageNo",pageNo+"");
                // The page size is fixed at 14.
                map.put("pageSize",14+"");
                map.put("cmCityCode",userInfo.getString("cityCode",""));//城市商圈
                return map;
            }
        };
        queue.add(dataRequest);
    }

    private void initTitle(){
        ImageView iv_left=(ImageView)view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon does not close anything itself; it only broadcasts the "finish"
                // action.
                Intent intent=new Intent();
                intent.setAction("finish");
                mContext.sendBroadcast(intent);
            }
        });
        TextView title_detail_navbar=(TextView)view.findViewById(R.id.title_detail_navbar);
        title_detail_navbar.setText("悦试");
    }

    private void initView(){
        mPullToRefreshGridView=(PullToRefreshGridView)view.findViewById(R.id.pull_refresh_grid);
        mPullToRefreshGridView.setAdapter(tabTryAdapter);
        mPullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Does nothing until data has arrived; the cell position indexes mList directly.
                if(mList.size()>0){
                    String aid=""+mList.get(i).getId();
                    String s=""+mList.get(i).getMeGoodsId();
                    Intent intent=new Intent(mContext,TryGoodsDActivity.class);
                    // Only the trial's id is passed, as a string under "aid".
                    intent.putExtra("aid",aid);
                    mContext.startActivity(intent);
                }
            }
        });
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down always restarts at page 1, which clears the list once the reply
                // succeeds.
                currentPageNo=1;
                initData(1,true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Advances before sending; the callbacks roll the page back when it is missing or
                // fails.
                currentPageNo=currentPageNo+1;
                initData(currentPageNo,true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fmg_try_tab,null);
        // view must be inflated first, since initTitle and initView look up their widgets in it.
        initTitle();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        openTime=UserHistoryHelper.getFormatTime();
        // Shows guide step 4 on every resume.
        new GuideUtils(mContext).toGuide(4);
    }

    @Override
    public void onStop() {
        // Reports the span from openTime to now under "2".
        new UserHistoryHelper(mContext).activityHoldTime("2", openTime,
                UserHistoryHelper.getFormatTime());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the queue created in initControl, halting its dispatch threads.
        queue.stop();
        super.onDestroy();
    }
}
