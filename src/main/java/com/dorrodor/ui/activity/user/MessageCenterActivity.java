/*
 * Shows the user's messages in a pull-to-refresh list that pages through a server and lets one
 * message be deleted from a popup. onCreate builds the title bar and views. onResume resets to
 * page 1 and loads it, pull-down reloads page 1, and pull-up requests the next page. Both server
 * calls are form POSTs carrying the stored token, and a JSON status of "1" means success; loaded
 * ResultData items live in mList, which the adapter reads directly. The time spent on screen is
 * taken in onResume and reported in onStop.
 */
package com.dorrodor.ui.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.dratetec.android.app.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.mymessage.ResultData;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterActivity extends BaseFragmentActivity {
	private ListViewAdapter listViewAdapter;
	/**
	 * Shared by the request callbacks and the adapter; each loaded page is appended here and the
	 * adapter reads rows from it by position.
	 */
	private List<ResultData> mList;
	private StringRequest stringRequest, stringRequest2;

	private RequestQueue queue, queue2;
	private SharedPreferences userInfo;
	private PopupWindow mPopupWindowRight;
	private View contentView;
	private TextView tvCancleCollect;
	private PullToRefreshListView list_messagecenter;
	/**
	 * Page asked for by the latest pull; reset to 1 on resume and pull-down, and stepped back by
	 * one when a pull gets null resultData, a non-"1" status or a network error.
	 */
	private int currentPageNo = 1;
	/**
	 * Empty-state image: hidden once a page with items arrives, shown when a null resultData finds
	 * mList empty.
	 */
	private ImageView imageView1;

	/**
	 * Posts a request for page pageNo; isFresh marks a user pull, which turns on the toasts and
	 * the page step-back. Volley delivers both listeners on the main thread, so mList and the
	 * views are changed there.
	 */
	private void initData(final int pageNo, final boolean isFresh) {
		stringRequest = new MyRequest(Request.Method.POST, NewAPI.message,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 刷新
						list_messagecenter.onRefreshComplete();
						Log.i("FUCK", "消息列表" + response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {
									// obj.get returns JSONObject.NULL for a JSON null, and
									// NULL.equals(null) is true, so this branch runs only for a
									// non-null resultData; a missing key throws JSONException,
									// caught below.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj
												.getString("resultData");

										List<ResultData> parseArray = JSON
												.parseArray(resultData,
														ResultData.class);
										// An empty array changes nothing: the list, the empty
										// image and currentPageNo all stay as they were.
										if (parseArray.size() > 0) {
											// 如果是首次加载，则清空原数据，再添加
											if (pageNo <= 1) {
												// Page 1 replaces the list, so a pull-down that
												// returns 5 items leaves exactly those 5; later
												// pages append.
												mList.clear();
											}
											mList.addAll(parseArray);

											Log.i("FUCK", "mlis中的内容" + mList);
											listViewAdapter
													.notifyDataSetChanged();
											imageView1.setVisibility(View.GONE);

											if (isFresh) {
												Toast.makeText(
														getApplicationContext(),
														"刷新成功", Toast.LENGTH_SHORT)
														.show();
											}
										}
									} else {
										// 刷新
										if (isFresh) {
											// A pull-up for page 3 that gets null resultData sets
											// currentPageNo back to 2, so the next pull-up asks
											// for page 3 again.
											currentPageNo = currentPageNo - 1;
											Toast.makeText(
													getApplicationContext(),
													"已经是最后一页了",
													Toast.LENGTH_SHORT).show();
										}
										// The empty-state image is shown here only when the list
										// holds nothing.
										if (mList.isEmpty()) {
											imageView1.setVisibility(View.VISIBLE);
										}
									}
								} else {
									// A status other than "1" is logged and a pulled page is
									// stepped back. The refresh indicator was already stopped above.
									if (isFresh && pageNo > 1) {
										currentPageNo = pageNo - 1;
									}
									Log.i("===tryList response===", response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Mirrors the success path: stop the indicator and undo the page advance,
						// so a failed pull-up for page 2 leaves currentPageNo at 1.
						list_messagecenter.onRefreshComplete();
						if (isFresh && pageNo > 1) {
							currentPageNo = pageNo - 1;
						}
						Toast.makeText(getApplicationContext(), "网络问题，请检查！",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when building the POST body; the token from the
				// UserInformation preferences is sent as an empty string when absent, and pageNo
				// is sent as decimal text.
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfo.getString("token", ""));
				params.put("pageNo", (pageNo) + "");
				return params;
			}

		};
		// Page loads go on queue and deletes on queue2; initView must have created both.
		queue.add(stringRequest);

	}

	/**
	 * Asks the server to delete the message with this id and, on status "1", removes the first
	 * mList entry with that id. Other statuses leave the list unchanged, and a toast appears only
	 * on network failure.
	 */
	private void deleteMessage(final String messageId) {
		stringRequest2 = new MyRequest(Request.Method.POST, NewAPI.messagedelete,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status)) {

									// Matched by id rather than by position, so the right entry
									// goes even if a refresh shifted rows while the request was
									// pending.
									for (int i = 0; i < mList.size(); i++) {
										ResultData message = mList.get(i);
										if (message.getId().equals(
												messageId)) {

											mList.remove(i);
											break;
										}
									}

									
									listViewAdapter.notifyDataSetChanged();

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(), "网络问题，请检查！",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", userInfo.getString("token", ""));
				params.put("usMessageId", messageId);
				return params;
			}

		};
		queue2.add(stringRequest2);

	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("消息");
	}

	/**
	 * Must run before any initData call, because it creates userInfo, both queues, mList and the
	 * adapter that the requests and callbacks use.
	 */
	private void initView() {
		userInfo = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		queue = Volley.newRequestQueue(getApplicationContext());
		queue2 = Volley.newRequestQueue(getApplicationContext());
		mList = new ArrayList<ResultData>();

		imageView1 = (ImageView) findViewById(R.id.imageView1);

		listViewAdapter = new ListViewAdapter(getApplicationContext());
		list_messagecenter = (PullToRefreshListView) findViewById(R.id.list_messagecenter);
		list_messagecenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position counts one row ahead of mList, so one is subtracted: the first message
				// arrives as position 1 and maps to index 0.
				showPopwindowRight(view, position - 1);
			}
		});
		list_messagecenter.setAdapter(listViewAdapter);
		
		// BOTH turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
		list_messagecenter.setMode(PullToRefreshBase.Mode.BOTH);
		list_messagecenter.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Reset before the request so a later pull-up continues from page 2.
				currentPageNo = 1;
				initData(1, true);
				
				Log.i("======", "下执行了么");
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.i("======", "上执行了么");
				// Advanced before the request; initData's listeners step it back on null
				// resultData, a non-"1" status or a network error.
				currentPageNo = currentPageNo + 1;
				initData(currentPageNo, true);
			}
		});
	}

	/**
	 * Reads mList live, so every change to mList must be followed by notifyDataSetChanged, as
	 * initData and deleteMessage do.
	 */
	private class ListViewAdapter extends BaseAdapter {
		private Context mContext;

		public ListViewAdapter(Context context) {
			mContext = context;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Rows are inflated once and then reused; the ViewHolder filled by xUtils injection
			// rides in the view tag so recycled rows skip the view lookups.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.list_messagecenter, null);
				holder = new ViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_message_content.setText(mList.get(position)
					.getContent());
			holder.texttime.setText(mList.get(position).getAddTime());
			return convertView;
		}

		private class ViewHolder {
			@ViewInject(R.id.img_select)
			ImageView img_select;

			@ViewInject(R.id.text_message_content)
			TextView text_message_content;
			@ViewInject(R.id.texttime)
			TextView texttime;
		}
	}

	/**
	 * 显示popupwindow
	 */
	private void showPopwindowRight(View parent, int position) {
		// The popup and its view are built on the first tap and reused; only the click listener is
		// replaced on each show, so it carries the newly tapped position.
		if (mPopupWindowRight == null) {
			contentView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.contextcopy_popup_collect, null);
			tvCancleCollect = (TextView) contentView.findViewById(R.id.tvCancleCollect);
			mPopupWindowRight = new PopupWindow(contentView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// A background drawable with setFocusable lets a touch outside or the back key dismiss the
		// popup.
		mPopupWindowRight.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindowRight.setFocusable(true);
		// The x offset is the absolute half-difference between the row width and the popup's width
		// value; the y offset of minus the row height lifts the popup from below the row to the
		// row's top edge.
		mPopupWindowRight.showAsDropDown(parent, Math.abs((parent.getWidth() - mPopupWindowRight
				.getWidth()) / 2), -(parent.getHeight()));

		tvCancleCollect.setOnClickListener(new PopupWindowOnClickListener(position));
	}

	/**
	 * A new instance is installed on each popup show, so the delete acts on the row tapped last.
	 */
	private class PopupWindowOnClickListener implements View.OnClickListener {
		private int position;

		public PopupWindowOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvCancleCollect:
				// position is the mList index captured when the popup was shown.
				deleteMessage(mList.get(position).getId());
				break;
			default:
				break;
			}
			// The popup is closed after any click on its action.
			if (mPopupWindowRight != null && mPopupWindowRight.isShowing()) {
				mPopupWindowRight.dismiss();
			}
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		initTitle();
		initView();

	}
	/**
	 * Set on each onResume and read in onStop, so each visible stretch of the screen is reported
	 * as one interval.
	 */
	private String openTime; 
	@Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen reloads page 1, replacing any loaded pages, without the
        // refresh toasts.
        currentPageNo = 1;
        // 获取打开一个历史记录的时间
        openTime = UserHistoryHelper.getFormatTime();
        initData(1, false);
    }
	@Override
    public void onStop() {
        // 设置停留时间
        UserHistoryHelper helper = new UserHistoryHelper(MessageCenterActivity.this);
        // Reports the span from openTime to now under the key "506".
        helper.activityHoldTime("506", openTime, UserHistoryHelper.getFormatTime());
        super.onStop();
    }
	@Override
    public void onDestroy() {
        // Stops both queues' dispatchers so no further requests are processed once the activity is
        // destroyed.
        queue.stop();
        queue2.stop();
        super.onDestroy();
    }
}
