/*
 * Lists the signed-in user's trial reports and opens one when it is tapped. Each onCreateView
 * builds a fresh list and adapter and sends one POST through the shared VolleyManager queue,
 * carrying the token and a JSON body with the user id. A successful reply replaces dataList and
 * refreshes the inner adapter, which reads that same list. Unsuccessful replies are only logged,
 * and network errors do nothing, so the list stays as it was. The inner ListViewAdapter shows each
 * report's goods name and image, taken from its nested MeGoodsTry.
 */
package com.dorrodor.ui.fragment.tryy;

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
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoodsTry;
import com.dorrodor.beans.user.UsTryReport;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.UserReportActivity;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserReportFragment extends Fragment {

	private View mView;
	private newHeightListView list_user_alltrying;
	private ListViewAdapter listViewAdapter;
	private List<UsTryReport> dataList;
	private Context mContext;
	private SharedPreferences UserInformation;
	private SharedPreferences preference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initControl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_usertry_using, null);
		initView();
		return mView;
	}

	private void initControl() {
		// Runs in onCreate, when the fragment is already attached, so getActivity returns the
		// host.
		mContext = getActivity();
		UserInformation = getActivity().getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
		// The token and usUserId (under "userID") are read from "UserInformation".
		preference = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE);

	}

	private void initView() {
		list_user_alltrying = (newHeightListView) mView
				.findViewById(R.id.list_user_alltrying);
		// Created for each view, so every onCreateView starts with an empty list until the reply
		// comes back.
		dataList = new ArrayList<UsTryReport>();
		listViewAdapter = new ListViewAdapter(mContext, dataList);
		// The reply arrives later on the main thread and fills the same list in place, so the
		// request can be sent before the adapter is set.
		initRequest();
		list_user_alltrying.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The whole UsTryReport goes into the Intent, so it must be Serializable or
				// Parcelable.
				Intent intent = new Intent(getActivity(),
						UserReportActivity.class);
				// The position is used directly as the dataList index.
				intent.putExtra("data", dataList.get(position));
				startActivity(intent);

			}
		});

		list_user_alltrying.setAdapter(listViewAdapter);
	}

	/**
	 * Kept as a field and rebuilt on each initRequest call.
	 */
	private StringRequest stringRequest;

	private void initRequest() {
		stringRequest = new MyRequest(Request.Method.POST, NewAPI.tryReportlist,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("===UserReportFragment", "response:" + response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.getString("status");
								if ("1".equals(status)) {
									// isNull covers both a missing key and a JSON null; either
									// case is logged instead of parsed.
									if (!jsonObject.isNull("resultData")) {
										String resultData = jsonObject
												.getString("resultData");
										List<UsTryReport> jsonlist = JSON
												.parseArray(
														resultData,
														UsTryReport.class);
										// Cleared before adding, so a reply replaces the list
										// rather than appending to it, and an empty array leaves
										// it empty.
										dataList.clear();
										if (jsonlist.size() > 0) {
											dataList.addAll(jsonlist);
										}

										listViewAdapter.notifyDataSetChanged();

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
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<>();
				map.put("token", UserInformation.getString("token", ""));
				map.put("jsonData", getJsonData());
				return map;
			}
		};
		VolleyManager.getInstance(mContext).getRequestQueue()
				.add(stringRequest);
	}

	/**
	 * Builds {"usUserId": id} from the stored userID, which is empty when unset. If put throws,
	 * the exception is caught and the object is returned without that field.
	 */
	private String getJsonData() {
		JSONObject jsonObject = new JSONObject();
		try {
			Log.i("--usUserId--", "" + UserInformation.getString("userID", ""));
			jsonObject.put("usUserId", UserInformation.getString("userID", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();

	}

	private class ListViewAdapter extends BaseAdapter {
		private Context mContext;
		private List<UsTryReport> mList;
		private ImageLoader imageLoader;

		public ListViewAdapter(Context context, List<UsTryReport> list) {
			mContext = context;
			// mList is the fragment's own dataList, so clearing and refilling it there shows up
			// here after notifyDataSetChanged.
			mList = list;
			// Row images use the shared loader from VolleyManager.
			imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			ViewHolder vh;
			// Inflates a row once and keeps its injected ViewHolder in the tag, so recycled rows
			// skip the view lookups.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater
						.inflate(R.layout.list_user_report, null);
				ViewUtils.inject(vh, convertView);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			UsTryReport usTryReport = mList.get(position);
			if (usTryReport != null) {
				// The nested MeGoodsTry must be present; a null would throw on getName.
				MeGoodsTry meGoodsTry = usTryReport.getInnerMeGoodsTry();
				String name = meGoodsTry.getName();
				// An empty name or image URL clears that field, so a recycled row shows nothing
				// from before.
				if (!StringUtils.isEmpty(name)) {
					vh.text_goodstitle.setText(name);
				} else {
					vh.text_goodstitle.setText("");
				}
				String imageUrl = meGoodsTry.getImageUrl();
				if (!StringUtils.isEmpty(imageUrl)) {
					// The stored image path is prefixed with NewAPI.baseURL_pic before loading.
					vh.image_report.setImageUrl(NewAPI.baseURL_pic + imageUrl,
							imageLoader);
				} else {
					vh.image_report.setImageUrl(null, imageLoader);
				}

			}

			return convertView;
		}

		private class ViewHolder {
			@ViewInject(R.id.image_report)
			NetworkImageView image_report;

			@ViewInject(R.id.text_goodstitle)
			TextView text_goodstitle;
		}

	}

}
