/*
 * Screen where a user picks an express company, types an express code and attaches up to four
 * proof photos for an order, then submits them in one multipart upload. onCreate wires everything
 * up and then loads the express names over Volley into a list that the picker dialog's adapter
 * shares. Each proof slot opens a camera/gallery popup; onActivityResult saves the returned photo
 * on a background thread under a fixed file name for that slot, shows it and raises proofCount. On
 * submit, the validated name and code go into jsonData, and sendRequest uploads it with the first
 * proofCount files on a worker thread. The reply reaches responsehandler on the main thread.
 */
package com.dorrodor.ui.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataExpressActivity extends BaseFragmentActivity {
	
	private ImageView image_proof_1, image_proof_2, image_proof_3, image_proof_4;
	private TextView text_express_name, text_refund_proof, text_express_submit;
	private RelativeLayout layout_express_name;
	private EditText text_express_code;
	private LinearLayout layout_updataex_main;
	
	private List<ImageView> imageProofs;
	/**
	 * File names are indexed by proof slot, so slot 2's photo is always stored and uploaded as
	 * proofImage3.jpg.
	 */
	private String[] proofFileNames = {"proofImage1.jpg","proofImage2.jpg","proofImage3.jpg","proofImage4.jpg"};
	
	private LoadingWindow loadingWindow;
	private PopupWindow choosePopupWindow;
	private LayoutInflater layoutInflater;
	private CreateBmpFactory mBmpFactory;
	private HttpTools httpTools;
	private Handler responsehandler;
	
	/**
	 * Slot that the next returned photo goes into; it is -1 until a slot image is tapped, and
	 * onActivityResult moves it on to the following slot after each photo.
	 */
	private int currentProofPosition = -1;
	
	/**
	 * Number of proof slots, counted from slot 0, that hold a stored photo.
	 */
	private int proofCount = 0;
	
	/**
	 * Shared by reference with chooseExpressAdapter, so appending to this list and notifying the
	 * adapter updates the dialog.
	 */
	private List<String> chooseExpressData;
	private Dialog chooseExpressDialog;
	private ChooseExpressAdapter chooseExpressAdapter;
	
	private String usOrderId;
	/**
	 * Copied from the screen only when submit passes validation; getJsonData reads these two
	 * fields.
	 */
	private String expressName;
	private String expressCode;
	
	/**
	 * receive data
	 */
	private void getDataFromIntent(){
		usOrderId = getIntent().getStringExtra("usOrderId");
	}
	
	
	/**
	 * A reply with status 1 has its resultData parsed as a string array and appended to the picker
	 * list; empty replies, other statuses, JSON errors and network errors leave the list as it is.
	 */
	private void getExpressNameData() {
		MyRequest request = new MyRequest(NewAPI.baseURL_interface + "cm_expressName.do",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						if (!StringUtils.isEmpty(result)) {
							try {
								JSONObject jsonobj = new JSONObject(result);
								int status = jsonobj.getInt("status");
								if (1 == status) {
									List<String> itemlist = JSON.parseArray(jsonobj.getString("resultData"),
											String.class);
									if(itemlist.size() > 0) {
										chooseExpressData.addAll(itemlist);
										chooseExpressAdapter.notifyDataSetChanged();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
				}
		});
		getRequestQueue().add(request);
	}
	
	
	/**
	 * Holds a single object: the order id from the intent, a fixed status of "8", and the name and
	 * code saved by the submit click. A JSONException is only logged and leaves the array empty.
	 */
	private String getJsonData() {
		JSONArray array = new JSONArray();
		try {
			JSONObject sobj = new JSONObject();
			sobj.put("id", usOrderId);
			sobj.put("status", "8");
			sobj.put("usExpressName", expressName);
			sobj.put("usExpressCode", expressCode);
			array.put(sobj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("===getJsonData", "" + array.toString());
		return array.toString();
	}
	
	/**
	 * 选择快递公司对话框
	 */
	private void initChooseExpressDialog() {
		chooseExpressDialog = new Dialog(this);
		ListView main = (ListView) layoutInflater.inflate(R.layout.view_express_choose, null);
		ChooseExpressAdapter adapter = new ChooseExpressAdapter(chooseExpressData);
		main.setAdapter(adapter);
		chooseExpressAdapter = adapter;
		main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseExpressDialog.dismiss();
				// The field is set even for an empty item, but the label then keeps its old text,
				// and submit reads the label, not this field.
				expressName = chooseExpressData.get(position);
				if(!StringUtils.isEmpty(expressName)) {
					text_express_name.setText(expressName);
				}
			}
			
		});
		chooseExpressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chooseExpressDialog.setContentView(main);
	}
	
	
	/**
	 * Runs before initViews and setListener in onCreate: the dialog built here needs
	 * layoutInflater and chooseExpressData, and the handler must exist before any upload replies.
	 */
	private void initControl() {
		httpTools = HttpTools.newInstance();
		loadingWindow = LoadingWindow.newWindow(context);
		layoutInflater = LayoutInflater.from(context);
		chooseExpressData = new ArrayList<String>();
		initHandler();
		initChooseExpressDialog();
	}
	
	
	private void initHandler() {
		// Built on the thread running onCreate, so messages sent from the upload thread are
		// handled on the UI thread, where toasts and finish() may run.
		responsehandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// The loading window is closed first, so it goes away on every reply, including
				// unparsable ones, which only log their JSONException.
				loadingWindow.dismiss();
				String response = (String) msg.obj;
				Log.i("===response===", "" + response);
				if ("error".equals(response)) {
					Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
				} else {
					try {
						String status = new JSONObject(response).getString("status");
						// Only a status of "1" counts as success and closes the screen; any other
						// status shows a failure toast and keeps the form for another try.
						if ("1".equals(status)) {
							Toast.makeText(context, "上传凭证成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(context, "上传凭证失败", Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});
	}
	
	/**
	 * Builds the bottom camera/gallery popup from a shared layout with its goods button hidden; it
	 * is focusable and outside-touchable, with a background drawable set.
	 */
	private void initPopWin() {
		View view = LayoutInflater.from(this).inflate(R.layout.layout_choosepopwin, null);
		Button buttonGoods = (Button) view.findViewById(R.id.button_goods);
		buttonGoods.setVisibility(View.GONE);
		choosePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		choosePopupWindow.setOutsideTouchable(true);
		choosePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		choosePopupWindow.setAnimationStyle(R.style.popwinstylebottom);
	}
	
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("上传快递单号");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * Collects the four proof views in slot order, so one index from currentProofPosition picks
	 * both the view and its proofFileNames entry. The popup is built here because setListener
	 * shows it from the slot clicks.
	 */
	private void initViews() {
		mBmpFactory = new CreateBmpFactory(this);
		imageProofs = new ArrayList<ImageView>();
		
		text_refund_proof = (TextView) findViewById(R.id.text_refund_proof);
		text_express_submit = (TextView) findViewById(R.id.text_express_submit);
		text_express_name = (TextView) findViewById(R.id.text_express_name);
		text_express_code = (EditText) findViewById(R.id.text_express_code);
		layout_updataex_main = (LinearLayout) findViewById(R.id.layout_updataex_main);
		layout_express_name = (RelativeLayout) findViewById(R.id.layout_express_name);
		image_proof_1 = (ImageView) findViewById(R.id.image_proof_1);
		image_proof_2 = (ImageView) findViewById(R.id.image_proof_2);
		image_proof_3 = (ImageView) findViewById(R.id.image_proof_3);
		image_proof_4 = (ImageView) findViewById(R.id.image_proof_4);
		imageProofs.add(image_proof_1);
		imageProofs.add(image_proof_2);
		imageProofs.add(image_proof_3);
		imageProofs.add(image_proof_4);
		initPopWin();
	}
	
	
	/**
	 * The bitmap becomes bytes, is decoded back with 800 by 800 passed as limits, and the result
	 * is written under the app name's Refund folder as fileName, all on a new thread. Only a log
	 * line reports the outcome.
	 */
	private void saveBitmapToFile(final Bitmap bitmap, final String fileName) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String path = Environment.getExternalStorageDirectory() + File.separator + GlobalParams.getAppPath()
						+ File.separator + "Refund";
				byte[] bitmapBytes = BitmapFileUtils.Bitmap2Bytes(bitmap);
				Bitmap scaledBitmap = BitmapFileUtils.getBitmapByBytes(bitmapBytes, 800, 800);
				File file = new File(path + File.separator + fileName);
				file.exists();
				boolean success = BitmapFileUtils.writeFile(BitmapFileUtils.Bitmap2Bytes(scaledBitmap), GlobalParams.getAppName() + File.separator + "Refund",
						fileName);
				
				Log.i("===saveBitmapToFile===", "start5:" + success);
			}
		});
		thread.start();
	}

	/**
	 * Sends the token from the user info preferences (empty if absent) and jsonData as form
	 * fields, with each saved proof file as a part keyed by its slot index.
	 */
	private void sendRequest() {
		final Map<String, Object> paras = new HashMap<String, Object>();
		final Map<String, File> fileParas = new HashMap<String, File>();
		paras.put("token", getUserInfoSP().getString("token", ""));
		paras.put("jsonData", getJsonData());
		// proofCount covers every stored photo, so slots below it are the ones already saved.
		// For example, two photos leave it at 2 and attach parts "0" and "1". At 0 nothing
		// is attached.
		for (int i = 0; i < proofCount; i++) {
			fileParas.put("" + i, new File(GlobalParams.getRefundPath() + File.separator + proofFileNames[i]));
		}

		// The upload call blocks, so it runs on its own thread; an empty reply becomes "error",
		// which the handler shows as a network error.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String response = httpTools.sendFile(NewAPI.changeorderDelete, paras, fileParas);
				Message message = responsehandler.obtainMessage(0);
				if (!StringUtils.isEmpty(response)) {
					message.obj = response;
				} else {
					message.obj = "error";
				}
				responsehandler.sendMessage(message);
			}
		});
		thread.start();
	}

	private void setListener() {
		// The name label is checked before the code, so with both empty only the name prompt
		// shows; only a valid pair is copied into the fields and uploaded behind the loading
		// window.
		text_express_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String expressName = text_express_name.getText().toString();
				String expressCode = text_express_code.getText().toString();
				if(StringUtils.isEmpty(expressName)) {
					Toast.makeText(context, "请选择物流公司", Toast.LENGTH_SHORT).show();
				}else if(StringUtils.isEmpty(expressCode)) {
					Toast.makeText(context, "请填写物流单号", Toast.LENGTH_SHORT).show();
				}else {
					UpdataExpressActivity.this.expressName = expressName;
					UpdataExpressActivity.this.expressCode = expressCode;
					loadingWindow.show(layout_updataex_main);
					sendRequest();
				}
			}
		});
		layout_express_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseExpressDialog.show();
			}
		});
		// Each slot click records its index before showing the popup, so the photo that comes back
		// lands in that slot.
		image_proof_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentProofPosition = 0;
				choosePopupWindow.showAtLocation(layout_updataex_main, Gravity.BOTTOM, 0, 0);
			}
		});
		image_proof_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentProofPosition = 1;
				choosePopupWindow.showAtLocation(layout_updataex_main, Gravity.BOTTOM, 0, 0);
			}
		});
		image_proof_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentProofPosition = 2;
				choosePopupWindow.showAtLocation(layout_updataex_main, Gravity.BOTTOM, 0, 0);
			}
		});
		image_proof_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentProofPosition = 3;
				choosePopupWindow.showAtLocation(layout_updataex_main, Gravity.BOTTOM, 0, 0);
			}
		});
	}

	/**
	 * Handles the popup's buttons by view id; every branch closes the popup, the camera and
	 * gallery branches after handing off to mBmpFactory.
	 */
	public void clickView(View v) {
		switch (v.getId()) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (choosePopupWindow.isShowing()) {
			choosePopupWindow.dismiss();
		}
		// Only request codes 1 and 2 with RESULT_OK are handled; a null bitmap is only logged and
		// changes no state.
		if (requestCode == 1 || requestCode == 2) {
			if (resultCode == RESULT_OK) {
				String photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
				Bitmap mBitmap = mBmpFactory.getBitmapByOpt(photoPath);
				if (mBitmap != null) {
					saveBitmapToFile(mBitmap, proofFileNames[currentProofPosition]);
					// proofCount only grows: filling slots 0 and 1 gives 2, and picking slot 0
					// again gives max(2, 1) = 2, so the upload still sends both.
					proofCount = Math.max(proofCount, currentProofPosition + 1);
					imageProofs.get(currentProofPosition).setImageBitmap(mBitmap);
					// The counter shows the slot just filled, so slot 2 gives "(3/4)".
					text_refund_proof.setText("上传凭证("+(currentProofPosition+1)+"/4)");
					// After slots 0 to 2, the next slot is shown and becomes current; for slot 3,
					// the last, nothing more is revealed.
					if(currentProofPosition != 3) {
						imageProofs.get(currentProofPosition+1).setVisibility(View.VISIBLE);
						currentProofPosition++;
					}
				} else {
					Log.i("===get avatar bitmap===", "null");
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both values are saved so that, if the activity is recreated while the camera or gallery
		// is open, onActivityResult still targets the right slot and the upload count is kept.
		outState.putInt("currentProofPosition", currentProofPosition);
		outState.putInt("proofCount", proofCount);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updataexpress);
		// Restored before the init calls; the defaults match the field initialisers.
		if (savedInstanceState != null) {
			currentProofPosition = savedInstanceState.getInt("currentProofPosition", -1);
			proofCount = savedInstanceState.getInt("proofCount", 0);
		}
		getDataFromIntent();
		initControl();
		initTitle();
		initViews();
		setListener();
		// Runs last because its reply updates chooseExpressAdapter, which initControl creates.
		getExpressNameData();
	}
	
	
	/**
	 * Lists express names in the picker dialog, recycling rows through ViewHolder.
	 */
	private class ChooseExpressAdapter extends BaseAdapter {
		private List<String> mList;
		
		public ChooseExpressAdapter(List<String> mList) {
			this.mList = mList;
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
			// New rows get a holder whose TextView xUtils injects from the row layout; recycled
			// rows reuse the holder stored in the tag.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.list_express_choose, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			String itemname = mList.get(position);
			// Empty names set "" explicitly so that a recycled row does not keep a previous name.
			if(!StringUtils.isEmpty(itemname)) {
				holder.text_express_itemname.setText(itemname);
			}else {
				holder.text_express_itemname.setText("");
			}
			
			
			return convertView;
		}
		
		
		private class ViewHolder{
			
			@ViewInject(R.id.text_express_itemname)
			TextView text_express_itemname;
			
		}
		
	}
	
	
	
}
