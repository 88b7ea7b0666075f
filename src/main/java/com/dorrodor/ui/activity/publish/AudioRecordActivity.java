/*
 * Records audio while the button is held down, then hands the file path and length to
 * AudioPublishActivity. A press starts the AudioRecordFunc singleton and a worker thread that adds
 * 0.2 seconds every 200 ms, samples amplitude and posts to recordHandler, which updates the
 * progress bar, the seconds label and the height of a volume bar. Releasing the button, or
 * reaching maxTime, stops recording. Recordings of at least minTime move on to publishing; shorter
 * ones are dropped with a toast. RecordState is shared by the UI thread and the worker and
 * controls the worker loop, while recordLightHandler staggers three light animations one second
 * apart.
 */
package com.dorrodor.ui.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.config.GlobalParams;
import com.dorrodor.utils.record.AudioRecordFunc;

/**
 * 音频发啦呱
 * 
 */
public class AudioRecordActivity extends BaseFragmentActivity
{

	/** 表示当前是否正在录制 */
	private static int RECORD_NO = 0;
	private static int RECORD_ING = 1;
	private static int RECORD_DONE = 2;
	/**
	 * A press moves this from NO to ING, and a release or timeout moves it from ING to DONE. It
	 * returns to NO only after a too-short recording, so another press can start again.
	 */
	private int RecordState = RECORD_NO;

	/** 表示录音的最大最小时长 */
	private int minTime = 1;
	/**
	 * Compared in seconds against mRecord_Time, as is minTime above.
	 */
	private int maxTime = 60;

	private ImageButton btn_recording;

	private ProgressBar progressbar_recording;

	/** 显示录音进度 */
	private TextView text_progress_recording;

	private AudioRecordFunc recordUrils;
	private String recordName;
	private String recordPath;

	/** 应用存放路径 */
	private String appPath;

	private ImageView image_mic_light1, image_mic_light2, image_mic_light3;
	// 音量值
	private double mRecord_Volume;
	// 录音时长
	private double mRecord_Time = 0;
	// 最小音量控件高度
	private int minVolume;
	// 最大音量控件高度
	private int maxVolume;
	// 实时获取音量
	private ImageView image_mic_volume;
	private Animation recordLightAnimation1, recordLightAnimation2, recordLightAnimation3;

	/**
	 * 通过不同的录音时长，开始执行不同的光效
	 */
	private Handler recordLightHandler = new Handler()
	{
		// Messages 0 to 2 each start one light, but only if recording is still in progress. A
		// delayed message that arrives after release therefore does nothing. Message 3 clears
		// every light whose animation was created.
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 0:
					if (RecordState == RECORD_ING)
					{
						image_mic_light1.setVisibility(View.VISIBLE);
						recordLightAnimation1 = AnimationUtils.loadAnimation(AudioRecordActivity.this,
								R.anim.anim_recordlight);
						image_mic_light1.setAnimation(recordLightAnimation1);
						recordLightAnimation1.startNow();
					}
					break;
				case 1:
					if (RecordState == RECORD_ING)
					{
						image_mic_light2.setVisibility(View.VISIBLE);
						recordLightAnimation2 = AnimationUtils.loadAnimation(AudioRecordActivity.this,
								R.anim.anim_recordlight);
						image_mic_light2.setAnimation(recordLightAnimation2);
						recordLightAnimation2.startNow();
					}
					break;
				case 2:
					if (RecordState == RECORD_ING)
					{
						image_mic_light3.setVisibility(View.VISIBLE);
						recordLightAnimation3 = AnimationUtils.loadAnimation(AudioRecordActivity.this,
								R.anim.anim_recordlight);
						image_mic_light3.setAnimation(recordLightAnimation3);
						recordLightAnimation3.startNow();
					}
					break;
				case 3:
					if (recordLightAnimation1 != null)
					{
						image_mic_light1.clearAnimation();
						recordLightAnimation1.cancel();
						image_mic_light1.setVisibility(View.GONE);
					}
					if (recordLightAnimation2 != null)
					{
						image_mic_light2.clearAnimation();
						recordLightAnimation2.cancel();
						image_mic_light2.setVisibility(View.GONE);
					}
					if (recordLightAnimation3 != null)
					{
						image_mic_light3.clearAnimation();
						recordLightAnimation3.cancel();
						image_mic_light3.setVisibility(View.GONE);
					}
					break;
			}
		}
	};
	/**
	 * Runs on the main thread and receives messages from the worker thread. Message 0 is the
	 * timeout; message 1 is a progress and volume update.
	 */
	private Handler recordHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 0:
					// Once time reaches maxTime, the worker keeps sending 0 until the state
					// changes, so this check lets only the first message act.
					if (RecordState == RECORD_ING)
					{
						stopRecordLight();
						RecordState = RECORD_DONE;
						// The timeout path skips the minTime check because mRecord_Time is already
						// at least maxTime.
						recordUrils.stopRecordAndFile();
						mRecord_Volume = 0;
						Intent recordIntent = new Intent(AudioRecordActivity.this, AudioPublishActivity.class);
						recordIntent.putExtra("recordPath", recordPath);
						recordIntent.putExtra("mRecord_Time", mRecord_Time);
						startActivity(recordIntent);
						finish();
					}
					break;
				case 1:
					// Shows whole seconds only; for example, 3.4 displays as 3 with the label
					// "3″".
					progressbar_recording.setProgress((int) mRecord_Time);
					text_progress_recording.setText((int) mRecord_Time + "″");
					ViewGroup.LayoutParams layoutParams = image_mic_volume.getLayoutParams();
					// Amplitude is bucketed in steps of 727, and each step adds minVolume to the
					// bar height. For example, 3000 falls in [2730, 3457) and gives 4 times
					// minVolume. Below 1276 the height is minVolume, and from 10000 up it is
					// maxVolume.
					if (mRecord_Volume < 1276)
					{
						layoutParams.height = minVolume;
					}
					else if (mRecord_Volume >= 1276 && mRecord_Volume < 2003)
					{
						layoutParams.height = minVolume * 2;
					}
					else if (mRecord_Volume >= 2003 && mRecord_Volume < 2730)
					{
						layoutParams.height = minVolume * 3;
					}
					else if (mRecord_Volume >= 2730 && mRecord_Volume < 3457)
					{
						layoutParams.height = minVolume * 4;
					}
					else if (mRecord_Volume >= 3457 && mRecord_Volume < 4184)
					{
						layoutParams.height = minVolume * 5;
					}
					else if (mRecord_Volume >= 4184 && mRecord_Volume < 4911)
					{
						layoutParams.height = minVolume * 6;
					}
					else if (mRecord_Volume >= 4911 && mRecord_Volume < 5638)
					{
						layoutParams.height = minVolume * 7;
					}
					else if (mRecord_Volume >= 5638 && mRecord_Volume < 6365)
					{
						layoutParams.height = minVolume * 8;
					}
					else if (mRecord_Volume >= 6365 && mRecord_Volume < 7092)
					{
						layoutParams.height = minVolume * 9;
					}
					else if (mRecord_Volume >= 7092 && mRecord_Volume < 7819)
					{
						layoutParams.height = minVolume * 10;
					}
					else if (mRecord_Volume >= 7819 && mRecord_Volume < 8546)
					{
						layoutParams.height = minVolume * 11;
					}
					else if (mRecord_Volume >= 8546 && mRecord_Volume < 9273)
					{
						layoutParams.height = minVolume * 12;
					}
					else if (mRecord_Volume >= 9167 && mRecord_Volume < 10000)
					{
						layoutParams.height = minVolume * 13;
					}
					else if (mRecord_Volume >= 10000)
					{
						layoutParams.height = maxVolume;
					}
					image_mic_volume.setLayoutParams(layoutParams);
					break;
			}
		}
	};

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		image_mic_volume = (ImageView) findViewById(R.id.image_mic_volume);
		btn_recording = (ImageButton) findViewById(R.id.btn_recording);
		progressbar_recording = (ProgressBar) findViewById(R.id.progressbar_recording);
		progressbar_recording.setEnabled(false);
		text_progress_recording = (TextView) findViewById(R.id.text_progress_recording);
		image_mic_light1 = (ImageView) findViewById(R.id.image_mic_light1);
		image_mic_light2 = (ImageView) findViewById(R.id.image_mic_light2);
		image_mic_light3 = (ImageView) findViewById(R.id.image_mic_light3);
		// Converts 3.5 dp and 50 dp to pixels for the screen density, truncated by the cast. At
		// density 3.0 these give 10 px and 150 px.
		minVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, getResources()
				.getDisplayMetrics());
		maxVolume = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		appPath = GlobalParams.getAppPath();
		recordUrils = AudioRecordFunc.getInstance();
	}

	/**
	 * 调用recordUtils录音方法开始录音
	 */
	private void setListener()
	{
		btn_recording.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// A repeated down event during recording is ignored.
						if (RecordState != RECORD_ING)
						{
							RecordState = RECORD_ING;
							startRecordLight();
							// The file name is fixed, so every recording is passed on with the
							// same path.
							recordName = "FinalAudio.wav";
							recordPath = appPath + "/Record/" + recordName;
							// The return value of startRecordAndFile is only logged.
							int start = recordUrils.startRecordAndFile();
							Log.i("===startRecordAndFile===", "" + start);
							new Thread(new Runnable()
							{
								public void run()
								{
									// The loop runs until RecordState leaves ING.
									mRecord_Time = 0;
									while (RecordState == RECORD_ING)
									{
										if (mRecord_Time >= maxTime)
										{
											recordHandler.sendEmptyMessage(0);
										}
										else
										{
											try
											{
												Thread.sleep(200);
												mRecord_Time += 0.2;
												// Checking the state again after the sleep means no
												// volume update is posted once release has already
												// set DONE.
												if (RecordState == RECORD_ING)
												{
													mRecord_Volume = recordUrils.getAmplitude();
													recordHandler.sendEmptyMessage(1);
												}
											}
											catch (InterruptedException e)
											{
												e.printStackTrace();
											}
										}
									}
								}
							}).start();
						}
						break;
					case MotionEvent.ACTION_UP:
						if (RecordState == RECORD_ING)
						{
							// The state is set to DONE before the recorder stops, so the worker
							// loop and the pending light messages stop acting.
							RecordState = RECORD_DONE;
							stopRecordLight();
							try
							{
								Thread.sleep(10);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							recordUrils.stopRecordAndFile();
							// For example, releasing after three ticks gives 0.6, which is below
							// 1: a toast appears and the state resets to NO without opening the
							// publish screen.
							if (mRecord_Time < minTime)
							{
								Toast.makeText(AudioRecordActivity.this, "录音时间不能小于1秒哟~", Toast.LENGTH_SHORT).show();
								mRecord_Time = 0;
								RecordState = RECORD_NO;
							}
							else
							{
								Intent recordIntent = new Intent(AudioRecordActivity.this, AudioPublishActivity.class);
								recordIntent.putExtra("recordPath", recordPath);
								recordIntent.putExtra("mRecord_Time", mRecord_Time);
								startActivity(recordIntent);
								finish();
							}
						}
						break;
				}
				// Returning false leaves the event unconsumed, so the button's own touch handling
				// still receives it.
				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audiorecord);
		initViews();
		setListener();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	public void startRecordLight()
	{
		// Lights appear at 0, 1000 and 2000 ms, and each checks RecordState when its message
		// arrives.
		recordLightHandler.sendEmptyMessageDelayed(0, 0);
		recordLightHandler.sendEmptyMessageDelayed(1, 1000);
		recordLightHandler.sendEmptyMessageDelayed(2, 2000);
	}

	public void stopRecordLight()
	{
		// Sent immediately. Pending light messages are not removed, but they do nothing once
		// RecordState is no longer ING.
		recordLightHandler.sendEmptyMessage(3);
	}
}
