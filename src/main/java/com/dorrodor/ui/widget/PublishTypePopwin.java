/*
 * Shows a popup of three publish choices (photo, video, audio) placed under an anchor view and
 * starts the matching screen for the one tapped. The popup and its click handlers are built once
 * in the constructor, and show can then be called any number of times. Each handler dismisses the
 * popup first. The photo choice opens a second list dialog: the camera path writes the capture to
 * the fixed file CommonDefine.FILE_PATH and expects the result in the hosting FragmentActivity
 * under TAKE_PICTURE_FROM_CAMERA, while the gallery path starts AlbumActivity.
 */
package com.dorrodor.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.config.GlobalParams;
import com.dorrodor.ui.activity.publish.AudioRecordActivity;
import com.dorrodor.ui.activity.publish.VideoPublishActivity;
import com.dorrodor.utils.multiplechoicealbun.AlbumActivity;
import com.dorrodor.utils.multiplechoicealbun.util.CommonDefine;

import java.io.File;

public class PublishTypePopwin {

	private PopupWindow publishTypePopwin;
	private Context mContext;
	private SharedPreferences configSP;
	/**
	 * File URI of the most recent camera target, set just before the capture intent is sent.
	 */
	private Uri uri;
	/**View在屏幕中的位置**/
	private int[] mLocation = new int[2];

	public PublishTypePopwin(Context mContext){
		this.mContext=mContext;
		// These private "config" preferences are read only in show, for the stored "screenWidth".
		configSP = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		initPopwin();
	}

	
	private void initPopwin(){
		View mView=LayoutInflater.from(mContext).inflate(R.layout.popwin_publishtype, null);
		// WRAP_CONTENT leaves the size to the layout, so show has to measure the content itself
		// before it can place the popup.
		publishTypePopwin=new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		publishTypePopwin.setFocusable(true);
		publishTypePopwin.setTouchable(true);
		publishTypePopwin.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		publishTypePopwin.setBackgroundDrawable(new BitmapDrawable());
		
		TextView text_photo=(TextView) mView.findViewById(R.id.text_photo);
		TextView text_video=(TextView) mView.findViewById(R.id.text_video);
		TextView text_audio=(TextView) mView.findViewById(R.id.text_audio);

		
		text_photo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup is closed before the list dialog opens so the two never overlap.
				publishTypePopwin.dismiss();
				
				String [] photoSources=new String[] {"拍照","从图库选择"};
				
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(photoSources, new DialogInterface.OnClickListener() {//添加列表
                    public void onClick(DialogInterface dialog, int which) {
                    	// which is the index into photoSources: 0 takes a camera photo, 1 picks
                    	// from the gallery.
                    	switch (which) {
						case 0:
							Intent cameraIntent = new Intent();
							cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
							cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
							File cameraFile = new File(CommonDefine.FILE_PATH);
							//如果照片已存在则先删除已存在的照片
							if (cameraFile.exists()) {
								cameraFile.delete();
							}
							uri=Uri.fromFile(cameraFile);		
							Log.i("===uri===", uri.toString());
							// The URI is also kept in GlobalParams.PICURI, so code handling
							// the camera request can find the photo.
							GlobalParams.PICURI=uri;
							// With EXTRA_OUTPUT the camera writes the full image into cameraFile.
							// The cast on the next line requires mContext to be a
							// FragmentActivity, or a ClassCastException is thrown.
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
							((FragmentActivity)mContext).startActivityForResult(cameraIntent, CommonDefine.TAKE_PICTURE_FROM_CAMERA);
							dialog.dismiss();
							break;

						case 1:
							// The gallery is started without a request code, so no result comes
							// back to this context.
							mContext.startActivity(new Intent(mContext,AlbumActivity.class));
							dialog.dismiss();
							break;
						}
                    }
                });
                builder.show();
			}
			
			
		});
		
		text_video.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publishTypePopwin.dismiss();
				
				Intent intent=new Intent(mContext,VideoPublishActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		text_audio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				publishTypePopwin.dismiss();
				
				Intent intent=new Intent(mContext,AudioRecordActivity.class);
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * Only mRect.bottom is used, so the popup's top edge sits at the anchor's bottom edge on
	 * screen. The x is the stored screen width minus 10 minus half the content width; with a width
	 * of 1080 and content 400 px wide, x = 1080 - 10 - 200 = 870.
	 */
	public void show(View view) {
		// 设置矩形的大小  
		view.getLocationOnScreen(mLocation);  
		Rect mRect = new Rect();  
		mRect.set(mLocation[0] , mLocation[1] , mLocation[0] + view.getWidth(),  
				mLocation[1] + view.getHeight());  
				// The content has not been laid out before the first show, so it is measured
				// unconstrained here to make getMeasuredWidth valid for the x offset.
				publishTypePopwin.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				publishTypePopwin.showAtLocation(view,  
				Gravity.NO_GRAVITY , configSP.getInt("screenWidth", 0) - 10 - publishTypePopwin.getContentView().getMeasuredWidth() / 2, mRect.bottom);  
	}
	
}
