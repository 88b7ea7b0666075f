/*
 * Shows a confirm popup sized to the screen, with a message and two buttons. Each button runs its
 * optional callback and then closes the popup. The view is built in the constructor, so
 * setMessageText and the button text setters work before the first show.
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
import android.widget.TextView;

import com.dorrodor.R;

/**
 * 
 * 自定义确认Window
 *
 */
public class ShakePayWindow {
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
	private View mView;
	private TextView text_content;
	private Button btn_positive,btn_negative;
	
	public ShakePayWindow(Context context) {
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.layout_shakepay, null);
		SharedPreferences spf = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		int screen_height = spf.getInt("screenHeight", 0);
		// Missing keys read as 0, leaving the popup with no width or height.
		int screen_width = spf.getInt("screenWidth", 0);
		
		mPopupWindow = new PopupWindow(mView, screen_width, screen_height, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.deletewinstyle);
		
		btn_positive = (Button)mView.findViewById(R.id.btn_positive);
		btn_negative = (Button)mView.findViewById(R.id.btn_negative);
		text_content = (TextView)mView.findViewById(R.id.text_content_shakewin);
		
		btn_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback field is read at click time, so setOnPositive may be called before
				// or after show.
				if (positiveWanna!=null) {
					positiveWanna.doSomething();
				}
				mPopupWindow.dismiss();
			}
		});
		
		btn_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeWanna!=null) {
					negativeWanna.doSomething();
				}
				// The popup closes after the click whether or not a callback was set.
				mPopupWindow.dismiss();
			}
		});
	}
	
	public void dismiss(){
		if (mPopupWindow!=null) {
			 // No isShowing check is needed, since PopupWindow.dismiss on a hidden popup does
			 // nothing.
			 mPopupWindow.dismiss();
		}
	}
	
	/**
	 * 设置提示内容
	 * @param tip
	 */
	public void setMessageText(String tip){
		// Updates the live TextView, so the message can change while the popup is showing.
		text_content.setText(tip);
	}
	
	public void setNegativeText(String btnText){
		this.btn_negative.setText(btnText);
	}
	
	public void setOnNegative(NegativeWanna negativeWanna){
		this.negativeWanna = negativeWanna;
	}
	
	public void setOnPositive(PositiveWanna positiveWanna){
		this.positiveWanna = positiveWanna;
	}
	
	public void setPositiveText(String btnText){
		this.btn_positive.setText(btnText);
	}
	
	public void show(View parent){
		if (mPopupWindow==null) {
			initView();
		}
		
		// Centred over the window that holds parent, with no offset.
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
