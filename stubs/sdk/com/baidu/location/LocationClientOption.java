// Stand-in for the Baidu location SDK (not served), written from the app's calls.
package com.baidu.location;

/** The stand-in's fix comes from a setting, so these options change nothing. */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setCoorType(String coorType) {
	}

	public void setTimeOut(int timeOut) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setLocationMode(LocationMode mode) {
	}
}
