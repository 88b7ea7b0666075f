/*
 * Runs a flash-sale ordering screen. Tapping the begin button starts the rotating image and
 * ACRCloud recognition, and an order is placed when the recognized audio id matches the seckill id
 * from the intent. The order reply arrives on handler, which either closes the page or shows
 * ShakeSuccessFragment and the pay window. The window's negative action calls toPay, and a
 * successful Alipay result on alipayHandler calls modifyOrder with the stored usOrderList, whose
 * outcome is only logged by modifyHandler. onCreate must run getDataFromIntent before initControl,
 * because the goods list and the pay window message are built from the intent extras.
 */
package com.dorrodor.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.alipay.Result;
import com.dorrodor.beans.order.UsGoods;
import com.dorrodor.beans.order.UsOrder;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.fragment.home.ShakeSuccessFragment;
import com.dorrodor.utils.AliPayHelper2;
import com.dorrodor.utils.acrcloud.ACRCloudBean;
import com.dorrodor.utils.acrcloud.ACRCloudUtils;
import com.dorrodor.utils.acrcloud.CustomFile;
import com.dorrodor.utils.dialogwindow.ShakePayWindow;
import com.dorrodor.utils.requestutils.OrderHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecKillShakeActivity extends BaseFragmentActivity {

	private Button btn_back;
	private Button btn_begin;
	private RelativeLayout layout_shake;
	private RelativeLayout layout_container_shake;
	private RelativeLayout layout_main_shakekill;
	private ImageView image_shake;
	private ImageView image_shake_circle;
	private int imageShakeId = R.drawable.shake;
	private int imageScanningId = R.drawable.scanning;
	private int imageSingleId = R.drawable.single;
	private int imageFailureId = R.drawable.failure;
	private TextView text_ad;
	private TextView text_shake;
	private String text_Shake = "准备就绪";
	private String text_Scanning = "正在识别";
	private String text_Single = "正在下单";
	private String text_Failure = "对不起，失败";
	private String meMerchantId;
	private String meGoodsSeckillId;
	private String goodsName;
	private ACRCloudUtils acrCloudUtils;
	private Animation forwordAnim;
	private ShakePayWindow shakePayWindow;
	/**
	 * 标记旋转动画当前是否已经在运行
	 */
	private boolean isRotate = false;
	/**
	 * 下单
	 */
	private OrderHttpHelper orderHttpHelper;
	private String singleName;
	private String singleAddress;
	private String singlePhone;
	private String singlePostcode;
	private SharedPreferences defaultAddrSP;
	private List<UsGoods> innerUsGoodsList;
	/**
	 * Handles the reply of addOrder: what 1 carries the response string, 2 is a request error
	 * whose obj is logged as a String, 3 is a network error, and 4 or 5 just close the page. An
	 * empty string in case 1 does nothing, so the screen stays in its ordering state.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String rs = (String) msg.obj;
				if (!StringUtils.isEmpty(rs)) {
					JSONObject obj;
					try {
						obj = new JSONObject(rs);
						// With org.json, a JSON null value equals null here, so null resultData
						// means the seckill was missed. A missing key throws instead, and the page
						// is closed.
						if (obj.get("resultData").equals(null)) {
							Toast.makeText(
									context,
									"抱歉，您没有秒杀到!",
									Toast.LENGTH_SHORT).show();
							finish();
						}else {
							Toast.makeText(
									context,
									"恭喜您，秒杀成功！",
									Toast.LENGTH_SHORT).show();
							replaceFragment(); // the success page, under the pay window
							String json = obj.getString("resultData");
							Log.i("===resultData", ""+json);
							List<UsOrder>  usOrderList = JSON.parseArray(json, UsOrder.class);
							// Only the first order and its first goods item are used for payment.
							// If either is missing, only a log line is written and no pay window
							// appears, though the success fragment is already shown.
							if (usOrderList.size()>0 && usOrderList.get(0)!=null) {
								UsOrder usOrder = usOrderList.get(0);
								if (usOrder.getInnerUsGoodsList()!=null && usOrder.getInnerUsGoodsList().size()>0) {
									List<UsGoods> innerUsGoodsList2 = usOrder.getInnerUsGoodsList();
									if (innerUsGoodsList2.get(0)!=null) {
										UsGoods usGoods = innerUsGoodsList2.get(0);
										// Refills the field, not the local list of the same name,
										// so that alipayHandler later sends exactly these orders
										// to modifyOrder.
										SecKillShakeActivity.this.usOrderList.clear();
										SecKillShakeActivity.this.usOrderList.addAll(usOrderList);
										// usOrder and usGoods are captured here, so the negative
										// button pays for this order. The positive button was set
										// in initControl and closes the page.
										shakePayWindow.setOnNegative(new ShakePayWindow.NegativeWanna() {
											
											@Override
											public void doSomething() {
												toPay(usOrder, usGoods);
												
											}
										});
										shakePayWindow.show(layout_main_shakekill);
									}else {
										Log.i("===innerUsGoodsList2.get(0)", "null");
									}
								}else {
									Log.i("===usOrder.getInnerUsGoodsList()", "null");
								}
							}else {
								Log.i("===usOrder", "null");
							}
						}
					} catch (JSONException e) {
                        e.printStackTrace();  
						Toast.makeText(
								context,
								"请求错误",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				}
				break;

			case 2:
				Toast.makeText(
						context,
						"请求错误",
						Toast.LENGTH_SHORT).show();
				Log.i("===seckill wrong===", (String) msg.obj);
				finish();
				break;
				
			case 3:
				Toast.makeText(
						context,
						"网络错误",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 4:
				finish();
				break;
			case 5:
				finish();
				break;
			}
		}
	};
	private List<UsOrder> usOrderList;
	/**
	 * 支付宝
	 */
	private AliPayHelper2 aliPayHelper;
	/**
	 * Receives the Alipay result, and only what 1 is handled. The status is matched against whole
	 * strings produced by Result.parseResult: cancel closes the page, success marks the orders
	 * through modifyOrder, and any other status leaves the screen as it is.
	 */
	private Handler alipayHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			Result result = new Result((String) msg.obj);
			result.parseResult();
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				if ("用户中途取消支付操作(6001)".equals(result.resultStatus)) {
					Toast.makeText(
							context, "用户中途取消支付操作", Toast.LENGTH_SHORT).show();
					finish();
				} else if ("操作成功(9000)".equals(result.resultStatus)) {
					orderHttpHelper.modifyOrder(usOrderList, modifyHandler);
				}
			}
				break;
			}
		}
	};
	/**
	 * Reports the outcome of modifyOrder in the log only; none of its cases changes the UI or
	 * closes the page.
	 */
	private Handler modifyHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.i("===modifyOrder===", "success");
				break;
				
			case 2:
				Log.i("===modifyOrder===", "request error");
				break;

			case 3:
				Log.i("===modifyOrder===", "net error");
				break;
			}
		}
	};
	/**
	 * Time stamp taken in onResume and paired with the stop time in onStop for the page hold-time
	 * record.
	 */
	private String openTime;
	/**
	 * 改变控件UI样式
	 * @param imageID 中间图标的id
	 * @param shake 头部显示的文字信息
	 * @param ad 底部显示的文字信息
	 */
	private void changeUI(int imageID, String shake, String ad){
		// Each screen state (ready, scanning, ordering, failure) pairs one drawable with one
		// header text, and every caller passes an empty footer.
		image_shake.setImageResource(imageID);
		text_shake.setText(shake);
		text_ad.setText(ad);
		
	}
	/**
	 * 从上个页面当中获取传递过来的值
	 */
	private void getDataFromIntent(){
		Intent intent = getIntent();
		// A missing extra leaves its field null. meGoodsSeckillId is later compared with equals in
		// onSuccess, so it has to be supplied.
		meMerchantId= intent.getStringExtra("meMerchantId");
		meGoodsSeckillId = intent.getStringExtra("meGoodsSeckillId");
		goodsName = intent.getStringExtra("goodsName");
		Log.i("===SecKillShakeActivity meGoodsId===", ""+meGoodsSeckillId);
	}
	/**
	 * 读取Assets中的文件的内容
	 *
	 * @param filename 文件名
	 * @return Assets文件的内容
	 */
	private byte[] getFromAssets(String filename) {
		// Starts as a zero-length array, so a failed open or read returns an empty result instead
		// of throwing.
		byte[] buffer = new byte[0];
		try {
			InputStream is = getResources().getAssets().open(filename);
			// The buffer is sized from available() and filled by a single read call.
			int length = is.available();
			buffer = new byte[length];
			is.read(buffer, 0, length);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return buffer;
	}

	private void initACR() {
		acrCloudUtils = new ACRCloudUtils(context, 2);
		// On failure the rotation stops and the failure image shows. The begin button is also
		// swapped for the back button, so the user can only leave and cannot retry.
		acrCloudUtils.setOnRecognitionFail(new ACRCloudUtils.OnRecognitionFail() {
			@Override
			public void onFail() {
				stopRotate();
				changeUI(imageFailureId, text_Failure, "");
				btn_begin.setVisibility(View.GONE);
				btn_back.setVisibility(View.VISIBLE);
			}
		});
		acrCloudUtils.setOnRecognitionSuccess(new ACRCloudUtils.OnRecognitionSuccess() {
			@Override
			public void onSuccess(ACRCloudBean acrCloudBean) {

				changeUI(imageSingleId, text_Single, "");

				// Takes the first custom file of the match. Its audio id must equal the seckill id
				// from the intent, otherwise the page closes with a mismatch toast.
				CustomFile customFile = acrCloudBean.getMetadata()
						.getCustom_files().get(0);
				String audioId = customFile.getAudio_id();

				Log.i("===get audio id===", "getId:" + audioId+",meGoodsId"+meGoodsSeckillId);

				// A match sends the literal "2", the default address loaded in initControl and the
				// one-entry goods list to addOrder; its reply goes to handler.
				if (meGoodsSeckillId.equals(audioId)) {
					// 下单
					orderHttpHelper.addOrder("2", singleName, singleAddress, singlePhone, singlePostcode, innerUsGoodsList, handler);
				}else {
					Toast.makeText(context, "商品不符，不能秒杀", Toast.LENGTH_SHORT).show();
						finish();
					
				}
				
				
			}
		});
	}
	private void initAnimation() {
		// The rotation is loaded once here, and startRotate replays this same Animation object.
		forwordAnim = AnimationUtils.loadAnimation(this,
				R.anim.circleimage_rotate);
		// A linear interpolator keeps the spin at a constant rate.
		forwordAnim.setInterpolator(new LinearInterpolator());
	}
	private void initControl() {
		orderHttpHelper = new OrderHttpHelper(this);
		defaultAddrSP = getSharedPreferences("UserDefaultAddr", Context.MODE_PRIVATE);
		innerUsGoodsList = new ArrayList<UsGoods>();
		usOrderList = new ArrayList<UsOrder>();
		Log.i("===meMerchantId===", ""+meMerchantId);
		Log.i("===meGoodsId===", ""+meGoodsSeckillId);
		// The goods list is built once here from the seckill id, so every order sent from this
		// page holds this single entry.
		innerUsGoodsList.add(orderHttpHelper.getUsGoodsBean(null, meGoodsSeckillId, "1", null));
		// Address fields default to empty strings. The begin button refuses to start while name,
		// address or phone is empty, but the postcode may stay empty.
		singleName = defaultAddrSP.getString("name", "");
		singleAddress = defaultAddrSP.getString("address", "");
		Log.i("===singleAddress===", ""+singleAddress);
		singlePhone = defaultAddrSP.getString("cellPhone", "");
		singlePostcode = defaultAddrSP.getString("postCode", "");
		aliPayHelper = new AliPayHelper2(this);
		shakePayWindow = new ShakePayWindow(context);
		// The positive button of the pay window closes the page. The negative one is attached
		// later in handler, once an order exists.
		shakePayWindow.setOnPositive(new ShakePayWindow.PositiveWanna() {
			
			@Override
			public void doSomething() {
				finish();
			}
		});
		Log.i("===goodsName===", ""+goodsName);
		shakePayWindow.setMessageText(goodsName+"商品，");
	}
	private void initTitle() {

		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("抢购");
	}

	private void initView() {
		layout_shake = (RelativeLayout) findViewById(R.id.layout_shake);
		layout_container_shake = (RelativeLayout) findViewById(R.id.layout_container_shake);
		layout_main_shakekill = (RelativeLayout) findViewById(R.id.layout_main_shakekill);
		image_shake = (ImageView) findViewById(R.id.image_shake);
		image_shake_circle = (ImageView) findViewById(R.id.image_shake_circle);
		text_ad = (TextView) findViewById(R.id.text_ad);
		text_shake = (TextView) findViewById(R.id.text_shake);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_begin = (Button) findViewById(R.id.btn_begin);
		changeUI(imageShakeId, text_Shake, "");
		initACR();
	}
	private void replaceFragment() {
		/**
		 * 设置显示的组件
		 */
		layout_shake.setVisibility(View.GONE);
		layout_container_shake.setVisibility(View.VISIBLE);
		// Swaps the shake area for the container and puts a new ShakeSuccessFragment into it.
		// commit schedules the transaction rather than running it at once.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.layout_container_shake, new ShakeSuccessFragment())
		.commit();
	}

	private void setListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_begin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When any required address field is empty, tapping only writes a log line and
				// shows the user no message.
				if (!StringUtils.isEmpty(singleName) && !StringUtils.isEmpty(singleAddress) && !StringUtils.isEmpty(singlePhone)) {
					startRotate();
					start();
				}else {
					Log.i("===秒杀地址为空===", "null");
					}
			}
		});

	}
	/**
	 * 启动旋转图片
	 */
	private void startRotate() {
		// The flag stops a second tap from restarting the animation from its beginning.
		if (!isRotate) {
			image_shake_circle.startAnimation(forwordAnim);
			isRotate = true;
		}
	}
	/**
	 * 关闭旋转动画
	 */
	private void stopRotate() {
		// clearAnimation runs only when a rotation was started. The flag is reset so that the next
		// startRotate works.
		if (isRotate) {
			image_shake_circle.clearAnimation();
			isRotate = false;
		}
	}
	/**
	 * 跳转到支付
	 */
	private void toPay(UsOrder usOrder, UsGoods usGoods) {

		// Pays with the order's pay code, the goods name, a fixed subject, the goods' current
		// price and the notify URL; the result arrives on alipayHandler.
		if (usOrder != null && usGoods != null) {
			// 支付
			aliPayHelper.aliPay(usOrder.getPayCode(), 
					usGoods.getName(), 
					"秒杀商品", 
					usGoods.getCurrentPrice(), 
					NewAPI.alipayNotice,
					alipayHandler);
		}else {
			Log.i("===pay params===", "null");
		}
	}
	/**
	 * Same steps as stop(): both halt the rotation and the recognizer.
	 */
	protected void cancel() {
		stopRotate();
		acrCloudUtils.stop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seckillshake);
		getDataFromIntent();
		initTitle();
		initView();
		initControl();
		initAnimation();
		setListener();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops the rotation and the recognizer before the base class tears the activity down.
		stop();
		super.onDestroy();
	}


	@Override
	public void onResume() {
		super.onResume();
		openTime = UserHistoryHelper.getFormatTime();
	}

	/**
	 * 统计页面停留时间
	 */
	@Override
	public void onStop() {
		UserHistoryHelper userHistoryHelper = new UserHistoryHelper(this);
		// Sends this page's hold time under code "10202", using the open time from onResume.
		userHistoryHelper.activityHoldTime("10202", openTime, UserHistoryHelper.getFormatTime());
		super.onStop();
	}

	public void start() {

		// Shows the scanning state before recognition starts. Success or failure arrives through
		// the callbacks set in initACR.
		changeUI(imageScanningId, text_Scanning, "");
		acrCloudUtils.start();
	}

	protected void stop() {

		stopRotate();
		acrCloudUtils.stop();

	}

}
