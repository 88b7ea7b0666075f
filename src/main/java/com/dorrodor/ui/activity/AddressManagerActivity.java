/*
 * Shows the user's shipping addresses in a list, loaded by a POST request that initData builds
 * once and onResume queues each time the screen comes back, so the list refreshes after edits. The
 * response handler refills the shared mList in place and notifies the adapter. A background thread
 * copies any address flagged default into the "UserDefaultAddr" preferences. With the fromBill
 * extra, rows show selection icons and a tap returns the chosen address to the caller instead of
 * opening the edit screen. onResume and onStop bracket the visit so its duration can be reported.
 */
package com.dorrodor.ui.activity;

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
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagerActivity extends BaseFragmentActivity {

	private RequestQueue queue;
	private MyRequest request;
	private String url;
	private SharedPreferences sharedPreferences;
	private boolean fromBill;
	/**
	 * Selection-marker images gathered by getView in fromBill mode; the tap handler resets them
	 * all, and onResume clears the list so redrawn rows collect them again.
	 */
	private List<ImageView> icons;
	/**
	 * The same list object is handed to the adapter, so it must be changed in place
	 * (clear/addAll), never reassigned, or the adapter would keep showing the old list.
	 */
	private List<UsAddress> mList;
	private AddressListViewAdapter adapter;
	private ListView mListView;
	/**
	 * Set in onResume and read in onStop to measure how long the screen was visible.
	 */
	private String openTime;

	private void initData() {
		url = NewAPI.userAddrList;
		sharedPreferences = getSharedPreferences("UserInformation",
				Context.MODE_PRIVATE);
		queue = Volley.newRequestQueue(this);
		// Built once and re-queued on each resume; getParams runs when the request is sent, so the
		// token is read from preferences at that time.
		request = new MyRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							String status = obj.getString("status");
							if (!StringUtils.isEmpty(status)) {
								// Only status "1" is acted on; any other status leaves the list
								// and stored default untouched.
								if ("1".equals(status)) {
									// org.json represents a JSON null as JSONObject.NULL, whose
									// equals(null) is true, so this test tells a real array apart
									// from an explicit null.
									if (!obj.get("resultData").equals(null)) {
										String resultData = obj.getString("resultData");
										final List<UsAddress> list = JSON.parseArray(resultData, UsAddress.class);
										// Clearing before adding means an empty parsed array shows
										// an empty list rather than stale rows.
										mList.clear();
										if (list!=null&&list.size()>0) {
											mList.addAll(list);
											// Store the default address for later use
											new Thread(new Runnable(){

												@Override
												public void run() {
													// Every address with a nonzero isDefault is written
													// to the same keys, so if several are flagged, the
													// last one in the list is what remains stored.
													for(int i = 0;i<list.size();i++){
														UsAddress address = list.get(i);
														int isDefault = address.getIsDefault();
														boolean b = (isDefault==0?false:true);
														if(b){
															SharedPreferences sp = getSharedPreferences("UserDefaultAddr",Context.MODE_PRIVATE);
															SharedPreferences.Editor editor = sp.edit();
															editor.putString("name", address.getName());
															editor.putString("cellPhone", address.getCellPhone());
															editor.putString("details", address.getDetails());
															editor.putString("address", address.getAddress());
															editor.putString("postCode", address.getPostcode());
															editor.commit();
														}
													}
												}}).start();
										}
										adapter.notifyDataSetChanged();
									}else if(obj.get("resultData").equals(null)){
										mList.clear();
										adapter.notifyDataSetChanged();
										SharedPreferences sp = getSharedPreferences("UserDefaultAddr",Context.MODE_PRIVATE);
										sp.edit().putString("name", "").putString("cellPhone", "").putString("details", "").putString("address", "").putString("postCode", "").commit();
										Toast.makeText(AddressManagerActivity.this, "您还没有收获地址，快添加吧", Toast.LENGTH_SHORT).show();
										}
								}
							}
						} catch (JSONException e) {
							// A malformed response only logs the stack trace; the displayed list
							// keeps its previous contents.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getContext(), "网络错误，请检查网络设置",
								Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<>();
				map.put("token",
						sharedPreferences.getString("token", ""));
				// Only the first page is requested.
				map.put("pageNo", "1");
				return map;
			}

		};
	}

	private void initTitle() {
		ImageView iv_left=(ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddressManagerActivity.this.finish();
			}
		});
		TextView tv_title=(TextView)findViewById(R.id.title_detail_navbar);
		tv_title.setText("收货地址管理");
	}

	private void initView() {
		fromBill=getIntent().getBooleanExtra("fromBill", false);
		icons=new ArrayList<>();
		mList=new ArrayList<>();
		mListView=(ListView)findViewById(R.id.list_content);
		adapter=new AddressListViewAdapter(mList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				// In fromBill mode every collected icon is reset to the unselected image, then the
				// tapped row's own icon is set to selected, before the result is returned.
				if(fromBill){
					if(icons.size()>0){
						for(ImageView icon:icons){
							icon.setImageResource(R.drawable.shoppingcart_02);
						}
						((AddressListViewAdapter.ViewHolder)view.getTag()).image_select.setImageResource(R.drawable.shoppingcart_01);
					}
					// Only name, phone and address go back to the caller, under result code 1004;
					// details and postcode are not included.
					if(mList!=null&&mList.size()>0){
						UsAddress address = mList.get(position);
						Intent intent=new Intent();
						intent.putExtra("consignee", address.getName());
						intent.putExtra("phoneNum", address.getCellPhone());
						intent.putExtra("address", address.getAddress());
						setResult(1004,intent);
						finish();
					}
					return;
				}
				// Outside fromBill mode a tap opens the edit screen for that address's id.
				Intent intent=new Intent(AddressManagerActivity.this,ModifyAddressActivity.class);
				String addrId = mList.get(position).getId();
				intent.putExtra("addrId", addrId);
				startActivity(intent);
				Log.i("===addrId===", addrId+" + ");
			}
			});
	}
	
	class AddressListViewAdapter extends BaseAdapter{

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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// Rows are recycled: a new view is inflated and its holder fields injected only when
			// no convertView is supplied; otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				holder=new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_addmanager,
						null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			UsAddress address = list.get(position);
			if(fromBill){
				holder.layout_select.setVisibility(View.VISIBLE);
				// Recycled rows bring back the same holder, so the contains check keeps icons from
				// collecting duplicates.
				if(!icons.contains(holder.image_select)){
					icons.add(holder.image_select);
				}
				// The listener is set again on every bind so it uses this call's position, not the
				// one the recycled row was first built for.
				holder.layout_modify.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(AddressManagerActivity.this,ModifyAddressActivity.class);
						String addrId = mList.get(position).getId();
						intent.putExtra("addrId", addrId);
						startActivity(intent);
					}
					
				});
			}
			if(address!=null){
			String addr = address.getAddress();
			// Each text field is set even when empty, so a recycled row never keeps text from its
			// previous address.
			if(!StringUtils.isEmpty(addr)){
				holder.text_address.setText(addr);
			}else{
				holder.text_address.setText("");
			}
			String name = address.getName();
			if(!StringUtils.isEmpty(name)){
				holder.text_username.setText(name);
			}else{
				holder.text_username.setText("");
			}
			String details = address.getDetails();
			Log.i("===details===",details+"");
			if(!StringUtils.isEmpty(details)){
				// Tokens that are empty or the literal "null" are dropped; for example "A null  B"
				// splits into A, null, empty, B and is shown as "A B " with a trailing space.
				String[] split = details.split(" ");
				StringBuffer sf=new StringBuffer();
				for(int i=0;i<split.length;i++){
					if(!"null".equals(split[i])&&!StringUtils.isEmpty(split[i])){
						sf.append(split[i]+" ");
					}
				}
				holder.text_details.setText(sf.toString());
			}else{
				holder.text_details.setText("");
			}
			String telphone = address.getCellPhone();
			if(!StringUtils.isEmpty(telphone)){
				holder.text_phonenumber.setText(telphone);
			}else{
				holder.text_phonenumber.setText("");
			}
			}
			return convertView;
		}
		
		class ViewHolder{
			@ViewInject(R.id.image_select)
			ImageView image_select;
			@ViewInject(R.id.layout_modify)
			RelativeLayout layout_modify;
			@ViewInject(R.id.layout_select)
			RelativeLayout layout_select;
			@ViewInject(R.id.text_address)
			TextView text_address;
			@ViewInject(R.id.text_username)
			TextView text_username;
			@ViewInject(R.id.text_details)
			TextView text_details;
			@ViewInject(R.id.text_phonenumber)
			TextView text_phonenumber;
		}
	}

	/**
	 * Opens the new-address screen; when the user returns, onResume requests the list again.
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
		initData();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		openTime=UserHistoryHelper.getFormatTime();
		// The list is about to be refetched and redrawn, so old icon references are dropped and
		// getView gathers the current ones.
		icons.clear();
		queue.add(request);
	}
	
	@Override
	public void onStop() {
		String closeTime=UserHistoryHelper.getFormatTime();
		// Reports the open and close times gathered around this visit under the identifier "508".
		new UserHistoryHelper(this).activityHoldTime(
				"508", openTime, closeTime);
		super.onStop();
	}
	
}
