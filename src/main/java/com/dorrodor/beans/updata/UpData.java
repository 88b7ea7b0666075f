/*
 * Wraps a response as a status string plus a ResultData payload. Both stay null until set and are
 * returned as stored.
 */
package com.dorrodor.beans.updata;

public class UpData {
	private ResultData resultData;
	private String status;

	public UpData() {
		super();
	}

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
		// Nests ResultData's own toString inside the output.
		return "UpData [resultData=" + resultData + ", status=" + status + "]";
	}

}
