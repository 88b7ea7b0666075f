/*
 * Shows a user's orders as list rows, each with its order code, price, goods sublist, item total,
 * status text and up to three action buttons chosen by a numeric status. getView binds a row, and
 * setButtons hides all three buttons before each set* helper makes one visible, labels it and
 * attaches a click handler. Some clicks broadcast at once. Others first fill and show the shared
 * confirmation dialog and broadcast only from its positive listener. Every broadcast goes through
 * LocalBroadcastManager with action "clickButton", so a receiver registered for that action does
 * the actual work. Tapping a row opens UserIndentDetailActivity with the order id.
 */
package com.dorrodor.ui.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.order.UsGoods;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.ui.activity.user.UserIndentDetailActivity;
import com.dorrodor.ui.widget.LockHeightListView;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;

import java.util.List;

/**
 * 用户订单列表集合适配器
 *
 * @ClassName: UserIndentAdapter
 */
public class UserIndentAdapter extends BaseAdapter {
	private Context mContext;

	private LayoutInflater mInflater;

	private List<UsOrder> mList;

	/**
	 * One dialog instance serves every confirm-style button in all rows. Each click overwrites its
	 * title, message, button texts and positive listener before show(), so the last button clicked
	 * decides what confirming does.
	 */
	private CancleDialog cancleDialog;

	public UserIndentAdapter(Context mContext, List<UsOrder> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		mInflater = LayoutInflater.from(mContext);
		cancleDialog = new CancleDialog(mContext);
	}

	/**
	 * 点击事件发送广播,由接收方根据位置进行具体处理
	 *
	 * @param style
	 *            点击的按钮类型
	 * @param status
	 *            订单状态
	 * @param position
	 *            列表位置
	 */
	private void sendBroad(int style, int status, int position) {
		// The receiver tells actions apart by "style": 1 delete, 2 cancel order, 3 pay, 4 refund,
		// 5 return goods, 6 logistics, 7 confirm receipt, 8 evaluate, 9 cancel application, 10
		// contact service, 11 upload proof, 12 view proof. "position" is the row index in mList.
		// "status" is 0 except for cancel application.
		Intent intent = new Intent();
		intent.setAction("clickButton");
		intent.putExtra("style", style);
		intent.putExtra("status", status);
		intent.putExtra("position", position);
		// Nothing comes back to the adapter, so mList and the rows stay as they are until the
		// caller changes the list and refreshes.
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * Maps a numeric order status to a button set. In this switch button1 is the primary slot, and
	 * button3 is used only for the status 5 return-goods action.
	 */
	private void setButtons(int status, int position,
			TextView layout_order_button1, TextView layout_order_button2,
			TextView layout_order_button3) {
		// Rows are recycled through convertView, so all buttons are hidden first. Without this, a
		// button shown for an earlier order would stay visible on a row whose status does not use
		// it.
		layout_order_button1.setVisibility(View.GONE);
		layout_order_button2.setVisibility(View.GONE);
		layout_order_button3.setVisibility(View.GONE);
		Log.i("status=====", status + "");
		// Example: status 4 shows confirm receipt on button1 and view logistics on button2,
		// leaving button3 hidden. Statuses outside 0–12, including the -1 passed for an empty
		// status, reach default and show no buttons.
		switch (status) {
		case 0:
			setDeleteOrder(layout_order_button1, position);
			break;

		case 1:
			setCancelOrder(layout_order_button2, position);
			setPayOrder(layout_order_button1, position);
			break;

		case 2:
			setRefundPay(layout_order_button1, position);
			break;

		case 3:
			setRefundPay(layout_order_button1, position);
			break;

		case 4:
			setConfirm(layout_order_button1, position);
			setCheckExpress(layout_order_button2, position);
			break;

		case 5:
			setRefundSales(layout_order_button3, position);
			setEvaluate(layout_order_button1, position);
			setDeleteOrder(layout_order_button2, position);
			break;

		// Statuses 6 and 10 pass their own number, so the cancel-application broadcast carries 6
		// or 10 in its status extra.
		case 6:
			setCancelRefund(layout_order_button1, position, false, 6);
			setContactService(layout_order_button2, position);
			break;

		case 7:
			setContactService(layout_order_button2, position);
			setUploadProof(layout_order_button1, position);
			break;

		case 8:
			setContactService(layout_order_button2, position);
			setCheckProof(layout_order_button1, position);
			break;

		case 9:
			setDeleteOrder(layout_order_button1, position);
			break;

		case 10:
			setContactService(layout_order_button2, position);
			setCancelRefund(layout_order_button1, position, true, 10);
			break;

		case 11:
			setContactService(layout_order_button1, position);
			break;

		case 12:
			setDeleteOrder(layout_order_button1, position);
			break;

		default:
			break;
		}
	}

	/**
	 * 取消订单
	 */
	private void setCancelOrder(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("取消订单");
		// Each helper resets the background and text colour because a recycled button may still
		// carry the highlighted pay style from a status-1 row.
		setNormalBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleDialog.setMessageText("确认取消订单吗？");
				cancleDialog.setTitleText("取消订单");
				cancleDialog.setPositiveText("确定");
				cancleDialog.setNegativeText("取消");
				cancleDialog
						.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

							@Override
							public void doSomething() {
								// The broadcast is sent only from the positive listener, so
								// opening the dialog alone sends nothing.
								sendBroad(2, 0, position);
							}
						});
				cancleDialog.show();
			}
		});
	}

	/**
	 * 取消申请
	 *
	 * @param isFundOnly
	 *            是否只退款
	 */
	private void setCancelRefund(TextView text_control, final int position,
			boolean isFundOnly, final int status) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("取消申请");
		setNormalBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleDialog.setMessageText("确认取消申请吗？");
				cancleDialog.setTitleText("取消申请");
				cancleDialog.setPositiveText("确定");
				cancleDialog.setNegativeText("取消");
				cancleDialog
						.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

							@Override
							public void doSomething() {
								sendBroad(9, status, position);
							}
						});
				cancleDialog.show();
			}
		});

	}

	/**
	 * 查看物流
	 */
	private void setCheckExpress(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("查看物流");
		setNormalBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Direct actions such as viewing logistics broadcast on the first tap, with no
				// confirmation dialog.
				sendBroad(6, 0, position);
			}
		});
	}

	/**
	 * 查看凭证
	 */
	private void setCheckProof(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		setNormalBg(text_control);
		text_control.setText("查看凭证");
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendBroad(12, 0, position);
			}
		});
	}

	/**
	 * 确认收货
	 */
	private void setConfirm(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("确认收货");
		setNormalBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleDialog.setMessageText("确认收货吗？");
				cancleDialog.setTitleText("确认收货");
				cancleDialog.setPositiveText("确定");
				cancleDialog.setNegativeText("取消");
				cancleDialog
						.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

							@Override
							public void doSomething() {
								sendBroad(7, 0, position);
							}
						});
				cancleDialog.show();
			}
		});
	}

	/**
	 * 联系客服
	 */
	private void setContactService(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("联系客服");
		setNormalBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendBroad(10, 0, position);
			}
		});
	}

	/**
	 * 删除订单
	 */
	private void setDeleteOrder(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("删除订单");
		setNormalBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleDialog.setMessageText("确认删除订单吗？");
				cancleDialog.setTitleText("删除订单");
				cancleDialog.setPositiveText("确定");
				cancleDialog.setNegativeText("取消");
				cancleDialog
						.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

							@Override
							public void doSomething() {
								sendBroad(1, 0, position);
							}
						});
				cancleDialog.show();
			}
		});
	}

	/**
	 * 评价
	 */
	private void setEvaluate(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("评价");
		setNormalBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendBroad(8, 0, position);
			}
		});
	}

	/**
	 * 设置正常的背景颜色
	 */
	private void setNormalBg(TextView textView) {
		textView.setBackgroundResource(R.drawable.btn_bg_indent);
		textView.setTextColor(0xFF333333);
	}

	/**
	 * 设置特殊的背景颜色
	 */
	private void setSpecialBg(TextView textView) {
		// White text on the highlighted drawable; within this adapter only the pay button uses it.
		textView.setBackgroundResource(R.drawable.btn_bg_indent_s);
		textView.setTextColor(0xFFFFFFFF);
	}

	/**
	 * 支付
	 */
	private void setPayOrder(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("去支付");
		setSpecialBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendBroad(3, 0, position);
			}
		});
	}

	/**
	 * 申请退款
	 */
	private void setRefundPay(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("申请退款");
		setNormalBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleDialog.setMessageText("确认申请退款吗？");
				cancleDialog.setTitleText("申请退款");
				cancleDialog.setPositiveText("确定");
				cancleDialog.setNegativeText("取消");
				cancleDialog
						.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

							@Override
							public void doSomething() {
								sendBroad(4, 0, position);
							}
						});
				cancleDialog.show();
			}
		});
	}

	/**
	 * 申请退货
	 */
	private void setRefundSales(TextView textView, final int position) {
		textView.setVisibility(View.VISIBLE);
		textView.setText("申请退货");
		setNormalBg(textView);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleDialog.setMessageText("确认申请退货吗？");
				cancleDialog.setTitleText("申请退款");
				cancleDialog.setPositiveText("确定");
				cancleDialog.setNegativeText("取消");
				cancleDialog
						.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

							@Override
							public void doSomething() {
								sendBroad(5, 0, position);
							}
						});
				cancleDialog.show();
			}
		});
	}

	/**
	 * 上传凭证
	 */
	private void setUploadProof(TextView text_control, final int position) {
		text_control.setVisibility(View.VISIBLE);
		text_control.setText("上传凭证");
		setNormalBg(text_control);
		text_control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendBroad(11, 0, position);
			}
		});
	}

	private class ViewHolder {
		@ViewInject(R.id.layout_user_indent_new)
		private RelativeLayout layout_user_indent_new;

		/**
		 * 订单号
		 */
		@ViewInject(R.id.text_order_no)
		private TextView text_order_no;
		/**
		 * 总数
		 */
		@ViewInject(R.id.text_total_count)
		private TextView text_total_count;
		/**
		 * 总价格
		 */
		@ViewInject(R.id.text_total_price)
		private TextView text_total_price;
		/**
		 * 订单状态
		 */
		@ViewInject(R.id.text_order_status)
		private TextView text_order_status;
		/**
		 * 商品列表
		 */
		@ViewInject(R.id.list_inner_goods)
		private LockHeightListView list_inner_goods;
		/**
		 * 订单按钮
		 */
		@ViewInject(R.id.layout_order_button1)
		private TextView layout_order_button1;

		@ViewInject(R.id.layout_order_button2)
		private TextView layout_order_button2;

		@ViewInject(R.id.layout_order_button3)
		private TextView layout_order_button3;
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
		// The id is only the row index, so it does not stay tied to an order if mList is
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_user_indent_new, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// mList is read directly, so changes to it need notifyDataSetChanged to show. A null entry
		// skips all binding, and a recycled row then keeps the previous order's contents.
		UsOrder usOrder = mList.get(position);
		if (usOrder != null) {
			String orderCode = usOrder.getOrderCode();
			if (!StringUtils.isEmpty(orderCode)) {
				holder.text_order_no.setText("订单编号:" + orderCode);
			} else {
				holder.text_order_no.setText("");
			}
			String price = usOrder.getPrice();
			if (!StringUtils.isEmpty(price)) {
				holder.text_total_price.setText("￥" + price);
			} else {
				holder.text_total_price.setText("");
			}
			List<UsGoods> innerUsGoodsList = usOrder.getInnerUsGoodsList();
			if (innerUsGoodsList != null && innerUsGoodsList.size() > 0) {
				IndentInnerGoodsAdapter goodsAdapter = new IndentInnerGoodsAdapter(
						mContext, innerUsGoodsList);
				holder.list_inner_goods.setAdapter(goodsAdapter);
				// The total is the sum of each goods' count string parsed as an int, e.g. counts
				// "2" and "3" give 共5件商品. A null or non-numeric count makes parseInt throw
				// NumberFormatException, which ends this bind.
				int totalCount = 0;
				for (int i = 0; i < innerUsGoodsList.size(); i++) {
					totalCount = totalCount
							+ Integer.parseInt(innerUsGoodsList.get(i)
									.getCount());
				}
				holder.text_total_count.setText("共" + totalCount + "件商品");
			} else {
				// Clearing the adapter keeps a recycled row from showing the previous order's
				// goods.
				holder.list_inner_goods.setAdapter(null);
				holder.text_total_count.setText("");
			}
			String zbbStatus = usOrder.getZbbStatus();
			if (!StringUtils.isEmpty(zbbStatus)) {
				holder.text_order_status.setText(zbbStatus);
			} else {
				holder.text_order_status.setText("");
			}

			final String status = usOrder.getStatus();
			final String iscomment = usOrder.getIsComment();
			if (!StringUtils.isEmpty(status)) {
				// This branch bypasses setButtons, so hiding is done here. Return goods moves to
				// button1, delete to button3, and button2 is hidden by hand.
				if (status.equals("5") && "1".equals(iscomment)) {
					// 已评价的订单只显示退货和删除按钮
					setRefundSales(holder.layout_order_button1, position);
					holder.layout_order_button2.setVisibility(View.GONE);
					setDeleteOrder(holder.layout_order_button3, position);
				} else {
					// A status that is not an integer string makes parseInt throw
					// NumberFormatException.
					setButtons(Integer.parseInt(status), position,
							holder.layout_order_button1,
							holder.layout_order_button2,
							holder.layout_order_button3);
				}

			} else {
				// An empty status is passed as -1 so that setButtons hides every button.
				setButtons(-1, position, holder.layout_order_button1,
						holder.layout_order_button2, holder.layout_order_button3);
			}
			// The listener looks up mList by the captured position at tap time. If the list
			// changes without a rebind, the detail screen gets the id of whichever order is then
			// at that index.
			holder.layout_user_indent_new
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									UserIndentDetailActivity.class);
							intent.putExtra("usOrderId", mList.get(position)
									.getId());
							mContext.startActivity(intent);
						}
					});
		}

		return convertView;
	}
}
