/*
 * Runs the refund or return application screen for one order, reading the order id, the count of
 * earlier applications and the mode (money only or goods return) from the launching Intent. The
 * user picks a reason in a spinner, writes a description and fills up to four photo slots through
 * a bottom popup offering camera or gallery. On submit, a JSON payload, the user token and the
 * filled photo files are uploaded on a background thread, and the server reply comes back through
 * a Handler that toasts the outcome and closes the screen on status "1". Photo progress is held in
 * currentProofPosition and proofFilled, which onActivityResult advances, sendRequest reads and
 * onSaveInstanceState preserves. onCreate restores saved state first, then creates the handler,
 * then builds views, popup and adapter before attaching listeners that use them.
 */
package com.dorrodor.ui.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.bitmap.BitmapFileUtils;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.config.GlobalParams;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.CreateBmpFactory;
import com.dorrodor.utils.HttpTools;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款/退货
 * getDataFromIntent  读取intent中的数据
 * responsehandler  提交数据响应
 * initTitle  标题事件处理
 * initViews  视图初始化+临时数据初始化
 * initPopWin  照片选择窗口初始化
 * sendRequest  提交数据业务逻辑，包含URI，格式，缺省值设定
 * setListener  下拉框item选择切换，四张照片点击事件，提交按钮点击事件
 * changeRefundTab  动态切换 界面展示
 * clickView  照片源 选择事件处理
 * onActivityResult  照片选择后回调及事件处理
 * saveBitmapToFile  保存bitmap到文件
 */
public class UserRefundApplyActivity extends BaseFragmentActivity {
	
	private String usOrderId;//订单ID号
	/**
	 * Count of earlier applications from the Intent, -1 when the extra is absent; 2 blocks
	 * submission, and 0 or 1 chooses which reason key getJsonData writes.
	 */
	private int refundTimes;
	/**
	 * Chooses the status flag sent (1 for goods return, 0 for money only), the toast wording and
	 * which tab changeRefundTab highlights.
	 */
	private boolean isRefundGoods;
	
	private TextView text_refund_submit;//提交
	private TextView text_refund_proof;//上传凭证
	private TextView text_refund_instruction_star;//*号
	private TextView text_refund_goods;
	private TextView text_refund_money;
	private Spinner spinner_refund_reason;//下拉框
	private EditText edit_refund_instruction;//填写信息
	private ImageView image_proof_1,image_proof_2,image_proof_3,image_proof_4;//4张要上传的照片
	private ImageView image_refund_choosem,image_refund_chooseg;
	private RelativeLayout layout_refund_main;
	
	private PopupWindow choosePopupWindow;
	/**
	 * Index 0 to 3 of the slot the next picked photo fills; stays -1 until a slot is tapped.
	 */
	private int currentProofPosition = -1;
	/**
	 * proofFilled[i] is true once a photo has been picked for slot i.
	 */
	private boolean[] proofFilled = new boolean[4];
	/**
	 * One-based spinner position, so the last item "其他" at position 6 gives 7, the one reason that
	 * makes the description mandatory.
	 */
	private int refundReason;
	private String refundDetail;
	
	private SpinnerAdapter spinnerAdapter;
	private List<ImageView> imageProofs;
	
	private Handler responsehandler;
	private HttpTools httpTools;
	private CreateBmpFactory mBmpFactory;
	private LoadingWindow loadingWindow;
	
	/**
	 * Index matches the slot index and proofFilled, so slot 2 is always stored and uploaded as
	 * proofImage3.jpg.
	 */
	private String [] proofFileNames = {"proofImage1.jpg","proofImage2.jpg","proofImage3.jpg","proofImage4.jpg"};
	
	/**
	 * Besides reading the extras, this creates the response handler; it is called from onCreate,
	 * so the Handler is bound to the main thread and its callback may touch views and show toasts.
	 */
	private void getDataFromIntent(){
		Intent intent = getIntent();
		usOrderId = intent.getStringExtra("usOrderId");
		refundTimes = intent.getIntExtra("refundTimes", -1);
		isRefundGoods = intent.getBooleanExtra("isRefundGoods", false);
		
		responsehandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				String response = (String) msg.obj;
				Log.i("===response===", ""+response);
				// "error" is the marker sendRequest posts when the upload returns null or empty
				// text.
				if ("error".equals(response)) {
					Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
				}else {
					try {
						JSONObject jsonObject = new JSONObject(response);
						String status = jsonObject.getString("status");
						String success = isRefundGoods?"申请退货成功":"申请退款成功";
						String fail = isRefundGoods?"申请退货失败":"申请退款失败";
						// Only status "1" counts as success and finishes the activity; any other
						// status toasts the failure and leaves the form open for another try,
						// while a reply that is not valid JSON only prints a stack trace with no
						// toast.
						if ("1".equals(status)) {
							Toast.makeText(context, success, Toast.LENGTH_SHORT).show();
							finish();
						}else {
							Toast.makeText(context, fail, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
	}
	/**
	 * 
	 * @param flag flag==0 仅仅退款，flag==1 退货退款
	 */
	private String getJsonData(int flag){
		// Builds a one-element array, e.g. a first goods return (flag 1, refundTimes 0) with
		// reason 7 and a description gives
		// [{"id":…,"status":"6","refundCount":0,"refundReason1":"7","returnSelectReason":"7","refundDetail":…,"returnReason":…}].
		JSONArray arr = new JSONArray();
		JSONObject sobj = new JSONObject();
		try {
			if (!StringUtils.isEmpty(usOrderId)) {
				sobj.put("id", usOrderId);
			}
			// Only flags 0 and 1 are passed by setListener; any other value would leave status as
			// the empty string.
			String status = "";
			switch (flag) {
			case 0:
				status = "10";
				break;
			case 1:
				status = "6";
				break;
			}
			sobj.put("status", status);
			sobj.put("refundCount", refundTimes);
			/**
			 * 如果是第一次退款，用refundReason1 第二次退款，用refundReason2
			 */
			if (refundTimes == 0) {
				sobj.put("refundReason1", ""+refundReason);
			}else if(refundTimes == 1){
				sobj.put("refundReason2", ""+refundReason);
			}
			
			// Written on every request, unlike refundReason1/2, so a refundTimes of -1 still sends
			// the reason under this key.
			sobj.put("returnSelectReason", ""+refundReason);
			
			if (!StringUtils.isEmpty(refundDetail)) {
				sobj.put("refundDetail", refundDetail);
				sobj.put("returnReason", refundDetail);
			}
			arr.put(sobj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a JSONException is thrown, the object was never added to the array and "[]" is
		// returned.
		return arr.toString();
	}
	
	/**
	 * Builds the camera/gallery chooser once; its buttons are handled by clickView.
	 */
	private void initPopWin(){
		View menuView = LayoutInflater.from(this).inflate(R.layout.layout_choosepopwin, null);
		Button button_goods = (Button) menuView.findViewById(R.id.button_goods);
		// The goods button of the shared popup layout is hidden because this screen only picks
		// photos.
		button_goods.setVisibility(View.GONE);
		choosePopupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		choosePopupWindow.setOutsideTouchable(true);
		// A background drawable together with setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		choosePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		choosePopupWindow.setAnimationStyle(R.style.popwinstylebottom);
	}
	
	private void initTitle(){
		TextView tv_title = (TextView) findViewById(R.id.title_detail_navbar);
		tv_title.setText("退款/退货");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	/**
	 * Must run before setListener, which attaches listeners to these views and shows
	 * choosePopupWindow.
	 */
	private void initViews(){
		loadingWindow = LoadingWindow.newWindow(context);
		httpTools = HttpTools.newInstance();
		mBmpFactory = new CreateBmpFactory(this);
		imageProofs = new ArrayList<ImageView>();
		
		text_refund_submit = (TextView) findViewById(R.id.text_refund_submit);
		text_refund_proof = (TextView) findViewById(R.id.text_refund_proof);
		text_refund_instruction_star = (TextView) findViewById(R.id.text_refund_instruction_star);
		text_refund_goods = (TextView) findViewById(R.id.text_refund_goods);
		text_refund_money = (TextView) findViewById(R.id.text_refund_money);
		
		spinner_refund_reason = (Spinner) findViewById(R.id.spinner_refund_reason);
		edit_refund_instruction = (EditText) findViewById(R.id.edit_refund_instruction);
		
		image_proof_1 = (ImageView) findViewById(R.id.image_proof_1);
		image_proof_2 = (ImageView) findViewById(R.id.image_proof_2);
		image_proof_3 = (ImageView) findViewById(R.id.image_proof_3);
		image_proof_4 = (ImageView) findViewById(R.id.image_proof_4);
		
		image_refund_choosem = (ImageView) findViewById(R.id.image_refund_choosem);
		image_refund_chooseg = (ImageView) findViewById(R.id.image_refund_chooseg);
		
		layout_refund_main = (RelativeLayout) findViewById(R.id.layout_refund_main);
		
		// List order maps slot index to view, which onActivityResult relies on to show the picked
		// bitmap and reveal the next slot.
		imageProofs.add(image_proof_1);
		imageProofs.add(image_proof_2);
		imageProofs.add(image_proof_3);
		imageProofs.add(image_proof_4);
		
		spinnerAdapter = new SpinnerAdapter();
		spinner_refund_reason.setAdapter(spinnerAdapter);
		
		initPopWin();
	}
	/**
	 * Runs on a new thread so image encoding and disk writes stay off the UI thread; the caller
	 * marks the slot filled without waiting for the write to finish.
	 */
	private void saveBitmapToFile(final Bitmap bitmap,final String fileName){
		new Thread(new Runnable() {		
			@Override
			public void run() {
				String refundPath = Environment.getExternalStorageDirectory()+File.separator+GlobalParams.getAppPath()+File.separator+"Refund";
				byte[] b = BitmapFileUtils.Bitmap2Bytes(bitmap);
				// Re-decodes the encoded bytes bounded by 800 by 800 to shrink the image before it
				// is written.
				Bitmap compressBitmap = BitmapFileUtils.getBitmapByBytes(b, 800, 800);
				File tmpFile = new File(refundPath+File.separator+fileName);
				tmpFile.exists();
				byte[] bs = BitmapFileUtils.Bitmap2Bytes(compressBitmap);
				boolean success = BitmapFileUtils.writeFile(bs, GlobalParams.getAppName()+File.separator+"Refund", fileName);
				Log.i("===saveBitmapToFile===", "start5:"+success);
			}
		}).start();
	}
	/**
	 * The flag is passed through to getJsonData; the HTTP call runs on a worker thread and its
	 * result is handed back through responsehandler.
	 */
	private void sendRequest(int flag){ 
		final Map<String, Object> paras = new HashMap<String, Object>();
		final Map<String, File> fileParas = new HashMap<String, File>();
		// Token comes from the user's SharedPreferences, defaulting to an empty string when none
		// is stored.
		paras.put("token", getUserInfoSP().getString("token", ""));
		paras.put("jsonData", getJsonData(flag));
		Log.i("===jsonData", ""+getJsonData(flag));
		// Only filled slots are uploaded, keyed "0" to "n-1" in slot order. For example, after
		// photos in slots 0 and 1, proofImage1.jpg and proofImage2.jpg are sent. With no photo
		// nothing is sent.
		int fileCount = 0;
		for (int i = 0; i < proofFileNames.length; i++) {
			if (proofFilled[i]) {
				fileParas.put(""+fileCount, new File(GlobalParams.getRefundPath()+File.separator+proofFileNames[i]));
				fileCount++;
			}
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = httpTools.sendFile(NewAPI.changeorderDelete, paras, fileParas);
				Message message = responsehandler.obtainMessage(0);
				// A null or empty result is replaced by "error" so the handler can show the
				// network error toast instead of failing to parse it.
				if (!StringUtils.isEmpty(result)) {
					message.obj = result;
				}
				else {
					message.obj = "error";
				}
				responsehandler.sendMessage(message);
			}
		}).start();
	}
	/**
	 * Wires submit validation, reason selection and the four photo slots; the slot listeners only
	 * record the slot index and open the chooser, and the photo itself arrives in
	 * onActivityResult.
	 */
	private void setListener(){
		text_refund_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refundDetail = edit_refund_instruction.getText().toString();
				// A refundTimes of 2 means both allowed applications are used, so nothing is sent.
				if (refundTimes == 2) {
					Toast.makeText(context, "您的申请已经超过规定次数，不能再申请", Toast.LENGTH_SHORT).show();
				}

				else if (refundReason == 7 && StringUtils.isEmpty(refundDetail)) {
					// Reason 7 needs a description of at least five characters: empty text or,
					// e.g., a four-character text is rejected with the same toast, while five or
					// more characters pass.
					Toast.makeText(context, "标 * 的选项必填哟，请填写退款说明（最少五个字）", Toast.LENGTH_SHORT).show();
				}else if (refundReason == 7 && !StringUtils.isEmpty(refundDetail) && refundDetail.length()<5) {
					Toast.makeText(context, "标 * 的选项必填哟，请填写退款说明（最少五个字）", Toast.LENGTH_SHORT).show();
				}

				
				else {
					// Reasons other than 7 submit even with an empty description, which
					// getJsonData then leaves out.
					if (isRefundGoods) {
						sendRequest(1);
					}else {
						sendRequest(0);
					}
				}
			}
		});
		
		spinner_refund_reason.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Also fires for the spinner's initial selection, so refundReason starts at 1
				// rather than 0 once the layout runs.
				refundReason = position+1;
				Log.i("===refundReason===", ""+refundReason);
				if (refundReason==7) {
					text_refund_instruction_star.setVisibility(View.VISIBLE);
				}else {
					text_refund_instruction_star.setVisibility(View.GONE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		// Each of the four listeners differs only in the slot index it records before opening the
		// chooser at the bottom of the main layout.
		image_proof_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentProofPosition = 0;
				choosePopupWindow.showAtLocation(layout_refund_main, Gravity.BOTTOM, 0, 0);
			}
		});
		image_proof_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentProofPosition = 1;
				choosePopupWindow.showAtLocation(layout_refund_main, Gravity.BOTTOM, 0, 0);
			}
		});
		image_proof_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentProofPosition = 2;
				choosePopupWindow.showAtLocation(layout_refund_main, Gravity.BOTTOM, 0, 0);
			}
		});
		image_proof_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currentProofPosition = 3;
				choosePopupWindow.showAtLocation(layout_refund_main, Gravity.BOTTOM, 0, 0);
			}
		});
	}
	/**
	 * Called once from onCreate; nothing on the screen toggles the mode, so the tabs only reflect
	 * the Intent's isRefundGoods. In goods mode the money label takes #dddddd with the hover image
	 * and the goods label #333333 with the normal image; money mode swaps them.
	 */
	private void changeRefundTab(){
		int colorHover = Color.parseColor("#dddddd");
		int colorNormal = Color.parseColor("#333333");
		int imageHover = R.drawable.choose_refund_hover;
		int imageNormal = R.drawable.choose_refund_normal;
		text_refund_money.setTextColor(isRefundGoods?colorHover:colorNormal);
		text_refund_goods.setTextColor(isRefundGoods?colorNormal:colorHover);
		image_refund_choosem.setImageResource(isRefundGoods?imageHover:imageNormal);
		image_refund_chooseg.setImageResource(isRefundGoods?imageNormal:imageHover);
	}
	
	/**
	 * Dispatches the chooser buttons by view id; camera and gallery start picking through
	 * mBmpFactory, whose result returns to onActivityResult, and every branch closes the popup.
	 */
	public void clickView(View view){
		switch (view.getId()) {
		case R.id.button_camera:
			mBmpFactory.OpenCamera();
			choosePopupWindow.dismiss();
			break;
		case R.id.button_gallery:
			mBmpFactory.OpenGallery();
			choosePopupWindow.dismiss();
			break;
		case R.id.button_cancle:
			choosePopupWindow.dismiss();
			break;
		}
	}
	
	/**
	 * Only request codes 1 or 2 with RESULT_OK are processed; a null bitmap is only logged and
	 * leaves the slot empty.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (choosePopupWindow.isShowing()) {
			choosePopupWindow.dismiss();
		}
		if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
			String photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
			Bitmap newBitmap = mBmpFactory.getBitmapByOpt(photoPath);
			if(newBitmap != null){    
				saveBitmapToFile(newBitmap, proofFileNames[currentProofPosition]);
				proofFilled[currentProofPosition] = true;
				imageProofs.get(currentProofPosition).setImageBitmap(newBitmap);
				// The counter shows the one-based slot just filled, e.g. filling index 1 shows
				// "上传凭证(2/4)".
				text_refund_proof.setText("上传凭证("+(currentProofPosition+1)+"/4)");
				// Move to the next slot and show it, so the next pick fills it. At the last slot
				// (3) the position stays where it is.
				if (currentProofPosition != 3) {
					imageProofs.get(currentProofPosition+1).setVisibility(View.VISIBLE);
					currentProofPosition += 1;
				}
			}else {
				Log.i("===get avatar bitmap===", "null");
			}			
		}
	}
	
	/**
	 * Keeps slot progress across recreation; without it currentProofPosition would be -1 when a
	 * photo result arrives and the proofFileNames lookup would fail.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentProofPosition", currentProofPosition);
		outState.putBooleanArray("proofFilled", proofFilled);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refundapply);
		// Restored before initViews and setListener run, so the saved slot index is used by the
		// next onActivityResult.
		if (savedInstanceState != null) {
			currentProofPosition = savedInstanceState.getInt("currentProofPosition", -1);
			boolean[] filled = savedInstanceState.getBooleanArray("proofFilled");
			if (filled != null) {
				proofFilled = filled;
			}
		}
		// Must precede the view setup because the handler and isRefundGoods are read by later
		// steps such as changeRefundTab.
		getDataFromIntent();
		initTitle();
		initViews();
		setListener();
		changeRefundTab();
	}
	
	/**
	 * 退款原因下拉框适配器
	 */
	private class SpinnerAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		/**
		 * Array order defines the reason codes: position plus one, so "收到商品破损" is 1 and "其他" is 7.
		 */
		private String[] dataArray = {"收到商品破损","商品错发/漏发","收到商品不符","商品质量问题","未按约定时间发货","未收到货","其他"};
		
		public SpinnerAdapter(){
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return dataArray.length;
		}
		@Override
		public Object getItem(int position) {
			return dataArray[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles convertView, finding the label once through xUtils injection into the
			// holder stored as the view's tag.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.spinner_refund_reason, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_refund_reason.setText(dataArray[position]);
			return convertView;
		}
		private class ViewHolder {
			@ViewInject(R.id.text_refund_reason)
			private TextView text_refund_reason;
		}
	}
}
