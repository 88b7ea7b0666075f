/*
 * Shows the comments posted for one product on its detail screen. The fragment posts the product
 * id from its arguments, plus a stored token, to the comment list endpoint. It parses the reply
 * into comment beans, shows the total count, and lists at most three entries. onCreate builds the
 * lists, adapter, queue and loading window, and onCreateView inflates and wires the views.
 * onResume then sends the request, so the data reloads every time the fragment resumes. The full
 * parsed list is kept apart so that the "more" link can hand every entry to a separate list
 * activity.
 */
package com.dorrodor.ui.fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsGoodsComment;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsEvaluateListActivity;
import com.dorrodor.ui.adapter.goodsdetail.GoodsEvaluateAdapter;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面名称：商品详细信息页 -评测
 */
public class GoodsEvaluateFragment extends Fragment{

	private View mView;
	private Context mContext;
	private RequestQueue mQueue;

	/**
	 * Backing list of the adapter, holding at most the first three comments; it is cleared and
	 * refilled in place because the adapter keeps this same reference.
	 */
	private List<UsGoodsComment> dataList;
	/**
	 * Every comment from the last non-empty reply, passed on when the "more" link is tapped.
	 */
	private List<UsGoodsComment> dataAllList;
	private GoodsEvaluateAdapter goodsEvaluateAdapter;

	private TextView text_totle;
	private TextView text_evaluate_more;
	private newHeightListView listView;


	private LoadingWindow loadingWindow;
	private SharedPreferences userInfoSP;

	/**
	 * Builds the jsonData request parameter; when StringUtils.isEmpty reports the id as empty, the
	 * key is left out and an object with no keys is sent.
	 */
	private String getJsonData() {

		String meGoodsId = getArguments().getString("meGoodsId");//商品Id

		JSONObject obj = new JSONObject();
		try {
			if (!StringUtils.isEmpty(meGoodsId))
				obj.put("meGoodsId", meGoodsId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	/**
	 * 实例化一些对象
	 */
	private void initControl() {
		mContext = getActivity();
		dataList = new ArrayList<UsGoodsComment>();
		dataAllList = new ArrayList<UsGoodsComment>();
		// The adapter is created here in onCreate, which runs before onCreateView, so it already
		// exists when initView attaches it to the list.
		goodsEvaluateAdapter = new GoodsEvaluateAdapter(dataList, mContext);
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		userInfoSP = mContext.getSharedPreferences("UserInformation",Context.MODE_PRIVATE);

		loadingWindow = LoadingWindow.newWindow(mContext);
	}

	private void initData() {
		// getView() returns the root built in onCreateView, which is one reason the request starts
		// from onResume rather than onCreate.
		loadingWindow.show(getView());
		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.commodityList, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				loadingWindow.dismiss();
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						if ("1".equals(status)) {
							// org.json represents a JSON null as JSONObject.NULL, whose
							// equals(null) is true, so this branch skips a null resultData; a
							// missing key throws JSONException and is caught below.
							if (!obj.get("resultData").equals(null)) {
								String resultData = obj.getString("resultData");
								List<UsGoodsComment> parseArray = JSON
										.parseArray(resultData, UsGoodsComment.class);
								int  size  = parseArray.size();
								// An empty array leaves the previous count and rows on screen
								// unchanged.
								if (size > 0) {
									text_totle.setText("共"+size+"人");
									dataAllList.clear();
									dataAllList.addAll(parseArray);
									dataList.clear();
									// Example: 5 comments set the total to "共5人", copy items 0 to
									// 2 into the visible list and show the more link; 2 comments
									// copy both and leave the link's visibility as it was.
									if (size <= 3) {
										dataList.addAll(parseArray);
									} else {
										dataList.add(parseArray.get(0));
										dataList.add(parseArray.get(1));
										dataList.add(parseArray.get(2));
										text_evaluate_more.setVisibility(View.VISIBLE);
									}
									goodsEvaluateAdapter.notifyDataSetChanged();
								}
							} else {
								Toast.makeText(mContext, "暂无评论", Toast.LENGTH_SHORT).show();
							}
						} else {
							// A status other than "1" is only logged; the view is not changed.
							Log.i("===commend List===", response);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only hides the loading window; no message is shown.
				loadingWindow.dismiss();
			}
		}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Volley calls this when it builds the POST body; the token defaults to "" when
				// none is stored.
				Map<String, String> params = new HashMap<String, String>();
				params.put("token",
						userInfoSP.getString("token", ""));
				params.put("jsonData", getJsonData());
				return params;
			}
		};
		mQueue.add(dataRequest);
	}

	/**
	 * 实例化一些控件
	 */
	private void initView(){
		text_totle = (TextView) mView.findViewById(R.id.text_totle);
		listView = (newHeightListView)mView.findViewById(R.id.list_user_alltrying);
		listView.setAdapter(goodsEvaluateAdapter);
		text_evaluate_more = (TextView)mView.findViewById(R.id.text_evaluate_more);
	}

	private void  setListener(){
		text_evaluate_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,GoodsEvaluateListActivity.class);
				// ArrayList implements Serializable, so the whole list can travel in the intent
				// under the key "dataList".
				intent.putExtra("dataList", (Serializable)dataAllList);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_goods_evaluate, null);
		initView();
		setListener();
		return mView;
	}
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
}
