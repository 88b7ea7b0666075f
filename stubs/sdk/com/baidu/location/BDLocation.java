// Stand-in for the Baidu location SDK (not served), written from the app's calls.
package com.baidu.location;

/** A location fix: latitude, longitude, city and city code. */
public class BDLocation {
	private final double latitude, longitude;
	private final String city, cityCode;

	BDLocation(double latitude, double longitude, String city, String cityCode) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.cityCode = cityCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	/** The app only logs this; the stand-in has no fix types. */
	public int getLocType() {
		return 0;
	}
}
