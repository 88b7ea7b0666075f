/*
 * Shows a paged, pull-to-refresh list of merchants loaded by POST from NewAPI.aissList, with three
 * filter tabs whose dropdown is a SecondLifeFragment child that slides in over the list. Filter
 * choices come back as local broadcasts: the receiver stores the value, relabels the tab, reloads
 * page 1 and closes the dropdown, and getJsonData adds the stored filters to every request.
 * currentPageNo goes up before a pull-up and goes back down when that load fails or returns no
 * data. onCreate builds the list, adapter and receiver before onCreateView binds the views and
 * starts the first load, and onResume and onPause register and unregister the receiver.
 */
package com.dorrodor.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.LifeListBean;
import com.dorrodor.beans.merchant.MeMerchant;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.home.AissDetailActivity;
import com.dorrodor.ui.adapter.home.AiShuaShuaAdapter;
import com.dorrodor.ui.fragment.life.OnLifeClosed;
import com.dorrodor.ui.fragment.life.SecondLifeFragment;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabLifeFragment extends Fragment {

	private Context mContext;
	private View mView;
	private RelativeLayout layout_life_tab1, layout_life_tab2, layout_life_tab3;
	private TextView text_life_tab1, text_life_tab2, text_life_tab3;
	private ImageView image_life_tab1, image_life_tab2, image_life_tab3,
			image_life_plank;
	private PullToRefreshListView list_life;
	private RelativeLayout layout_home_error, layout_life_normal;
	private RelativeLayout layout_home_error_click;
	private SecondLifeFragment secondLifeFragment;

	private List<ImageView> tabImageList;
	private List<TextView> tabTextList;
	// 以下是选中和未选中的tab
	private int chooseTextColor = 0xFFFF5500;
	private int unchooseTextColor = 0xff333333;
	private int chooseImageRe = R.drawable.drop_down_hover;
	private int unchooseImageRe = R.drawable.drop_down_normal;
	/**
	 * True from dropFmgShow until dropFmgDismiss. changeTab uses it to choose between opening the
	 * dropdown and telling the open one to switch tabs.
	 */
	private boolean isShowing;
	/**
	 * Holds the last parsed response. It stays null until the first successful load, and tab taps
	 * do nothing while it is null. It is also passed to the dropdown.
	 */
	private LifeListBean lifeListBean;
	private LoadingWindow loadingWindow;
	private SharedPreferences userInfoSP;
	private AiShuaShuaAdapter adapter;
	private List<MeMerchant> dataList;

	private View.OnClickListener tabClickListener;
	/**
	 * Starts at 1. Every pull-down, filter reload and first load uses page 1.
	 */
	private int currentPageNo = 1;
	// 下拉框下面的3个字段的参数
	private String cmCategoryId, businessArea, sortByIntelligence;
	/**
	 * Set by any response, success or error. While it is false, onResume shows the loading window.
	 */
	private boolean isGetData = false;
	// 下拉框添加数据
	private BroadcastReceiver receiver;
	/**
	 * Keeps the first successful load from showing the refresh-success toast.
	 */
	private boolean isFirst = true;

	// 页面统计
	private String openTime;

	/**
	 * Resets every tab to unselected and, when isClose is true, stops there. Otherwise it
	 * highlights position, so position must be 0 to 2, then opens the dropdown or, if it is
	 * already open, asks it to switch. onClosed passes -1 only with isClose true, so -1 is never
	 * used as an index.
	 */
	private void changeTab(int position, boolean isClose) {
		for (int i = 0; i < tabTextList.size(); i++) {
			tabTextList.get(i).setTextColor(unchooseTextColor);
			tabImageList.get(i).setImageResource(unchooseImageRe);
		}

		if (!isClose) {
			tabTextList.get(position).setTextColor(chooseTextColor);
			tabImageList.get(position).setImageResource(chooseImageRe);
		} else {
			return;
		}

		if (!isShowing) {
			dropFmgShow(position);
		} else {
			changeTabContent(position);
		}
	}

	/**
	 * Sends only after a dropdown has been created. The tab index goes as the position extra of a
	 * changeTab broadcast.
	 */
	private void changeTabContent(int position) {
		if (secondLifeFragment != null) {
			Intent intent = new Intent();
			intent.setAction("changeTab");
			intent.putExtra("position", position);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * Needs secondLifeFragment to be non-null, which means dropFmgShow has run at least once. The
	 * plank is hidden together with the dropdown.
	 */
	private void dropFmgDismiss() {
		isShowing = false;
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		fragmentTransaction.remove(secondLifeFragment);
		// 取消动画
		image_life_plank.clearAnimation();
		image_life_plank.setVisibility(View.GONE);
		fragmentTransaction.commit();
		for (int i = 0; i < tabTextList.size(); i++) {
			tabTextList.get(i).setTextColor(unchooseTextColor);
			tabImageList.get(i).setImageResource(unchooseImageRe);
		}
	}

	/**
	 * Builds a new dropdown each time it opens and passes it the tab position, the last response
	 * and the label and arrow lists. Index i in each list is the same tab.
	 */
	private void dropFmgShow(int position) {

		secondLifeFragment = new SecondLifeFragment();
		secondLifeFragment.setOnLifeClosed(new OnLifeClosed() {

			@Override
			public void onClosed() {
				dropFmgDismiss();
				// After the dropdown closes itself, all tabs go back to unselected.
				changeTab(-1, true);
			}
		});
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putSerializable("data", lifeListBean);
		bundle.putSerializable("text", (Serializable) tabTextList);
		bundle.putSerializable("iamge", (Serializable) tabImageList);
		secondLifeFragment.setArguments(bundle);
		isShowing = true;

		// The grey plank behind the dropdown is shown so that a tap on it closes the dropdown
		// through its click listener.
		image_life_plank.setVisibility(View.VISIBLE);
		FragmentTransaction fragmentTransaction = getChildFragmentManager()
				.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_top,
				R.anim.slide_out_to_top);
		fragmentTransaction.replace(R.id.layout_tabm_container,
				secondLifeFragment).commit();
	}

	private void errorViewDismiss() {
		layout_home_error.setVisibility(View.GONE);
		layout_life_normal.setVisibility(View.VISIBLE);
	}

	private void errorViewShow() {
		layout_home_error.setVisibility(View.VISIBLE);
		layout_life_normal.setVisibility(View.GONE);
	}

	// 获取筛选条件的JSOn数据
	private String getJsonData() {
		// Adds only non-empty filters, so with none set the result is {}. With sortByIntelligence
		// "1" it also adds x and y from the stored longitude and latitude, each defaulting to
		// "0.0".
		JSONObject object = new JSONObject();
		try {
			if (!StringUtils.isEmpty(businessArea)) {
				object.put("businessArea", businessArea);
			}
			if (!StringUtils.isEmpty(cmCategoryId)) {
				object.put("cmCategoryId", cmCategoryId);
			}
			if (!StringUtils.isEmpty(sortByIntelligence)) {
				object.put("sortByIntelligence", sortByIntelligence);
				if ("1".equals(sortByIntelligence)) {// 按智能推荐
					object.put("x",
							userInfoSP.getString("longitude", "0.0"));// 经度
					object.put("y",
							userInfoSP.getString("latitude", "0.0"));// 纬度
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	// 获取爱刷刷数据
	private void initData(final int pageNo, final boolean isFresh,
			final boolean isCondition) {

		// isFresh replaces the list instead of appending to it, and isCondition marks a reload
		// after a filter change. Callers set currentPageNo before they call.
		MyRequest dataRequest = new MyRequest(Method.POST, NewAPI.aissList,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The error handler does the same three steps, so every outcome ends the
						// loading window and the pull gesture.
						isGetData = true;
						loadingWindow.dismiss();
						list_life.onRefreshComplete();
						errorViewDismiss();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject object = new JSONObject(response);
								String status = object.getString("status");
								if ("1".equals(status)) {// 获取数据成功
									// For a JSON null, get returns JSONObject.NULL, whose
									// equals(null) is true, so this branch runs only when
									// resultData has a value. A missing key makes get throw, and
									// the catch below handles it.
									if (!object.get("resultData").equals(null)) {
										String resultData = object
												.getString("resultData");// 商店数据
										LogUtil.i(
												"--TablifeFragment--resultData--",
												"" + resultData);
										if (!StringUtils.isEmpty(resultData)) {
											lifeListBean = JSON.parseObject(
													resultData,
													LifeListBean.class);
											if (lifeListBean != null) { // 更新数据
												updataViews(lifeListBean,
														isFresh);
											}

											if (isFresh && !isFirst) {// 下拉刷新
												Toast.makeText(mContext, "刷新成功",
														Toast.LENGTH_SHORT)
														.show();
											}
											isFirst = false;

										}
									} else if (!isFresh && !isCondition) {// 上拉加载没有数据
										currentPageNo--;
										Toast.makeText(mContext, "已经是最后一页了",
												Toast.LENGTH_SHORT).show();
									} else if (isFresh && isCondition) {
										dataList.clear();
										adapter.notifyDataSetChanged();
										Toast.makeText(mContext, "没找到符合条件的数据",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									// Any status other than "1" is only logged, and the list is
									// kept.
									LogUtil.i("===aiss list===", response + "");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						list_life.onRefreshComplete();
						isGetData = true;
						loadingWindow.dismiss();
						// A failed pull-up steps the page back, so the next pull-up asks for it again.
						if (!isFresh && !isCondition) {
							currentPageNo--;
						}
						LogUtil.i("===lift data error===", error + "");
						Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT)
								.show();
						// The error view hides the whole list area, including rows that were
						// already loaded.
						errorViewShow();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("token", userInfoSP.getString("token", ""));
				maps.put("pageNo", pageNo + "");// 页码
				// Each page asks for 14 rows.
				maps.put("pageSize", "14");// 每页条数

				// Volley calls getParams when it builds the request body, so the filters and token
				// are read at send time.
				maps.put("jsonData", getJsonData());
				maps.put("cmCityCode",
						userInfoSP.getString("cityCode", ""));// 城市编号

				return maps;
			}
		};

		VolleyManager.getInstance(mContext).getRequestQueue().add(dataRequest);
	}

	private void initTitle() {
		ImageView image_title_left = (ImageView) mView
				.findViewById(R.id.iv_left);// 标题左边的图片
		image_title_left.setVisibility(View.GONE);

		TextView text_title = (TextView) mView
				.findViewById(R.id.title_detail_navbar);
		text_title.setText("生活圈");
	}

	private void initView() {
		layout_life_tab1 = (RelativeLayout) mView
				.findViewById(R.id.layout_media_tab1);
		layout_life_tab2 = (RelativeLayout) mView
				.findViewById(R.id.layout_media_tab2);
		layout_life_tab3 = (RelativeLayout) mView
				.findViewById(R.id.layout_media_tab3);

		text_life_tab1 = (TextView) mView.findViewById(R.id.text_media_tab1);
		text_life_tab2 = (TextView) mView.findViewById(R.id.text_media_tab2);
		text_life_tab3 = (TextView) mView.findViewById(R.id.text_media_tab3);

		// Cleared first because onCreateView can run again on the same instance, while both lists
		// are created only once, in onCreate.
		tabTextList.clear();
		tabTextList.add(text_life_tab1);
		tabTextList.add(text_life_tab2);
		tabTextList.add(text_life_tab3);

		image_life_tab1 = (ImageView) mView.findViewById(R.id.image_media_tab1);
		image_life_tab2 = (ImageView) mView.findViewById(R.id.image_media_tab2);
		image_life_tab3 = (ImageView) mView.findViewById(R.id.image_media_tab3);
		image_life_plank = (ImageView) mView
				.findViewById(R.id.image_media_plank);

		tabImageList.clear();
		tabImageList.add(image_life_tab1);
		tabImageList.add(image_life_tab2);
		tabImageList.add(image_life_tab3);

		list_life = (PullToRefreshListView) mView
				.findViewById(R.id.freshlsit_life);
		// The adapter wraps dataList, so changes to dataList appear after notifyDataSetChanged.
		list_life.setAdapter(adapter);

		layout_home_error = (RelativeLayout) mView
				.findViewById(R.id.layout_home_error);
		layout_life_normal = (RelativeLayout) mView
				.findViewById(R.id.layout_life_normal);
		layout_home_error_click = (RelativeLayout) mView
				.findViewById(R.id.layout_home_error_click);

	}

	// 获取必要的数据
	private void onControl() {
		mContext = getActivity();
		dataList = new ArrayList<MeMerchant>();
		adapter = new AiShuaShuaAdapter(mContext, dataList);

		tabTextList = new ArrayList<TextView>();
		tabImageList = new ArrayList<ImageView>();
		// 接收下拉框传递过来的数据
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Each action here is one of the three added to the filter in onResume. The stored
				// value goes into getJsonData, and the display name becomes the tab label.
				if ("cmCategoryId".equals(action)) {
					cmCategoryId = intent.getStringExtra("cmCategoryId");
					text_life_tab1.setText(intent
							.getStringExtra("cmCategoryName"));
				} else if ("businessArea".equals(action)) {
					businessArea = intent.getStringExtra("businessArea");
					text_life_tab2.setText(intent
							.getStringExtra("businessAreaName"));
				} else if ("sortByIntelligence".equals(action)) {
					sortByIntelligence = intent
							.getStringExtra("sortByIntelligence");
					text_life_tab3.setText(intent
							.getStringExtra("sortByIntelligenceName"));
				}
				// Any filter change starts again at page 1 as a filter reload, so an empty result
				// clears the list. The dropdown is then removed.
				currentPageNo = 1;
				initData(1, true, true);
				dropFmgDismiss();
			}
		};

		userInfoSP = mContext.getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
		LogUtil.i("--cmCityCode--", "" + userInfoSP.getString("cityCode", ""));
		loadingWindow = LoadingWindow.newWindow(mContext);
	}

	private void setListener() {
		// dropFmg的灰色背景
		image_life_plank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dropFmgDismiss();

			}
		});
		tabClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until a response has been parsed, tab taps open nothing.
				if (lifeListBean != null) {// 有数据才可以显示
					int position = -1;
					switch (v.getId()) {
					case R.id.layout_media_tab1:
						position = 0;
						break;
					case R.id.layout_media_tab2:
						position = 1;
						break;
					case R.id.layout_media_tab3:
						position = 2;
						break;
					default:
						break;
					}
					changeTab(position, false);
				}
			}
		};

		layout_life_tab1.setOnClickListener(tabClickListener);
		layout_life_tab2.setOnClickListener(tabClickListener);
		layout_life_tab3.setOnClickListener(tabClickListener);

		// lisview的监听事件
		list_life.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position counts the pull-to-refresh header row, so the first merchant arrives as
				// position 1 and maps to index 0.
				if (dataList.size() > 0) {
					Intent intent = new Intent(mContext,
							AissDetailActivity.class);
					intent.putExtra("meMerchantId",
							dataList.get(position - 1).getId());
					startActivity(intent);
				}
			}
		});

		// lisview的下拉刷新与上拉刷新
		list_life.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPageNo = 1;
				initData(1, true, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Raised before the request. The response or error handler lowers it again if this
				// page fails or comes back empty.
				currentPageNo++;
				initData(currentPageNo, false, false);
			}
		});
		// 刷新按钮监听事件
		layout_home_error_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the error view and the list stay hidden until the reload answers. The retry
				// loads currentPageNo as a fresh load: after a failed pull-up of page 3, the
				// counter is back at 2, so the list is replaced with page 2 alone.
				errorViewDismiss();
				layout_home_error.setVisibility(View.GONE);
				layout_life_normal.setVisibility(View.GONE);
				loadingWindow.show(mView);
				initData(currentPageNo, true, false);

			}
		});

	}

	// 更新页面的view
	private void updataViews(LifeListBean lifeListBean, boolean isFresh) {

		if (isFresh) {// 下拉刷新把原有的数据删除
			dataList.clear();
		}

		// An empty page still notifies the adapter, so a list cleared by a pull-down shows as
		// empty, and then a toast is shown.
		List<MeMerchant> meMerchantList = lifeListBean.getMeMerchantList();
		if (meMerchantList != null && meMerchantList.size() > 0) {
			dataList.addAll(meMerchantList);
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
			Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before onCreateView, which uses the adapter, lists, preferences and loading
		// window built here.
		onControl();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_tab_life, null);
		initTitle();
		initView();
		setListener();
		// The first load replaces the list with page 1, and it shows no refresh toast because
		// isFirst is still true.
		initData(currentPageNo, true, false);
		return mView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume. The filters are kept, so loads after a pause
		// still use them in getJsonData.
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		// Taken before super so the visit is timed from the resume. onStop reports it with the
		// stop time under code 101.
		openTime = UserHistoryHelper.getFormatTime();
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("cmCategoryId");
		filter.addAction("businessArea");
		filter.addAction("sortByIntelligence");
		LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
		LogUtil.i("===TabLifeFragment isGetData===", isGetData + "");
		// The loading window appears only until the first response arrives. Later resumes do not
		// show it.
		if (!isGetData) {
			loadingWindow.show(mView);
		}
	}

	@Override
	public void onStop() {
		new UserHistoryHelper(mContext).activityHoldTime("101", openTime,
				UserHistoryHelper.getFormatTime());
		super.onStop();
	}

}
