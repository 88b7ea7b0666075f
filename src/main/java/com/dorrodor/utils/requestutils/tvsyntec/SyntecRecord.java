/*
 * Records 8 kHz mono 16-bit PCM audio on its own thread and hands each chunk to a
 * SyntecRecordListener. run() opens the AudioRecord and reads into a fixed buffer until a stop or
 * cancel flag is set, the byte limit is reached, or a read fails. Each event is posted as a
 * Message to a Handler. The Handler calls the listener on the thread whose Looper it was bound to
 * when this object was built, in the order the events were posted.
 */
package com.dorrodor.utils.requestutils.tvsyntec;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

public class SyntecRecord extends Thread {

    private final String TAG = SyntecRecord.class.getSimpleName();
    /**
     * One full read is 1280 / 16 = 80 ms of audio.
     */
    protected static final int BUFFERLENGTH = 1280;//录音缓存区的大小
    protected static final int SAMPLE_RATE = 8000;//采样频率
    /**
     * These flags are set from other threads and checked once per loop pass; both end the loop the
     * same way, and onEnd still follows.
     */
    protected volatile boolean stop;
    protected volatile boolean cancel;
    private AudioRecord mAudioRecord;

    private final int RECORD_RECORDING = 1001;
    private final int RECORD_END = 1002;
    private final int RECORD_START = 1004;
    private final int RECORD_ERROR = 1003;

    protected SyntecRecordListener mListener;

    public SyntecRecord(SyntecRecordListener l) {
        mListener = l;
    }

    /**
     * If the recorder is not in STATE_INITIALIZED, it is released at once so no half-built
     * instance stays in mAudioRecord.
     */
    protected boolean initAutoRecord() {
        boolean initialized = true;
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);  // SAMPLE_RATE 8000
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION,
                SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize);

        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            releaseAutoRecord();
            initialized = false;
        }

        return initialized;
    }

    protected void onEnd() {
        handler.sendEmptyMessage(RECORD_END);
    }

    protected void onError(int code, String msg) {
        Message m = new Message();
        m.obj = msg;
        m.arg1 = code;
        m.what = RECORD_ERROR;
        handler.sendMessage(m);
    }

    /**
     * mMaxByte of 0 means no limit; mByteCount is reset only by setDuration.
     */
    protected long mByteCount;
    protected long mMaxByte;

    /**
     * The base version always returns false, so only the flags end the loop; an override can
     * return true to break out.
     */
    protected boolean onRecording(byte[] data) {
        Message m = new Message();
        m.obj = data;
        m.what = RECORD_RECORDING;
        handler.sendMessage(m);

        mByteCount += data.length;
        // Reaching the limit only sets stop, so the chunk just posted is still delivered and the
        // loop exits on its next check.
        if (mMaxByte != 0 && mByteCount >= mMaxByte) {
            reqStop();
        }
        return false;
    }

    /**
     * Nulling the field makes a second call a no-op, so the release in the failed-init path and in
     * finally never repeats.
     */
    protected void releaseAutoRecord() {
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    public void reqCancel() {
        cancel = true;
    }

    public void reqStop() {
        stop = true;
    }

    /**
     * A failed init sends only error 4004, with no start or end. A read failure sends error 4022
     * and then end.
     */
    public void run() {
        boolean initialized = initAutoRecord();
        if (initialized) {
            handler.sendEmptyMessage(RECORD_START);
            try {
                byte[] buffer = new byte[BUFFERLENGTH];
                mAudioRecord.startRecording();
                while (!stop && !cancel) {
                    int len = mAudioRecord.read(buffer, 0, buffer.length);
                    // A read of 0 bytes is skipped and the loop reads again.
                    if (len > 0) {
                        byte[] data = new byte[len];
                        // A fresh copy is posted because buffer is reused by the next read before
                        // the Handler runs.
                        System.arraycopy(buffer, 0, data, 0, len);
                        if (onRecording(data)) {
                            break;
                        }

                    } else if (len < 0) {
                        throw new IllegalStateException("RECORD READ FAIL " + len);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onError(4022, e.getMessage());
            } finally {
                releaseAutoRecord();
            }
            onEnd();
        } else {
            onError(4004, "RECORD INIT FAIL");
        }

    }

    // duration in milliseconds: 8000 samples/s * 2 bytes = 16 bytes per ms
    public void setDuration(long duration) {
        // For example, 500 ms gives 8000 bytes, so stop is set during the seventh 1280-byte read
        // (8960 bytes).
        mMaxByte = duration * 16;
        mByteCount = 0;
    }


    /**
     * The no-argument Handler binds to the constructing thread's Looper. Messages are dropped when
     * mListener is null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mListener != null)
                switch (msg.what) {
                    case RECORD_START:
                        mListener.onRecordStart();
                        break;
                    case RECORD_RECORDING:
                        byte[] data = (byte[]) msg.obj;
                        mListener.onRecording(data);
                        break;
                    case RECORD_END:
                        mListener.onRecordEnd();
                        break;
                    case RECORD_ERROR:
                        int errCode = msg.arg1;
                        // String.valueOf gives "null" when the exception had no message.
                        String message = String.valueOf(msg.obj);
                        mListener.onRecordError(errCode, message);
                        break;
                }
        }
    };
}
