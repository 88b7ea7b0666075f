// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

/** A route made of steps of type S; a route found here has none, as nothing draws or lists them. */
public abstract class RouteLine<S> {
	final List<S> steps = new ArrayList<S>();

	public List<S> getAllStep() {
		return steps;
	}
}
