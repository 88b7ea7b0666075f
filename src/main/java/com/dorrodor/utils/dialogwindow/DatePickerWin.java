/*
 * Shows a bottom-anchored, full-width popup holding a DatePicker with close and OK controls. The
 * popup is built once in the constructor. OK hands the picked date to the listener set by
 * setOnOkButtonClickListener, or shows a reminder toast when none is set, and the popup closes
 * either way.
 */
package com.dorrodor.utils.dialogwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrodor.R;

public class DatePickerWin {
	private Context mContext;
	private PopupWindow mPopupWindow;
	private DatePicker datePicker;
	private OnOkButtonClickListener okButtonClickListener;
	
	public interface OnOkButtonClickListener{
		/**
		 * month is 1-based, from 1 for January to 12 for December.
		 */
		void onClick(int year,int month,int day);
	}
	
	public DatePickerWin(Context context) {
		this.mContext = context;
		
		init();
	}
	
	private void init() {
		View mView = LayoutInflater.from(mContext).inflate(R.layout.view_datepicker, null);
		
		// Full width and content height; true makes the popup focusable.
		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets the popup close on outside touches together with
		// setOutsideTouchable.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.DatePickerAnimation);
		
		//关闭按钮
		ImageView image_close = (ImageView)mView.findViewById(R.id.image_close);
		image_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		//DatePicker
		datePicker = (DatePicker)mView.findViewById(R.id.datePicker);
		formateDatePicker();
		
		//OK按钮
		TextView text_ok = (TextView)mView.findViewById(R.id.text_ok);
		text_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (okButtonClickListener!=null) {
					// DatePicker.getMonth is 0-based, so adding 1 turns March, returned as 2, into
					// 3.
					okButtonClickListener.onClick(datePicker.getYear(), datePicker.getMonth()+1, datePicker.getDayOfMonth());
				}else {
					Toast.makeText(mContext, "please setOnOkButtonClickListener", Toast.LENGTH_SHORT).show();
				}
				dismiss();
			}
		});
	}
	
	private void formateDatePicker() {
	}

	public void dismiss(){
		// The isShowing check makes repeated dismiss calls harmless.
		if (mPopupWindow!=null&&mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
	public void setOnOkButtonClickListener(OnOkButtonClickListener onOkButtonClickListener){
		this.okButtonClickListener = onOkButtonClickListener;
	}
	
	public void show(View parent){
		if (mPopupWindow==null) {
			init();
		}
		// Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the parent's
		// window.
		mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
