/*
 * Holds a status code with a list of report records; ResultData here resolves to this package's
 * class, not mymessage.ResultData, because no import names the other one.
 */
package com.dorrodor.beans.mypersonagetrylist;

import java.util.List;

public class TryListBean {

	private int status;
	private List<ResultData> resultData;

	public List<ResultData> getResultData() {
		return resultData;
	}

	public int getStatus() {
		return status;
	}

	public void setResultData(List<ResultData> resultData) {
		this.resultData = resultData;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "TryListBean [status=" + status + ", resultData=" + resultData
				+ "]";
	}

}
