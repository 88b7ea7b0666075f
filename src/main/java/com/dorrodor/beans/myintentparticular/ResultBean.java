/*
 * Holds a reply made of an int status, which is 0 until set, and one ResultDataBean that carries a
 * single UsOrderBean; toString prints the whole nested chain.
 */
package com.dorrodor.beans.myintentparticular;

public class ResultBean {

	private int status;
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public int getStatus() {
		return status;
	}

	public void setResultData(ResultDataBean resultData) {
		this.resultData = resultData;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "ResultBean [status=" + status + ", resultData=" + resultData
				+ "]";
	}

}
