/*
 * Records microphone audio to a WAV file through one shared instance. startRecordAndFile opens an
 * AudioRecord and starts a writer thread that streams PCM to disk and updates amplitude.
 * stopRecordAndFile clears isRecord, waits for that thread to finish the header, then releases the
 * recorder. isRecord and amplitude are shared between the caller's thread and the writer.
 */
package com.dorrodor.utils.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dorrodor.config.GlobalParams;
import com.dorrodor.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音: 16 kHz mono 16-bit PCM from the microphone into GlobalParams.getAppPath()/Record/FinalAudio.wav.
 */
public class AudioRecordFunc {
	private static final int RATE = 16000;
	private static AudioRecordFunc instance;
	private AudioRecord audioRecord;
	private Thread writer;
	/**
	 * Volatile so the writer loop sees a stop made on another thread.
	 */
	private volatile boolean isRecord;
	private volatile int amplitude;

	public static synchronized AudioRecordFunc getInstance() {
		if (instance == null) {
			instance = new AudioRecordFunc();
		}
		return instance;
	}

	/** Starts recording; 0 when started, -1 when already recording or the microphone cannot be opened. */
	public int startRecordAndFile() {
		// A second start while recording is refused, so only one writer thread reads audioRecord.
		if (isRecord) {
			return -1;
		}
		// The minimum buffer in bytes for these settings, also used as the size of each read.
		final int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size);
		if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			// A recorder that failed to initialize is released, and isRecord stays false.
			audioRecord.release();
			return -1;
		}
		final File dir = new File(GlobalParams.getAppPath(), "Record");
		dir.mkdirs();
		audioRecord.startRecording();
		// The flag must be true before the writer starts, or its loop would end at once and leave
		// an empty file.
		isRecord = true;
		amplitude = 0;
		writer = new Thread() {
			@Override
			public void run() {
				writeWav(new File(dir, "FinalAudio.wav"), size);
			}
		};
		writer.start();
		return 0;
	}

	/** Stops recording and returns once the file is complete. */
	public void stopRecordAndFile() {
		if (!isRecord) {
			return;
		}
		isRecord = false;
		audioRecord.stop();
		try {
			// Waits for writeWav to leave its loop and patch the header before release, since the
			// loop still reads audioRecord.
			writer.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag that join cleared.
			Thread.currentThread().interrupt();
		}
		audioRecord.release();
		amplitude = 0;
	}

	/** The peak level (0..32767) of the last buffer recorded. */
	public int getAmplitude() {
		return amplitude;
	}

	private void writeWav(File file, int size) {
		try {
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			try {
				// The file name is fixed, so truncating makes each recording replace the last.
				out.setLength(0);
				// 44 zero bytes reserve the header, written once the data length is known.
				out.write(new byte[44]);
				byte[] buf = new byte[size];
				while (isRecord) {
					int n = audioRecord.read(buf, 0, size);
					if (n > 0) {
						out.write(buf, 0, n);
						int peak = 0;
						for (int i = 0; i + 1 < n; i += 2) {
							// Samples are little-endian 16-bit: the bytes 0x10, 0xFF give short
							// -240, so the peak is 240.
							peak = Math.max(peak, Math.abs((short) ((buf[i] & 0xff) | (buf[i + 1] << 8))));
						}
						amplitude = peak;
					}
				}
				// Data length in bytes; for example 2 s gives 16000 × 2 × 2 = 64000.
				int len = (int) out.length() - 44;
				out.seek(0);
				// RIFF size 36 + len, a 16-byte fmt chunk, format 1 (PCM), 1 channel, 16000 Hz,
				// byte rate 32000, block align 2, 16 bits, then the data size.
				out.write(ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + len)
						.put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE)
						.putInt(RATE * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(len)
						.array());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogUtil.e("AudioRecordFunc", "" + e);
		}
	}
}
