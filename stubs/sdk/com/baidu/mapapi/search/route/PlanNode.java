// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * A place by its point, or by city and name. With no geocoding service here, a named place's point
 * comes from the System property "dorrodor.places" ("city:place=lat,lng;..."); a place not listed
 * there has none.
 */
public class PlanNode {
	final String place;
	final LatLng location;

	private PlanNode(String city, String place) {
		this.place = place;
		LatLng at = null;
		for (String entry : System.getProperty("dorrodor.places", "").split(";")) {
			String[] kv = entry.split("=");
			if (kv.length == 2 && kv[0].trim().equals(city + ":" + place)) {
				String[] ll = kv[1].split(",");
				at = new LatLng(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
			}
		}
		this.location = at;
	}

	private PlanNode(LatLng location) {
		this.place = location == null ? null : location.latitude + "," + location.longitude;
		this.location = location;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location);
	}

	public static PlanNode withCityNameAndPlaceName(String city, String place) {
		return new PlanNode(city, place);
	}
}
