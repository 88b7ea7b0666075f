/*
 * Plays one audio URL with a play/pause button, a seek bar, and hour, minute and second read-outs
 * for elapsed and total time. The first click sets the URL on a MediaPlayer and prepares it
 * asynchronously. onPrepared starts playback, shows the total time and schedules a MyTimerTask,
 * which posts to handleProgress once a second so the seek bar and elapsed time update on the
 * handler's thread. Later clicks pause or resume, and seek-bar drags seek while playing.
 * mediaReset, mediaStop and detaching return the read-outs to their start state; detaching also
 * releases the player, and attaching creates a new one.
 */
package com.dorrodor.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.utils.TimeUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/*************************************************************************
 * File Name: InteractionAudioLayout
 * Description: 播音自定义样式
 *************************************************************************/

public class InteractionAudioLayout extends RelativeLayout {

    private String url;
    private Context mContext;
    private MediaPlayer mediaPlayer;
    private View audioView;
    private LayoutInflater mInflater;
    private ImageButton image_play;
    private SeekBar progress_audio;
    private Timer timer;
    private MyTimerTask myTimerTask;
    /**
     * Target position in milliseconds, computed while the thumb moves and applied when the drag
     * ends.
     */
    private int moveProgress;
    /**
     * True until a data source has been set and preparation started. mediaReset and detaching set
     * it back, so the next click loads the URL again.
     */
    private boolean isFirst = true;
    private TextView time_total_hour;
    private TextView time_total_minute;
    private TextView time_total_second;

    private TextView time_current_hour;
    private TextView time_current_minute;
    private TextView time_current_second;
    /**
     * The elapsed time shown is advanced by one second per timer tick rather than read from the
     * player, and is overwritten from the seek bar after a drag.
     */
    private int currentHour;
    private int currentMinute;
    private int currentSecond;
    /**
     * Total length in milliseconds from getDuration. It stays 0 until the first prepare, and
     * handleProgress and changeTotalUI skip their work while it is not positive.
     */
    private int mediaDuration;

    private OnPlayListener onPlayListener;

    public interface OnPlayListener {
        public void onPlay();
    }

    public InteractionAudioLayout(Context context) {
        super(context);
        init(context);
    }

    public InteractionAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InteractionAudioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 当前时间自动走动方法
     */
    private void changeCurrentTime() {
        // Carries seconds into minutes and minutes into hours, so 0:59:59 becomes 1:00:00. Hours
        // have no upper limit.
        currentSecond++;
        if (currentSecond == 60) {
            currentMinute++;
            currentSecond = 0;
            if (currentMinute == 60) {
                currentHour++;
                currentMinute = 0;
            }
        }
        changeCurrentTimeUi(currentHour, currentMinute, currentSecond);
    }

    /**
     * 当前时间 view赋值
     */
    private void changeCurrentTimeUi(int hour, int minute, int second) {
        // Reads the fields, not the parameters, so callers set the fields first. Values under 10
        // get a leading zero, so 7 shows as "07".
        if (currentSecond < 10) {
            time_current_second.setText("0" + currentSecond);
        } else {
            time_current_second.setText(currentSecond + "");
        }
        if (currentMinute < 10) {
            time_current_minute.setText("0" + currentMinute);
        } else {
            time_current_minute.setText(currentMinute + "");
        }
        if (currentHour < 10) {
            time_current_hour.setText("0" + currentHour);
        } else {
            time_current_hour.setText(currentHour + "");
        }

    }

    /**
     * @param b true 显示播放图标（暂停或停止时），false 显示暂停图标（播放中）
     */
    private void changeImageUI(boolean b) {
        if (b) {
            image_play.setImageResource(R.drawable.play_btn_lagua);
        } else {
            image_play.setImageResource(R.drawable.pause_btn_lagua);
        }
    }

    /**
     * 音频总时长 view 的赋值
     */
    private void changeTotalUI() {
        // Skipped until a duration is known, so the total read-out keeps its layout text.
        if (mediaDuration <= 0) {
            return;
        }
        // The three elements are shown as hours, minutes and seconds, with the same zero padding
        // as the elapsed time.
        int[] formatMillisecond = TimeUtil.formatMillisecond(mediaDuration);
        if (formatMillisecond[0] < 10) {
            time_total_hour.setText("0" + formatMillisecond[0]);
        } else {
            time_total_hour.setText(formatMillisecond[0] + "");
        }
        if (formatMillisecond[1] < 10) {
            time_total_minute.setText("0" + formatMillisecond[1]);
        } else {
            time_total_minute.setText(formatMillisecond[1] + "");
        }
        if (formatMillisecond[2] < 10) {
            time_total_second.setText("0" + formatMillisecond[2]);
        } else {
            time_total_second.setText(formatMillisecond[2] + "");
        }
    }

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        audioView = mInflater.inflate(R.layout.view_audiolayout, null);
        // One Timer serves the view while it is attached. Each play start schedules a new MyTimerTask on it,
        // because a TimerTask that was scheduled once cannot be scheduled again.
        timer = new Timer();
        // The player's listeners touch views only when they fire, which follows a click. initViews
        // has run by then, even though the player is created first.
        initMediaPlayer();
        addView(audioView);
        initViews();
    }

    /**
     * 初始化 MediaPlayer 及 Listener 事件
     */
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 更换 Ui为播放中状态
                changeImageUI(false);
                mp.start();
                mediaDuration = mp.getDuration();
                // 音频总时长赋值
                changeTotalUI();
                myTimerTask = new MyTimerTask();
                // Fires after 1000 ms and then every 1000 ms. Each tick advances the shown time by one
                // second.
                timer.schedule(myTimerTask, 1000, 1000);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 更换 Ui播放状态为 停止
                changeImageUI(true);
                // 音频播放结束 UI各状态恢复
                returnState();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            //MediaPlayer的错误事件监听
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(mContext, "播放出错" + what + " " + extra, Toast.LENGTH_SHORT).show();
                // Returning false makes MediaPlayer call the completion listener next, so the
                // button and the elapsed time also reset after an error.
                return false;
            }
        });

        //网络音频播放的 监听事件
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mr, int percent) {
                // 循环监听从服务器载入数据回来的状态
                progress_audio.setSecondaryProgress(percent);

            }
        });
    }

    private void initViews() {
        image_play = (ImageButton) audioView.findViewById(R.id.image_play);
        progress_audio = (SeekBar) audioView.findViewById(R.id.progress_audio);

        time_total_hour = (TextView) audioView.findViewById(R.id.time_total_hour);
        time_total_minute = (TextView) audioView.findViewById(R.id.time_total_minute);
        time_total_second = (TextView) audioView.findViewById(R.id.time_total_second);

        time_current_hour = (TextView) audioView.findViewById(R.id.time_current_hour);
        time_current_minute = (TextView) audioView.findViewById(R.id.time_current_minute);
        time_current_second = (TextView) audioView.findViewById(R.id.time_current_second);

        changeImageUI(true);

        image_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayListener != null) {
                    onPlayListener.onPlay();
                }
                // Three states: the first click loads and prepares the URL, a click while playing
                // pauses, and any other click resumes.
                if (isFirst) {
                    if (!StringUtils.isEmpty(url)) {
                        try {
                            // isFirst is cleared only after both calls succeed. If either throws,
                            // it stays true and the next click tries again.
                            mediaPlayer.setDataSource(url); //录音的路径
                            mediaPlayer.prepareAsync();
                            isFirst = false;
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no URL set, the click only logs and the player stays idle.
                        Log.i("===media url===", "===null===");

                    }
                } else if (mediaPlayer.isPlaying()) {
                    // 支持直接播放或 暂停 切换
                    mediaPlayer.pause();
                    changeImageUI(true);

                } else { // 开始播放按钮 状态


                    // 去除原已走动线程方法 否则时间会快速 走动
                    if (myTimerTask != null) {
                        //设置播放中 图片
                        changeImageUI(false);
                        myTimerTask.cancel();
                        myTimerTask = null;
                        // 重新启动线程去 走动 时间UI
                        myTimerTask = new MyTimerTask();
                        // Resuming is only possible once onPrepared has created a task. After
                        // completion the task is still set, so this branch is also the one that
                        // starts playback again.
                        mediaPlayer.start();
                        //使用启动定时器
                        timer.schedule(myTimerTask, 1000, 1000);

                    }

                }


            }

        });

        progress_audio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only while playing; a drag while paused or stopped moves the thumb but not
                // the player.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(moveProgress);
                    // 更新当前时间UI
                    int progress = seekBar.getProgress();
                    //将SeekBar的百分比转换成当前播放位置
                    int mSecond = progress * mediaDuration / seekBar.getMax();
                    int[] formatMillisecond = TimeUtil.formatMillisecond(mSecond);
                    currentHour = formatMillisecond[0];
                    currentMinute = formatMillisecond[1];
                    currentSecond = formatMillisecond[2];
                    changeCurrentTimeUi(currentHour, currentMinute, currentSecond);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (mediaPlayer.isPlaying()) {
                    int audioNum = mediaPlayer.getDuration();
                    // Maps thumb position to milliseconds. With max 100, progress 25 and a 200000
                    // ms track: 200000 * 25 / 100 = 50000 ms, shown as 00:00:50.
                    moveProgress = audioNum * progress / seekBar.getMax();
                }
            }
        });
    }

    /**
     * 设置 UI还原状态
     */
    private void returnState() {
        // Resets only the elapsed read-out and the seek bar; the total time stays shown.
        currentHour = 0;
        currentMinute = 0;
        currentSecond = 0;
        time_current_hour.setText("00");
        time_current_minute.setText("00");
        time_current_second.setText("00");
        progress_audio.setProgress(0);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * 正在播放时停止，然后重置 MediaPlayer
     */
    public void mediaReset() {
        // Stops only if playing. reset then returns the player to its idle state, so the next
        // click sets the URL again.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        isFirst = true;
        // Cancelling the task stops the per-second ticks. The Timer itself stays usable for the
        // next play.
        if (myTimerTask != null) {
            myTimerTask.cancel();
            myTimerTask = null;
        }
        changeImageUI(true);
        returnState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates what onDetachedFromWindow released, so a view that is detached and attached
        // again can play. On the first attach the Timer from init is kept.
        if (timer == null) {
            timer = new Timer();
        }
        if (mediaPlayer == null) {
            initMediaPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped here and a new one is made
            // on the next attach.
            timer.cancel();
            timer = null;
        }
        myTimerTask = null;
        // Queued updates are removed before the player is released and nulled, since handleMessage
        // reads the player.
        handleProgress.removeMessages(0);
        mediaPlayer.release();
        mediaPlayer = null;
        isFirst = true;
        changeImageUI(true);
        returnState();
    }

    public void mediaStop() {
        // Acts only while playing; a paused player is left as it is.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            // mediaReset checks isPlaying again, which is now false. It goes straight to reset and
            // clears the timer task and read-outs.
            mediaReset();
        }
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared here.
        if (onPlayListener != null) {
            this.onPlayListener = onPlayListener;
        }
    }

    /**
     * 用于设置播放和暂停的图片资源
     *
     * @param id
     */
    public void setPlayImageResoure(int id) {
        // Ids of 0 or below are ignored. The next play-state change replaces this image with the
        // built-in play or pause icon.
        if (id > 0) {
            image_play.setImageResource(id);
        }
    }

    /**
     * 外部 调用设置 音频资源路径
     *
     * @param url
     */
    public void setUrl(String url) {
        // Null or empty URLs are ignored, keeping the last one. A new URL is used only on a click
        // while isFirst is true, so after playback has started it takes effect only after
        // mediaReset.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }

    /**
     * 自定义 定时器任务
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread, so it only posts a message. Skipping ticks while paused
            // or while the seek bar is pressed keeps the elapsed time from counting and the thumb
            // from jumping under the finger.
            if (mediaPlayer != null && mediaPlayer.isPlaying() && !progress_audio.isPressed()) {
                handleProgress.sendEmptyMessage(0);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int position = mediaPlayer.getCurrentPosition();
            if (mediaDuration > 0) {
                // Scales the position to seek-bar units. With max 100 and position 30000 ms of
                // 120000 ms: 100 * 30000 / 120000 = 25. The product is computed in int before it
                // is widened to long.
                long pos = progress_audio.getMax() * position / mediaDuration;
                progress_audio.setProgress((int) pos);
                // 当前时间 走动
                changeCurrentTime();
            }
        }
    };
}
