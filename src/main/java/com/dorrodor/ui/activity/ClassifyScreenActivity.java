/*
 * Shows a category grid and, in merchant mode, a business-area grid, both filled from one POST to
 * the category list endpoint. The boolean extra fromMerchant is read first in onCreate and picks
 * the mode. It sets the request's type parameter, the title bar, which views are visible and where
 * a tapped cell leads. The two lists are created once in initControl and handed to their adapters.
 * The network callback replaces their contents in place and notifies the adapters, so grid
 * positions index the same lists the click listeners read.
 */
package com.dorrodor.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.BusinessArea;
import com.dorrodor.beans.common.BusinessData;
import com.dorrodor.beans.common.CmCategory;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.home.AissListActivity;
import com.dorrodor.ui.adapter.screen.BusinessAreaAdapter;
import com.dorrodor.ui.adapter.screen.ClassifyAdapter;
import com.dorrodor.ui.fragment.CommodityList;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyScreenActivity extends BaseFragmentActivity {

    private SharedPreferences userInfo;
    private GridView  gridView_classify,gridView_business;
    private ClassifyAdapter classifyadapter;
    private BusinessAreaAdapter businessAreaAdapter;
    private List<CmCategory> categoriesList;
    private List<BusinessArea> businessAreaList;
    private RequestQueue queue;
    private TextView text_classfiy_name;
    private ImageView iv_left;
    /**
     * True when the activity was opened with the fromMerchant extra, false by default; it decides
     * the request type, the title layout and the click targets.
     */
    private boolean fromMerchant;
    private RelativeLayout layout_middle_search,layout_title,layout_businessArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        // The calls depend on this order. fromMerchant must be read before initViews and
        // setListener branch on it. The adapters from initControl must exist before initViews
        // attaches them. initViews sets queue and userInfo, which initCategoryData then uses.
        getDataFromIntent();
        initControl();
        initViews();
        setListener();
        initCategoryData();
    }

    private void getDataFromIntent() {
        fromMerchant = getIntent().getBooleanExtra("fromMerchant",false);
    }

    private void initCategoryData() {
        // Posts the token and mode to the category endpoint, and one response fills both grids; a
        // transport failure only shows a short toast and leaves the grids as they were.
        MyRequest categoryRequest = new MyRequest(Request.Method.POST,NewAPI.categoryList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        if ("1".equals(status)) {
                            // org.json represents a JSON null as JSONObject.NULL, whose
                            // equals(null) returns true, so this skips a response whose resultData
                            // is null; a missing key would instead throw JSONException from get.
                            if (!obj.get("resultData").equals(null)) {
                                String resultData = obj.getString("resultData");
                                BusinessData businessData = JSON.parseObject(resultData, BusinessData.class);
                                List<CmCategory> cmCategoryList = businessData.getCmCategoryList();
                                // Clearing and refilling the same list object, instead of
                                // assigning a new one, keeps the adapter built in initControl
                                // looking at current data; an empty cmCategoryList leaves the grid
                                // empty.
                                categoriesList.clear();
                                if (cmCategoryList.size() > 0) {
                                    categoriesList.addAll(cmCategoryList);
                                }
                                classifyadapter.notifyDataSetChanged();
                                // The business-area list comes from the same payload and is
                                // refreshed the same way, even in goods mode where its grid is
                                // hidden.
                                List<BusinessArea> areaList = businessData.getBusinessAreaList();
                                businessAreaList.clear();
                                if(areaList.size()>0){
                                    businessAreaList.addAll(areaList);
                                }
                                businessAreaAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // Any status other than "1" leaves both grids unchanged and only logs
                            // the raw response.
                            Log.i("===categoryList response===", response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "网络问题,请检查网络设置",
                        Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", userInfo.getString("token", ""));
                params.put("type", fromMerchant ? "1" : "2" );
                return params;
            }
        };
        queue.add(categoryRequest);
    }

    private void initControl() {
        categoriesList = new ArrayList<>();
        // Each adapter keeps a reference to its list, which is why the response handler mutates
        // these lists rather than replacing them.
        classifyadapter = new ClassifyAdapter(context,categoriesList);
        businessAreaList = new ArrayList<>();
        businessAreaAdapter = new BusinessAreaAdapter(context,businessAreaList);
    }

    private void initTitle() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        gridView_classify = (GridView) findViewById(R.id.gridView_classify);
        gridView_business = (GridView) findViewById(R.id.gridView_business);
        layout_businessArea = (RelativeLayout) findViewById(R.id.relativeLayout2);
        queue = VolleyManager.getInstance(context).getRequestQueue();
        userInfo = getUserInfoSP();
        text_classfiy_name = (TextView) findViewById(R.id.text_classfiy_name);
        layout_middle_search = (RelativeLayout) findViewById(R.id.layout_middle_search);
        layout_title = (RelativeLayout) findViewById(R.id.title);
        gridView_classify.setAdapter(classifyadapter);
        gridView_business.setAdapter(businessAreaAdapter);
        initTitle();
        // In merchant mode the title text changes, the search bar is hidden and a white centred
        // label is added to the title bar in code. Otherwise the business-area grid and its
        // container are hidden, so that grid's click listener is reachable only in merchant mode.
        if(fromMerchant){
            text_classfiy_name.setText("商家分类");
            layout_middle_search.setVisibility(View.GONE);
            TextView textView = new TextView(context);
            textView.setText("筛选");
            textView.setTextSize(20);
            textView.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(layoutParams);
            layout_title.addView(textView);
        }else{
            gridView_business.setVisibility(View.GONE);
            layout_businessArea.setVisibility(View.GONE);
        }
    }

    private void setListener(){
        gridView_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if(fromMerchant){
                    intent.setClass(context, AissListActivity.class);
                    intent.putExtra("fromBusinessArea",fromMerchant);
                    intent.putExtra("cmCategoryId",categoriesList.get(position).getId());
                }else{//商品
                    intent.setClass(context, CommodityList.class);
                    intent.putExtra("bid",categoriesList.get(position).getId());
                    intent.putExtra("gondsname",categoriesList.get(position).getName());
                }
                startActivity(intent);
            }
        });
        gridView_business.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if(fromMerchant){
                    intent.setClass(context,AissListActivity.class);
                    intent.putExtra("fromBusinessArea",fromMerchant);
                    intent.putExtra("businessArea",businessAreaList.get(position).getItemValue());
                }
                startActivity(intent);
            }
        });

        // The search bar is hidden in merchant mode, so this opens SearchActivity only from goods
        // mode.
        layout_middle_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }
}
