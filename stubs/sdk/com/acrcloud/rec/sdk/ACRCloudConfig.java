// Stand-in for the ACRCloud recognition SDK (not served), written from the app's calls.
package com.acrcloud.rec.sdk;

import android.content.Context;

public class ACRCloudConfig {
	public enum ACRCloudRecMode {
		REC_MODE_REMOTE
	}

	public IACRCloudListener acrcloudListener;
	public Context context;
	public String host, accessKey, accessSecret;
	public ACRCloudRecMode reqMode;
}
