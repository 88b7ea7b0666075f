/*
 * Shows a brand list in an expandable list and broadcasts the tapped brand back to the listener of
 * the "back to registerFmg" action. onCreate runs initControl and then initRequest: initControl
 * sets up the context, preferences, Volley queue, list and adapter, and initRequest builds two
 * POST requests that carry the saved token. onCreateView then inflates the layout, binds the
 * adapter, expands the groups and attaches the child-click handler. Both requests only log what
 * they get back, and the queue is stopped when the fragment is destroyed.
 */
package com.melberia.fragment.sellcar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.melberia.adapter.choose.ChooseBrandAdapter;
import com.melberia.beans.TestBean;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件名：ChooseBrandFragment.java
 * 包  名：com.melberia.fragment.sellcar
 * 类  名：ChooseBrandFragment
 * 说  明：选择品牌界面
 */
public class ChooseBrandFragment extends Fragment {
	/**
	 * Host activity, set in initControl; used for the preferences, the Volley queue and the
	 * broadcast.
	 */
	private Context mContext;
	private View mView;
	private SharedPreferences userInfoSP;

	/**
	 * The same list instance goes to ChooseBrandAdapter, so the click handler's group and child
	 * indexes look up the rows the adapter was given.
	 */
	private List<TestBean> dataList;// 数据源
	private ExpandableListView listView_choosebrand;// 选择品牌listview
	private ChooseBrandAdapter chooseBrandAdapter;// 选择品牌adapter

	/**
	 * Created per fragment in initControl and stopped in onDestroy.
	 */
	private RequestQueue mQueue;
	private MyRequest parentDataRequest;// (父type)请求数据
	private MyRequest chlidDataRequest;// (子type)请求数据

	/**
	 * 函数名：getChlidData
	 * 说  明：获取子数据
	 */
	private void getChlidData() {
		// Volley sends the request off the main thread; its listeners only log the result.
		mQueue.add(chlidDataRequest);
	}

	/**
	 * 函数名：getParentData
	 * 说  明：获取父数据
	 */
	private void getParentData() {
		mQueue.add(parentDataRequest);
	}

	/**
	 * Must run before initRequest, whose getParams reads userInfoSP, and before initView, which
	 * binds chooseBrandAdapter.
	 */
	private void initControl() {
		mContext = getActivity();
		userInfoSP = mContext.getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);

		mQueue = Volley.newRequestQueue(mContext);

		dataList = new ArrayList<TestBean>();
		chooseBrandAdapter = new ChooseBrandAdapter(dataList,mContext);
	}

	private void initRequest() {
		// 父数据
		parentDataRequest = new MyRequest(Request.Method.POST,
				NewAPI.secondHand_brandList, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.i("===parentDataRequest response===",
								response + "");

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.i("===parentDataRequest response===",
								error.getMessage() + "");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Volley calls getParams only when it builds the request body, so the token is
				// read at send time, not when the request object is created.
				params.put("token", userInfoSP.getString("token", ""));

				return params;
			}
		};
		// 子数据
		chlidDataRequest = new MyRequest(Request.Method.POST,
				NewAPI.secondHand_brandList, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.i("===chlidDataRequest response===",
								response + "");
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.i("===chlidDataRequest response===",
								error.getMessage() + "");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfoSP.getString("token", ""));

				return params;
			}
		};

	}

	/**
	 * 函数名：initView
	 * 说  明：初始化控件，展开listview
	 */
	private void initView() {
		listView_choosebrand = (ExpandableListView) mView
				.findViewById(R.id.listView_choosebrand);

		// The loop below expands only the groups that exist at bind time; groups added later are
		// not expanded by it.
		listView_choosebrand.setAdapter(chooseBrandAdapter);

		// 展开所有group
		for (int i = 0; i < chooseBrandAdapter.getGroupCount(); i++)
			listView_choosebrand.expandGroup(i);
		
	}

	private void setListener() {
		listView_choosebrand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent();				
				intent.setAction("back to registerFmg");
				// Takes the child name at (groupPosition, childPosition) from dataList and sends
				// it under the "brand" extra.
				intent.putExtra("brand", dataList.get(groupPosition).getChildNames().get(childPosition));
				mContext.sendBroadcast(intent);
				// Returning false leaves the click unconsumed, so ExpandableListView still does
				// its default handling.
				return false;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
		initRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the layout's root parameters are not resolved against the container.
		mView = inflater.inflate(R.layout.fmg_choosebrand, null);
		initView();
		setListener();
		return mView;
	}

	@Override
	public void onDestroy() {
		// Stops the dispatcher threads of the queue made in initControl.
		mQueue.stop();
		super.onDestroy();
	}
}
