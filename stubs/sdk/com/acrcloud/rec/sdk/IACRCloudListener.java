// Stand-in for the ACRCloud recognition SDK (not served), written from the app's calls.
package com.acrcloud.rec.sdk;

public interface IACRCloudListener {
	void onResult(String result);

	void onVolumeChanged(double volume);
}
