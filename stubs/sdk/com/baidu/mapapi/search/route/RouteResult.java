// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** The route lines L found by a search, and its error. */
public abstract class RouteResult<L> extends SearchResult {
	final List<L> lines = new ArrayList<L>();

	public List<L> getRouteLines() {
		return lines;
	}
}
