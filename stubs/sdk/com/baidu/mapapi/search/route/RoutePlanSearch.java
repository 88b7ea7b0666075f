// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * No route service is reachable here, so every search answers its listener, on the main thread,
 * with a result holding no route lines and the error RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		return answer(new DrivingRouteResult());
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		return answer(new TransitRouteResult());
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		return answer(new WalkingRouteResult());
	}

	public void destroy() {
		listener = null;
	}

	private boolean answer(final RouteResult<?> result) {
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				OnGetRoutePlanResultListener l = listener;
				if (l == null) {
					return;
				}
				if (result instanceof DrivingRouteResult) {
					l.onGetDrivingRouteResult((DrivingRouteResult) result);
				} else if (result instanceof TransitRouteResult) {
					l.onGetTransitRouteResult((TransitRouteResult) result);
				} else {
					l.onGetWalkingRouteResult((WalkingRouteResult) result);
				}
			}
		});
		return true;
	}
}
