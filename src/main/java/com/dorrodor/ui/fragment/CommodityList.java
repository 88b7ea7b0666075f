/*
 * Lists the commodities of one brand in a pull-to-refresh grid with paging. onCreate reads the
 * "aid", "gondsname", "bid" and "strname" extras, then runs initControl, initTitle and initView in
 * that order, since initView attaches the adapter that initControl creates. onResume loads page 1,
 * pulling down reloads page 1, and pulling up asks for the next page, all through initData. Its
 * reply replaces the list on page 1 and appends on later pages. onStop reports the time spent
 * since the last onResume to UserHistoryHelper.
 */
package com.dorrodor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshGridView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.commodityBean.ResultData;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌的商品列表界面
 */
public class CommodityList extends BaseFragmentActivity {  
  //商品列表
  private PullToRefreshGridView mPullToRefreshGridView;
 
  private ImageView imageView1;//无数据时的提示图片
  
  private int pageNo=1;
  private String cmBrandId;
  private String gondsname;
  private String cmCategoryId;//商品品牌id

  
  private String openTime;//activity打开时间
  
	private TabTryAdapter tabTryAdapter;

	private List<ResultData> mList;

	private SharedPreferences userInfo;

	private RequestQueue queue;
	/**
	 * Raised before a pull-up request and lowered again when that page comes back null or fails;
	 * e.g. a pull-up from 2 asks for 3, and if it fails the counter returns to 2.
	 */
	private int currentPageNo = 1;
	private String strnamen;
	/**
	 * Built by initData and read later in getParams when Volley sends the request; if createJSON
	 * throws, the previous value (null on the first call) is sent.
	 */
	private String json;

	private LoadingWindow loadingWindow;

	private void initControl() {
		mList = new ArrayList<>();
		tabTryAdapter = new TabTryAdapter(mList, getApplicationContext());
		userInfo = getApplicationContext().getSharedPreferences(
				"UserInformation", MODE_PRIVATE);
		queue = Volley.newRequestQueue(getApplicationContext());
		loadingWindow=LoadingWindow.newWindow(getApplicationContext());
	}
	
	
	/**
	 * The pageNo parameter shadows the pageNo field and is the page the request sends; isFresh
	 * marks a load started by a pull, which controls the toasts and the page rollback.
	 */
	private void initData(final int pageNo, final boolean isFresh) {
		
		// The names and values pair up by index: cmBrandId with cmBrandId ("aid"), name with
		// strnamen ("strname"), and cmCategoryId with cmCategoryId ("bid").
		String[] methodParameters = { "cmBrandId", "name","cmCategoryId" };
		Object[] params = { cmBrandId, strnamen, cmCategoryId };
		try {
			json = JSONUtils
					.createJSON(methodParameters, params);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		MyRequest dataRequest = new MyRequest(Method.POST,
				NewAPI.commodity, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The refresh indicator and the loading window are both cleared before the
						// reply is inspected, so even an empty or malformed reply ends the
						// spinner.
						mPullToRefreshGridView.onRefreshComplete();
						loadingWindow.dismiss();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// org.json's JSONObject.NULL equals null, so this branch
									// handles a JSON null resultData; a missing key throws and
									// falls into the catch.
									if (!obj.get("resultData").equals(null)) {
										imageView1.setVisibility(View.GONE);
										//刷新成功后去掉
										String resultData = obj
												.getString("resultData");
										List<ResultData> parseArray = JSON
												.parseArray(resultData,
														ResultData.class);

										// Page 1 (pageNo <= 1) replaces the list and later pages
										// append; an empty array changes nothing, even on page 1.
										if (parseArray.size() > 0) {
											if (pageNo <= 1) {
												mList.clear();
											}
											mList.addAll(parseArray);
											tabTryAdapter
													.notifyDataSetChanged();
										} 
										if (isFresh) {
											Toast.makeText(context,
													"刷新成功", Toast.LENGTH_SHORT).show();
										}
									} else {
										imageView1.setVisibility(View.VISIBLE);
										imageView1
												.setImageResource(R.drawable.tips_shop);
										// For a pull that gets null data, the tip image is hidden
										// again and the counter rolls back; e.g. a pull-up to page
										// 4 with no data leaves currentPageNo at 3, so the next
										// pull-up asks for 4 again.
										if (isFresh) {
											imageView1
													.setVisibility(View.GONE);
											currentPageNo--;
											Toast.makeText(context,
													"已经是最后一页了", Toast.LENGTH_SHORT).show();
										}
									}
								} else {
									// Any status other than "1" is only logged; the list and the
									// tip image stay as they were.
									Log.i("===tryGoodsList response===",
											response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						loadingWindow.dismiss();
						mPullToRefreshGridView.onRefreshComplete();
						// A failed pull-up steps the page back, so the next pull-up asks for it again.
						if (isFresh && pageNo > 1) {
							currentPageNo--;
						}
						Toast.makeText(getApplicationContext(),
								"网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfo.getString("token", ""));
				// pageNo is the method argument captured here, not the field or currentPageNo;
				// token and cmCityCode default to empty strings when not stored.
				params.put("pageNo", pageNo + "");
				params.put("jsonData", json);
				params.put("cmCityCode", userInfo.getString("cityCode", ""));
				return params;
			}
		};
		queue.add(dataRequest);
	}
    
	
	TextView title_detail_navbar;
	ImageView iv_left;//返回
	
	private void initTitle() {
		iv_left=(ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The back arrow only finishes the activity.
				finish();
			}
		});
		
		title_detail_navbar=(TextView) findViewById(R.id.title_detail_navbar);
		// Without a "gondsname" extra, the title falls back to a fixed label.
		if (StringUtils.isEmpty(gondsname)) {
			title_detail_navbar.setText("商品");
		}else{
			title_detail_navbar.setText(gondsname);
		}
	}
	
	 /*---------------------------InitView----------------------------*/
		private void initView() {
			mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
			imageView1 = (ImageView) findViewById(R.id.imageView1);
			mPullToRefreshGridView.setAdapter(tabTryAdapter);
			mPullToRefreshGridView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The size check keeps a tap from indexing an empty list.
							if (mList.size() > 0) {
								// 商品id
								String aid = mList.get(position).getId();
								Intent intent = new Intent(
										getApplicationContext(),
										GoodsDetailActivity.class);
								intent.putExtra("meGoodsId", aid);
								startActivity(intent);
							}
						}
					});
			mPullToRefreshGridView
			.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<GridView> refreshView) {
					// Pull-down resets the counter before loading, so a later pull-up continues
					// from page 2.
					currentPageNo = 1;
					initData(1, true);
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<GridView> refreshView) {
					// The counter is raised before the request goes out; the reply and error
					// handlers lower it when that page is null or fails.
					currentPageNo++;
					initData(currentPageNo, true);
				}
			});
			}
	

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fmg_try_tab);
		Intent intent = super.getIntent();
		cmBrandId = intent.getStringExtra("aid");
		gondsname = intent.getStringExtra("gondsname");
		cmCategoryId = intent.getStringExtra("bid");
		strnamen=intent.getStringExtra("strname");
		initControl();
		initTitle();
		initView();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// openTime marks this resume so that onStop can report how long the screen was shown.
		openTime=UserHistoryHelper.getFormatTime();
		// Every resume reloads page 1 as a non-pull load, so no refresh toast appears and a null
		// first page leaves the tip image showing.
		currentPageNo = 1;
		initData(1,false);
	}
	
	
	
	@Override
	public void onStop() {
		UserHistoryHelper helper=new UserHistoryHelper(this);
		// Reports, under code "103", the span from the last onResume to now.
		helper.activityHoldTime("103", openTime, UserHistoryHelper.getFormatTime());
		super.onStop();
	}

	@Override
	public void onDestroy() {
		queue.stop();
		// The adapter owns a second queue for its images, so both queues are stopped here.
		tabTryAdapter.queue.stop();
		super.onDestroy();
	}
	
	// 商品列表适配器
		class TabTryAdapter extends BaseAdapter {

			private List<ResultData> list;
			private Context mContext;
			private LayoutInflater mInflater;
			private RequestQueue queue;
			private ImageLoader imageLoader;

			public TabTryAdapter(List<ResultData> list,
					Context mContext) {
				this.list = list;
				this.mContext = mContext;
				this.mInflater = LayoutInflater.from(this.mContext);
				// The adapter builds its own queue and ImageLoader from the given context;
				// CommodityList.onDestroy stops that queue through this field.
				this.queue = Volley.newRequestQueue(mContext);
				this.imageLoader = new ImageLoader(queue,
						PicImageCache.newInstance());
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
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Log.i("FUCK","adapter中有没有东西"+list);
				ViewHolder holder = null;
				if (convertView == null) {
					// New rows are inflated without a parent; each gets a ViewHolder bound by
					// ViewUtils.inject and stored in its tag, so recycled rows reuse it.
					convertView = mInflater.inflate(R.layout.fmg_trylist, null);
					holder = new ViewHolder();
					ViewUtils.inject(holder, convertView);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// 获取到list的每一项数据

				ResultData resultData = list.get(position);
				if (null != resultData) {
					String image = resultData.getImageUrl();
					holder.iv.setImageUrl(NewAPI.baseURL_pic + image,
							imageLoader);
					String title = resultData.getName();
					holder.tv.setText(title);
					String currentprice = resultData.getCurrentPrice();
					// Current and original prices are shown as the strings the server sends, with
					// no formatting.
					holder.text_currentprice.setText(currentprice);
					String costprice = resultData.getOriginalPrice();
					holder.text_costprice.setText(costprice);
				} else {
					Log.i("===innerMeGoods===", "===null===");
				}
				return convertView;
			}

			/**
			 * 这个类是对GridView的每个条目中各个控件的定义
			 */
			class ViewHolder {

				@ViewInject(R.id.iv)
				NetworkImageView iv;

				@ViewInject(R.id.tv)
				TextView tv;

				@ViewInject(R.id.text_currentprice)
				TextView text_currentprice;

				@ViewInject(R.id.text_costprice)
				TextView text_costprice;

			}
		}
}
