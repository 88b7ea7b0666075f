// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption extends RoutePlanOption<TransitRoutePlanOption> {
	/** A transit search finds nothing here, so the city is not kept. */
	public TransitRoutePlanOption city(String city) {
		return this;
	}
}
