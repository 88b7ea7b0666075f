/*
 * Wraps a response with an int status and a ResultDataBean holding the order list. Both fields are
 * set and read directly, and toString prints the nested data.
 */
package com.dorrodor.beans.myindentbean;

import java.io.Serializable;

public class ResultBean implements Serializable{
	
	/**
	 * A primitive int, so it reads 0 if never set and cannot represent an absent value.
	 */
	private int status;
	
	/**
	 * Null until setResultData is called; callers reading orders must check for that.
	 */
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
