// Stand-in for the Baidu map SDK's route search (not served), written from the app's calls.
package com.baidu.mapapi.search.route;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
	public static class TransitStep {
		String instructions;

		public String getInstructions() {
			return instructions;
		}
	}
}
