/*
 * Plays back a recording whose path and length arrive as intent extras, lets the user type a
 * title, and uploads the recording. getDataFromIntent must run before initView, because initView
 * prepares the MediaPlayer from recordPath. initTitle must run before setListener, because
 * setListener attaches listeners to the title-bar views. The play button toggles the player and
 * starts or stops playHandler, which raises the progress bar once a second from currentTime and
 * mRecord_Time; the rolling flag is shared with the completion listener. Publishing goes through
 * LaguaHttpHelper, which reports back through handler; onResume and onStop bracket the time spent
 * on screen.
 */
package com.dorrodor.ui.activity.publish;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.user.UsVoiceFile;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;
import com.dorrodor.utils.requestutils.LaguaHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发啦呱之音频
 * 
 */
public class AudioPublishActivity extends BaseFragmentActivity
{
	// 已播放的秒数
	private double currentTime;
	/**
	 * Handles only message what 1 with a non-null obj, which holds the server response as a
	 * string. The loading window is dismissed inside that branch alone.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case 1:
					if (msg.obj != null)
					{
						loadingWindow.dismiss();
						String response = (String) msg.obj;
						if (!StringUtils.isEmpty(response))
						{
							try
							{
								Log.i("===publish response===", response + "");
								// If the response lacks a "status" key, getString throws
								// JSONException, which shows the failure toast and keeps the
								// activity open.
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.getString("status");
								Log.i("===handler status===", status + "");

								// Any status other than the string "1" counts as failure. The
								// activity finishes in both cases.
								if ("1".equals(status))
								{
									Toast.makeText(AudioPublishActivity.this, "恭喜您！发布成功", Toast.LENGTH_SHORT).show();
								}
								else
								{
									Log.i("===publish response===", response + "");
									Toast.makeText(AudioPublishActivity.this, "抱歉，发布失败", Toast.LENGTH_SHORT).show();
								}

								finish();
							}
							catch (JSONException e)
							{
								e.printStackTrace();
								Toast.makeText(AudioPublishActivity.this, "抱歉，发布失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
					break;
			}
		}
	};
	private RelativeLayout layout_play;
	private EditText edit_audio;
	private ImageView image_playicon;
	private ProgressBar progressBar_audio;
	private TextView title, text_cancle, text_publish;
	private LaguaHttpHelper laguaHttpHelper;
	private LoadingWindow loadingWindow;
	private RelativeLayout layout_main_audiopublish;
	// 从上一activity获取音频录制地址
	private String recordPath;
	/**
	 * Decides whether playHandler re-arms its one-second tick. startPlay sets it true and the
	 * completion listener sets it false.
	 */
	private boolean rolling = true;
	private Handler playHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// Each tick adds one second and converts it to a percentage. For example, with
			// mRecord_Time 4.6 and currentTime 3, progress is 3*100/4.6 = 65.2, cast to 65. Ticks
			// stop once currentTime reaches mRecord_Time, and with a length of 0 nothing advances.
			if (currentTime < mRecord_Time)
			{
				currentTime = currentTime + 1;
				int progress = (int) (currentTime * 100 / mRecord_Time);
				progressBar_audio.setProgress(progress);
				if (rolling)
				{
					// 1000毫秒发一次
					playHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		}
	};
	private CancleDialog cancleDialog;
	private MediaPlayer mediaPlayer;
	/**
	 * Recording length in seconds, read from the intent with a default of 0. It is the divisor for
	 * playback progress.
	 */
	private double mRecord_Time;
	// 开始时间
	private String openTime;

	/**
	 * The back key opens the confirmation dialog instead of closing at once. Its positive button
	 * calls finish.
	 */
	@Override
	public void onBackPressed()
	{
		cancleDialog.show();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_audio);
		getDataFromIntent();
		initView();
		initTitle();
		setListener();
	}

	private void getDataFromIntent()
	{
		Intent intent = getIntent();
		// 录音文件地址
		recordPath = intent.getStringExtra("recordPath");
		Log.i("===play recordPath===", recordPath + "");
		// The recordPath extra must be present, because new File on a null path throws
		// NullPointerException.
		File file = new File(recordPath);
		if (file.exists())
		{
			Log.i("===file.exists===", "true");
		}
		// 录制时长
		mRecord_Time = intent.getDoubleExtra("mRecord_Time", 0);
	}

	/**
	 * 设置titleBar
	 */
	private void initTitle()
	{
		text_cancle = (TextView) findViewById(R.id.text_left);
		title = (TextView) findViewById(R.id.text_middle);
		text_publish = (TextView) findViewById(R.id.text_right);
		text_cancle.setText("取消");
		title.setText("音频");
		text_publish.setText("发送");
	}

	/**
	 * 页面控件初始化
	 */
	private void initView()
	{
		// Runs after getDataFromIntent so that recordPath is already set. prepare is synchronous,
		// and any exception is only printed, which leaves the player unprepared.
		mediaPlayer = new MediaPlayer();
		cancleDialog = new CancleDialog(this);
		loadingWindow = LoadingWindow.newWindow(this);
		laguaHttpHelper = new LaguaHttpHelper(this);
		cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener()
		{
			@Override
			public void doSomething()
			{
				finish();
			}
		});
		// 主体部分区域
		layout_main_audiopublish = (RelativeLayout) findViewById(R.id.layout_main_audiopublish);
		// 标题
		edit_audio = (EditText) findViewById(R.id.edit_audio);
		// 播放按钮
		layout_play = (RelativeLayout) findViewById(R.id.layout_play);
		// 播放icon
		image_playicon = (ImageView) findViewById(R.id.image_playicon);
		// 音频播放进度条
		progressBar_audio = (ProgressBar) findViewById(R.id.progressBar_audio);
		if (!StringUtils.isEmpty(recordPath))
		{
			try
			{
				mediaPlayer.setDataSource(recordPath);
				mediaPlayer.prepare();
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch (SecurityException e)
			{
				e.printStackTrace();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置监听
	 */
	private void setListener()
	{
		// Pausing removes pending what-0 ticks but keeps currentTime, so the next play continues
		// the progress from where it stopped.
		layout_play.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mediaPlayer.isPlaying())
				{
					image_playicon.setImageResource(R.drawable.lagua_play);
					mediaPlayer.pause();
					playHandler.removeMessages(0);
				}
				else
				{
					image_playicon.setImageResource(R.drawable.lagua_pause);
					startPlay();
				}
			}
		});
		// Resets currentTime and the bar so the next play starts at zero. Clearing rolling stops
		// any tick that is already pending from re-arming.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				rolling = false;
				image_playicon.setImageResource(R.drawable.lagua_play);
				currentTime = 0;
				progressBar_audio.setProgress(0);
			}
		});
		text_publish.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The loading window stays over the main layout until handler receives the result.
				// One UsVoiceFile bean and the typed title go into the JSON, and the upload list
				// holds only recordPath.
				loadingWindow.show(layout_main_audiopublish);
				UsVoiceFile usVoiceFileBean = laguaHttpHelper.getUsVoiceFileBean(3, "", "");
				List<UsVoiceFile> voiceFiles = new ArrayList<UsVoiceFile>();
				voiceFiles.add(usVoiceFileBean);
				String beanString = laguaHttpHelper.getJsonData("", edit_audio.getText().toString(), "", voiceFiles);
				List<String> picPathPathList = new ArrayList<String>();
				picPathPathList.add(recordPath);
				laguaHttpHelper.sendLagua(picPathPathList, beanString, handler);
			}
		});
		text_cancle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				cancleDialog.show();
			}
		});

	}

	/**
	 * 开始播放
	 */
	private void startPlay()
	{
		// rolling must be set back to true because completion cleared it. The first tick is sent
		// at once, so progress jumps one second on start.
		rolling = true;
		mediaPlayer.start();
		playHandler.sendEmptyMessage(0);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Taken on every resume and paired with closeTime in onStop.
		openTime = UserHistoryHelper.getFormatTime();
	}

	@Override
	public void onStop()
	{
		// Reports the span between the last onResume and now under the fixed code passed below.
		UserHistoryHelper userHistoryHelper = new UserHistoryHelper(this);
		String closeTime = UserHistoryHelper.getFormatTime();
		userHistoryHelper.activityHoldTime("40201", openTime, closeTime);
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Stops playback and the tick when the activity leaves the foreground, and resets the icon
		// to match the paused state.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
			playHandler.removeMessages(0);
			image_playicon.setImageResource(R.drawable.lagua_play);
		}
	}

	@Override
	public void onDestroy()
	{
		// Setting the field to null makes the null check in onPause skip the released player.
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
