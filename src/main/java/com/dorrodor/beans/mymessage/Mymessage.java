/*
 * Holds a status code with a list of mymessage.ResultData entries; toString prints the status and
 * then each entry through List.toString.
 */
package com.dorrodor.beans.mymessage;

import java.util.List;

public class Mymessage {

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
