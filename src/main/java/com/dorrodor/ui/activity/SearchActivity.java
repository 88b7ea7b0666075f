/*
 * Runs a product search screen: a text box, a search button and a list of earlier search terms
 * read from SearchHistoryHelper. A search started from the button, from the keyboard's search
 * action or from a history row hides the soft keyboard, stores the term in the history and POSTs
 * it to NewAPI.commodity through a Volley queue. On status "1" with a non-null resultData, the
 * parsed items replace mList and the keyword is passed to CommodityList in an Intent. onCreate
 * must call initTitle, initView and initControl in that order, because initControl uses the
 * context, views, helper and list those two set up.
 */
package com.dorrodor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.commodityBean.ResultData;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.fragment.CommodityList;
import com.dorrodor.utils.JSONUtils;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.SearchHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseFragmentActivity {

	private Context mContext;
	private ImageView image_right;
	private EditText edit_search;
	private ListView list_search;
	private List<ResultData> mList;
	private ListViewAdapter listViewAdapter;
	private List<String> historyList;
	/**
	 * Sent as the pageNo form field; nothing in this class changes it, so every search asks for
	 * page 1.
	 */
	private int pageNo = 1;
	/**
	 * After a successful response this holds the id of the last item in mList, because the loop
	 * overwrites it on each pass.
	 */
	private String aid;
	private RequestQueue queue;
	private SharedPreferences userInfo;
	/**
	 * Filled in initData and read later when Volley calls getParams. If createJSON throws, it
	 * keeps the previous search's payload, or null on the first search.
	 */
	private String json;
	private SearchHistoryHelper searchHistoryHelper;
	/**
	 * Read by the response listener through SearchActivity.this, because initData's parameter of
	 * the same name hides it there.
	 */
	String searchKeyword = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initTitle();
		initView();
		initControl();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue created in initView, so its requests are no longer dispatched once the
		// screen is gone.
		queue.stop();
		super.onDestroy();
	}

	// 搜索历史的适配器
	private class ListViewAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<String> list;

		@SuppressWarnings("unused")
		public ListViewAdapter(List<String> list) {
			this.list = list;
			this.mInflater = LayoutInflater.from(mContext);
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
		public View getView(int position, View convertView, final ViewGroup parent) {
			// General ListView optimization code.
			ViewHolder holder;
			// Inflates a row and injects a holder only when there is no recycled view to reuse.
			// Otherwise the holder is taken from the view's tag, so the lookup runs once per row
			// view.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_search_history, null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (!StringUtils.isEmpty(list.get(position))) {
				holder.text_history.setText(list.get(position));
			}

			return convertView;
		}

		private class ViewHolder {
			@ViewInject(R.id.text_history)
			TextView text_history;
		}

	}

	private void initTitle() {
		// Set here because initControl later builds the adapter, and the adapter's constructor
		// calls LayoutInflater.from(mContext).
		mContext = this;
		ImageView image_left = (ImageView) findViewById(R.id.image_left);
		image_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SearchActivity.this.finish();
			}
		});
	}

	private void initView() {
		queue = Volley.newRequestQueue(getApplicationContext());
		userInfo = getApplicationContext().getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		mList = new ArrayList<ResultData>();
		historyList = new ArrayList<String>();
		searchHistoryHelper = new SearchHistoryHelper(this);
		list_search = (ListView) findViewById(R.id.list_search);
		edit_search = (EditText) findViewById(R.id.edit_search);
		image_right = (ImageView) findViewById(R.id.image_right);

	}

	/**
	 * 开始搜索
	 * 
	 * @param searchText
	 */
	private void startSearch(String searchText) {
		// An explicit argument such as a tapped history entry wins over the box. A null from the
		// button or the keyboard falls back to the box, so tapping "shoes" searches "shoes"
		// whatever has been typed.
		searchKeyword = null;
		if (!StringUtils.isEmpty(searchText)) {
			searchKeyword = searchText;
		} else {
			searchKeyword = edit_search.getText().toString();
		}

		if (!StringUtils.isEmpty(searchKeyword)) {
			InputMethodManager imm = (InputMethodManager) edit_search.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only if the input method reports itself active.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(edit_search.getApplicationWindowToken(), 0);
			}
			// The term is saved before the request is sent, so it stays in history even if the
			// network call fails.
			searchHistoryHelper.putHistoryElement(searchKeyword);
			initData(searchKeyword);
		} else {
			Toast.makeText(mContext, "搜索内容为空!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 搜索数据填充，联网
	 * 
	 */
	private void initData(String searchKeyword) {

		// The jsonData payload carries the keyword under the single key "name".
		String[] methodParameters = { "name" };
		Object[] params = { searchKeyword };

		try {
			json = JSONUtils.createJSON(methodParameters, params);
			Log.i("FUCK", "搜索的商品内容是什么 = " + json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.commodity,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.i("FUCK", "这是商品的搜索结果" + response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// JSONObject.NULL.equals(null) is true, so a JSON null
									// resultData takes the "nothing found" toast branch. A missing
									// key makes get throw, which the catch below only prints.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj.getString("resultData");
										List<ResultData> parseArray = JSON.parseArray(resultData, ResultData.class);
										// An empty array leaves the old mList in place, and
										// CommodityList is still opened below.
										if (parseArray.size() > 0) {
											mList.clear();
											mList.addAll(parseArray);
										}
										for (int i = 0; i < mList.size(); i++) {
											ResultData item = mList.get(i);
											aid = item.getId();
										}

										// CommodityList receives only the keyword as "strname",
										// not the parsed items.
										Intent intent = new Intent(getApplicationContext(), CommodityList.class);

										intent.putExtra("strname", SearchActivity.this.searchKeyword);
										Log.i("FUCK", "搜索的名字是" + SearchActivity.this.searchKeyword);

										startActivity(intent);
									}else {
										Log.i("===tryGoodsList response===", response);
										Toast.makeText(mContext, "没有搜索到内容呦，再换个试试，亲!", Toast.LENGTH_SHORT).show();
									}

								} else {
									// Any status other than "1" is only logged, and the user sees
									// no message.
									Log.i("===tryGoodsList response===", response);
									Log.i("FUCK", "这句话执行了么");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(), "网络问题,请检查网络设置", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfo.getString("token", ""));
				params.put("pageNo", String.valueOf(pageNo));
				params.put("jsonData", json);
				params.put("cmCityCode", userInfo.getString("cityCode", ""));
				return params;
			}

		};
		queue.add(dataRequest);

	}

	private void initControl() {
		List<String> historyElement = searchHistoryHelper.getHistoryElement();
		// History is loaded once here. Later searches go to the helper but are not added to
		// historyList, so the list does not show them until the screen is opened again.
		if (historyElement.size() > 0) {
			Log.i("historyElement.size()", historyElement.size() + "");
			historyList.addAll(historyElement);
		} else {
			Log.i("historyElement.size()", "null");
		}
		listViewAdapter = new ListViewAdapter(historyList);
		list_search.setAdapter(listViewAdapter);
		image_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSearch(null);
			}
		});
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; returning false leaves other editor actions
				// to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					startSearch(null);
					return true;
				}
				return false;
			}
		});
		list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView text_history = (TextView) view.findViewById(R.id.text_history);
				String text = text_history.getText().toString();
				if (!StringUtils.isEmpty(text)) {
					// A tap on the last row, when it is not the first row, clears the stored and
					// shown history instead of searching. With four entries, position 3 clears;
					// with one entry, position 0 searches.
					if (position >= 1 && position == historyList.size() - 1) {
						searchHistoryHelper.clearHistoryElement();
						historyList.clear();
						listViewAdapter.notifyDataSetChanged();
					} else {
						startSearch(text);
					}
				}
			}
		});
	}
}
