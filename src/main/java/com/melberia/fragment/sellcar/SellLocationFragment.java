/*
 * Two-pane location picker: the left side is an expandable list, and the right side is a plain
 * list that the left side fills. Tapping a left child puts six copies of that child's name in the
 * right list and remembers the name. Tapping a right row broadcasts the remembered left name and
 * the row text, joined by two spaces, under "location" on the "back to registerFmg" action.
 * onCreate sets up the controls and requests and queues the left request, whose listeners only
 * log. onCreateView binds both adapters and attaches the listeners.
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
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.utils.StringUtils;
import com.melberia.adapter.SellLocationLeftAdapter2;
import com.melberia.adapter.SellLocationRightAdapter;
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
 * 文件名：SellLocationFragment.java
 * 包  名：com.melberia.fragment.sellcar
 * 类  名：SellLocationFragment
 * 说  明：卖车位置界面
 */
public class SellLocationFragment extends Fragment {
	private Context mContext;
	private View mView;
	private SharedPreferences userInfoSP;
	
	/**
	 * Set only by a left child click. The right list stays empty until that click, so any right
	 * row that can be tapped comes after this value is set.
	 */
	private String leftClickString;//点击的左边item
	
	/**
	 * The same list instance as sellLocationLeftAdapter's, so the click handler's indexes match
	 * the rows shown.
	 */
	private List<TestBean> leftDataList;// 数据源
	private ExpandableListView list_left;

	/**
	 * Shared with sellLocationRightAdapter and refilled in place by the left click; assigning a
	 * new list would cut the adapter off from the data.
	 */
	private List<String> rightDataList;// 数据源
	private ListView list_right;

	/**
	 * Created in initControl and stopped in onDestroy.
	 */
	private RequestQueue mQueue;
	private MyRequest leftDataRequest;// (父type)请求数据
	private MyRequest rightDataRequest;// (子type)请求数据

	private SellLocationLeftAdapter2  sellLocationLeftAdapter;
	private SellLocationRightAdapter sellLocationRightAdapter;

	/**
	 * 函数名：getRightData
	 * 说  明：获取子数据
	 */
	private void getRightData() {
		// Volley sends the request on its own threads; the listeners only log.
		mQueue.add(rightDataRequest);
	}

	/**
	 * 函数名：getLeftData
	 * 说  明：获取父数据
	 */
	private void getLeftData() {
		mQueue.add(leftDataRequest);
	}

	/**
	 * Must come before initRequest, which reads userInfoSP, and before initView, which binds both
	 * adapters.
	 */
	private void initControl() {
		mContext = getActivity();
		userInfoSP = mContext.getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);

		mQueue = Volley.newRequestQueue(mContext);

		leftDataList = new ArrayList<TestBean>();
		rightDataList = new ArrayList<String>();
		sellLocationLeftAdapter = new SellLocationLeftAdapter2(leftDataList, mContext);
		sellLocationRightAdapter = new SellLocationRightAdapter(rightDataList, mContext);
	}

	private void initRequest() {
		// 父数据
		leftDataRequest = new MyRequest(Request.Method.POST,
				NewAPI.secondHand_cityList, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.i("===leftDataRequest response===",
								response + "");

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.i("===leftDataRequest response===",
								error.getMessage() + "");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// getParams runs when Volley builds the body, so the token is read when the
				// request is sent.
				params.put("token", userInfoSP.getString("token", ""));

				return params;
			}
		};
		// 子数据
		rightDataRequest = new MyRequest(Request.Method.POST,
				NewAPI.secondHand_cityList, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.i("===rightDataRequest response===",
								response + "");
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.i("===rightDataRequest response===",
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
		list_left= (ExpandableListView) mView
				.findViewById(R.id.list_left);
		list_right = (ListView)mView.findViewById(R.id.list_right);
		
		// The expand loop below covers only the groups present at bind time.
		list_left.setAdapter(sellLocationLeftAdapter);
		list_right.setAdapter(sellLocationRightAdapter);
		// 展开所有group
		for (int i = 0; i < sellLocationLeftAdapter.getGroupCount(); i++)
			list_left.expandGroup(i);

	}

	private void setListener() {
		//左边的监听点击事件
		list_left.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Clears the list before refilling, so the right side shows only the current
				// child's rows; for a child "X" it ends up as six rows of "X".
				rightDataList.clear();
				String childName = leftDataList.get(groupPosition).getChildNames().get(childPosition);
				rightDataList.add(childName);
				rightDataList.add(childName);
				rightDataList.add(childName);
				rightDataList.add(childName);
				rightDataList.add(childName);
				rightDataList.add(childName);
				// Saved for the right-click handler, which builds the location string from it.
				leftClickString = childName;
				// Needed because the list was changed in place, not replaced.
				sellLocationRightAdapter.notifyDataSetChanged();
				return false;
			}
		});
		//右边的监听点击事件
		list_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The value comes from the row's TextView, not from rightDataList.get(position).
				TextView text_locaright = (TextView)view.findViewById(R.id.text_sellloca_right);
				String textright_String = text_locaright.getText().toString();
				// When StringUtils.isEmpty reports the text empty, nothing is broadcast.
				if(!StringUtils.isEmpty(textright_String)){
					Intent intent = new Intent();				
					intent.setAction("back to registerFmg");
					// For left "A" and right "B", the extra is "A  B".
					intent.putExtra("location", leftClickString+"  "+textright_String);
					mContext.sendBroadcast(intent);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
		initRequest();
		// Queued before any view exists; this is safe here because the listeners only log.
		getLeftData();
	}

	@Override
	public void onDestroy() {
		// Stops the dispatcher threads of this fragment's queue.
		mQueue.stop();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null root means the layout's root parameters are not resolved against the container.
		mView = inflater.inflate(R.layout.fmg_selllocation, null);
		initView();
		setListener();
		return mView;
	}
}
