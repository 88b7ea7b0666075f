/*
 * Shows a popup at the right of a screen holding a cart delete button, whose click only shows a
 * toast. Callers get the instance from newWindow and then call show and dismiss. One static
 * instance is kept, and its popup view is inflated on the first show.
 */
package com.dorrodor.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dorrodor.R;

/**
 * Description:购物车删除弹窗
 */
public class CartDeleteWindow {
	/**
	 * The one shared instance; it is replaced whenever newWindow gets a different context.
	 */
	private static CartDeleteWindow cartDeleteWindow;
	private Context mContext;
	private PopupWindow mPopupWindow;

	private CartDeleteWindow(Context context) {
		this.mContext = context;
	}

	/**
	 * The instance is rebuilt whenever a different context is passed, so the popup always
	 * belongs to the calling screen.
	 */
	public static CartDeleteWindow newWindow(Context context) {
		// Contexts are compared by identity. A second call from the same screen reuses the popup,
		// while a call from another screen dismisses the old popup first.
		if (cartDeleteWindow== null || cartDeleteWindow.mContext != context) {
			if (cartDeleteWindow != null) {
				cartDeleteWindow.dismiss();
			}
			cartDeleteWindow = new CartDeleteWindow(context);
		}
		return cartDeleteWindow;
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_cartdelete, null);
		Button button_cartdelete = (Button) view.findViewById(R.id.button_cartdelete);
		button_cartdelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext,"删除",Toast.LENGTH_SHORT).show();
			}
		});

		// The last argument makes the popup focusable, so it takes touches and the back key while
		// it is shown.
		mPopupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	public void dismiss() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public void show(View anchor) {
		// The popup is built on the first show only; later calls show the same popup again.
		if (mPopupWindow == null) {
			initView();
		}
		mPopupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
	}
}
