/*
 * Lets a user apply for a free trial item: it reads the trial details from the launching intent,
 * shows either pickup or express delivery fields, and asks for a share through ShareUtils before
 * the application is posted. Control runs from the submit button's field checks to the share
 * dialog. Its callbacks, or WeChat result flags read in onResume, post messages to shareHandler,
 * and message 1 calls initData, which posts a body built by getJsonData. The page-level
 * currentShipType (1 pickup, 2 express) is the shared state read by the layout, the checks, the
 * request body and the payment hand-off, and it uses the opposite numbering from the server's
 * shipType. On success with a nonzero express fee, the payment screen opens.
 */
package com.dorrodor.ui.activity.tryy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.merchant.MeGoodsTry;
import com.dorrodor.beans.merchant.TryDetailBean;
import com.dorrodor.beans.usertry.UsTry;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.DeliveryAddrActivity;
import com.dorrodor.ui.activity.PaySelectorActivity;
import com.dorrodor.ui.activity.addr.AddressManagerActivity;
import com.dorrodor.ui.activity.home.SaoErrorActivity;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.ShareUtils;
import com.dorrodor.utils.ToastUtils;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用体验
 */
public class ActivityTryParticulars extends BaseFragmentActivity {
	
	/**
	 * Read from the "fromSao" extra; getParams sends it as tryType "1" when true and "0"
	 * otherwise.
	 */
	private  Boolean fromSao; //是否是扫码试用
	
	private StringRequest stringRequest;
	private SharedPreferences UserInformation;
	private RelativeLayout layout_byself, layout_express; //自提，快递布局
	private RelativeLayout layout_connection,layout_express_userinfo; //联系人，收货人信息
	private ImageView image_byself,image_express; //是否自提，快递
	/**
	 * Check-box drawables that changePickUI swaps between the pickup and express images.
	 */
	private int pickImgSelect = R.drawable.check_box_n;
	private int pickImgUnselect = R.drawable.check_box_un;
	private TextView text_express_name; //试用邮费
	private RelativeLayout layout_getaddr; // 提货地址布局
	private TextView text_pickupaddr; // 提货地址
	private EditText text_conn_name; //联系人
	private EditText text_conn_phone; // 联系电话
	private Button submit; // 提交申请
	private int status;
	
	private String consignee; //送货地址联系人
	private String phoneNum;  //送货地址联系电话
	private String address;   //送货地址
	private TextView text_usaddr_name, text_usaddr_phone, text_usaddr_addr; //用户收货人信息
	private TextView text_remark_intro; //试用留言
	private EditText edit_remark_intro; //用户留言输入
	/**
	 * Comma-separated pickup addresses from meGoodsTry; the first entry is shown by default and
	 * the whole string is handed to DeliveryAddrActivity.
	 */
	private String pickUpData;  //自提地址的data
	//接受数据
	private MeGoodsTry meGoodsTry;
	/**
	 * Unboxed when compared with 0; a nonzero value means express costs money and a successful
	 * application leads to payment.
	 */
	private Double expressPrice;
	/**
	 * Stays 0 when the server shipType is not 1, 2 or 3; then submit does nothing and getJsonData
	 * adds no delivery fields.
	 */
	private int currentShipType; //用于本次页面的送货方式(1自提,2快递)
	private TryDetailBean tryDetailBean;	

	private int shipType; //(服务端决定的)送货方式（1快递,2自提，3两者均支持）
	private ShareUtils shareUtils;
	/**
	 * Assigned after the share listener that uses it is registered; share callbacks only arrive
	 * after a tap on submit, by which time it is set.
	 */
	private Handler shareHandler;

	/**
	 * Set in onResume and read in onStop to record how long the page was open.
	 */
	private String openTime;
	
	
	
	
	/**
	 * Order matters: getDataFromIntent must set meGoodsTry and currentShipType, and initView must
	 * bind the views, before initDefaultUI and setListener read them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tryapply);
		getDataFromIntent();
		initControl();
		initTitle();
		initView();
		initDefaultUI();
		setListener();
		
	}
	
	
	/**
	 * 初始化一些控制
	 */
	private void initControl() {
		UserInformation = getSharedPreferences("UserInformation", MODE_PRIVATE);
		shareUtils = ShareUtils.getInstance();
		// Each share outcome is forwarded as a message code: 0 error, 1 complete, 2 cancel.
		shareUtils.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				shareHandler.sendEmptyMessage(0);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				shareHandler.sendEmptyMessage(1);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				shareHandler.sendEmptyMessage(2);
			}
		});
		// Built in onCreate, so its messages are handled on the main thread, where toasts and
		// starting the request can run.
		shareHandler = new Handler(new Handler.Callback() {

			@Override
            public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					Toast.makeText(context, "分享失败,申请试用失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(context, "分享成功,为您申请试用", Toast.LENGTH_SHORT).show();
					// Only a completed share submits; flag 1 means a stock-shortage reply only
					// shows a toast instead of opening the error page.
					initData(1);
					break;
				case 2:
					Toast.makeText(context, "分享取消,申请试用失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				return false;
            }
		});
	}


	/**
	 * 接受意图中的数据
	 */
	private void getDataFromIntent() {
		Intent intent=getIntent();

		fromSao=intent.getBooleanExtra("fromSao", false);
		// The "data" extra must hold a TryDetailBean with a MeGoodsTry, since both are
		// dereferenced at once.
		tryDetailBean=(TryDetailBean) intent.getSerializableExtra("data");
		meGoodsTry=tryDetailBean.getMeGoodsTry();
		LogUtil.i("--shipType--", ""+shipType);
		shipType=meGoodsTry.getShipType();
		// Server shipType 1 (express only) gives currentShipType 2; server 2 (pickup only) or 3
		// (both) starts the page on pickup, 1.
		switch (shipType) {//用于本次页面的送货方式(1自提,2快递)
		case 1  : {//服务端仅支持快递
			currentShipType=2;
			break;
		}
		case 2: 
		case 3: {
			currentShipType=1;
			break;
		}
		default:
			break;
		}
	}
	
	
	/**
	 * 界面上的添加收货地址的监听
	 */
	private void setListener() {
		layout_byself.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePickUpStyle(1);
			}
		});
		layout_express.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePickUpStyle(2);
			}
		});
		// The chosen address returns with request 101 and result 1004, handled in
		// onActivityResult.
		layout_express_userinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						AddressManagerActivity.class);
				intent.putExtra("fromBill", true);// 是否来自于billactivity
				startActivityForResult(intent, 101);
			}
		});
		layout_getaddr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DeliveryAddrActivity.class);
				// Without pickup addresses the picker is not opened; the tap is only logged.
				if (!StringUtils.isEmpty(pickUpData)) {
					intent.putExtra("pickUpData", pickUpData);
					startActivityForResult(intent, 4001);
				} else {
					LogUtil.i("===ActivityTryParticulars pickUpData===",
							"null");
				}
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LogUtil.i("--currentShipType--", currentShipType+"");
				LogUtil.i("--expressPrice--", String.valueOf(expressPrice));
				LogUtil.i("--shipType--", shipType+"");
				// Pickup goes through the contact-name/phone check. Express, with or without a fee,
				// takes the address branch below.
				if (currentShipType==1) {//自提
					String phoneNum = text_conn_phone.getText().toString();
					String pickUpName = text_conn_name.getText().toString();
					if (!StringUtils.isEmpty(pickUpName)
							&& !StringUtils.isEmpty(phoneNum)) {
						// Only the length is checked; for example, a 10-character number is
						// rejected.
						if (phoneNum.length() != 11) {
							ToastUtils.showShort(getApplicationContext(),
									"手机号码应为11位");
						} else {
							// Only the share dialog opens here; the application is posted after
							// the share completes, through handler message 1.
							shareUtils.showShare(context, meGoodsTry.getName(),
									NewAPI.baseURL_pic+ meGoodsTry.getImageUrl(), NewAPI.shareTry+ meGoodsTry.getId());
						}
					} else {
						ToastUtils.showShort(getApplicationContext(),
								"收获人或收获电话不能为空！");
					}
				} else if (currentShipType == 2) {
					String name = text_usaddr_name.getText().toString();
					String phone = text_usaddr_phone.getText().toString();
					String addr = text_usaddr_addr.getText().toString();
					// The placeholder text set in initDefaultUI counts as no address.
					if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(addr)
							&& !"请填加收货地址".equals(addr)) {
						shareUtils.showShare(context, meGoodsTry.getName(),
								NewAPI.baseURL_pic+ meGoodsTry.getImageUrl(), NewAPI.shareTry+ meGoodsTry.getId());
					} else {
						Toast.makeText(context, "请添加收货地址", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Shows the first of the comma-separated addresses; for "A,B" the label shows "A".
		String pickUpAddr = meGoodsTry.getPickUpAddr();
		if (!StringUtils.isEmpty(pickUpAddr)) {
			pickUpData = pickUpAddr;
			text_pickupaddr.setText(pickUpData.split(",")[0]);//默认显示第一个提货地址
		}
	}
	
	
	/**
	 * 提交试用申请.
	 * @param flag 请求来源标记（为2时库存不足会跳转错误页）
	 */
	private void initData(final int flag) {
		String url = NewAPI.trygoodsubmit;
		// Posts to NewAPI.trygoodsubmit; the body comes from getParams when Volley sends the
		// request.
		stringRequest = new MyRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i("===submit response",  ""+response);
				if (!StringUtils.isEmpty(response)) {
					try {
						JSONObject json = new JSONObject(response);
						// The status arrives as a string and is parsed to int before the branch.
						status = Integer.parseInt(json.getString("status"));
						if (status == 1) {
							// With status 1 but a null resultData, nothing happens: no toast, and
							// the page stays open.
							if (!json.isNull("resultData")) {
								UsTry parseObject = JSON.parseObject(json.getString("resultData"), UsTry.class);
								ToastUtils.showShort(getApplicationContext(), "商品申请试用成功");
								// Payment hand-off is only for express with a nonzero fee;
								// toPayAct starts PaySelectorActivity before finish closes this
								// page.
								if(currentShipType==2&&expressPrice!=0)
								toPayAct(parseObject);
								finish();
							}
						} else if (status == 10) {
							LogUtil.i("===response===", ""+response);
							//库存不足
							if (flag==2) {
								Intent intent=new Intent(ActivityTryParticulars.this, SaoErrorActivity.class);
								intent.putExtra("isSufficient",true);
								startActivity(intent);
								finish();
							}
							ToastUtils.showShort(getApplicationContext(), "商品数量不足");
						}else if (status == 15) {
							ToastUtils.showShort(getApplicationContext(), "该试用商品您已经申请过了，请试试其他的吧！");
						}else {
							LogUtil.i("===ActivityTryParticulars response===",  ""+response);
							ToastUtils.showShort(getApplicationContext(), "申请失败哦！");
						}
					} catch (com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(getApplicationContext(), "网络问题，请检查！",Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The token comes from the UserInformation preferences, an empty string if absent.
				String token = UserInformation.getString("token", "");
				Map<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("token", token);
				hashMap.put("tryType", fromSao?"1":"0");

				// getJsonData is built twice, once for the log; both calls read the views' current
				// contents.
				LogUtil.i("--jsonData--", ""+getJsonData());
				hashMap.put("jsonData", getJsonData());
				return hashMap;
			}
		};
		getRequestQueue().add(stringRequest);
	}
	
	
	/**
	 * 生成提交所需的数据。
	 * @return
	 */
	private String getJsonData(){
		JSONObject json=new JSONObject();
		try {
			// getMeMerchant must return a non-null merchant here.
			json.put("meMerchantId", tryDetailBean.getMeMerchant().getId());
			json.put("meGoodsTryId", meGoodsTry.getId());
			String r = edit_remark_intro.getText().toString();
			if (!StringUtils.isEmpty(r)) {
				json.put("usRemark", r);	
			} 
			// Converts the page numbering back to the server's: page 1 (pickup) sends "2", page 2
			// (express) sends "1"; any other value sends neither shipType nor contact fields.
			switch (currentShipType) {
			case 1: {//自提
				json.put("shipType", "2");
				// Sends the pickup address label as shown, either the default first entry or the
				// one picked in DeliveryAddrActivity.
				json.put("pickUpAddr", text_pickupaddr.getText().toString());
				json.put("singlePhone", text_conn_phone.getText().toString());
				json.put("singlePerson", text_conn_name.getText().toString());
				break;
			}
			case 2: {//快递
				json.put("shipType", "1");
				json.put("singleAddress", text_usaddr_addr.getText().toString());
				json.put("singlePerson", text_usaddr_name.getText().toString());
				json.put("singlePhone", text_usaddr_phone.getText().toString());
				break;
			}
			default:
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	};

	/**
	 * 初始化视图
	 */
	private void initView() {
		text_conn_name = (EditText) findViewById(R.id.text_conn_name);
		text_conn_phone = (EditText) findViewById(R.id.text_conn_phone);
		layout_getaddr = (RelativeLayout) findViewById(R.id.layout_getaddr);
		text_pickupaddr = (TextView) findViewById(R.id.text_pickupaddr);
		submit = (Button) findViewById(R.id.submit);
		layout_byself = (RelativeLayout) findViewById(R.id.layout_byself);//自提
		layout_express = (RelativeLayout) findViewById(R.id.layout_express);//快递
		layout_connection = (RelativeLayout) findViewById(R.id.layout_connection);//联系人信息
		layout_express_userinfo = (RelativeLayout) findViewById(R.id.layout_express_userinfo);//收货人信息
		image_byself = (ImageView) findViewById(R.id.image_byself);
		image_express = (ImageView) findViewById(R.id.image_express);
		text_usaddr_name = (TextView) findViewById(R.id.text_usaddr_name);//用户收货人信息：姓名
		text_usaddr_phone = (TextView) findViewById(R.id.text_usaddr_phone);//用户收货人信息：电话
		text_usaddr_addr = (TextView) findViewById(R.id.text_usaddr_addr);//用户收货人信息：地址
		text_express_name =(TextView) findViewById(R.id.text_express_name);
		text_remark_intro= (TextView) findViewById(R.id.text_remark_intro);
		edit_remark_intro=(EditText) findViewById(R.id.edit_remark_intro);
	}
	
	/**
	 * 初始化界面
	 */
	private void initDefaultUI() {
		
		// A currentShipType of 0 also passes false here, so the express layout is shown.
		changePickUI(currentShipType == 1 ? true : false);

		expressPrice=meGoodsTry.getExpressPrice();
		// With no fee the express label keeps its layout text.
		if (expressPrice!=0) {//有邮费时显示快递价格
			text_express_name.setText("快递:￥" + expressPrice);
		}
		
		// Prefills the recipient from saved address preferences; missing name or phone leave those
		// fields blank.
		SharedPreferences userAddrfoSP = getUserAddrfoSP();
		String name = userAddrfoSP.getString("name", "");
		text_usaddr_name.setText(name);
		String cellPhone = userAddrfoSP.getString("cellPhone", "");
		text_usaddr_phone.setText(cellPhone);
		String defaultAddr = userAddrfoSP.getString("address", "");
		if (!StringUtils.isEmpty(defaultAddr)) {
			// Dark text marks a real address; the gray placeholder is what submit rejects.
			text_usaddr_addr.setTextColor(0xff333333);
			text_usaddr_addr.setText(defaultAddr);
		} else {
			text_usaddr_addr.setTextColor(0xff999999);
			text_usaddr_addr.setText("请填加收货地址");
		}
		
		String remarkContent=meGoodsTry.getRemark();
		 if (!StringUtils.isEmpty(remarkContent)) {
			 text_remark_intro.setText("("+remarkContent+")");
		 }
	}
	
	
	
	/**
	 * 根据所选的提货方式，进行界面切换 
	 * @param isPickBySelf 是否自提
	 */
	private void changePickUI(boolean isPickBySelf) {
		// The two check images always show opposite states; pickup shows the pickup address and
		// contact layouts, express shows the recipient layout.
		image_byself.setImageResource(isPickBySelf ? pickImgSelect : pickImgUnselect);
		image_express.setImageResource(!isPickBySelf ? pickImgSelect : pickImgUnselect);
		
		//只有提货联系人界面
		layout_getaddr.setVisibility(isPickBySelf ? View.VISIBLE : View.GONE);
		layout_connection.setVisibility(isPickBySelf ? View.VISIBLE : View.GONE);
		//只有收获信息界面
		layout_express_userinfo.setVisibility(!isPickBySelf ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 切换快递样式,根据试用商品支持的快递方式
	 * @param viewPositon 快递方式
	 */
	private void changePickUpStyle(int viewPositon) {
		// Tapping the option already selected does nothing.
		if (currentShipType == viewPositon) return;
		// Switching is allowed only when the server supports both; for an express-only trial
		// (shipType 1) a tap on pickup shows "此试用仅支持快递".
		if(shipType == 3){//两者均支持
			boolean pickBySelf = viewPositon == 1 ? true : false;
			currentShipType=viewPositon;
			changePickUI(pickBySelf);
		}
		else{
			// The toast names the option other than the one tapped.
			Toast.makeText(context, "此试用仅支持"+(viewPositon == 2 ? "自提" : "快递"), Toast.LENGTH_SHORT).show();
		}
	}
	

	/**
	 * 去订单界面
	 * @param  usTry 申请结果（含预付款订单编码）
	 */
	private void toPayAct(UsTry usTry) {
		// All extras go as strings; goodsPrice is expressPrice printed as a Double, for example
		// "8.0".
		Intent intent=new Intent(context,PaySelectorActivity.class);
		intent.putExtra("fromTry",true);
		intent.putExtra("goodsPrice",""+expressPrice);
		intent.putExtra("goodsName","快递费:"+meGoodsTry.getName());
		intent.putExtra("payCode",usTry.getOrderCode()+"");
		intent.putExtra("meGoodsTryId",meGoodsTry.getId()+"");
		startActivity(intent);
	}
	
	/***********************************************************************/
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result from AddressManagerActivity; each empty returned value keeps the field's previous
		// text.
		if (requestCode == 101 && resultCode == 1004) {
			if (null != data) {
				consignee = data.getStringExtra("consignee");
				phoneNum = data.getStringExtra("phoneNum");
				address = data.getStringExtra("address");
				
				if (!StringUtils.isEmpty(consignee)) {
					text_usaddr_name.setText(consignee);
				}
				if (!StringUtils.isEmpty(phoneNum)) {
					text_usaddr_phone.setText(phoneNum);
				}
				if (!StringUtils.isEmpty(address)) {
					text_usaddr_addr.setText(address);
				}
			}
		} else if (requestCode == 4001 && resultCode == 4002) {
			 String pickUpItem = data.getStringExtra("pickUpItem");
			 text_pickupaddr.setText(pickUpItem);
		}
	}
	
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		TextView titleName = (TextView) findViewById(R.id.title_detail_navbar);
		titleName.setText("试用商品申请");
		ImageView backIv = (ImageView) findViewById(R.id.iv_left);
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	@Override
	public void onResume() {
		super.onResume();
		openTime = UserHistoryHelper.getFormatTime();
		
		// WeChat share results arrive as flags in the user info preferences instead of through the
		// listener; each flag is reset before its message is posted, so a result is handled once,
		// and success wins if both are set.
		boolean isWXshareSuccess=getUserInfoSP().getBoolean("isWXshareSuccess",false);
		boolean isWXshareFail=getUserInfoSP().getBoolean("isWXshareFail",false);
		if (isWXshareSuccess) {
			getUserInfoSP().edit().putBoolean("isWXshareSuccess",false).commit();
			shareHandler.sendEmptyMessage(1);
		}else if (isWXshareFail) {
			getUserInfoSP().edit().putBoolean("isWXshareFail",false).commit();
			shareHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onStop() {
		// The time between onResume and onStop is recorded under the fixed key "20101".
		new UserHistoryHelper(this).activityHoldTime("20101", openTime, UserHistoryHelper.getFormatTime());
		super.onStop();
	}

}
