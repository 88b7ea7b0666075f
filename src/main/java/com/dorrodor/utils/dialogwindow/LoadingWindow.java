/*
 * Shows one shared, centred popup that animates a loading image by cycling through twelve frames.
 * On first use show builds the popup. It then starts a Timer whose task posts a message every 200
 * ms to a Handler, which sets the next frame. Closing the popup, through dismiss or an outside
 * touch, cancels the timer and task.
 */
package com.dorrodor.utils.dialogwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorrodor.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载等待Window
 */
public class LoadingWindow {
	/**
	 * One shared instance. The application Context of the first newWindow call is kept for every later call.
	 */
	private static LoadingWindow loadingWindow;
	
	private Timer timer;
	private TimerTask task;
	private Handler timeHandler;
	private PopupWindow mPopupWindow;
	private Context mContext;
	private ImageView image_loading;
	private int[] resourseIDs = new int[]{R.drawable.loading_00000,R.drawable.loading_00001,R.drawable.loading_00002,R.drawable.loading_00003,
			R.drawable.loading_00004,R.drawable.loading_00005,R.drawable.loading_00006,R.drawable.loading_00007,
			R.drawable.loading_00008,R.drawable.loading_00009,R.drawable.loading_00010,R.drawable.loading_00011};
	/**
	 * Index of the next frame; it is not reset between shows, so the animation resumes where it
	 * stopped.
	 */
	private int position = 0;
	
	private LoadingWindow(Context context) {
		this.mContext = context;
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_loadingwindow, null);
		// PopupWindow width and height are in pixels.
		mPopupWindow = new PopupWindow(view, 444, 444, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		
		// Also covers closes that bypass dismiss(), such as outside touches, so the timer stops
		// with the popup.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (timer!=null&&task!=null) {
					task.cancel();
					timer.cancel();
					task = null;
					timer = null;
				}
			}
		});
		
		image_loading = (ImageView)view.findViewById(R.id.image_loadingcc);
	}
	
	public static LoadingWindow newWindow(Context context){
		if (loadingWindow==null) {
			loadingWindow = new LoadingWindow(context.getApplicationContext());
		}
		return loadingWindow;
	}

	public void dismiss() {
		if (mPopupWindow!=null&&mPopupWindow.isShowing()) {
			if (timer!=null&&task!=null) {
				task.cancel();
				timer.cancel();
				task = null;
				timer = null;
			}
			mPopupWindow.dismiss();
		}
	}

	public void show(View parent) {
		if (mPopupWindow==null) {
			initView();
		}
		
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		
		// The Handler is created on the thread that calls show, so frame changes run there and not
		// on the Timer thread.
		timeHandler = new  Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// After the twelfth frame the index reaches 12 and wraps to 0, so one full
					// loop takes 12 × 200 ms = 2.4 s.
					if (position>=resourseIDs.length) {//播放完毕后再重新播放
						position = 0;
					}
					image_loading.setImageResource(resourseIDs[position]);
					position++;
					break;

				default:
					break;
				}
			}
		};
		
		// Cancelling an earlier timer keeps a repeated show from running two tickers at once.
		if (timer!=null) {
			timer.cancel();
		}
		task = new TimerTask() {
			@Override
			public void run() {
				timeHandler.sendEmptyMessage(0);
			}
		};
		
		timer = new Timer();
		timer.schedule(task, 0, 200);
	}
}
