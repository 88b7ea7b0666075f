/*
 * Handles actions by users who are not logged in. newWindow returns a shared instance tied to the
 * given Context, and dismisses and replaces it when the Context changes. show, with or without a
 * parent view, shows a short toast and starts the login activity. The popup built by initView has
 * close, register and login buttons; register and login open their activity and then close the
 * popup.
 */
package com.dorrodor.utils.dialogwindow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dorrodor.R;
import com.dorrodor.ui.activity.login.ActLogin;
import com.dorrodor.ui.activity.login.ActRegister;

/**
 * 未登录用户操作自定义window
 */
public class LoginWindow {
	/**
	 * One shared instance, rebuilt whenever newWindow is called with a different Context.
	 */
	private static LoginWindow loginWindow;
	private Context mContext;
	private PopupWindow mPopupWindow;
	
	private LoginWindow(Context context) {
		this.mContext = context;
	}
	
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_loginwindow, null);
		SharedPreferences spf = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		int screen_height = spf.getInt("screenHeight", 0);
		// Missing keys read as 0, giving a zero-sized popup.
		int screen_width = spf.getInt("screenWidth", 0);
		
		mPopupWindow = new PopupWindow(view, screen_width, screen_height, true);
		
		ImageView image_close = (ImageView)view.findViewById(R.id.image_close);
		Button btn_register = (Button)view.findViewById(R.id.btn_positive);
		Button btn_login = (Button)view.findViewById(R.id.btn_negative);
		
		image_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		
		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ActRegister.class);
				mContext.startActivity(intent);
				mPopupWindow.dismiss();
			}
		});
		
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ActLogin.class);
				mContext.startActivity(intent);
				mPopupWindow.dismiss();
			}
		});
	}
	
	public static LoginWindow newWindow(Context context){
		// The Context is compared by reference, so each distinct Activity instance gets a fresh
		// window.
		if (loginWindow==null || loginWindow.mContext != context) {
			if (loginWindow != null) {
				loginWindow.dismiss();
			}
			loginWindow = new LoginWindow(context);
		}
		
		return loginWindow;
	}

	public void dismiss(){
		// mPopupWindow stays null unless initView has run, so the null check comes first.
		if (mPopupWindow!=null&&mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
	public void show() {
		// Delegates with a null parent, which show(View) does not use.
		show(null);
	}
	
	public void show(View parent){
		//提示后直接跳转到登录页面
		Toast.makeText(mContext, "您还没有登录，请先登录或注册", Toast.LENGTH_SHORT).show();
		// Goes straight to the login page; the register page is reached only through the popup's
		// register button.
		Intent intent = new Intent(mContext,ActLogin.class);
		mContext.startActivity(intent);
	}
}
