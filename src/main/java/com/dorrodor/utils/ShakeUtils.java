/*
 * Turns accelerometer readings into shake events. Once register has attached the listener, any
 * reading above the threshold on some axis vibrates the device, plays a bundled sound and calls
 * the OnShakedListener. unregister detaches the listener and releases the SoundPool. register
 * rebuilds the pool through init when it has been released, so the two can be called in cycles.
 * stop only suppresses the reactions and leaves the listener registered.
 */
package com.dorrodor.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.io.IOException;

public class ShakeUtils implements SensorEventListener {
	private Context mContext;
	private SensorManager mSensorManager;
	private Vibrator mVibrator;
	private boolean isStopped;
	private OnShakedListener onShakedListener;
	private SoundPool mSoundPool;
	/**
	 * Threshold in m/s² per axis. Resting gravity of about 9.8 on one axis stays under the default
	 * 15, so only a real shake crosses it.
	 */
	private int ROCKPOWER = 15;

	public interface OnShakedListener {
		public void onShaked();
	}

	public ShakeUtils(Context mContext) {
		this.mContext = mContext;
		init();
	}

	private void init() {
		mSensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		mVibrator = (Vibrator) mContext
				.getSystemService(Context.VIBRATOR_SERVICE);

		// A single-stream pool holds the one sound loaded from assets/shake.mp3. A load failure is
		// only printed, which leaves play with nothing to sound.
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		try {
			mSoundPool.load(mContext.getResources().getAssets()
					.openFd("shake.mp3"), 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 晃动力度
	 * 
	 * @param rockPower
	 */
	public void setRockPower(int rockPower) {
		ROCKPOWER = rockPower;
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// Each axis is tested on its own: readings (3, 16, 9) trigger, while (10, 10, 10) do
			// not. Every qualifying event triggers again, and nothing in this class clears
			// isStopped once stop has been called.
			if ((Math.abs(values[0]) > ROCKPOWER
					|| Math.abs(values[1]) > ROCKPOWER || Math
					.abs(values[2]) > ROCKPOWER) && !isStopped) {
				mVibrator.vibrate(500);
				if (mSoundPool != null) {
					// The arguments are sample id 1, full left and right volume, priority 0, no
					// loop and normal rate.
					mSoundPool.play(1, 1, 1, 0, 0, 1);
				}
				if (onShakedListener != null) {
					onShakedListener.onShaked();
				}
			}
		}
	}

	public void register() {
		if (mSoundPool == null) {
			init();
		}
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void unregister() {
		mSensorManager.unregisterListener(this);
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}
	}

	public void setOnShakedListener(OnShakedListener onShakedListener) {
		this.onShakedListener = onShakedListener;
	}

	public void stop() {
		isStopped = true;
	}
}
