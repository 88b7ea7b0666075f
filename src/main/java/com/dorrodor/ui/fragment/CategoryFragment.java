/*
 * Shows a grid of brands for the category id passed in the fragment arguments under "aid". Each
 * onResume posts the stored token and that id to the category-list endpoint. A successful reply is
 * parsed into CmBrand objects that replace the contents of the brands list, which BrandAdapter
 * holds by reference, and the grid is told to redraw. A reply with status "2" goes to LoginHelper
 * instead. Tapping a cell opens CommodityList with the tapped brand's id as the "bid" extra, which
 * that activity reads as its category id.
 */
package com.dorrodor.ui.fragment;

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
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmBrand;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LoginHelper;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌列表
 */
public class CategoryFragment extends Fragment {
	private LayoutInflater mInflater;
	private GridView gridView = null;
	private BrandAdapter brandAdapter = null;
	private List<CmBrand> brands;
	private SharedPreferences userInfo;
	private RequestQueue queue;
	private ImageLoader imageLoader;
	private String aid;
	private LoadingWindow loadingWindow;
    
	/**
	 * Reset to false on every onResume and set by the response listener once a non-empty reply
	 * arrives; the listener dismisses the loading window only when this flag and pageReady are
	 * both true.
	 */
	private boolean brandResponded;
	/**
	 * Set true in onResume right after the request is queued; Volley delivers replies on the main
	 * thread, so a reply handled after onResume returns always sees it as true.
	 */
	private boolean pageReady;


	/**
	 * 初始化品牌子项目
	 */
	private void initBrandData() {
		MyRequest brandRequest = new MyRequest(Method.POST,
				NewAPI.categoryList, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// An empty reply is ignored entirely: neither flag is set and the loading
						// window is left as it is.
						if (!StringUtils.isEmpty(response)) {
							brandResponded = true;
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									if (!obj.isNull("resultData")) {
										String resultData = obj
												.getString("resultData");
										List<CmBrand> parseArray = JSON
												.parseArray(resultData,
														CmBrand.class);
										// An empty array leaves the previous brands on screen
										// rather than clearing the grid; clear and addAll work on
										// the same list object the adapter reads, so
										// notifyDataSetChanged is enough to redraw.
										if (parseArray.size() > 0) {
											brands.clear();
											brands.addAll(parseArray);
											brandAdapter.notifyDataSetChanged();
										}
									}
								} else if ("2".equals(status)) {
									// Status "2" skips the list update and calls
									// LoginHelper.userFirstConnect(true) with the hosting
									// activity.
									LoginHelper loginHelper=new LoginHelper(getActivity());
									loginHelper.userFirstConnect(true);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Checked after the try block, so a reply that fails JSON parsing
							// still dismisses the window.
							if (brandResponded && pageReady) {
								loadingWindow.dismiss();
							}
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Any network or server error dismisses the window regardless of the two
						// flags.
						loadingWindow.dismiss();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// The token falls back to an empty string when none is stored; aid is filled in
				// onCreateView, which runs before onResume queues this request.
				params.put("token", userInfo.getString("token", ""));
				params.put("cmCategoryId", aid);
				return params;
			}
		};
		queue.add(brandRequest);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		brands = new ArrayList<>();
		// Each fragment instance gets its own queue, stopped in onDestroy, and the image loader
		// shares it for the brand pictures.
		queue = Volley.newRequestQueue(getActivity());
		imageLoader = new ImageLoader(queue, PicImageCache.newInstance());
	    userInfo=getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
	    Log.i("===tabCategory token===", userInfo.getString("token", ""));
		loadingWindow=LoadingWindow.newWindow(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmg_category, null);
		Bundle arguments = getArguments();
		// The category id must be supplied as the "aid" argument; it is sent to the server as
		// cmCategoryId.
		aid = arguments.getString("aid");;
		gridView = (GridView) view.findViewById(R.id.myGridView);
		// Assigned before the adapter is attached, because BrandAdapter.getView inflates rows
		// through this outer field.
		mInflater = LayoutInflater.from(getActivity());
		brandAdapter = new BrandAdapter(brands,getActivity());
		gridView.setAdapter(brandAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),CommodityList.class);
				// position indexes brands directly, the same list the adapter renders.
				intent.putExtra("bid", brands.get(position).getId());
				startActivity(intent);
			}
		});
		
	
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Both flags are cleared before the request goes out, and pageReady is set only after
		// queueing, so every resume reloads the brands.
		brandResponded=false;
	    pageReady=false;
		initBrandData();
		pageReady=true;
	}

	@Override
	public void onDestroy() {
		// Stopping the queue halts pending brand and image requests when the fragment is
		// destroyed.
		queue.stop();
		super.onDestroy();
	}

	
	/**
	 * 品牌内容适配器
	 */
	class BrandAdapter extends BaseAdapter {

		private List<CmBrand> list;
		private Context mContext;

		public BrandAdapter(List<CmBrand> list, Context mContext) {
			this.list = list;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, so they shift whenever the list is replaced.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.act_categary_item,
						parent, false);// 此参数为false，实例化时系统不会自动把该条目布局添加到父容器parent中，因为GridView会自己添加item。
				holder = new ViewHolder();
				// ViewUtils.inject fills the @ViewInject fields from the inflated row, and the
				// holder is kept in the view's tag so recycled views skip the lookup.
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				// 有缓存的话直接从缓存获取
				holder = (ViewHolder) convertView.getTag();
			}

			// 获取到list的每一项数据
			CmBrand cmBrand = list.get(position);
			if (null != cmBrand) {
				String title = cmBrand.getName();
				// Empty names and image paths are written as blank text and a null URL, so a
				// recycled cell does not keep the previous brand's title or picture.
				if (!StringUtils.isEmpty(title)) {
					holder.title.setText(title);
				} else {
					holder.title.setText("");
				}
				String image = cmBrand.getImageUrl();
				if (!StringUtils.isEmpty(image)) {
					// Image paths from the server are joined to NewAPI.baseURL_pic before loading.
					holder.image.setImageUrl(NewAPI.baseURL_pic + image,
							imageLoader);
				} else {
					holder.image.setImageUrl(null, imageLoader);
				}
			}
			return convertView;
		}

		/**
		 * 这个类是对GridView的每个条目中各个控件的定义
		 */
		class ViewHolder {

			@ViewInject(R.id.gridview_text)
			TextView title;

			@ViewInject(R.id.gridview_img)
			NetworkImageView image;
		}
	}
}
