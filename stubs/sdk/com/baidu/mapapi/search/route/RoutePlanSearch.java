// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * No route service is reachable here. A driving or walking search between two places that have a
 * point (see PlanNode) answers its listener, on the main thread, with one route of one straight
 * step, its length from the two points; any other search (transit, a place without a point)
 * answers with no route lines and the error RESULT_NOT_FOUND.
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
		DrivingRouteResult result = new DrivingRouteResult();
		if (located(option)) {
			DrivingRouteLine line = new DrivingRouteLine();
			line.steps.add(new DrivingRouteLine.DrivingStep(option.from, option.to));
			result.lines.add(line);
		}
		return answer(result);
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		return answer(new TransitRouteResult());
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		WalkingRouteResult result = new WalkingRouteResult();
		if (located(option)) {
			WalkingRouteLine line = new WalkingRouteLine();
			line.steps.add(new WalkingRouteLine.WalkingStep(option.from, option.to));
			result.lines.add(line);
		}
		return answer(result);
	}

	private static boolean located(RoutePlanOption<?> option) {
		return option.from != null && option.to != null && option.from.location != null && option.to.location != null;
	}

	public void destroy() {
		listener = null;
	}

	private boolean answer(final RouteResult<?> result) {
		result.error = result.getRouteLines().isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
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
