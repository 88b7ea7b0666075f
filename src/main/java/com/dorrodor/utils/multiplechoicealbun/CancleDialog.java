/*
 * Shows a themed Android Dialog built from one of two layouts, picked by a style number, with
 * cancel and confirm buttons and a tappable check row. All views are looked up once in the
 * constructor, so the text, visibility and listener setters work before or after show(). Either
 * button calls its listener, when one is set, and then dismisses the dialog. The check state and,
 * for style 1, the typed text stay readable through getters.
 */
package com.dorrodor.utils.multiplechoicealbun;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrodor.R;

public class CancleDialog {

	private OnNegativeListener onNegativeListener;
	private OnPositiveListener onPositiveListener;
	
	private Context mContext;
	private Dialog dialog;
	/**
	 * Flipped by each tap on layout_oncemore; it starts false and is never reset, so it carries
	 * over if the same dialog is shown again.
	 */
	private boolean isOnceMore = false;

	private TextView dialogTitle;
	private TextView dialogMessage;
	private TextView dialogCancel;
	private TextView dialogConfirm;
	private RelativeLayout	layout_oncemore;
	private ImageView	image_oncemore_check;
	private EditText edit_dialog_title;
	
	// 对话框样式选择
	private int viewStyle = 0;
	
	public CancleDialog(Context context) {
		mContext = context;
		init();
	}
	
	public CancleDialog(Context context, int viewstyle) {
		mContext = context;
		viewStyle = viewstyle;
		init();
	}

	private void init() {
		dialog = new Dialog(mContext, R.style.dialog);
		// Style must be 0 or 1: any other value leaves the view null, and every lookup below needs
		// it.
		View view = getView(viewStyle);

		// dialog输入框
		switch (viewStyle){
			case 1:
				// Only style 1 has an input box, so for style 0 this field stays null and
				// getEditText returns an empty string.
				edit_dialog_title = (EditText) view.findViewById(R.id.edit_dialog_title);
				break;
		}

		// setMessageText writes to the view with id dialog_title, and setTitleText writes to the
		// one with id dialog_lagua.
		dialogMessage = (TextView) view.findViewById(R.id.dialog_title);
		dialogTitle = (TextView) view.findViewById(R.id.dialog_lagua);
		dialogCancel = (TextView) view.findViewById(R.id.del_cancel);
		dialogCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onNegativeListener!=null) {
					// The listener runs before dismiss, so it can still read getEditText and
					// getIsOnceMore while the dialog is open.
					onNegativeListener.doSomething();
				}
				dialog.dismiss();
			}
		});
		dialogConfirm = (TextView) view.findViewById(R.id.confirm_del);
		dialogConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onPositiveListener!=null) {
					onPositiveListener.doSomething();
				}
				dialog.dismiss();
			}
		});
		
		image_oncemore_check = (ImageView) view.findViewById(R.id.image_oncemore_check);
		layout_oncemore = (RelativeLayout) view.findViewById(R.id.layout_oncemore);
		layout_oncemore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap toggles the flag and swaps the icon: gwc_08 when checked, gwc_10 when
				// not.
				if (isOnceMore == false) {
					isOnceMore = true;
					image_oncemore_check.setImageResource(R.drawable.gwc_08);
				}else {
					isOnceMore = false;
					image_oncemore_check.setImageResource(R.drawable.gwc_10);
				}
			}
		});

		dialog.setContentView(view);
	}
	
	private View getView(int viewStyle){
		View view = null;

		switch (viewStyle){
			case 0:
				view = View.inflate(mContext, R.layout.dialog_del, null);
				break;
			// dialog输入框
			case 1:
				view = View.inflate(mContext, R.layout.dialog_del_style2, null);
				break;
			default:
				break;
		}

		return view;
	}

    // 获取输入框的text
	public String getEditText(){
		String text = "";
		if (edit_dialog_title != null){
			text = edit_dialog_title.getText().toString();
		}
		return text;
	}

	public boolean getIsOnceMore(){
		return isOnceMore;
	}
	
	public void show(){
		dialog.show();
	}
	
	public void dismiss(){
		// Skips the call when the dialog is not showing, so a second dismiss does nothing.
		if (dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
	
	public void setCanceledOnTouchOutside(boolean flag){
		dialog.setCanceledOnTouchOutside(flag);
	}
	
	public void setMessageText(String text){
		dialogMessage.setText(text);
	}
	
	public void setTitleText(String text){
		dialogTitle.setText(text);
	}
	
	public void setNegativeText(String text){
		dialogCancel.setText(text);
	}
	
	public void setPositiveText(String text){
		dialogConfirm.setText(text);
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setOnceMoreVisibility(int visibility){
		layout_oncemore.setVisibility(visibility);
	}

	public void setOnNegativeListener(OnNegativeListener onNegativeListener) {
		this.onNegativeListener = onNegativeListener;
	}

	public void setOnPositiveListener(OnPositiveListener onPositiveListener) {
		this.onPositiveListener = onPositiveListener;
	}

	public static interface OnPositiveListener{
		public void doSomething();
	}
	
	public static interface OnNegativeListener{
		public void doSomething();
	}
}
