/*
 * Wraps the ACRCloud SDK client for audio recognition. The constructor builds and initialises a
 * client for one of two projects, and start and stop toggle one recording session at a time. The
 * SDK calls back onResult, which stops the session, parses the JSON into ACRCloudBean and passes
 * it to the success or failure listener. mProcessing is the shared flag that keeps start from
 * opening a second session and lets stop act once per session.
 */
package com.dorrodor.utils.acrcloud;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.acrcloud.rec.sdk.ACRCloudClient;
import com.acrcloud.rec.sdk.ACRCloudConfig;
import com.acrcloud.rec.sdk.IACRCloudListener;
import com.alibaba.fastjson.JSON;
import com.dratetec.android.app.utils.StringUtils;

/**
 * 声波识别服务
 */
public class ACRCloudUtils implements IACRCloudListener {
	/** @Description: 电视项目 */
	public final static int Project_TV = 1;
	/** @Description: 广播项目 */
	public final static int Project_Broadcast = 2;
	
	/** @Description:声波识别回调成功 */
	private OnRecognitionSuccess onRecognitionSuccess;
	public interface OnRecognitionSuccess{
		void onSuccess(ACRCloudBean acrCloudBean);
	}
	/** @Description:声波识别回调失败 */
	private OnRecognitionFail onRecognitionFail;
	public interface OnRecognitionFail{
		void onFail();
	}
	
	//声波识别配置
	private ACRCloudClient mClient;
    private ACRCloudConfig mConfig;
    /**
     * True from start until stop; onResult clears it through stop, so the next start can open a
     * new session.
     */
    private boolean mProcessing = false;
    //声波识别配置初始化结果
    private boolean initState = false;
    
    public ACRCloudUtils(Context mContext,int projectId) {
    	init(mContext,projectId);
    }

	private void init(Context mContext,int projectId) {
        if (!this.initState) {
            this.mConfig = new ACRCloudConfig();
            this.mConfig.acrcloudListener = this;

            this.mConfig.context = mContext;
            //配置服务器地址
            this.mConfig.host = "ap-southeast-1.api.acrcloud.com";
            //配置项目
            switch (projectId) {
			// Project ids other than the two constants leave accessKey and accessSecret unset.
			case Project_TV:
	            this.mConfig.accessKey = "YOUR_TV_ACCESS_KEY";
	            this.mConfig.accessSecret = "YOUR_TV_ACCESS_SECRET";
				break;
			case Project_Broadcast:
	            this.mConfig.accessKey = "YOUR_BROADCAST_ACCESS_KEY";
	            this.mConfig.accessSecret = "YOUR_BROADCAST_ACCESS_SECRET";
				break;
			}
            //配置为远程识别模式
            this.mConfig.reqMode = ACRCloudConfig.ACRCloudRecMode.REC_MODE_REMOTE;
            
            this.mClient = new ACRCloudClient();
            //初始化配置
            this.initState = this.mClient.initWithConfig(this.mConfig);
            if (!this.initState) {
                Toast.makeText(mContext, "init error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isProcessing() {
        return this.mProcessing;
    }
	
	@Override
	public void onResult(String result) {
		// Stopping first clears mProcessing, so a listener may call start again from inside its
		// callback.
		stop();
		if (!StringUtils.isEmpty(result)) {
			Log.i("===acr result===",""+result);
			ACRCloudBean acrCloudBean = JSON.parseObject(result, ACRCloudBean.class);
			// Status code 0 counts as a match; any other code goes to the failure listener, as
			// does an empty result.
			if (acrCloudBean.getStatus().getCode()==0) {
				//声波识别成功
				if (onRecognitionSuccess!=null) {
					onRecognitionSuccess.onSuccess(acrCloudBean);
				}
			}else {
				//声波识别失败
				if (onRecognitionFail!=null) {
					onRecognitionFail.onFail();
				}
			}
		}else {
			//声波识别失败
			if (onRecognitionFail!=null) {
				onRecognitionFail.onFail();
			}
		}
	}
	
	@Override
	public void onVolumeChanged(double volume) {
	}

	/**
	 * @Desription:释放
	 */
	public void release(){
		if (mClient!=null) {
			Log.i("===acr result===","release");
			mClient.release();
			mClient = null;
		}
	}
	
	/**
	 * @Desription:识别失败
	 */
	public void setOnRecognitionFail(OnRecognitionFail onRecognitionFail){
		// A null argument is ignored, so once set a listener cannot be cleared through this
		// setter.
		if (onRecognitionFail!=null) {
			this.onRecognitionFail = onRecognitionFail;
		}
	}
	
	/**
	 * @Desription:识别成功
	 * @param onRecognitionSuccess
	 */
	public void setOnRecognitionSuccess(OnRecognitionSuccess onRecognitionSuccess){
		if (onRecognitionSuccess!=null) {
			this.onRecognitionSuccess = onRecognitionSuccess;
		}
	}
	
	/**
	 * @Desription:开始识别
	 */
	public void start(){
		if (!this.mProcessing) {
			Log.i("===acr result===","start");
			// The flag is raised before the call and lowered again if startRecognize returns
			// false, leaving the object ready for another try.
			this.mProcessing = true;
			if (!this.mClient.startRecognize()) {
				this.mProcessing = false;
			}
		}
	}

	/**
	 * @Desription:停止识别
	 */
	public void stop() {
		if (this.mProcessing) {
			Log.i("===acr result===","stop");
			this.mClient.stop();
			this.mProcessing = false;
		}
	}
}
