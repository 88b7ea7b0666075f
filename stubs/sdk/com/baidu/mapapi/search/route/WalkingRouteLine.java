// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
	public static class WalkingStep extends RouteLine.Step {
		WalkingStep(PlanNode from, PlanNode to) {
			super(from, to);
		}
	}
}
