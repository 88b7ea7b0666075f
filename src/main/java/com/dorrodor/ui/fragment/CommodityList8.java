/*
 * Shows a paged grid of goods fetched by POST from NewAPI.commodity. Pull-down reloads page 1 and
 * pull-up fetches the next page. onCreate builds the shared list, adapter and request queue and
 * asks for page 1 before any view exists. onCreateView then binds the grid to that same adapter.
 * Each successful response puts parsed ResultData items into mList, which the adapter reads
 * directly, so notifyDataSetChanged is enough to redraw the grid. Tapping a cell opens
 * GoodsDetailActivity with that item's id, and onResume and onStop record how long the screen was
 * open.
 */
package com.dorrodor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshGridView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.commodityBean.ResultData;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用Tab页面
 * 
 */
public class CommodityList8 extends Fragment {
	/**
	 * The inflated layout root; initTitle and initView look up their views in it, so both must run
	 * after inflation.
	 */
	private View view;
	// 顶部细条区域
	private RelativeLayout layout_title;
	ImageView iv_left;
	TextView title_detail_navbar;
	// 配置控件
	private PullToRefreshGridView mPullToRefreshGridView;
	// 获取提示语的控件
	private ImageView imageView1;
	// 请求库
	private RequestQueue queue;
	// 登入信息保存
	private SharedPreferences userInfo;
	// 商品数据集
	private List<ResultData> mList;
	// 商品列表的适配器
	private TabTryAdapter tabTryAdapter;
	/**
	 * Last page number requested. Pull-down resets it to 1 and pull-up increments it before
	 * sending, so it runs ahead of the data while a request is in flight.
	 */
	private int currentPageNo = 1;
	/**
	 * Time captured in onResume and paired with the stop time in onStop.
	 */
	private String openTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initControl must come first because initData uses queue, userInfo and mList.
		initControl();
		initData(1, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fmg_try_tab, null);
		initTitle();
		initView();
		return view;
	}
	/**
	 * 初始化控件
	 */
	private void initControl() {
		// The list is handed to the adapter by reference, so later clear and addAll calls on mList
		// change what the grid shows.
		mList = new ArrayList<ResultData>();
		tabTryAdapter = new TabTryAdapter(mList, getActivity());
		// The token and city code sent with each request are read from these preferences.
		userInfo = getActivity().getApplicationContext().getSharedPreferences(
				"UserInformation", Context.MODE_PRIVATE);
		queue = Volley.newRequestQueue(getActivity());
	}

	/**
	 * 请求后台数据
	 */
	private void initData(final int pageNo, final boolean isFresh) {
		// Both listeners below answer for this one page, with pageNo and isFresh captured from
		// this call.
		MyRequest dataRequest = new MyRequest(Request.Method.POST,
				NewAPI.commodity, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 加载完成后，取消头部或底部的滚动状态
						mPullToRefreshGridView.onRefreshComplete();
						// An empty body is ignored, but the refresh spinner has already been
						// stopped above.
						if (!StringUtils.isEmpty(response)) {
							JSONObject obj;
							try {
								obj = new JSONObject(response);
								String status = obj.getString("status");
								// Only status "1" counts as success, and only this branch changes
								// the list.
								if ("1".equals(status)) {// 如果成功就处理数据
									// In org.json a JSON null is JSONObject.NULL, which equals
									// null, so a null resultData takes the else branch and shows
									// the tips image; a missing key throws JSONException, which is
									// caught below.
									if (!obj.get("resultData").equals(null)) {
										imageView1.setVisibility(View.GONE);
										String resultData = obj
												.getString("resultData");
										List<ResultData> parseArray = JSON
												.parseArray(resultData,
														ResultData.class);
										// An empty array leaves the list unchanged. For page 1 or
										// below the list is cleared first, so a pull-down replaces
										// the items while later pages append; e.g. 10 items on
										// page 2 after 10 on page 1 leave 20 in mList.
										if (parseArray.size() > 0) {
											if (pageNo <= 1) {
												mList.clear();
											}
											mList.addAll(parseArray);
											tabTryAdapter.notifyDataSetChanged();
										}
										// isFresh is false only for the first load from onCreate,
										// so this toast appears after pull-down and pull-up alike,
										// even when the array was empty.
										if (isFresh) {
											Toast.makeText(getActivity(),
													"刷新成功", Toast.LENGTH_SHORT)
													.show();
										}
									} else {
										imageView1.setVisibility(View.VISIBLE);
										imageView1
												.setImageResource(R.drawable.tips_shop);
										// On a refresh a null resultData is taken as the end of
										// the data: the tip is hidden again and currentPageNo
										// drops by one, so the next pull-up asks for the same
										// page.
										if (isFresh) {
											imageView1
													.setVisibility(View.GONE);
											currentPageNo--;
											Toast.makeText(getActivity(),
													"已经是最后一页了",
													Toast.LENGTH_SHORT).show();
										}
									}
								} else {// 失败走这里
									// A status other than "1" is only logged. The list and the tip
									// are left unchanged, and a failed pull-up steps the page back.
									LogUtil.i("===tryGoodsList response===",
											response);
									// The equality check skips the step-back once a newer request
									// has moved the counter; page 1 is never stepped back.
									if (pageNo > 1 && currentPageNo == pageNo) {
										currentPageNo = pageNo - 1;
									}
								}
							} catch (JSONException e) {
								// Malformed JSON is only printed; the list and page counter stay
								// as they were.
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 加载完成后，取消头部或底部的滚动状态
						mPullToRefreshGridView.onRefreshComplete();
						// A failed pull-up steps the page back, so the next pull-up asks for it again.
						if (pageNo > 1 && currentPageNo == pageNo) {
							currentPageNo = pageNo - 1;
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// Missing preferences are sent as empty strings, and pageNo is sent as its decimal
				// text.
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfo.getString("token", ""));
				params.put("pageNo", pageNo + "");
				params.put("cmCityCode", userInfo.getString("cityCode", ""));
				return params;
			}
		};
		queue.add(dataRequest);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		layout_title = (RelativeLayout) view.findViewById(R.id.layout_title);
		// The title bar in the shared layout is hidden for this tab.
		layout_title.setVisibility(View.GONE);
	}

	/**
	 * 初始化相关控件
	 */
	private void initView() {
		mPullToRefreshGridView = (PullToRefreshGridView) view
				.findViewById(R.id.pull_refresh_grid);
		imageView1 = (ImageView) view.findViewById(R.id.imageView1);
		// Binds the adapter created in onCreate, so items that have already arrived show at once.
		mPullToRefreshGridView.setAdapter(tabTryAdapter);
		mPullToRefreshGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The size check avoids indexing an empty list; the clicked position is
						// used directly as the mList index.
						if (mList.size() > 0) {
							String aid = mList.get(position).getId();
							Intent intent = new Intent(getActivity(),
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
						// Pull-down always restarts at page 1, which the response then uses to
						// clear the list.
						currentPageNo = 1;
						initData(currentPageNo, true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Pull-up increments before requesting; the failure paths above undo this.
						currentPageNo++;
						initData(currentPageNo, true);
					}
				});
	}

	/**
	 * 定义适配器
	 */
	private class TabTryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ResultData> list;
		private Context mContext;

		// 图片下载请求
		private ImageLoader imageLoader;
		/**
		 * The adapter has its own Volley queue, separate from the fragment's, used only for image
		 * downloads through an ImageLoader backed by PicImageCache.
		 */
		private RequestQueue queue;

		public TabTryAdapter(List<ResultData> items, Context mContext) {
			super();
			// Holds the fragment's mList itself, so getCount follows the list's current size.
			this.list = items;
			this.mContext = mContext;
			mInflater = LayoutInflater.from(this.mContext);
			queue = Volley.newRequestQueue(mContext);
			imageLoader = new ImageLoader(queue, PicImageCache.newInstance());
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
			// The row position doubles as the item id.
			return position;
		}

		/**
		 * Cached per cell view; ViewUtils.inject fills each field from its ViewInject id.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A cell is inflated and its holder injected only when there is no view to recycle;
			// recycled views reuse the holder stored in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fmg_trylist, null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ResultData innerMeGoods = list.get(position);
			if (innerMeGoods != null) {
				// 设定图片
				String imageUrl = innerMeGoods.getImageUrl();
				// The image path is appended to NewAPI.baseURL_pic, and NetworkImageView loads it
				// through imageLoader, replacing what the recycled view showed.
				holder.iv.setImageUrl(
						NewAPI.baseURL_pic + imageUrl, imageLoader);
				// 设定文字
				String name = innerMeGoods.getName();
				holder.tv.setText(name);
				String currentPrice = innerMeGoods.getCurrentPrice();
				holder.text_currentprice.setText(currentPrice);
				String costprice = innerMeGoods.getOriginalPrice();
				holder.text_costprice.setText(costprice);
			} else {
				// A null entry leaves the recycled cell showing its previous content.
				LogUtil.i("===innerMeGoods===", "===null===");
			}

			return convertView;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		openTime=UserHistoryHelper.getFormatTime();
	}
	
	@Override
	public void onStop() {
		// Reports the span from onResume to now through activityHoldTime under the code "103".
		UserHistoryHelper uh=new UserHistoryHelper(getActivity());
		uh.activityHoldTime("103", openTime, UserHistoryHelper.getFormatTime());
		super.onStop();
	}
}
