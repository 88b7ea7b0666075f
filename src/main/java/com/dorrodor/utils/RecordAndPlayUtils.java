/*
 * Wraps one MediaPlayer and one MediaRecorder so a caller can play audio files by path and record
 * microphone audio to a given path. Each start method releases any earlier instance first, so at
 * most one player and one recorder are held at a time. A failed setup releases its object and
 * leaves the field null. getAmplitude reads the live recorder, so it gives a real value only
 * between startRecord and stopRecord.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class RecordAndPlayUtils {
	private Context mContext;
	private MediaRecorder mRecorder;
	private MediaPlayer mPlayer;

	public RecordAndPlayUtils(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * getMaxAmplitude reports the peak since the previous call. With no recorder the method
	 * returns 0 instead of throwing, so it can be polled at any time.
	 */
	public int getAmplitude() {
        if (mRecorder != null) {
            return mRecorder.getMaxAmplitude();
        } else {
            return 0;
        }
    }
	
	public void startPlay(String path) {
		try {
			// Releasing first stops any clip still playing before the new one starts.
			releasePlayer();
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(path);
			// prepare is synchronous, so start runs only once the file is ready. A bad path throws
			// IOException here and the catch releases the player.
			mPlayer.prepare();
			mPlayer.start();

		} catch (IllegalStateException e) {
			Log.i("IllegalStateException", "IllegalStateException");
			e.printStackTrace();
			releasePlayer();
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("IOException", "IOException");
			releasePlayer();
		}
	}

	private void releasePlayer() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	public void startRecord(String recordPath) {
		// 判断SDka是否存在
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(mContext, "没有找到SD卡", Toast.LENGTH_SHORT).show();
		} else {
			// The folder under external storage is created if absent, but the audio goes to
			// whatever recordPath names. The result of mkdirs is not checked.
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsoluteFile() + "/dorrodor/Record");
			if (!file.exists()) {
				file.mkdirs();
			}
			if (mRecorder != null) {
				mRecorder.release();
			}
			// MediaRecorder needs this order: source, then format, then encoder, then output file,
			// then prepare and start. Calls out of order throw IllegalStateException. The sampling
			// rate is 8000 Hz.
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			mRecorder.setAudioSamplingRate(8000);
			mRecorder.setOutputFile(recordPath);
			// 准备、开始
			try {
				mRecorder.prepare();
				mRecorder.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mRecorder.release();
				mRecorder = null;
			} catch (IOException e) {
				e.printStackTrace();
				mRecorder.release();
				mRecorder = null;
			}
		}
	}

	public void stopPlay() {
		if (mPlayer == null) {
			return;
		}
		mPlayer.stop();
		mPlayer.release();
	}

	public void stopRecord() {
		if (mRecorder != null) {
			// stop comes before release. Nulling the field makes getAmplitude return 0 afterwards
			// and lets startRecord skip its own release.
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
	}
}
