/*
 * Shows a tab with a grid of product categories and a grid of brands, each filled from a POST
 * request sent through a Volley queue that this fragment owns. onCreate builds the shared lists,
 * adapters, queue, image loader and preferences. onCreateView binds the views and listeners, and
 * every onResume resets two flags and sends both requests. Each success listener parses a
 * status/resultData JSON reply, clears and refills its list in place, then notifies its adapter.
 * The adapters hold these same list objects, so the lists are refilled rather than replaced, and
 * the loading window closes once both replies arrive or either request fails.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dratetec.app.qr_codescan.MipcaActivityCapture;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmBrand;
import com.dorrodor.beans.common.CmCategory;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.GoodsMoreCatrgoryAct;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.widget.SLGridView;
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

public class TabCategotyFragment extends Fragment{
	
	private View view;
	
	private ImageView image_qr;
	private ImageView msg_iv;//消息提示
	private SLGridView gridview_category;
	private SLGridView gridview_brand;
	private TextView text_more;
	
	private LayoutInflater mInflater;
	
	/**
	 * Created once in onCreate and handed by reference to the matching adapter; the response
	 * listeners change their contents in place.
	 */
	private List<CmCategory> categories;
	private List<CmBrand> brands;
	
	private CategoryAdapter categoryAdapter;
	private BrandAdapter brandAdapter;
	/**
	 * Created in onCreate and stopped in onDestroy; the image loader also fetches through it.
	 */
	private RequestQueue queue;
	private ImageLoader imageLoader;
	/**
	 * Supplies the "token" form field for both requests; an empty string is sent when no token is
	 * stored.
	 */
	private SharedPreferences userInfo;
	
	private LoadingWindow loadingWindow;
	
	/**
	 * Must run before setListener, which attaches a click listener to image_qr.
	 */
	private void initTitle(View view){
		image_qr = (ImageView) view.findViewById(R.id.iv_left);
		msg_iv = (ImageView) view.findViewById(R.id.msg_iv);//消息提示
		msg_iv.setVisibility(View.INVISIBLE);
	}
	
	

	/**
	 * mInflater is assigned here and used by both adapters' getView; the adapters already exist
	 * because onCreate runs before onCreateView.
	 */
	private void initView(View view){
		gridview_category = (SLGridView) view.findViewById(R.id.gridview_category);
		gridview_brand = (SLGridView) view.findViewById(R.id.gridview_brand);
		text_more = (TextView) view.findViewById(R.id.text_more);
		mInflater = LayoutInflater.from(getActivity());
		gridview_category.setAdapter(categoryAdapter);
		gridview_brand.setAdapter(brandAdapter);
	}
	//设置监听
	private void setListener(){
		gridview_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Position 7 is the eighth cell, which CategoryAdapter renders as the fixed "更多"
				// (more) tile.
				if(7==position){
					startActivity(GoodsMoreCatrgoryAct.getIntent(getActivity()));
				}
			}
		});
		gridview_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Every brand cell opens the same detail screen with goods id "14", whatever
				// position was tapped.
				Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
				intent.putExtra("meGoodsId", "14");
				startActivity(intent);
			}
		});
		text_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		//扫描二维码
		image_qr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(MipcaActivityCapture.getIntent(getActivity()));
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		   brands = new ArrayList<>();
		categories = new ArrayList<CmCategory>();
		brandAdapter = new BrandAdapter(brands, getActivity());
		categoryAdapter = new CategoryAdapter(categories, getActivity());
		queue = Volley.newRequestQueue(getActivity());
		// Images share the fragment's request queue, with PicImageCache as the bitmap cache.
		imageLoader = new ImageLoader(queue,PicImageCache.newInstance());
		userInfo = getActivity().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		queue.stop();
	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmg_tab_category2, null);
		initTitle(view);
		initView(view);
		setListener();
		return view;

	}
	/**
	 * Record whether each reply has arrived in the current resume cycle; the success listener that
	 * runs second dismisses the loading window.
	 */
	private boolean brandLoaded;
	private boolean categoryLoaded;
	@Override
	public void onResume() {
		super.onResume();
		// Reset on each resume so the window stays up until both new replies arrive: if the
		// category reply comes first, only categoryLoaded is true and nothing closes; the brand
		// reply then makes both true and dismisses it.
		brandLoaded = false;
		categoryLoaded = false;
		initCategoryData();
		initBrandData();
	}

	private void initCategoryData(){
		// Only the category request shows the window; initBrandData does not, because onResume
		// always calls this method first.
		loadingWindow.show(getView());
		MyRequest myRequest = new MyRequest(Method.POST,NewAPI.categoryList, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				// This flag is set before the empty check, as in the brand listener.
				categoryLoaded = true;
				if(!StringUtils.isEmpty(result)){
					try {
						JSONObject object = new JSONObject(result);
						String status = object.getString("status");
						// Status "1" means success; any other status is only logged here, while
						// the brand listener also handles "2".
						if("1".equals(status)){
							if(!object.get("resultData").equals(null)){

								String resultData = object.getString("resultData");
								List<CmCategory> parseArray = JSON.parseArray(resultData, CmCategory.class);
								// An empty array leaves the previously loaded categories on
								// screen.
								if(parseArray.size()>0) {
									categories.clear();
									categories.addAll(parseArray);
									categoryAdapter.notifyDataSetChanged();
								}
							}
						}else {
							Log.i("===categoryList response===", result );
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Also reached after a JSONException or an empty body, because the flag was set
				// before parsing.
				if(brandLoaded && categoryLoaded){
					loadingWindow.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError volleyerror) {
				// A failure closes the window immediately, even if the other request is still
				// pending.
				loadingWindow.dismiss();
				Toast.makeText(getActivity(), "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
			}
		}){

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String,String>();
				// Volley sends this map as form fields in the POST body.
				params.put("token",userInfo.getString("token", ""));
				return params;
			}

		};
		queue.add(myRequest);
	}

	private void initBrandData(){
		MyRequest myRequest = new MyRequest(Method.POST, NewAPI.brandList, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {

				brandLoaded = true;
				if(!StringUtils.isEmpty(result)){
					try {
						JSONObject object = new JSONObject(result);
						String status = object.getString("status");
						if("1".equals(status)){
							// JSONObject.NULL equals null
							if(!object.get("resultData").equals(null)){
								String resultData = object.getString("resultData");
								List<CmBrand> parseArray = JSON.parseArray(resultData, CmBrand.class);
								if(parseArray.size()>0) {
									brands.clear();
									brands.addAll(parseArray);
									brandAdapter.notifyDataSetChanged();

								}
							}
						}else if("2".equals(status)){
							// Status "2" calls LoginHelper.userFirstConnect(true) and leaves the
							// brand list unchanged.
							new LoginHelper(getActivity()).userFirstConnect(true);
						}else {
							Log.i("===brandList response===", result);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if(brandLoaded && categoryLoaded){
					loadingWindow.dismiss();
				}

			}
		},new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError volleyerror) {
				loadingWindow.dismiss();
				Toast.makeText(getActivity(), "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override 
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String,String>();
				params.put("token",userInfo.getString("token", ""));
				return params;
			}
		};
		queue.add(myRequest);
	}
	
	class CategoryAdapter extends BaseAdapter{
		private List<CmCategory> list;

		public CategoryAdapter(List<CmCategory> list,Context mContext) {
			this.list = list;
		}
		
		@Override
		public int getCount() {
			// Once any category has loaded, the grid always shows exactly 8 cells, and none before
			// that. For example, with 5 categories, cells 0–4 show them, cells 5 and 6 set
			// nothing, and cell 7 is the more tile.
			return (list.size()>0?8:0);
		}

		@Override
		public Object getItem(int position) {
			// Returns Integer 0 when the list is empty; getCount is 0 then, so the grid requests
			// no items.
			return list.size() > 0 ? list.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder{
			@ViewInject(R.id.item_grida_image)
			NetworkImageView image; 
			
			
			@ViewInject(R.id.item_title)
			TextView title; 
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new cell is inflated once and xUtils fills the @ViewInject fields from it; the
			// holder is stored as the view tag so recycled cells skip the lookups.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_shopping_category_grida, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if(position==7){
				holder.title.setText("更多");
				holder.image.setBackgroundResource(R.drawable.classification_icon_08);
			}else {
				// Guards positions past the loaded list, since getCount can exceed list.size().
				CmCategory category = position < list.size() ? list.get(position) : null;
				if(category!=null){
					String title = category.getName();
					if(!StringUtils.isEmpty(title)){
						holder.title.setText(title);
					}
					
					String imageUrl = category.getImageUrl();
					if(!StringUtils.isEmpty(imageUrl)){

						// The server returns a relative path, which is joined to
						// NewAPI.baseURL_pic; NetworkImageView fetches it through the shared
						// imageLoader.
						holder.image.setImageUrl(NewAPI.baseURL_pic + imageUrl, imageLoader);
					}
				}
			}


			return convertView;
		}
	}
	
	class BrandAdapter extends BaseAdapter{
		private List<CmBrand> list;

		public BrandAdapter(List<CmBrand> list,Context mContext) {
			this.list = list;
		}
		
		@Override
		public int getCount() {
			// Unlike categories, brand cells match the list size one to one, with no extra tile.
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

		class ViewHolder{
			@ViewInject(R.id.item_grida_image)
			NetworkImageView image; 
			
			
			@ViewInject(R.id.item_title)
			TextView title; 
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if(convertView==null){
				holder = new ViewHolder();
				// Passing parent with attachToRoot false applies the grid's layout params while
				// letting the grid add the view itself.
				convertView = mInflater.inflate(R.layout.item_brand_category_gv, parent,false);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			CmBrand brand = list.get(position);
			if(brand!=null){
				String title = brand.getName();
				if(!StringUtils.isEmpty(title)){
					holder.title.setText(title);
				}else{
					// Cleared explicitly so a recycled cell does not keep the previous brand's
					// name.
					holder.title.setText("");
				}
				
				String imageUrl = brand.getImageUrl();
				if(!StringUtils.isEmpty(imageUrl)){
					holder.image.setImageUrl(NewAPI.baseURL_pic + imageUrl, imageLoader);
				}else{
					// A null URL makes NetworkImageView cancel any pending load and show its
					// default image instead of the previous brand's picture.
					holder.image.setImageUrl(null, imageLoader);
				}
				
			}
			return convertView;
		}
	}
}
