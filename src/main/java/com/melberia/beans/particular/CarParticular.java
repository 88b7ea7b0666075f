/*
 * Wraps a single ResultData together with a status string, whereas Search holds a list of them.
 */
package com.melberia.beans.particular;

public class CarParticular {

	private ResultData resultData;
	private String status;
	public ResultData getResultData() {
		return resultData;
	}
	public String getStatus() {
		return status;
	}
	public void setResultData(ResultData resultData) {
		this.resultData = resultData;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	@Override
	public String toString() {
		// Prints only status; resultData never appears in this text.
		return "CarParticular [status=" + status + "]";
	}
	
}
