// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

/** A route made of steps of type S. */
public abstract class RouteLine<S> {
	final List<S> steps = new ArrayList<S>();

	public List<S> getAllStep() {
		return steps;
	}

	/** One step of a route computed here: a straight line between two points, its length in metres. */
	static class Step {
		final String from, to;
		final int distance;

		Step(PlanNode from, PlanNode to) {
			this.from = from.place;
			this.to = to.place;
			double la1 = Math.toRadians(from.location.latitude), la2 = Math.toRadians(to.location.latitude);
			double dLa = la2 - la1, dLo = Math.toRadians(to.location.longitude - from.location.longitude);
			double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
			this.distance = (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
		}

		@Override
		public String toString() {
			return from + " → " + to + " " + distance + "米";
		}
	}
}
