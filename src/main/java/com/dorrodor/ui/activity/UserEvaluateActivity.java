/*
 * Lets the user rate one ordered product and upload a review with up to four photos. The product
 * comes from the "usGoods" intent extra, and its ids, name and image are read once in
 * getDataFromIntent. The star listener updates descRate and the star images. A plus-image tap
 * records a slot, clickView starts the camera or gallery, and onActivityResult shows the photo in
 * that slot and saves it to disk, adding its path to picPaths. Submit sends the token, the JSON
 * from getJsonData and those files through HttpTools on a worker thread.
 */
package com.dorrodor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.bitmap.BitmapFileUtils;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.FileUtils;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.order.UsGoods;
import com.dorrodor.config.GlobalParams;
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
 * 功能描述:订单填写商品评价
 */
public class UserEvaluateActivity extends BaseFragmentActivity {

	private TextView title_detail_navbar;
	private ImageView iv_left, msg_iv;
	private NetworkImageView image_goods;
	private TextView textname;
	private LoadingWindow loadingWindow;
	/** The loading window is a view: the upload thread closes it on the main thread. */
	private Runnable dismissLoading = new Runnable() {
		@Override
		public void run() {
			loadingWindow.dismiss();
		}
	};
	private EditText edit_evaluate;
	private Button btn_submit;
	private RelativeLayout layout_main;
	
	private UsGoods usGoods;
	private String name,imageurl,meGoodsId ;
	/**
	 * Index 0 to 4 maps to ratings 1 to 5, which is the order changeImage lights them in.
	 */
	private List<ImageView>  starFirst;// 产品描述的五个空心星星图片
	
	
	private TextView text_star_content;	
	
	private ImageView image_star_v1_1,image_star_v1_2,image_star_v1_3,image_star_v1_4,image_star_v1_5;	
	private ImageView image_plus1,image_plus2,image_plus3,image_plus4;	
	private View.OnClickListener plusImageListener;
	
	/**
	 * Starts at 5 to match the "非常满意" text that initView sets.
	 */
	private int descRate = 5;// 产品描述的星星评级
	private HttpTools httpTools = HttpTools.newInstance();
	private Map<String, Object> paras;
	private Map<String, File> file;
	private Boolean  issuccess = true;
	
	/**
	 * Stays -1 until a plus image is tapped; while it is -1, onActivityResult does not place or
	 * save a photo.
	 */
	private int selectViewPosition = -1;// 选择的view的位置
	private List<ImageView>    selectViews;// 选择图片的view
	
	
    private CreateBmpFactory mBmpFactory;	
    private  SharedPreferences  userInfo;// 用户信息 
    
    
    private PopupWindow choosePopupWindow;// 选择图片弹窗
	
    /**
     * Filled in the order the photos are saved, and only when a save succeeds; submit uploads
     * every path in it.
     */
    private List<String>   picPaths;// 图片存放的地点
	
    // 选择五角星点亮的图片
    private int selectStar = R.drawable.review_star_hover;
    
    // 为选中的五角星图片
    private int unselectStar = R.drawable.review_star_normal;
    
    private String   special;
    private String   innerUsGoodsId;// 内部订单的id

    private String openTime;
    
	/**
	 * Needs setContentView to have run, and needs the "usGoods" extra, since its getters are
	 * called without a check. The image URL is NewAPI.baseURL_pic followed by the goods' image
	 * path.
	 */
	private void getDataFromIntent() {
		
		usGoods=(UsGoods) super.getIntent().getSerializableExtra("usGoods");
		meGoodsId = usGoods.getMeGoodsId();
		special = usGoods.getSpecial();
		name = usGoods.getName();
		imageurl = usGoods.getImageUrl();
		innerUsGoodsId = usGoods.getId();		
		
		textname = (TextView) findViewById(R.id.textname);
		textname.setText(name);
		
		image_goods = (NetworkImageView) findViewById(R.id.image_goods);
		image_goods.setImageUrl(NewAPI.baseURL_pic + imageurl, VolleyManager.getInstance(context)
				.getImageLoader());
		
	}
	
	
	
   // 获取json商品数据
   private String   getJsonData(){
	   // descRate is sent as a string, and content only when the text box is not empty. For
	   // example, a 4-star review with an empty box gives meGoodsId, special, innerUsGoodsId and
	   // descRate "4" only.
	   JSONObject obj = new JSONObject();
		try {
			obj.put("meGoodsId", meGoodsId);
			obj.put("special", special);
			obj.put("innerUsGoodsId", innerUsGoodsId);
			obj.put("descRate", String.valueOf(descRate));
			if (!StringUtils.isEmpty(edit_evaluate.getText()
					.toString())) {
				obj.put("content", String.valueOf(edit_evaluate.getText()
						.toString()));
			}			
			
			Log.i("FUCK", "商品评价的参数======="+ obj);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();   
   }
   
   
	
	private void initPopupWin(){
		// The popup's camera, gallery and cancel buttons are handled by the ids switched on in
		// clickView.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_choosepopwin, null);
		
		// 隐藏选择商品按钮
		Button button_goods = (Button) view.findViewById(R.id.button_goods);
		button_goods.setVisibility(View.GONE);
		
		
		// Built focusable, with a background drawable and outside touch on, so a tap outside the
		// popup can close it.
		choosePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置PopupWindow外部区域是否可触摸
		choosePopupWindow.setOutsideTouchable(true);
		choosePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		choosePopupWindow.setAnimationStyle(R.style.popwinstylebottom);
	}
	
	
	private void initTitle() {

		iv_left = (ImageView) findViewById(R.id.iv_left);
		title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("商品评价");

		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	private void initView() {
		loadingWindow = LoadingWindow.newWindow(getApplicationContext());
		// 绑定控件
		starFirst =  new ArrayList<ImageView>();
		layout_main = (RelativeLayout) findViewById(R.id.layout_main);

		// 五个空心的五角星图片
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
		
		image_plus1 = (ImageView) findViewById(R.id.image_plus1);
		image_plus2 = (ImageView) findViewById(R.id.image_plus2);
		image_plus3 = (ImageView) findViewById(R.id.image_plus3);
		image_plus4 = (ImageView) findViewById(R.id.image_plus4);
		
		plusImageListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finds which slot was tapped; for example, image_plus3 sets position 2.
				// selectViews is filled later in this method but before any tap can arrive.
				for(int i = 0; i < selectViews.size();i++ ){
					if (v.getId()==(selectViews.get(i).getId())) {
						selectViewPosition = i;
						break;
					}
				}
				
				choosePopupWindow.showAtLocation(layout_main, Gravity.BOTTOM, 0, 0);

			}
		};
		image_plus1.setOnClickListener(plusImageListener);
		image_plus2.setOnClickListener(plusImageListener);
		image_plus3.setOnClickListener(plusImageListener);
		image_plus4.setOnClickListener(plusImageListener);
		
		// The order here defines slot indexes 0 to 3 for plus1 to plus4.
		selectViews =  new ArrayList<ImageView>();
		selectViews.add(image_plus1);
		selectViews.add(image_plus2);
		selectViews.add(image_plus3);
		selectViews.add(image_plus4);
		
	    mBmpFactory = new CreateBmpFactory(this);
		 
		btn_submit = (Button) findViewById(R.id.btn_submit);
  
		userInfo = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		picPaths = new ArrayList<String>();
        
		edit_evaluate = (EditText) findViewById(R.id.edit_evaluate);

		text_star_content = (TextView) findViewById(R.id.text_star_content);
		
		// 默认是非常满意
		text_star_content.setText("非常满意");
		
	}

	
	
	// 设置监听
	private void setListener() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadingWindow.show(layout_main);
				paras = new HashMap<String, Object>();
				paras.put("token", userInfo.getString("token", ""));
				paras.put("jsonData", getJsonData());	
				
				file = new HashMap<String, File>();
				// Files are keyed "i1", "i2" and so on in picPaths order; for example, two saved
				// photos give keys i1 and i2.
				int i = 1;
				for(String path:picPaths){
					file.put("i"+i++, new File(path));
				}
				
				Log.i("商品评价paras", "商品评价paras====="+String.valueOf(paras.get("jsonData")));
				Log.i("商品评价file", "商品评价file====="+String.valueOf(file));
				// The multipart send and the JSON parse run off the main thread; views are touched
				// only through runOnUiThread, and toasts go through showToastSafe.
				new Thread(){
					@Override
					public void run() {
						String huiXin = httpTools.sendFile(NewAPI.commodityAdd, paras, file);				
				   
					Log.i("商品评价返回参数", "商品评价返回参数" + huiXin);			
					try {
						
						JSONObject obj =new JSONObject(huiXin);
						// Compares against Integer 1. A numeric status 1 matches, but the string
						// "1" does not.
						if(obj.get("status").equals(1)){
							issuccess = true;
							Log.i("商品评价返回参数status", "商品评价返回参数status" + obj.get("status"));
							Log.i("商品评价返回参数issuccess", "商品评价返回参数issuccess" + String.valueOf(issuccess));

							UIUtils.showToastSafe("评价成功");
							
							// On success the loading window is not closed here; onDestroy closes
							// it.
							finish();
						}
						else{
							runOnUiThread(dismissLoading);
							UIUtils.showToastSafe("评价失败了，请从新填写评价内容呦！");
						}														
					} catch (JSONException e) {
						e.printStackTrace();
						runOnUiThread(dismissLoading);
						UIUtils.showToastSafe("评价失败了，请从新填写评价内容呦！");
					}				
					}
				}.start();
				
}
		});
	}

	
	
	// 五角星图片的点击监听
	private class ImageClickLitener implements android.view.View.OnClickListener {
		/**
		 * Selects the star row; only row 1, product description, is handled in onClick.
		 */
		private int lineNum;

		public ImageClickLitener(int num) {
			lineNum = num;
		}

		// 图片的改变
		private void changeImage(List<ImageView> list, int num) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setImageResource(unselectStar);
			}

			for (int i = 0; i < num; i++) {
				list.get(i).setImageResource(selectStar);
			}
			
			switch (num) {
			case 1:			
				text_star_content.setText("非常不满意");
				return;
			case 2:			
				text_star_content.setText("不满意");
				return;
			case 3:			
				text_star_content.setText("比较满意");
				return;
			case 4:			
				text_star_content.setText("满意");
				return;
			case 5:			
			    text_star_content.setText("非常满意");
				return;
			}	
			
		}

		@Override
		public void onClick(View v) {
			switch (lineNum) {
			case 1:// 产品描述
				// If the id matches no star, descRate keeps its old value and is redrawn
				// unchanged.
				switch (v.getId()) {
				case R.id.image_star_v1_1:
					// 1分
					descRate = 1;				
					break;
				case R.id.image_star_v1_2:
					// 2分
					descRate = 2;				
					break;
				case R.id.image_star_v1_3:
					// 3分
					descRate = 3;				
					break;
				case R.id.image_star_v1_4:
					// 4分
					descRate = 4;				
					break;
				case R.id.image_star_v1_5:
					// 5分
					descRate = 5;				
					break;
				}

				changeImage(starFirst, descRate);			
				break;

			}
		}
	}

	// 监听的设置
	private void starSetting() {
		// One listener is shared by all five stars, and the loop expects starFirst to hold five
		// entries, so initView must run first.
		ImageClickLitener imgListener = new ImageClickLitener(1);	
				
		for (int i = 0; i < 5; i++) {
			starFirst.get(i).setOnClickListener(imgListener);
		}
		
	}

	// 选择图片弹窗中按钮的点击处理
	public  void clickView(View v) {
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

		default:
			break;
		}
	}
	
	@Override
	protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (choosePopupWindow.isShowing()) {
			choosePopupWindow.dismiss();
		}
		// A null bitmap leaves the slot and picPaths unchanged.
		String photoPath = mBmpFactory.getBitmapFilePath(requestCode, resultCode, data);
		Bitmap bmp = mBmpFactory.getBitmapByOpt(photoPath);

		if (bmp != null&&selectViewPosition>=0) {
			
			 ImageView  selectView = selectViews.get(selectViewPosition);
			 selectView.setImageBitmap(bmp);
				
				long time = System.currentTimeMillis();
				// The file is named with the current time in milliseconds plus ".jpg".
				String fileName = time + ".jpg";

				// 图片存储到本地
				boolean success = FileUtils.writeFile(BitmapFileUtils.Bitmap2Bytes(bmp), GlobalParams.getAppName() +File.separator+GlobalParams.getPicPath(), fileName);
				// If the write fails, the photo still shows in the slot but is not added to
				// picPaths, so it is not uploaded.
				if (success) {
					picPaths.add(GlobalParams.getAppPath()+File.separator+GlobalParams.getPicPath()+File.separator+fileName);
				}

		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_evaluate);

		// This order matters: getDataFromIntent needs the layout, starSetting needs the starFirst
		// list that initView builds, and setListener needs btn_submit.
		getDataFromIntent();
		initTitle();
		initView();
		initPopupWin();
		starSetting();
		setListener();

	}

	@Override
	protected void onDestroy() {	
		super.onDestroy();	
		loadingWindow.dismiss();	
	}	


	
	@Override
	public void onResume() {
		super.onResume();

		/**
		 * 记录访问时长
		 */
		openTime = UserHistoryHelper.getFormatTime();
	}
	
	@Override
	public void onStop() {

		/**
		 * 记录访问时长
		 */
		UserHistoryHelper helper =  new UserHistoryHelper(this);
		// Reports this screen's code together with the open time and the current time.
		helper.activityHoldTime("50103", openTime, UserHistoryHelper.getFormatTime());
		
		super.onStop();
	}
	
}
