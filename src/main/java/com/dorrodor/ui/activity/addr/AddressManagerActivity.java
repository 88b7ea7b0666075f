/*
 * Shows the user's shipping addresses in a list, fetched by a POST to the address-list endpoint
 * with the token kept in the "UserInformation" preferences. The default address is mirrored into
 * the "UserDefaultAddr" preferences. onCreate builds the title, the list and its adapter, and then
 * a single request object. onResume sends that request again each time the screen comes back, so
 * changes made on the add or edit screens appear here. When started with "fromBill", tapping a row
 * returns that address to the caller; otherwise the tap opens the edit screen. onStop records how
 * long the screen was open.
 */
package com.dorrodor.ui.activity.addr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.dorrodor.beans.UsAddress;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理界面
 */
public class AddressManagerActivity extends BaseFragmentActivity {


	private ListView mListView;
	/**
	 * The adapter wraps this same list instance, so clearing or refilling it and then calling
	 * notifyDataSetChanged redraws the rows.
	 */
	private List<UsAddress> mList;
	private AddressListViewAdapter adapter;
	private SharedPreferences sharedPreferences;
	private RequestQueue queue;
	private MyRequest request;

	private boolean fromBill;
	/**
	 * Select icons gathered by getView in bill mode, so a tap can reset every visible row before
	 * marking the tapped one.
	 */
	private List<ImageView> icons;
	private String url;
	/**
	 * Start time taken in onResume and paired with the end time in onStop.
	 */
	private String openTime;

	/**
	 * Builds the request once, and onResume queues it on every resume. It must run after initView,
	 * because the callbacks use mList and adapter.
	 */
	private void initData() {
		url = NewAPI.userAddrList;
		sharedPreferences = getSharedPreferences("UserInformation", MODE_PRIVATE);
		queue = Volley.newRequestQueue(this);
		request = new MyRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							String status = jsonObject.getString("status");
							// Only status "1" changes anything; any other status leaves the list
							// and preferences as they are, with no message.
							if (!StringUtils.isEmpty(status)
									&& "1".equals(status)) {
								// With org.json, get returns JSONObject.NULL for a JSON null, and
								// that object equals null. So this test separates a real array
								// from "resultData": null. A missing key throws and is caught
								// below.
								if (!jsonObject.get("resultData").equals(null)) {
									String resultData = jsonObject
											.getString("resultData");
									List<UsAddress> alist = JSON.parseArray(
											resultData, UsAddress.class);
									// Clearing first keeps repeated resumes from stacking
									// duplicate rows.
									mList.clear();
									if (alist != null && alist.size() > 0) {
										mList.addAll(alist);
										// Runs only for a non-empty array, so an empty array
										// clears the screen but keeps the stored default.
										updataAddrSP();
									}
									adapter.notifyDataSetChanged();
								} else {
									mList.clear();
									adapter.notifyDataSetChanged();
									SharedPreferences sp = getSharedPreferences(
											"UserDefaultAddr", MODE_PRIVATE);
									// A null result blanks every stored default-address field and
									// then prompts the user to add one.
									sp.edit().putString("name", "").putString("cellPhone", "").putString("details", "").putString("address", "").putString("postCode", "").commit();
									Toast.makeText(AddressManagerActivity.this, "您还没有收获地址，快添加吧", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getContext(), "网络错误，请检查网络设置", Toast.LENGTH_SHORT)
								.show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token",
						sharedPreferences.getString("token", ""));
				map.put("pageNo", 1 + "");
				return map;
			}
		};

	}

	private void initTitle() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("管理收货地址");
	}

	private void initView() {
		fromBill = getIntent().getBooleanExtra("fromBill", false);
		icons = new ArrayList<ImageView>();
		mList = new ArrayList<UsAddress>();
		mListView = (ListView) findViewById(R.id.list_content);
		adapter = new AddressListViewAdapter(mList);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (fromBill) {
					// Resets every collected icon to the unselected image, then marks the tapped
					// row through its ViewHolder tag.
					if (icons.size() > 0) {
						for (ImageView image : icons) {
							image
									.setImageResource(R.drawable.shoppingcart_02);
						}
						((AddressListViewAdapter.ViewHolder) view.getTag()).image_select.setImageResource(
								R.drawable.shoppingcart_01);
					}
					if (mList != null && mList.size() > 0) {
						UsAddress address = mList.get(position);
						Intent intent = new Intent();
						intent.putExtra("consignee", address.getName());
						intent.putExtra("phoneNum", address.getCellPhone());
						intent.putExtra("address", address.getAddress());
						// Hands back consignee, phone and address under result code 1004 and
						// closes the screen.
						setResult(1004, intent);
						finish();
					}
				} else {
					// Outside bill mode, a tap opens the edit screen for that address id.
					Intent intent = new Intent(AddressManagerActivity.this,
							ModifyAddressActivity1.class);
					String addrId =  mList.get(position).getId();
					intent.putExtra("addrId", addrId);
					startActivity(intent);
					LogUtil.i("===addrId===", addrId + " + ");
				}
			}
		});
	}

	/**
	 * Writes the first address whose isDefault is 1 into "UserDefaultAddr" and then stops. If no
	 * address is marked default, the stored values stay as they were.
	 */
	private void updataAddrSP() {
		for (int i = 0; i < mList.size(); i++) {
			UsAddress ua = mList.get(i);
			boolean default1 = ua.getIsDefault() == 1 ? true : false;
			if (default1) {
				SharedPreferences sp = getSharedPreferences("UserDefaultAddr",
						MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("name", ua.getName());
				edit.putString("cellPhone", ua.getCellPhone());
				edit.putString("details", ua.getDetails());
				edit.putString("address", ua.getAddress());
				edit.putString("postCode", ua.getPostcode());
				edit.commit();
				LogUtil.i("===defaultAddr===", "name:" + ua.getName()
						+ ",cellPhone:" + ua.getCellPhone() + ",details:" + ua.getDetails() + ",address:" + ua.getAddress()  + ",postCode:" + ua.getPostcode());
				break;
			}
		}
	}

	/**
	 * Opens the new-address screen; the list refreshes when this screen resumes.
	 */
	public void clickButton(View v) {
		Intent intent = new Intent(this, NewAddressActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmanager);
		initTitle();
		initView();
		// initData comes after initView because its callbacks touch mList and adapter.
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		openTime = UserHistoryHelper.getFormatTime();
		// Emptied before the refresh; the redraw that follows collects the icons again.
		icons.clear();
		queue.add(request);
	}

	@Override
	public void onStop() {//508
		// Logs the time between onResume and onStop under code "508".
		UserHistoryHelper helper = new UserHistoryHelper(this);
		helper.activityHoldTime("508", openTime,UserHistoryHelper.getFormatTime());
		super.onStop();
	}

	/**
	 * Lists the addresses. In bill mode it also shows a select icon and an edit button on each
	 * row.
	 */
	private class AddressListViewAdapter extends BaseAdapter {

		private List<UsAddress> list;
		private LayoutInflater mInflater;

		public AddressListViewAdapter(List<UsAddress> list) {
			this.list = list;
			mInflater = LayoutInflater.from(AddressManagerActivity.this);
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
			// The id is just the position, matching the position used for mList lookups.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycles rows: a new view is inflated once, its fields are filled by
			// ViewUtils.inject, and its holder is stored in the tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_addmanager, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			UsAddress address = list.get(position);

			// The select layout is shown only in bill mode; outside it, the layout's own
			// visibility applies.
			if (fromBill) {
				holder.layout_select.setVisibility(View.VISIBLE);
				// Recycled rows pass through here again, so the check stops the same icon from
				// being added twice.
				if (!icons.contains(holder.image_select)) {
					icons.add(holder.image_select);
				}
				// The click looks up the row through the final position it captured, so each
				// recycled view gets a fresh listener bound to its current row.
				holder.layout_modify.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AddressManagerActivity.this,
								ModifyAddressActivity1.class);
						String addrId = mList.get(position).getId();
						intent.putExtra("addrId", addrId);
						startActivity(intent);
					}
				});
			}

			// An empty field clears the text left on a recycled row.
			if (address != null) {
				String addr = address.getAddress();
				holder.text_address.setText(StringUtils.isEmpty(addr) ? "" : addr);

				String consignee = address.getName();
				holder.text_username.setText(StringUtils.isEmpty(consignee) ? "" : consignee);

				String detail = address.getDetails();
				LogUtil.i("===details===", "" + detail);
				if (!StringUtils.isEmpty(detail)) {
					// Drops literal "null" parts and the empty parts left by double spaces. For
					// example, "A null  B" becomes "A B ", keeping a trailing space.
					String[] arrs = detail.split(" ");
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < arrs.length; i++) {
						if (!"null".equals(arrs[i])
								&& !StringUtils.isEmpty(arrs[i])) {
							sb.append(arrs[i] + " ");
						}
					}
					holder.text_details.setText(sb.toString());
				} else {
					holder.text_details.setText("");
				}

				String telphone = address.getCellPhone();
				holder.text_phonenumber.setText(StringUtils.isEmpty(telphone) ? "" : telphone);

				int ifdefault = address.getIsDefault();
				// The default badge shows only when isDefault is exactly 1.
				holder.text_addr_default
						.setVisibility(ifdefault == 1 ? View.VISIBLE
								: View.GONE);

			}
			return convertView;
		}

		/**
		 * ViewUtils.inject fills these fields from the annotated view ids. image_select is the
		 * view that bill mode collects into icons.
		 */
		class ViewHolder {
			@ViewInject(R.id.text_details)
			TextView text_details;
			@ViewInject(R.id.text_address)
			TextView text_address;
			@ViewInject(R.id.text_username)
			TextView text_username;
			@ViewInject(R.id.text_phonenumber)
			TextView text_phonenumber;
			@ViewInject(R.id.text_addr_default)
			TextView text_addr_default;
			@ViewInject(R.id.layout_select)
			RelativeLayout layout_select;
			@ViewInject(R.id.image_select)
			ImageView image_select;
			@ViewInject(R.id.layout_modify)
			RelativeLayout layout_modify;
		}
	}
}
