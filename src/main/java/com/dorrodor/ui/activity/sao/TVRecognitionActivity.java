/*
 * Shows a live camera preview with a sweeping scan line while it recognises audio, then opens the
 * matching detail screen or the error screen. onCreate builds the line animation, a surface whose
 * callback opens and releases the camera, and the recognizer. onResume starts recognition and the
 * line, while onPause stops only the line. The line loops because its end listener restarts it
 * while isLineMoving is true. A result routes by the same title markers as the broadcast scan,
 * with the fromSao flag, and the activity finishes either way.
 */
package com.dorrodor.ui.activity.sao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.ui.activity.home.SaoErrorActivity;
import com.dorrodor.ui.activity.home.Shop8DetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.tryy.TryGoodsDActivity;
import com.dorrodor.utils.acrcloud.ACRCloudBean;
import com.dorrodor.utils.acrcloud.ACRCloudUtils;
import com.dorrodor.utils.acrcloud.CustomFile;
import com.dorrodor.utils.sao.SaoAnimationsUtils;

/**
 * 电视扫一扫
 */
public class TVRecognitionActivity extends BaseFragmentActivity {
	//摄像头
	private Camera camera;
	//摄像头设置
	private Camera.Parameters parameters;
	//摄像表面
	private SurfaceView surfaceView;
	
	//扫描线
	private TextView text_sao_line;
	//动画开启标识
	private boolean isLineMoving;
	//线条移动动画
	private Animation lineTranslateAnim;
	//线条颜色   
	private int lineColor = Color.GREEN;
	//线条移动速度
	private int lineSpeed = 800;
	
	//音频工具类
	private ACRCloudUtils acrCloudUtils;
	
	/**
	 * initACR runs here, so the recognizer exists before onResume, which follows onCreate, calls
	 * start.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sao_tv);
		initTitle();
		initControl();
		initView();
		initACR();
	}
	
	private void initACR() {
		//设置流类型
		acrCloudUtils = new ACRCloudUtils(this , 1);
		//设置失败处理
		acrCloudUtils.setOnRecognitionFail(new ACRCloudUtils.OnRecognitionFail() {
			@Override
			public void onFail() {
				toErrorActivity();
			}
		});
		//设置成功处理
		acrCloudUtils.setOnRecognitionSuccess(new ACRCloudUtils.OnRecognitionSuccess() {
			
			@Override
			public void onSuccess(ACRCloudBean acrCloudBean) {
				// Takes the first custom file only, and an empty list makes get(0) throw. @, #, $
				// in the title are tested in that order, and an empty or unmarked title opens the
				// seckill detail.
				CustomFile cf = acrCloudBean.getMetadata().getCustom_files().get(0);
				String id = cf.getAudio_id();
				String title = cf.getTitle();
				Intent intent = new Intent();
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
				} else {
					intent.setClass(context, Shop8DetailActivity.class);
					intent.putExtra("meGoodsSeckillId", id);
				}
				// 标记是由扫一扫进入的详情页
				intent.putExtra("fromSao", true);
				context.startActivity(intent);
				finish();
			}
		});
	}

	private void initControl() {
		// 170 dp converted to pixels bounds the line's travel and is passed with lineSpeed, 800,
		// to the translate animation.
		int endLineY = UIHelper.dip2px(context, 170);
		// 初始化扫描线动画
		lineTranslateAnim = new SaoAnimationsUtils(context).getTranslateAnimation(0, 0, 0,endLineY, lineSpeed);
		// 匀速运动
		lineTranslateAnim.setInterpolator(new LinearInterpolator());
		lineTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// 清除线条动画
				text_sao_line.clearAnimation();
				// 仍在移动时重新开始动画
				if(isLineMoving) {
					text_sao_line.startAnimation(lineTranslateAnim);
				}
			}
		});
	}
	
	private void initTitle() {
		// 初始化标题栏
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routes the back arrow through onBackPressed, so it acts like the back key.
				onBackPressed();
			}
		});
		TextView title=(TextView) findViewById(R.id.title_detail_navbar);
		title.setText("扫一扫");
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		surfaceView = (SurfaceView) findViewById(R.id.surface_sao_tv);
		// 设置推送缓冲区类型
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Fixes the surface buffer at 150 by 150 pixels, whatever size the view is laid out at.
		surfaceView.getHolder().setFixedSize(150, 150);
		surfaceView.getHolder().setKeepScreenOn(true);
		// The camera's lifetime follows the surface: it is opened when the surface is created and
		// released when it is destroyed.
		surfaceView.getHolder().addCallback(new SurfaceCallback());
		// 初始化扫描线
		text_sao_line = (TextView) findViewById(R.id.text_sao_line);
		text_sao_line.setBackgroundColor(lineColor);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 扫一扫线条停止移动
		lineMoveStop();
	}
	
	/**
	 * 停止移动
	 */
	private void lineMoveStop() {
		// The flag is cleared before clearAnimation, so the end listener, if it fires, does not
		// restart the line.
		isLineMoving = false;
		text_sao_line.clearAnimation();
		text_sao_line.setVisibility(View.GONE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		acrCloudUtils.release();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 开始识别并启动扫描线
		acrCloudUtils.start();
		// Each resume starts recognition and the line, while onPause stops only the line.
		lineMoveStart();
	}
	
	/**
	 * 开始移动
	 */
	private void lineMoveStart() {
		// Set before startAnimation so that the end listener keeps the loop going.
		isLineMoving = true;
		text_sao_line.setVisibility(View.VISIBLE);
		text_sao_line.startAnimation(lineTranslateAnim);
	}
	
	/**surfaceView的监听器**/
	private final class SurfaceCallback implements SurfaceHolder.Callback {
		// 摄像头状态发生变化
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
								   int height) {
			// 摄像头打开失败时不做处理
			if (camera == null) {
				return;
			}
			// 获取摄像头参数
			parameters = camera.getParameters();
			// 图片格式
			parameters.setPictureFormat(ImageFormat.JPEG);
			// 预览分辨率
			parameters.setPreviewSize(width, height);
			// 预览帧率
			parameters.setPreviewFrameRate(5);
			// 图片分辨率
			parameters.setPictureSize(width, height);
			// 设置照片质量
			parameters.setJpegQuality(80); 
		}
		
		// 摄像头创建
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				//得到摄像头
				camera = Camera.open();
				// If Camera.open throws, camera stays null, which surfaceChanged and
				// surfaceDestroyed both check; any failure here is only printed.
				camera.setPreviewDisplay(holder);
				//设置预览方向
				camera.setDisplayOrientation(getPreviewDegree(TVRecognitionActivity.this));
				//开始预览
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 摄像头销毁
		public void surfaceDestroyed(SurfaceHolder holder) {
			// 如果相机不为null ,释放相机
			if (camera != null) {
				// Setting camera to null after release makes surfaceChanged skip until a later
				// surfaceCreated opens the camera again.
				camera.release();
				camera = null;
			}
		}
	}
	
	// 根据屏幕方向计算相机预览角度
	@SuppressWarnings("deprecation")
	public static int getPreviewDegree(Activity activity) {
		//获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		// Maps display rotation to preview rotation. An upright display (ROTATION_0) gives 90,
		// ROTATION_90 gives 0, ROTATION_180 gives 270 and ROTATION_270 gives 180; any other value
		// leaves 0.
		int degree = 0;
		//根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
			case Surface.ROTATION_0:
				degree = 90;
				break;
			case Surface.ROTATION_90:
				degree = 0;
				break;
			case Surface.ROTATION_180:
				degree = 270;
				break;
			case Surface.ROTATION_270:
				degree = 180;
				break;
		}
		return degree;
	}
	
	/** 
	 * 跳转到扫一扫错误Activity
	 */
	private void toErrorActivity() {
		Intent intent=new Intent(this, SaoErrorActivity.class);
		// This screen sets fromTV where the broadcast scan sets fromBroadcast; finish removes this
		// screen from the back stack.
		intent.putExtra("fromTV", true);
		startActivity(intent);
		finish();
	}
}
