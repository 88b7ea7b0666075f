/*
 * Cashier screen that shows the amount to pay and a two-row list of payment methods, built from
 * intent extras describing either a purchase, a try item or a voucher. Picking the first row
 * starts an Alipay payment, choosing a notify URL by payGoodsStyle and fromTry, and the result
 * comes back through alipayHandler. On success, a voucher payment simply closes the screen, a try
 * payment marks the try record as paid and closes, and any other payment updates the orders
 * through OrderHttpHelper, whose outcome reaches handler and may open the success screen. WeChat
 * registration runs during title setup.
 */
package com.dorrodor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorrodor.R;
import com.dorrodor.alipay.Result;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.PaySuccessActivity;
import com.dorrodor.utils.AliPayHelper2;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.WXPayHelper;
import com.dorrodor.utils.requestutils.OrderHttpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySelectorActivity extends BaseFragmentActivity {

	private ListView list_pay_seletor;
	private TextView text_pay_price;
	private ListViewAdapter adapter;

	private String payCode, goodsName, goodsSpecial, goodsPrice, meGoodsId,
			meGoodsTryId;

	/**
	 * These arrays run in parallel with seletorImgIds by position, with index 0 as Alipay and
	 * index 1 as WeChat; the item-click switch depends on that order, so all three must keep the
	 * same length and order.
	 */
	private String[] seletorText = { "支付宝", "微信支付" }, seletorDescribeText = {
			"支付宝安全支付", "微信支付安全支付" };

	private int[] seletorImgIds = { R.drawable.zhifubao_logo,
			R.drawable.weixin_logo };

	/**
	 * Together with payGoodsStyle, fromTry selects both the notify URL and the path taken after a
	 * successful payment.
	 */
	private boolean fromTry, isCart;

	private List<UsOrder> usOrderList;

	private int payGoodsStyle;

	private AliPayHelper2 aliPayHelper;

	private OrderHttpHelper orderHttpHelper;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_selector);

		initTitle();
		// Intent data must load before initView, which shows goodsPrice in the price label.
		getDataFromIntent();
		initControl();
		initView();
		setListener();
	}

	private void initTitle() {

		((TextView) findViewById(R.id.title_detail_navbar)).setText("悦赢收银台");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		regToWx();
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		fromTry = intent.getBooleanExtra("fromTry", false);
		isCart = intent.getBooleanExtra("isCart", false);
		payCode = intent.getStringExtra("payCode");
		goodsName = intent.getStringExtra("goodsName");
		goodsSpecial = intent.getStringExtra("goodsSpecial");
		goodsPrice = intent.getStringExtra("goodsPrice");
		meGoodsId = intent.getStringExtra("meGoodsId");
		meGoodsTryId = intent.getStringExtra("meGoodsTryId");
		payGoodsStyle = intent.getIntExtra("payGoodsStyle", 0);
		usOrderList = (List<UsOrder>) intent.getSerializableExtra("usOrderList");
		LogUtil.i("===pay data===", "isCart:" + isCart + ",payCode:" + payCode
				+ ",goodsName:" + goodsName + ",goodsSpecial:" + goodsSpecial
				+ ",goodsPrice:" + goodsPrice + ",meGoodsId:" + meGoodsId);
	}

	private void initControl() {
		aliPayHelper = new AliPayHelper2(this);
		orderHttpHelper = new OrderHttpHelper(this);
		wxPayHelper = new WXPayHelper(this);
	}

	private void initView() {
		adapter = new ListViewAdapter();
		list_pay_seletor = (ListView) findViewById(R.id.list_pay_seletor);
		list_pay_seletor.setAdapter(adapter);

		text_pay_price = (TextView) findViewById(R.id.text_pay_price);
		text_pay_price.setText(goodsPrice + "元");
	}

	private void setListener() {
		list_pay_seletor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					String noticeUrl;
					// payGoodsStyle 3 is checked first, so a voucher payment that also has fromTry
					// set still uses the voucher notify URL.
					if (payGoodsStyle == 3) {
						noticeUrl = NewAPI.voucherAlipayNotice;
					} else if(fromTry){
						noticeUrl = NewAPI.alipayNotice_try;
					} else{
						noticeUrl = NewAPI.alipayNotice;
					}
					aliPayHelper.aliPay(payCode, goodsName, goodsSpecial,
							goodsPrice, noticeUrl, alipayHandler);
					break;
				case 1:
					// The second row only shows a "not yet available" toast and starts no payment;
					// it then falls through into default, which does nothing more.
					Toast.makeText(context, "暂未开通，敬请期待", Toast.LENGTH_SHORT)
							.show();
				default:
					break;
				}
			}
		});
	}

	private Handler alipayHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj carries the raw Alipay result string, which Result parses into resultStatus
			// and memo before the branch runs.
			Result result = new Result((String) msg.obj);
			result.parseResult();
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				// Statuses are matched as exact texts that include the code, 6001 for a cancel and
				// 9000 for a success; every other status goes to the last branch, which shows the
				// status and memo.
				if ("用户中途取消支付操作(6001)".equals(result.resultStatus)) {
					Toast.makeText(context, result.resultStatus + "",
							Toast.LENGTH_SHORT).show();
				} else if ("操作成功(9000)".equals(result.resultStatus)) {
					if (payGoodsStyle == 3) {
						LogUtil.i("--payGoodsStyle--", "payGoodsStyle=3");
						Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
						finish();
					} else if (fromTry) {
						LogUtil.i("--fromTry--", "fromTry");
						// Payment type "1" is sent with the try update; the request is only queued
						// before finish, so its outcome is not awaited.
						modifyTryStatus("1");
						Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						LogUtil.i("--other--", "other");
						LogUtil.i("--usOrderList--", "usOrderList=="
								+ usOrderList.toString());
						// The order update reports back through handler, which decides whether to
						// open the success screen.
						orderHttpHelper.modifyOrder(usOrderList, handler);
					}
				} else {
					Toast.makeText(
							context,
							result.resultStatus + ":"
									+ result.memo, Toast.LENGTH_LONG).show();
				}

				LogUtil.i("===支付宝返回状态===", result.resultStatus + "");
				LogUtil.i("===支付宝返回数据===", msg.obj + "");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The response and error callbacks are empty, so the caller gets no signal of whether the try
	 * record was updated.
	 */
	private void modifyTryStatus(final String payType) {
		MyRequest modifyTryRequest = new MyRequest(Request.Method.POST,
				NewAPI.UserTryModify, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", getUserInfoSP().getString("token", ""));
				// The payload is built when Volley asks for the parameters, using meGoodsTryId
				// from the launching intent and the given payment type.
				params.put("jsonData", getModifyTryJsonData(payType));
				return params;
			}
		};
		getRequestQueue().add(modifyTryRequest);
	}

	private String getModifyTryJsonData(String payType) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", meGoodsTryId);
			// The try record is always set to status 3 here, whatever payType is passed.
			obj.put("status", 3);
			obj.put("payType", payType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.i("===pay getModifyTryJsonData===", "" + obj.toString());
		return obj.toString();
	}

	
	/**
	 * Codes 1, 2 and 3 come back from OrderHttpHelper.modifyOrder; only 1 moves on to the success
	 * screen, while 2 and 3 keep the user here with a long toast saying the payment succeeded but
	 * the order update failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				LogUtil.i("===modifyOrder===", "success");
				toSuccessAct();
				break;
			case 2:
				LogUtil.i("===modifyOrder===", "request error");
				Toast.makeText(context, "支付成功，订单状态更新失败", Toast.LENGTH_LONG).show();
				break;
			case 3:
				LogUtil.i("===modifyOrder===", "net error");
				Toast.makeText(context, "支付成功，网络异常，订单状态更新失败", Toast.LENGTH_LONG).show();
				break;
			}
		}

	};

	private void toSuccessAct() {
		Intent intent = new Intent(PaySelectorActivity.this,
				PaySuccessActivity.class);
		// The goods id is forwarded only when it is non-empty, so the success screen can receive
		// no "meGoodsId" extra.
		if (StringUtils.isEmpty(meGoodsId) == false) {
			intent.putExtra("meGoodsId", meGoodsId);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Shows one row for each payment method, with the row count taken from seletorText.
	 */
	private class ListViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater = LayoutInflater.from(context);

		public ListViewAdapter() {
		}

		@Override
		public int getCount() {
			return seletorText.length;
		}

		@Override
		public Object getItem(int position) {
			return seletorText[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			@ViewInject(R.id.image_list_pay)
			private ImageView image_list_pay;

			@ViewInject(R.id.text_pay_name)
			private TextView text_pay_name;

			@ViewInject(R.id.text_pay_describe)
			private TextView text_pay_describe;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its holder stored as the tag only when no recycled view is
			// given; recycled rows reuse the holder from their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_pay_selector,
						null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.image_list_pay.setImageResource(seletorImgIds[position]);
			holder.text_pay_name.setText(seletorText[position]);
			holder.text_pay_describe.setText(seletorDescribeText[position]);
			return convertView;
		}

	}

	private WXPayHelper wxPayHelper;
	private IWXAPI iwxapi;

	private void regToWx() {
		// Creates the WeChat API object and registers the app id with the WeChat SDK, and the
		// resulting object is kept in iwxapi.
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		iwxapi.registerApp("YOUR_WECHAT_APP_ID");

	}



}
