/*
 * Wraps a status code with a single mypersonagetrylist.ResultData record, where TryListBean holds
 * a list of the same type; toString nests that record's output.
 */
package com.dorrodor.beans.mypersonagetrylist;

public class MyTrialReport {

	private int status;
	private ResultData resultData;

	public ResultData getResultData() {
		return resultData;
	}

	public int getStatus() {
		return status;
	}

	public void setResultData(ResultData resultData) {
		this.resultData = resultData;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "MyTrialReport [status=" + status + ", resultData=" + resultData
				+ "]";
	}

}
