/*
 * Wraps a list of ResultData records with a status string; the list is stored and returned exactly
 * as given, so it may be null or shared with the caller.
 */
package com.melberia.beans.search;

import java.util.List;

public class Search {
	
	private List<ResultData> resultData;
	private String status;
	public List<ResultData> getResultData() {
		return resultData;
	}
	public String getStatus() {
		return status;
	}
	public void setResultData(List<ResultData> resultData) {
		this.resultData = resultData;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	@Override
	public String toString() {
		// Prints the list through its own toString, which calls ResultData.toString for each
		// element, so a long list yields very long text.
		return "Search [resultData=" + resultData + ", status=" + status + "]";
	}
	
	
}
