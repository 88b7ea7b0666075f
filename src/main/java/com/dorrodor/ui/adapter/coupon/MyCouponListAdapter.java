/*
 * Binds the user's UsVoucher orders to list_my_coupon rows and wires action buttons in each row
 * that call the server. getView shows details from the nested MeVoucher, and a status text built
 * from its date status and the order's pay status. It picks buttons from the order's final status:
 * pay and cancel, use, or delete. Pay posts to NewAPI.voucherGet and opens PaySelectorActivity
 * with the returned order. Cancel and delete post to NewAPI.usVoucherDelete after the user
 * confirms in one shared CancleDialog, and results and loading state reach the host as broadcast
 * action strings from sendBroast.
 */
package com.dorrodor.ui.adapter.coupon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.media.MeVoucher;
import com.dorrodor.beans.user.UsVoucher;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.coupon.MyCouponDetailActivity;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoginWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的代金券Adapter
 */
public class MyCouponListAdapter extends BaseAdapter {
	private List<UsVoucher> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	/**
	 * Queue to which both the voucher request and the delete request are added.
	 */
	private RequestQueue mQueue;
	/**
	 * Private preferences read for the isRegister flag and for the token sent with each request.
	 */
	private SharedPreferences userInfoSP;
	/**
	 * One dialog shared by all rows; postDeleteRequest replaces its message and positive listener
	 * on each call, so confirming sends the request of the row clicked last.
	 */
	private CancleDialog cancleDialog;

	public MyCouponListAdapter(List<UsVoucher> list, Context context) {
		mList = list;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		imageLoader = VolleyManager.getInstance(mContext).getImageLoader();
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		cancleDialog = new CancleDialog(mContext);
		// Title and button texts are fixed once here; only the message and listener change per
		// use.
		cancleDialog.setTitleText("代金券");
		cancleDialog.setPositiveText("确定");
		cancleDialog.setNegativeText("取消");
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_my_coupon, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the last row hides its divider; other rows set it visible again because a recycled
		// row may come from the last position.
		if (position == mList.size() - 1) {
			holder.view_coupon_divider.setVisibility(View.GONE);
		} else {
			holder.view_coupon_divider.setVisibility(View.VISIBLE);
		}
		UsVoucher usVoucher = mList.get(position);
		if (usVoucher != null) {
			// 主表的信息
			MeVoucher meVoucher = usVoucher.getMeVoucher();
			if (meVoucher != null) {
				String name = meVoucher.getName();
				if (!StringUtils.isEmpty(name)) {
					holder.text_coupon_name.setText(name);// 名字
				} else {
					holder.text_coupon_name.setText("");
				}
				Double price = meVoucher.getPrice();
				holder.text_coupon_totalprice.setText("总价：￥" + price);// 价格
				String startTime = meVoucher.getStartTime();
				String endTime = meVoucher.getEndTime();
				if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
					// Keeps the part before the first space and swaps dashes for dots, e.g.
					// "yyyy-MM-dd HH:mm:ss" becomes "yyyy.MM.dd".
					String startDate = startTime.split(" ")[0].replace("-", ".");
					String endDate = endTime.split(" ")[0].replace("-", ".");
					holder.text_coupon_validity.setText("有效期：" + startDate + "至" + endDate);// 有效期
				} else {
					holder.text_coupon_validity.setText("");
				}
				Integer dateStatus = meVoucher.getDateStatus();
				// dateStatus is unboxed for the comparison, so a null value throws. Codes other
				// than 10 and 20 clear the status text.
				if (dateStatus == 10) {// 进行中
					Integer payStatus = usVoucher.getPayStatus();
					String statusStr = "";
					// Pay status 0, 1 and 2 each have a text; any other code leaves the text empty
					// while the orange color is still set.
					switch (payStatus) {
						case 0:// 待支付
							statusStr = "待支付";
							break;
						case 1:// 未使用
							statusStr = "未使用";
							break;
						case 2:// 已使用
							statusStr = "已使用";
							break;
						default:
							break;
					}
					// Color is set on both text branches because a recycled row may still carry
					// the grey of an expired entry.
					holder.text_coupon_status.setTextColor(0xFFFF5500);
					holder.text_coupon_status.setText(statusStr);// 状态
				} else if (dateStatus == 20) {// 已过期
					holder.text_coupon_status.setTextColor(0xFF666666);
					holder.text_coupon_status.setText("已过期");
				} else {
					holder.text_coupon_status.setText("");
				}
				String imageUrl = meVoucher.getImageUrl();
				if (!StringUtils.isEmpty(imageUrl)) {
					holder.image_coupon_main.setImageUrl(NewAPI.baseURL_pic + imageUrl, imageLoader);// 图片
				}
				// The count text is the fixed value 1 and is not read from the order.
				holder.text_coupon_count.setText("数量：1");// 数量
			}
			// 副表的信息
			String orderCode = usVoucher.getOrderCode();
			if (!StringUtils.isEmpty(orderCode)) {
				holder.text_coupon_number.setText("订单编号：" + orderCode);// 编号
			} else {
				holder.text_coupon_number.setText("");
			}
			Integer finalStatus = usVoucher.getFinalStatus();
			// All three buttons are hidden first so a recycled row shows only the ones the current
			// status turns on; this switch never shows button 3.
			holder.text_coupon_functionbtn1.setVisibility(View.GONE);
			holder.text_coupon_functionbtn2.setVisibility(View.GONE);
			holder.text_coupon_functionbtn3.setVisibility(View.GONE);
			// Final status 10 shows pay and cancel, 11 shows use, 12, 20, 21 and 22 show delete,
			// and any other code shows no button.
			switch (finalStatus) {
				case 10:// 10:待支付
					holder.text_coupon_functionbtn1.setVisibility(View.VISIBLE);
					holder.text_coupon_functionbtn2.setVisibility(View.VISIBLE);
					setPayButton(holder.text_coupon_functionbtn1, position);
					setCancelButton(holder.text_coupon_functionbtn2, position);
					break;
				case 11:// 11:未使用
					holder.text_coupon_functionbtn1.setVisibility(View.VISIBLE);
					setUseButton(holder.text_coupon_functionbtn1, position);
					break;
				case 12:
				case 20:// 20:已过期
				case 21:// 21:已使用
				case 22:// 22:已删除
					holder.text_coupon_functionbtn1.setVisibility(View.VISIBLE);
					setDeleteButton(holder.text_coupon_functionbtn1, position);
					break;
				default:
					break;
			}
		}
		return convertView;
	}

	// 设置“立即使用”按钮样式及监听
	private void setUseButton(TextView btn, final int position) {
		btn.setText("立即使用");
		btn.setTextColor(0xFFFFFFFF);
		btn.setBackgroundResource(R.drawable.btn_bg_indent_s);
		// The listener is replaced on each bind, so it uses the position from the latest getView
		// for this row.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyCouponDetailActivity.class);
				UsVoucher usVoucher = mList.get(position);
				// The id is passed as a String extra built by concatenation.
				intent.putExtra("usVoucherId", "" + usVoucher.getUsVoucherId());
				mContext.startActivity(intent);
			}
		});
	}

	// 设置“去支付”按钮样式及监听
	private void setPayButton(TextView btn, final int position) {
		btn.setText("去支付");
		btn.setTextColor(0xFFFFFFFF);
		btn.setBackgroundResource(R.drawable.btn_bg_indent_s);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UsVoucher usVoucher = mList.get(position);
				MeVoucher meVoucher = usVoucher.getMeVoucher();
				Integer dateStatus = meVoucher.getDateStatus();
				Integer sum = meVoucher.getSum();
				Integer getCount = meVoucher.getGetCount();
				// Stock left is sum minus getCount, e.g. sum 100 and getCount 100 gives 0, and
				// isCouldBuy refuses with a toast; a user who is not registered gets the login
				// window and no request is sent.
				boolean isRegister = userInfoSP.getBoolean("isRegister", false);
				if (isRegister) {
					// 已注册
					if (isCouldBuy(dateStatus, sum - getCount))
						getVoucher(usVoucher.getMeVoucherId() + "");
				} else {
					// 未注册
					LoginWindow.newWindow(mContext).show();
				}
			}
		});
	}

	// 设置“取消订单”按钮样式及监听
	private void setCancelButton(TextView btn, final int position) {
		btn.setText("取消订单");
		btn.setTextColor(0xFF333333);
		btn.setBackgroundResource(R.drawable.btn_bg_indent);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Style 0 means cancel; postDeleteRequest turns the position into the order id.
				postDeleteRequest(0, position);
			}
		});
	}

	// 设置“删除订单”按钮样式及监听
	private void setDeleteButton(TextView btn, final int position) {
		btn.setText("删除订单");
		btn.setTextColor(0xFF333333);
		btn.setBackgroundResource(R.drawable.btn_bg_indent);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Style 1 means delete, which uses the same server call as cancel and differs only
				// in dialog text and broadcast action.
				postDeleteRequest(1, position);
			}
		});
	}

	/**
	 * 领取代金券请求
	 */
	private void getVoucher(final String postId) {
		// 显示等待框
		sendBroast(2);
		// On status 1 with a non-null resultData, fastjson parses the order, and its order code,
		// voucher name and price go to PaySelectorActivity with payGoodsStyle 3. An empty body,
		// another status, a null resultData, malformed JSON and a network error all show the same
		// failure toast.
		MyRequest getRequest = new MyRequest(Request.Method.POST, NewAPI.voucherGet, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("===getVoucher===", "" + response);
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject obj = new JSONObject(response);
						int status = obj.getInt("status");
						if (1 == status) {
							if (!obj.isNull("resultData")) {
								UsVoucher usVoucher = JSON.parseObject(obj.getString("resultData"), UsVoucher.class);
								if (usVoucher != null) {
									String orderCode = usVoucher.getOrderCode();
									MeVoucher meVoucher = usVoucher.getMeVoucher();
									Intent intent = new Intent(mContext, PaySelectorActivity.class);
									intent.putExtra("payCode", orderCode);
									intent.putExtra("goodsName", meVoucher.getName());
									// The price goes as a String, e.g. 25.0 becomes "25.0".
									intent.putExtra("goodsPrice", "" + meVoucher.getPrice());
									intent.putExtra("payGoodsStyle", 3);
									mContext.startActivity(intent);
								}
							} else {
								Toast.makeText(mContext, "领取代金券失败", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mContext, "领取代金券失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "领取代金券失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "领取代金券失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(mContext, "领取代金券失败", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// A token that is not stored is sent as an empty string.
				map.put("token", userInfoSP.getString("token", ""));
				map.put("meVoucherId", postId);
				return map;
			}
		};
		mQueue.add(getRequest);
	}

	/**
	 * Buying needs date status 10 and stock above zero. E.g. status 10 with stock 0 toasts out of
	 * stock and returns false, and status 20 toasts expired whatever the stock.
	 */
	private boolean isCouldBuy(int dateStatus, int stock) {
		boolean isCould = false;
		if (dateStatus != 10) {//不在有效期内
			Toast.makeText(mContext, "此代金券已过期", Toast.LENGTH_SHORT).show();
		} else {
			if (stock <= 0) {//库存不足
				Toast.makeText(mContext, "库存不足", Toast.LENGTH_SHORT).show();
			} else {//有库存并在有效期内
				isCould = true;
			}
		}
		return isCould;
	}

	/**
	 * 取消或删除请求
	 * 
	 * @param position 选中的哪一项
	 * @param style 0:取消 1:删除
	 */
	private void postDeleteRequest(final int style, int position) {
		// The id is read now, while the dialog is prepared, so the request targets this row even
		// if the list changes before the user confirms.
		final int usVoucherId = mList.get(position).getUsVoucherId();
		// Built before the dialog shows but only queued when the user confirms; dismissing the
		// dialog drops it.
		final MyRequest deleteRequest = new MyRequest(Request.Method.POST, NewAPI.usVoucherDelete,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								int status = obj.getInt("status");
								if (1 == status) {
									// Success is only broadcast as cancelSuccess or deleteSuccess;
									// this adapter leaves mList unchanged, so refreshing the list
									// is up to the receiver.
									sendBroast(style);
								} else {
									Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								// A body that is not valid JSON is only logged, with no toast.
								e.printStackTrace();
							}
						} else {
							Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfoSP.getString("token", ""));
				map.put("usVoucherId", usVoucherId + "");
				return map;
			}
		};
		// Message and listener are set again on each call because the dialog is shared by all
		// rows.
		cancleDialog.setMessageText(style == 0 ? "确认取消订单吗？" : "确认删除订单吗？");
		cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {
			@Override
			public void doSomething() {
				mQueue.add(deleteRequest);
			}
		});
		cancleDialog.show();
	}

	/**
	 * 发送广播
	 * 
	 * @param flag 0:取消 1:删除 2:加载loading框 3:取消loading框
	 */
	private void sendBroast(int flag) {
		Intent intent = new Intent();
		String action = "";
		// Receivers must register for these exact action strings for the host to react.
		switch (flag) {
			case 0:
				action = "cancelSuccess";
				break;
			case 1:
				action = "deleteSuccess";
				break;
			case 2:
				action = "loadingWindowShow";
				break;
			case 3:
				action = "loadingWindowDismiss";
				break;
		}
		intent.setAction(action);
		mContext.sendBroadcast(intent);
	}

	private class ViewHolder {
		@ViewInject(R.id.view_coupon_divider)
		private View view_coupon_divider;// 分割线
		@ViewInject(R.id.image_coupon_main)
		private NetworkImageView image_coupon_main;// 代金券图片
		@ViewInject(R.id.text_coupon_name)
		private TextView text_coupon_name;// 名字
		@ViewInject(R.id.text_coupon_totalprice)
		private TextView text_coupon_totalprice;// 总价
		@ViewInject(R.id.text_coupon_validity)
		private TextView text_coupon_validity;// 有效期
		@ViewInject(R.id.text_coupon_status)
		private TextView text_coupon_status;// 状态
		@ViewInject(R.id.text_coupon_count)
		private TextView text_coupon_count;// 数量
		@ViewInject(R.id.text_coupon_number)
		private TextView text_coupon_number;// 编号
		@ViewInject(R.id.text_coupon_functionbtn1)
		private TextView text_coupon_functionbtn1;// 功能按钮1
		@ViewInject(R.id.text_coupon_functionbtn2)
		private TextView text_coupon_functionbtn2;// 功能按钮2
		@ViewInject(R.id.text_coupon_functionbtn3)
		private TextView text_coupon_functionbtn3;// 功能按钮3
	}
}
