/*
 * Lists the signed-in user's trial reports with the first image and goods name of each, and opens
 * UserReportActivity for the tapped report. onCreate opens the preferences and a request queue.
 * onCreateView inflates the list, creates an empty image list and the adapter, then sends the
 * request. The response is parsed into tryListBean, one image path per report is added to list,
 * and only then is the adapter attached. The adapter and the click handler read list and
 * tryListBean at the same position, so the two must stay index-aligned.
 */
package com.dorrodor.ui.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.mypersonagetrylist.TryListBean;
import com.dorrodor.beans.user.UsTryReport;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.UserReportActivity;
import com.dorrodor.ui.activity.goodsdetail.ImageCacheManager;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReportFragment extends Fragment {

	private View view;
	private RequestQueue queue;
	/**
	 * Parsed response; read by the adapter and by the click handler.
	 */
	private TryListBean tryListBean;
	private StringRequest stringRequest;
	private SharedPreferences UserInformation;
	/**
	 * One image path per report, in resultData order; "" when a report has no inner images.
	 */
	private List<String> list;
	private newHeightListView list_user_alltrying;
	private ListViewAdapter listViewAdapter;
	private SharedPreferences preference;
	/**
	 * The jsonData parameter; it is set in initRequest before the request is queued, and it keeps
	 * its earlier value if createJSON throws.
	 */
	private String json;
	private String aid;
	private String content;
	private String name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		queue.stop();
	}

	/**
	 * The token and the user id are read from "UserInformation".
	 */
	private void initControl() {

		UserInformation = getActivity().getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);

		preference = getActivity().getSharedPreferences("test",
				Context.MODE_PRIVATE);
		queue = Volley.newRequestQueue(getActivity());
	}

	/**
	 * Wraps the saved userID as usUserId into jsonData and posts it together with the token from
	 * "UserInformation".
	 */
	private void initRequest() {

		String[] methodParameters = { "usUserId" };// 参数id
		Object[] params = { UserInformation.getString("userID", "") };
		try {
			json = JSONUtils.createJSON(methodParameters, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		stringRequest = new MyRequest(Request.Method.POST,
				NewAPI.tryReportlist, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!TextUtils.isEmpty(response)) {
							tryListBean = JSONUtils.readValue(response,
									TryListBean.class);

							if (!StringUtils.isEmpty(response)) {
								// The status comes from the parsed bean; obj is used only for the
								// null check on resultData.
								int status = tryListBean.getStatus();
								try {
									JSONObject obj = new JSONObject(response);
									if (status == 1) {
										// JSONObject.NULL equals null, so a JSON null resultData
										// goes to the else branch; a missing key throws and is
										// caught below.
										if (!obj.get("resultData").equals(null)) {
											// Appends without clearing; list is fresh only because
											// onCreateView creates it just before initRequest.
											for (int i = 0; i < tryListBean.getResultData().size(); i++) {

												// Only the first inner image is shown; reports
												// without one get "", which the adapter turns into a
												// cleared image.
												String imagefile = tryListBean.getResultData().get(i).getInnerImages().isEmpty() ? ""
														: tryListBean.getResultData().get(i).getInnerImages().get(0).getFileUrl();
												list.add(imagefile);
												

											}
											// The adapter is attached only after list is filled,
											// so getView never runs before tryListBean exists.
											list_user_alltrying
													.setAdapter(listViewAdapter);
										} else {
											Log.i("===UserReportFragment response===",
													"" + response);
										}
									} else {
										Log.i("===UserReportFragment response===",
												"" + response);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					// Failures are ignored, so the list stays empty.
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", UserInformation.getString("token", ""));
				params.put("jsonData", json);
				return params;
			}
		};
		queue.add(stringRequest);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fmg_usertry_using, null);
		list_user_alltrying = (newHeightListView) view
				.findViewById(R.id.list_user_alltrying);

		listViewAdapter = new ListViewAdapter(getActivity());
		// Created before initRequest so that the response has a list to add to.
		list = new ArrayList<String>();
		initRequest();
		
		list_user_alltrying.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			    // position indexes tryListBean's result list directly, matching list.
			    aid = tryListBean.getResultData().get(position).getId();   
			    content = tryListBean.getResultData().get(position).getContent();
			    name = tryListBean.getResultData().get(position).getInnerMeGoodsTry().getName();
				Intent intent =new Intent(getActivity(),UserReportActivity.class);
				intent.putExtra("aid",aid);
				intent.putExtra("content",content);
				intent.putExtra("name",name);
				// Copies the report into a UsTryReport by converting it to a JSON string and
				// parsing that back.
				intent.putExtra("data", JSON.parseObject(JSON.toJSONString(tryListBean.getResultData().get(position)), UsTryReport.class));
				Log.i("===", "aid"+aid+",content"+content);
				startActivity(intent);
				
			}
		});
		
		return view;
	}

	private class ListViewAdapter extends BaseAdapter {

		private Context mContext;

		public ListViewAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// Equals the number of reports, because list gets one entry per resultData item.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater inflater = LayoutInflater.from(mContext);

			// Inflates and injects only for new rows; recycled rows reuse the holder stored in the
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_user_report, null);
				// Fills the holder's @ViewInject fields from the row view.
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Paths are relative and get NewAPI.baseURL in front. An empty path clears the image
			// view, so a recycled row shows nothing from before. Each bind builds a new ImageLoader
			// on the shared queue and ImageCacheManager's cache.
			if (!StringUtils.isEmpty(list.get(position))) {
			
				holder.image_report.setImageUrl(NewAPI.baseURL_pic + list.get(position),
						new ImageLoader(queue, ImageCacheManager.getInstance()));
				
			} else {
				holder.image_report.setImageUrl(null, new ImageLoader(queue, ImageCacheManager.getInstance()));
			}
			// The goods name comes from tryListBean at the same position as the image in list.
			if (!StringUtils.isEmpty(tryListBean.getResultData().get(position).getInnerMeGoodsTry().getName())) {
				holder.text_goodstitle.setText(tryListBean.getResultData().get(
						position).getInnerMeGoodsTry().getName());
			} else {
				holder.text_goodstitle.setText("");
			}
			
			return convertView;
		}

		class ViewHolder {
			@ViewInject(R.id.image_report)
			NetworkImageView image_report;

			@ViewInject(R.id.text_goodstitle)
			TextView text_goodstitle;
		}

	}

}
