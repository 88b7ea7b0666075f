/*
 * Shows the comments for one goods item or one user under four tabs: all, good, middle and bad.
 * onCreate reads the intent extras, builds the shared commentList and its adapter, binds the views
 * and then selects tab 0. Each tab switch recolors the tabs and clears commentList. It then calls
 * initData, which posts the tab index with the goods or user id and appends the parsed reply to
 * commentList. requestSeq ties each reply to the latest request, so only that reply may update the
 * list or show an error.
 */
package com.dorrodor.ui.activity.ju;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsGoodsComment;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.adapter.ju.GoodsEvaluateAdapter;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价列表，tab上的评价数量由跳转时传入，切换tab时只重新请求列表。
 */
public class GoodsEvaluateActivity extends BaseFragmentActivity{
	
	private RelativeLayout layout_evaluate_all;
	private RelativeLayout layout_evaluate_good;
	private RelativeLayout layout_evaluate_middle;
	private RelativeLayout layout_evaluate_bad;
	private TextView text_name_tab1;
	private TextView text_num_tab1;
	private TextView text_name_tab2;
	private TextView text_num_tab2;
	private TextView text_name_tab3;
	private TextView text_num_tab3;
	private TextView text_name_tab4;
	private TextView text_num_tab4;
	private View view_evaluate_all;
	private View view_evaluate_good;
	private View view_evaluate_middle;
	private View view_evaluate_bad;
	
	private int colorRed;
	private int colorBlack;
	/**
	 * Index of the tab last tapped, -1 until the first tap; only the tab listeners set it, since
	 * the initial changeTab(0) in onCreate leaves it at -1.
	 */
	private int currentTab = -1;
	/**
	 * Counter bumped by every initData call and compared by its replies to spot stale ones.
	 */
	private int requestSeq;
	
	private ListView list_evaluate;
	/**
	 * Backing list shared with listAdaper; it is cleared on each tab switch and filled by replies,
	 * so the same instance must be kept.
	 */
	private List<UsGoodsComment> commentList;
	private GoodsEvaluateAdapter listAdaper;
	
	//全部，好评，中品，差评
	private String countComment;
	private String countComment1;
	private String countComment2;
	private String countComment3;
	
	//1商品2用户
	private String style;
	private String meGoodsId;
	private String usUserId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsevaluate);
		
		// Order matters: the extras must be read before initViews writes the counts, and
		// initControl must create listAdaper before initViews calls setStyle on it and attaches
		// it.
		getDataFromIntent();
		initTitle();
		initControl();
		initViews();
		setListener();
		
		// Selects the all tab and sends its first request.
		changeTab(0);
	}
	
	/**
	 * 得到传递来的数据，包括：
	 *  全_好_中_差各自的评论数
	 *  
	 *  用以表示tab上显示的评价数量
	 */
	private void getDataFromIntent(){
		Intent intent = getIntent();
		style = intent.getStringExtra("style");
		meGoodsId = intent.getStringExtra("meGoodsId");
		usUserId = intent.getStringExtra("usUserId");
		countComment = intent.getStringExtra("countComment");
		countComment1 = intent.getStringExtra("countComment1");
		countComment2 = intent.getStringExtra("countComment2");
		countComment3 = intent.getStringExtra("countComment3");
	}
	
	/**
	 * 顶部横条
	 */
	private void initTitle(){
		ImageView iv_left=(ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow behaves like the system back key.
				onBackPressed();
			}
		});
		TextView title_detail_navbar= (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("商品评价");
	}
	
	private void initViews(){
		layout_evaluate_all = (RelativeLayout)findViewById(R.id.layout_evaluate_all);
		layout_evaluate_good = (RelativeLayout)findViewById(R.id.layout_evaluate_good);
		layout_evaluate_middle = (RelativeLayout)findViewById(R.id.layout_evaluate_middle);
		layout_evaluate_bad = (RelativeLayout)findViewById(R.id.layout_evaluate_bad);
		
		text_name_tab1 = (TextView)findViewById(R.id.text_name_tab1);
		text_num_tab1 = (TextView)findViewById(R.id.text_num_tab1);
		text_name_tab2 = (TextView)findViewById(R.id.text_name_tab2);
		text_num_tab2 = (TextView)findViewById(R.id.text_num_tab2);
		text_name_tab3 = (TextView)findViewById(R.id.text_name_tab3);
		text_num_tab3 = (TextView)findViewById(R.id.text_num_tab3);
		text_name_tab4 = (TextView)findViewById(R.id.text_name_tab4);
		text_num_tab4 = (TextView)findViewById(R.id.text_num_tab4);
		
		view_evaluate_all = findViewById(R.id.view_evaluate_all);
		view_evaluate_good = findViewById(R.id.view_evaluate_good);
		view_evaluate_middle = findViewById(R.id.view_evaluate_middle);
		view_evaluate_bad = findViewById(R.id.view_evaluate_bad);
		
		colorRed = getResources().getColor(R.color.textcolor_evaluate_red);
		colorBlack = getResources().getColor(R.color.textcolor_evaluate_black);
		
		list_evaluate = (ListView)findViewById(R.id.list_evaluate);
		listAdaper.setStyle(1);
		list_evaluate.setAdapter(listAdaper);
		
		text_num_tab1.setText("(" + countComment + ")");
		text_num_tab2.setText("(" + countComment1 + ")");
		text_num_tab3.setText("(" + countComment2 + ")");
		text_num_tab4.setText("(" + countComment3 + ")");
	}
	private void initControl(){
		commentList = new ArrayList<UsGoodsComment>();
		listAdaper = new GoodsEvaluateAdapter(context, commentList);
	}
	private void setListener(){
		
		layout_evaluate_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the tab already selected is ignored, so it does not clear and reload
				// the same list.
				if(currentTab != 0){
					currentTab = 0;
					changeTab(0);
				}
			}
		});
		
		layout_evaluate_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentTab != 1){
					currentTab = 1;
					changeTab(1);
				}
			}
		});

		layout_evaluate_middle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentTab != 2){
					currentTab = 2;
					changeTab(2);
				}
			}
		});

		layout_evaluate_bad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentTab != 3){
					currentTab = 3;
					changeTab(3);
				}
			}
		});
	}
	/**
	 * 切换Tab
	 * @param tab Tab标示，全,好,中,差
	 */
	private void changeTab(int tab){
		
		boolean tab1 = false, tab2 = false, tab3 = false, tab4 = false;
		// Exactly one flag is set for 0 to 3; any other value leaves all four tabs black with
		// hidden markers, yet still sends a request with that value as type.
		switch (tab) {
		case 0:
			tab1 = true;
			break;
		case 1:
			tab2 = true;
			break;
		case 2:
			tab3= true;
			break;
		case 3:
			tab4= true;
			break;
		default:
			break;
		}
		//改变字体颜色
		text_name_tab1.setTextColor(tab1 ? colorRed : colorBlack);
		text_num_tab1.setTextColor(tab1 ? colorRed : colorBlack);
		text_name_tab2.setTextColor(tab2 ? colorRed : colorBlack);
		text_num_tab2.setTextColor(tab2 ? colorRed : colorBlack);
		text_name_tab3.setTextColor(tab3 ? colorRed : colorBlack);
		text_num_tab3.setTextColor(tab3 ? colorRed : colorBlack);
		text_name_tab4.setTextColor(tab4 ? colorRed : colorBlack);
		text_num_tab4.setTextColor(tab4 ? colorRed : colorBlack);
		
		//只显示当前tab下面的点
		view_evaluate_all.setVisibility(tab1 ? View.VISIBLE : View.GONE);
		view_evaluate_good.setVisibility(tab2 ? View.VISIBLE : View.GONE);
		view_evaluate_middle.setVisibility(tab3 ? View.VISIBLE : View.GONE);
		view_evaluate_bad.setVisibility(tab4 ? View.VISIBLE : View.GONE);

		//清空上一个tab的评价
		commentList.clear();
		listAdaper.notifyDataSetChanged();

		// The tab index doubles as the server's type code, so tab 2 sends type "2" (middle).
		initData(tab + "");
		
	}
	
	/**
	 * 获取列表数据
	 * @param type 0,全部 1,好评,2,中品 3,差评
	 */
	private void initData(final String type){
		// Captured by both listeners so they can tell whether a newer tab switch has happened
		// since this request was sent.
		final int seq = ++requestSeq;
		MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.commodityList,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Drops a reply made stale by a later switch: switching to tab 1 then tab
						// 3 gives seq 1 and 2, and if the tab 1 reply arrives last, 1 != 2, so
						// good comments are not appended under the bad tab.
						if (seq != requestSeq) {
							return;
						}
						if (!StringUtils.isEmpty(response)) {
							try {
								Log.i("======", "---评价---" + response);
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								// Only status "1" with a non-null resultData adds rows; any other
								// status, a null resultData or an empty array leaves the cleared
								// list empty, and a malformed body is caught and only printed.
								if ("1".equals(status)) {
									if (!obj.isNull("resultData")) {
										List<UsGoodsComment> parseArray = JSON.parseArray(obj.getString("resultData"), UsGoodsComment.class);
										if (parseArray.size() > 0) {
											// Appends rather than replaces, relying on changeTab
											// having cleared the list before this request.
											commentList.addAll(parseArray);
											listAdaper.notifyDataSetChanged();
										}
									} else {
										Log.i("===GoodsEvaluateActivity response===", ""+ response);
									}
								} else {
									Log.i("===GoodsEvaluateActivity response===", ""+ response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						} else {
							Log.i("===GoodsEvaluateActivity response===", "null");
						}
					}}, new Response.ErrorListener() {
					// Network failures leave the cleared list empty and show a short message.
					@Override
					public void onErrorResponse(VolleyError error) {
						if (seq == requestSeq) {
							Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
						}
					}
					})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// The token comes from the user preferences and is sent as an empty string when
				// absent.
				params.put("token",getUserInfoSP().getString("token", ""));
				params.put("jsonData", getJsonData(type));
				return params;
			}
		};
		getRequestQueue().add(dataRequest);
	}
	/**
	 * Builds the jsonData parameter: style "1" adds meGoodsId, style "2" adds usUserId, and any
	 * other style sends only type; with style "1" and tab 2 it yields an object holding meGoodsId
	 * and type "2".
	 */
	private String getJsonData(String type){
		JSONObject obj = new JSONObject();
		try {
			if("1".equals(style)){
				obj.put("meGoodsId", meGoodsId);
			}else if("2".equals(style)){
				obj.put("usUserId", usUserId);
			}
			obj.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
