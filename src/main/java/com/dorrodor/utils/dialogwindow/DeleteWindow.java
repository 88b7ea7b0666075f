/*
 * Shows a confirm popup sized to the screen, with a positive and a negative button. Each button
 * runs its callback and then closes the popup. The view is built lazily on the first show, and its
 * size is read from the "config" preferences.
 */
package com.dorrodor.utils.dialogwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorrodor.R;

/**
 * 
 * 自定义删除Window
 *
 */
public class DeleteWindow {
	private Context mContext;
	//确定回调
	private PositiveWanna positiveWanna;
	public interface PositiveWanna{
		public void doSomething();
	}
	//取消回调
	private NegativeWanna negativeWanna;
	public interface NegativeWanna{
		public void doSomething();
	}

	private PopupWindow mPopupWindow;
	/**
	 * Both stay null until the first show runs initView, so setPositiveText and setNegativeText
	 * need show to have been called first.
	 */
	private Button btn_positive,btn_negative;
	
	public DeleteWindow(Context context,PositiveWanna positiveWanna) {
		this.mContext = context;
		this.positiveWanna = positiveWanna;
	}
	
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_deletewindow, null);
		SharedPreferences spf = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Missing keys read as 0, which would give the popup zero width or height.
		int screen_height = spf.getInt("screenHeight", 0);
		int screen_width = spf.getInt("screenWidth", 0);
		
		mPopupWindow = new PopupWindow(view, screen_width, screen_height, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.deletewinstyle);
		
		btn_positive = (Button)view.findViewById(R.id.btn_positive);
		btn_negative = (Button)view.findViewById(R.id.btn_negative);
		
		btn_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveWanna!=null) {
					positiveWanna.doSomething();
				}
				// The popup closes only after the callback returns, so the callback still sees it
				// open.
				mPopupWindow.dismiss();
			}
		});
		
		btn_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeWanna!=null) {
					negativeWanna.doSomething();
				}
				mPopupWindow.dismiss();
			}
		});
	}
	
	public void dismiss(){
		if (mPopupWindow!=null) {
			 mPopupWindow.dismiss();
		}
	}
	
	/**
	 * 此窗口不显示提示内容
	 * @param tip
	 */
	public void setMessageText(String tip){
		
	}
	
	public void setNegativeText(String btnText){
		this.btn_negative.setText(btnText);
	}
	
	public void setPositiveText(String btnText){
		this.btn_positive.setText(btnText);
	}
	
	public void show(View parent){
		// initView runs once; later calls reuse the same popup and buttons.
		if (mPopupWindow==null) {
			initView();
		}
		
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
