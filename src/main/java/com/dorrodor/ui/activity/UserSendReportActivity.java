/*
 * Runs the screen where a user writes a trial report: four rows of five stars set four ratings,
 * five image slots each take one picture from the camera or gallery, and a text box holds the
 * review. onCreate reads the trial and product ids from the launching Intent, shows the product
 * name and picture, then wires views, the picture-source popup, star listeners and the submit
 * button in that order. Each picked image is saved to external storage, and its path is kept per
 * slot in picPaths. Submit requires at least one picture and some text, then uploads a token, JSON
 * form data and the files on a background thread. onResume and onStop record how long the screen
 * stayed open.
 */
package com.dorrodor.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.bitmap.BitmapFileUtils;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.FileUtils;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.widget.CreateBmpFactory;
import com.dorrodor.utils.HttpTools;
import com.dorrodor.utils.UIUtils;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用报告
 */
public class UserSendReportActivity extends BaseFragmentActivity {

	private TextView title_detail_navbar;
	private ImageView iv_left;
	private ImageView msg_iv;
	/**
	 * Opens the camera or gallery and, in onActivityResult, turns the returned result into a file
	 * path and a bitmap.
	 */
	private CreateBmpFactory mBmpFactory;
	/**
	 * Holds the camera, gallery and cancel buttons; clickView acts on clicks by these button ids.
	 */
	private PopupWindow choosePopupWindow;

	/**
	 * 试用id，商品id，试用商品id，用户id
	 */
	private String aid, meGoodsId, meGoodsTryId, usUserId, openTime,name,imageurl;
	/**
	 * Rebuilt on every submit click with the token and JSON string, then read by the upload
	 * thread.
	 */
	private Map<String, Object> paras;
	/**
	 * Upload parts keyed "i1", "i2", ... in picPaths order, rebuilt on every submit click.
	 */
	private Map<String, File> file;
	private TextView textname;
	private NetworkImageView image_goods;
	
	private HttpTools httpTools = HttpTools.newInstance();

	/**
	 * The five plus slots in screen order; a slot's index here is the key used by
	 * selectViewPosition and slotPaths.
	 */
	private List<ImageView> selectViews;
	private List<ImageView> starFirst, starSecond, starThird, starForth;
	/**
	 * Stays -1 until a slot is tapped, and onActivityResult ignores pictures while it is -1;
	 * afterwards it keeps the last tapped slot.
	 */
	private int selectViewPosition = -1;
	private ImageView image_star_v1_1, image_star_v1_2, image_star_v1_3, image_star_v1_4, image_star_v1_5,
			image_star_v2_1, image_star_v2_2, image_star_v2_3, image_star_v2_4, image_star_v2_5, image_star_v3_1,
			image_star_v3_2, image_star_v3_3, image_star_v3_4, image_star_v3_5, image_star_v4_1, image_star_v4_2,
			image_star_v4_3, image_star_v4_4, image_star_v4_5, image_plus1, image_plus2, image_plus3, image_plus4,
			image_plus5;
	private EditText edit_evaluate;
	private Button btn_submit;

	private LoadingWindow loadingWindow;

	/**
	 * Each rating is 0 until a star in its row is tapped, then 1 to 5, and it is sent even when
	 * still 0.
	 */
	private int descRate, productRate, serviceRate, expressRate;// 评分
	private LinearLayout layout_main;
	private SharedPreferences userInfo;

	/**
	 * Paths in the order they were saved; replacing a slot moves it to the end, e.g. picking slot
	 * 0, slot 1, then slot 0 again gives [slot1, new slot0].
	 */
	private List<String> picPaths;
	/** Saved picture path for each plus slot, by slot index. */
	private Map<Integer, String> slotPaths = new HashMap<Integer, String>();

	/**
	 * The init calls must keep this order: starSetting reads the star lists and setListener uses
	 * btn_submit, both filled in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_sendreport);
		Intent intent = super.getIntent();
		aid = intent.getStringExtra("aid");
		meGoodsId = intent.getStringExtra("meGoodsId");
		meGoodsTryId = intent.getStringExtra("meGoodsTryId");
		usUserId = intent.getStringExtra("usUserId");
		name=intent.getStringExtra("name");
		imageurl=intent.getStringExtra("imageurl");
		textname=(TextView)findViewById(R.id.textname);
		textname.setText(name);
		image_goods=(NetworkImageView)findViewById(R.id.image_goods);
		// The full image URL is baseURL_pic followed by the imageurl extra, fetched through the
		// shared Volley image loader.
		image_goods.setImageUrl(NewAPI.baseURL_pic+imageurl, VolleyManager.getInstance(context).getImageLoader());
		initTitle();
		initView();
		initPopupWin();
		starSetting();
		setListener();
	}

	/**
	 * Hides the goods button so the popup offers only camera, gallery and cancel; the background
	 * drawable together with setOutsideTouchable lets a touch outside close it.
	 */
	private void initPopupWin() {
		// 设置菜单内容
		View view = LayoutInflater.from(this).inflate(R.layout.layout_choosepopwin, null);
		Button button_goods = (Button) view.findViewById(R.id.button_goods);
		button_goods.setVisibility(View.GONE);
		choosePopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		choosePopupWindow.setOutsideTouchable(true);
		choosePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		choosePopupWindow.setAnimationStyle(R.style.popwinstylebottom);
	}

	private void initTitle() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		msg_iv = (ImageView) findViewById(R.id.msg_iv);
		title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("试用报告");
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		msg_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});
	}

	private void initView() {
		// Built once here with the application context and shown anchored to layout_main when
		// submit is pressed.
		loadingWindow = LoadingWindow.newWindow(getApplicationContext());
		starFirst = new ArrayList<ImageView>();
		starSecond = new ArrayList<ImageView>();
		starThird = new ArrayList<ImageView>();
		starForth = new ArrayList<ImageView>();

		layout_main = (LinearLayout) findViewById(R.id.layout_main);
		// starFirst
		image_star_v1_1 = (ImageView) findViewById(R.id.image_star_v1_1);
		image_star_v1_2 = (ImageView) findViewById(R.id.image_star_v1_2);
		image_star_v1_3 = (ImageView) findViewById(R.id.image_star_v1_3);
		image_star_v1_4 = (ImageView) findViewById(R.id.image_star_v1_4);
		image_star_v1_5 = (ImageView) findViewById(R.id.image_star_v1_5);
		starFirst.add(image_star_v1_1);
		starFirst.add(image_star_v1_2);
		starFirst.add(image_star_v1_3);
		starFirst.add(image_star_v1_4);
		starFirst.add(image_star_v1_5);
		// starSecond
		image_star_v2_1 = (ImageView) findViewById(R.id.image_star_v2_1);
		image_star_v2_2 = (ImageView) findViewById(R.id.image_star_v2_2);
		image_star_v2_3 = (ImageView) findViewById(R.id.image_star_v2_3);
		image_star_v2_4 = (ImageView) findViewById(R.id.image_star_v2_4);
		image_star_v2_5 = (ImageView) findViewById(R.id.image_star_v2_5);
		starSecond.add(image_star_v2_1);
		starSecond.add(image_star_v2_2);
		starSecond.add(image_star_v2_3);
		starSecond.add(image_star_v2_4);
		starSecond.add(image_star_v2_5);
		// starThird
		image_star_v3_1 = (ImageView) findViewById(R.id.image_star_v3_1);
		image_star_v3_2 = (ImageView) findViewById(R.id.image_star_v3_2);
		image_star_v3_3 = (ImageView) findViewById(R.id.image_star_v3_3);
		image_star_v3_4 = (ImageView) findViewById(R.id.image_star_v3_4);
		image_star_v3_5 = (ImageView) findViewById(R.id.image_star_v3_5);
		starThird.add(image_star_v3_1);
		starThird.add(image_star_v3_2);
		starThird.add(image_star_v3_3);
		starThird.add(image_star_v3_4);
		starThird.add(image_star_v3_5);
		// starForth
		image_star_v4_1 = (ImageView) findViewById(R.id.image_star_v4_1);
		image_star_v4_2 = (ImageView) findViewById(R.id.image_star_v4_2);
		image_star_v4_3 = (ImageView) findViewById(R.id.image_star_v4_3);
		image_star_v4_4 = (ImageView) findViewById(R.id.image_star_v4_4);
		image_star_v4_5 = (ImageView) findViewById(R.id.image_star_v4_5);
		starForth.add(image_star_v4_1);
		starForth.add(image_star_v4_2);
		starForth.add(image_star_v4_3);
		starForth.add(image_star_v4_4);
		starForth.add(image_star_v4_5);
		// plus
		image_plus1 = (ImageView) findViewById(R.id.image_plus1);
		image_plus2 = (ImageView) findViewById(R.id.image_plus2);
		image_plus3 = (ImageView) findViewById(R.id.image_plus3);
		image_plus4 = (ImageView) findViewById(R.id.image_plus4);
		image_plus5 = (ImageView) findViewById(R.id.image_plus5);
		// Finds the tapped slot by matching its id against selectViews, which is filled further
		// down in this method before any click can arrive; with no match the previous position is
		// kept.
		plusImageListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < selectViews.size(); i++) {
					if (v.getId() == selectViews.get(i).getId()) {
						selectViewPosition = i;
					}
				}
				choosePopupWindow.showAtLocation(layout_main, Gravity.BOTTOM, 0, 0);
			}
		};
		image_plus1.setOnClickListener(plusImageListener);
		image_plus2.setOnClickListener(plusImageListener);
		image_plus3.setOnClickListener(plusImageListener);
		image_plus4.setOnClickListener(plusImageListener);
		image_plus5.setOnClickListener(plusImageListener);

		selectViews = new ArrayList<ImageView>();
		selectViews.add(image_plus1);
		selectViews.add(image_plus2);
		selectViews.add(image_plus3);
		selectViews.add(image_plus4);
		selectViews.add(image_plus5);
		mBmpFactory = new CreateBmpFactory(this);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		// The token is read from this store at submit time, as "" when absent.
		userInfo = getSharedPreferences("UserInformation", MODE_PRIVATE); // 实例化SharedPreferences对象
		picPaths = new ArrayList<String>();
		edit_evaluate=(EditText)findViewById(R.id.edit_evaluate);
	}

	private void setListener() {
		btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading window appears before validation, so every failure path below has to
				// dismiss it again.
				loadingWindow.show(layout_main);
				paras = new HashMap<String, Object>();
				paras.put("token", userInfo.getString("token", ""));
				paras.put("jsonData", getJsonData());
				file = new HashMap<String, File>();
				// Keys count from 1, so three saved pictures become i1, i2 and i3.
				int i = 1;
				for (String path : picPaths) {
					file.put("i" + (i++), new File(path));
				}
				Log.i("==file==", "试用报告内容" + String.valueOf(file));
				Log.i("==paras==", "试用报告内容" + String.valueOf(paras.get("jsonData")));
				// An empty result means the input is valid; otherwise it holds the messages to
				// show.
				String check = CheckData();
				if (!StringUtils.isEmpty(check)) {
					loadingWindow.dismiss();
					UIUtils.showToastSafe(check);
				} else {
					// The upload runs off the main thread; the failure paths post dismissLoading
					// to the main thread, while success ends the activity and onDestroy closes the
					// window.
					new Thread() {
						@Override
						public void run() {
							
							String response = httpTools.sendFile(NewAPI.tryReportAdd, paras, file);
							Log.i("试用报告返回参数","试用报告返回参数"+response);
							
							JSONObject obj;
							try {
								obj = new JSONObject(response);
								// get returns the parsed JSON value, so this matches only a
								// numeric status equal to the Integer 1; a quoted "1" falls to the
								// last branch.
								if (obj.get("status").equals(1)) {
									UIUtils.showToastSafe("提交试用报告成功！");
									UserSendReportActivity.this.finish();
								}  else if (obj.get("status").equals(3)) {
									runOnUiThread(dismissLoading);
									UIUtils.showToastSafe("试用报告提交失败了，图片和内容必须填呦！");
								}else {
									runOnUiThread(dismissLoading);
									UIUtils.showToastSafe("试用报告提交失败了，请从新填写报告内容！");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								runOnUiThread(dismissLoading);
								UIUtils.showToastSafe("试用报告提交失败了，请从新填写报告内容！");
							}

						}
					}.start();
				}
			}
		});
	}

	/**
	 * Ratings are sent as strings, e.g. descRate 4 becomes "4"; content is added only when the
	 * text box is non-empty, and org.json drops a key whose value is null, so a missing Intent id
	 * is left out.
	 */
	private String getJsonData() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("usTryId", aid);
			obj.put("meGoodsId", meGoodsId);
			obj.put("meGoodsTryId", meGoodsTryId);
			obj.put("descRate", String.valueOf(descRate));
			obj.put("productRate", String.valueOf(productRate));
			obj.put("serviceRate", String.valueOf(serviceRate));
			obj.put("expressRate", String.valueOf(expressRate));
			if (!StringUtils.isEmpty(edit_evaluate.getText().toString())) {
				obj.put("content", String.valueOf(edit_evaluate.getText().toString()));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Each problem adds a line starting with a newline; with no picture and no text both messages
	 * are returned joined.
	 */
	private String CheckData() {
		StringBuffer msg = new StringBuffer();
		if(picPaths.size()<1){
			msg.append("\n图片不能为空!");
		}
		if(StringUtils.isEmpty(edit_evaluate.getText().toString())){
			msg.append("\n内容不能为空!");
		}
		return msg.toString();
	}

	/**
	 * Gives each row one listener carrying its row number 1 to 4; the loop expects exactly five
	 * stars per list, as initView adds them.
	 */
	private void starSetting() {
		ImageClickLitener imageClickLitener1 = new ImageClickLitener(1);
		ImageClickLitener imageClickLitener2 = new ImageClickLitener(2);
		ImageClickLitener imageClickLitener3 = new ImageClickLitener(3);
		ImageClickLitener imageClickLitener4 = new ImageClickLitener(4);
		for (int i = 0; i < 5; i++) {
			starFirst.get(i).setOnClickListener(imageClickLitener1);
			starSecond.get(i).setOnClickListener(imageClickLitener2);
			starThird.get(i).setOnClickListener(imageClickLitener3);
			starForth.get(i).setOnClickListener(imageClickLitener4);
		}
	}

	class ImageClickLitener implements OnClickListener {

		private int lineNum;

		public ImageClickLitener(int number) {
			this.lineNum = number;
		}

		/**
		 * Resets every star in the row to the empty image, then fills the first num, so 3 fills
		 * stars one to three and 0 clears the row.
		 */
		private void changeImage(List<ImageView> stars, int num) {
			int i = 0;
			for (i = 0; i < stars.size(); i++) {
				stars.get(i).setImageResource(R.drawable.spxq_star_02);
			}
			for (i = 0; i < num; i++) {
				stars.get(i).setImageResource(R.drawable.sybg_star_01);
			}
		}

		@Override
		public void onClick(View v) {
			switch (lineNum) {
			case 1:
				switch (v.getId()) {
				case R.id.image_star_v1_1:
					descRate = 1;
					break;
				case R.id.image_star_v1_2:
					descRate = 2;
					break;
				case R.id.image_star_v1_3:
					descRate = 3;
					break;
				case R.id.image_star_v1_4:
					descRate = 4;
					break;
				case R.id.image_star_v1_5:
					descRate = 5;
					break;

				}
				changeImage(starFirst, descRate);
				break;
			case 2:
				switch (v.getId()) {
				case R.id.image_star_v2_1:
					productRate = 1;
					break;
				case R.id.image_star_v2_2:
					productRate = 2;
					break;
				case R.id.image_star_v2_3:
					productRate = 3;
					break;
				case R.id.image_star_v2_4:
					productRate = 4;
					break;
				case R.id.image_star_v2_5:
					productRate = 5;
					break;
				}
				changeImage(starSecond, productRate);
				break;
			case 3:
				switch (v.getId()) {
				case R.id.image_star_v3_1:
					serviceRate = 1;
					break;
				case R.id.image_star_v3_2:
					serviceRate = 2;
					break;
				case R.id.image_star_v3_3:
					serviceRate = 3;
					break;
				case R.id.image_star_v3_4:
					serviceRate = 4;
					break;
				case R.id.image_star_v3_5:
					serviceRate = 5;
					break;
				}
				changeImage(starThird, serviceRate);
				break;
			case 4:
				switch (v.getId()) {
				case R.id.image_star_v4_1:
					expressRate = 1;
					break;
				case R.id.image_star_v4_2:
					expressRate = 2;
					break;
				case R.id.image_star_v4_3:
					expressRate = 3;
					break;
				case R.id.image_star_v4_4:
					expressRate = 4;
					break;
				case R.id.image_star_v4_5:
					expressRate = 5;
					break;
				}
				changeImage(starForth, expressRate);
				break;
			}
		}

	}

	private OnClickListener plusImageListener;
	/** The loading window is a view: the upload thread closes it on the main thread. */
	private Runnable dismissLoading = new Runnable() {
		@Override
		public void run() {
			loadingWindow.dismiss();
		}
	};

	/**
	 * 选择图片
	 * 
	 * @param view
	 */
	public void clickView(View view) {
		// Camera and gallery start the pick, whose result arrives in onActivityResult; every
		// choice closes the popup.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (choosePopupWindow.isShowing()) {
			choosePopupWindow.dismiss();
		}
		String photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
		Bitmap bitmap = mBmpFactory.getBitmapByOpt(photoPath);
		if (bitmap != null && selectViewPosition >= 0) {
			selectViews.get(selectViewPosition).setImageBitmap(bitmap);
			// The file is named from the current time in milliseconds plus ".jpg".
			String picName = System.currentTimeMillis() + ".jpg";
			boolean success = FileUtils.writeFile(BitmapFileUtils.Bitmap2Bytes(bitmap), "dorrodor/Picture", picName);
			if(success){
				// This path rebuilds where writeFile stored the picture, so the "dorrodor/Picture"
				// folder here must match the one passed to writeFile.
				File path = Environment.getExternalStorageDirectory();
				String newPath = path.getAbsolutePath()+"/dorrodor/Picture/"+picName;
				// put returns the slot's earlier path, and removing it keeps at most one upload
				// file per slot.
				String oldPath = slotPaths.put(selectViewPosition, newPath);
				if (oldPath != null) {
					picPaths.remove(oldPath);
				}
				picPaths.add(newPath);
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also covers a successful upload, where finish() runs without dismissLoading being
		// posted.
		loadingWindow.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reset on each resume so the time reported in onStop counts only the latest visit.
		this.openTime = UserHistoryHelper.getFormatTime();
	}

	@Override
	public void onStop() {
		// Reports the span from the last onResume until now under this screen's fixed page code.
		UserHistoryHelper userHis = new UserHistoryHelper(this);
		userHis.activityHoldTime("50203", this.openTime, UserHistoryHelper.getFormatTime());
		super.onStop();
	}
}
