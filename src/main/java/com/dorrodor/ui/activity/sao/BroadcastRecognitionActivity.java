/*
 * Listens for broadcast audio and opens the detail screen that matches it. Tapping the start image
 * starts recognition through ACRCloudUtils and a three-ring ripple animation driven by delayed
 * handler messages. Each recognition callback posts message 3, which schedules no further ripple
 * step, and then either routes by markers in the matched title or opens the error screen. In both
 * outcomes the activity finishes, and onDestroy releases the recognizer.
 */
package com.dorrodor.ui.activity.sao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.ui.activity.home.SaoErrorActivity;
import com.dorrodor.ui.activity.home.Shop8DetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.tryy.TryGoodsDActivity;
import com.dorrodor.utils.acrcloud.ACRCloudBean;
import com.dorrodor.utils.acrcloud.ACRCloudUtils;
import com.dorrodor.utils.acrcloud.CustomFile;

/**
 * 扫一扫，语音识别Activity
 */
public class BroadcastRecognitionActivity extends BaseFragmentActivity {
	
	private ImageView image_bc_begin;
	private ImageView image_bc_ripple1;
	private ImageView image_bc_ripple2;
	private ImageView image_bc_ripple3;
	
	private ACRCloudUtils acrCloudUtils;

	private Handler rippleHandler;

	//波纹点的位置
	private int ripplePosition;
	//第1个波纹正常,高亮
	private int ripple1Normal = R.drawable.radio_ripple_1normal;
	private int ripple1Hover = R.drawable.radio_ripple_1hover;
	//第2个波纹正常,高亮
	private int ripple2Normal = R.drawable.radio_ripple_2normal;
	private int ripple2Hover = R.drawable.radio_ripple_2hover;
	//第3个波纹正常,高亮
	private int ripple3Normal = R.drawable.radio_ripple_3normal;
	private int ripple3Hover = R.drawable.radio_ripple_3hover;
	//开始，结束背景图
	private int btnBeginBG = R.drawable.radio_ripple_0normal;
	private int btnStopBG = R.drawable.radio_normal_bc;
	//波纹点,高亮间隔
	private final int RippleDelay = 500;

	/**
	 * Set on the first tap and never cleared here, so recognition starts at most once per activity
	 * instance.
	 */
	boolean isRecagnite = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sao_broadcast);
		initControl();
		initViews();
		setListener();
		// Hides all rings until recognition starts.
		onAllRippleNormal(false);
	}

	private void initControl() {
		initACRCloud();
		initHandler();
	}

	private void initACRCloud() {
		//设置流类型
		acrCloudUtils = new ACRCloudUtils(context, 2);
		//设置成功处理
		acrCloudUtils.setOnRecognitionSuccess(new ACRCloudUtils.OnRecognitionSuccess() {
			@Override
			public void onSuccess(ACRCloudBean acrCloudBean) {
				rippleHandler.sendEmptyMessage(3);
				// Only the first custom file is used; an empty list makes get(0) throw.
				CustomFile cf = acrCloudBean.getMetadata().getCustom_files().get(0);
				String id = cf.getAudio_id();
				String title = cf.getTitle();
				Intent intent = new Intent();
				// Markers are tested in the order @, #, $, so a title such as "a@b#" opens the
				// seckill detail. A title with no marker, or an empty one, also falls back to the
				// seckill detail.
				if(!StringUtils.isEmpty(title)) {
					if(title.contains("@")){
						intent.setClass(context, Shop8DetailActivity.class);
						intent.putExtra("meGoodsSeckillId", id);
					}else if(title.contains("#")){
						intent.setClass(context, TryGoodsDActivity.class);
						intent.putExtra("aid", id);
					}else if(title.contains("$")){
						intent.setClass(context, EventDetailActivity.class);
						intent.putExtra("cmActivityId", id);
					}else {
						intent.setClass(context, Shop8DetailActivity.class);
						intent.putExtra("meGoodsSeckillId", id);
					}
				}else {
					intent.setClass(context, Shop8DetailActivity.class);
					intent.putExtra("meGoodsSeckillId", id);
				}
				// 标记是由扫一扫进入的详情页
				intent.putExtra("fromSao", true);
				context.startActivity(intent);
				// Finishing removes the scan screen, so back from the detail does not return to
				// it.
				finish();
			}
		});
		//设置失败处理
		acrCloudUtils.setOnRecognitionFail(new ACRCloudUtils.OnRecognitionFail() {
			@Override
			public void onFail() {
				rippleHandler.sendEmptyMessage(3);
				toErrorActivity();
			}
		});
	}

	/**
	 * Each message lights one ring: 0 hides all three and then lights ring 1, 1 adds ring 2, and 2
	 * adds ring 3. After each step ripplePosition goes 0, 1, 2, then 2 is reset to -1 and
	 * pre-incremented to 0, so a full cycle is three 500 ms steps.
	 */
	private void initHandler() {
		rippleHandler=new Handler(new Handler.Callback() {
			// 处理消息
			@Override
			public boolean handleMessage(Message message) {
				boolean isStop = false;
				switch (message.what) {
				case 0:
					onAllRippleNormal(false);
					image_bc_ripple1.setVisibility(View.VISIBLE);
					image_bc_ripple1.setImageResource(ripple1Hover);
					break;
				case 1:
					image_bc_ripple2.setVisibility(View.VISIBLE);
					image_bc_ripple2.setImageResource(ripple2Hover);
					break;
				case 2:
					image_bc_ripple3.setVisibility(View.VISIBLE);
					image_bc_ripple3.setImageResource(ripple3Hover);
					break;
				case 3:
					isStop = true;
					break;
				}
				// Message 3 schedules no follow-up step.
				if (!isStop) {
					if (ripplePosition == 2) {
						ripplePosition = -1;
					}
					rippleHandler.sendEmptyMessageDelayed(++ripplePosition, RippleDelay);
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});
	}
	
	private void initViews() {
		image_bc_begin = (ImageView)findViewById(R.id.image_bc_begin);
		image_bc_ripple1 = (ImageView)findViewById(R.id.image_bc_ripple1);
		image_bc_ripple2 = (ImageView)findViewById(R.id.image_bc_ripple2);
		image_bc_ripple3 = (ImageView)findViewById(R.id.image_bc_ripple3);
	}
	
	/**
	 * 
	 * @param visibility true:显示  false:不显示
	 */
	private void onAllRippleNormal(boolean visibility) {
		image_bc_ripple1.setVisibility(visibility?View.VISIBLE:View.GONE);
		image_bc_ripple2.setVisibility(visibility?View.VISIBLE:View.GONE);
		image_bc_ripple3.setVisibility(visibility?View.VISIBLE:View.GONE);
	}
	
	private void setListener() {
		image_bc_begin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isRecagnite) {
					image_bc_begin.setImageResource(btnBeginBG);
					// The first step is posted with the current ripplePosition, which is 0 on a
					// fresh activity, after RippleDelay.
					rippleHandler.sendEmptyMessageDelayed(ripplePosition, RippleDelay);
					isRecagnite = true;
					acrCloudUtils.start();
				}
			}
		});
	}

	/** 
	 * 跳转到扫一扫错误Activity
	 */
	private void toErrorActivity() {
		Intent intent=new Intent(this, SaoErrorActivity.class);
		// This screen sets fromBroadcast where the TV scan sets fromTV; finish removes this screen
		// from the back stack.
		intent.putExtra("fromBroadcast", true);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		acrCloudUtils.release();
	}
}
