// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
	public static class DrivingStep extends RouteLine.Step {
		DrivingStep(PlanNode from, PlanNode to) {
			super(from, to);
		}
	}
}
