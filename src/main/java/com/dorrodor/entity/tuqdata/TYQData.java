/*
 * Bundles an error code and message, both as text, with a list of TYQResultData entries, each of
 * which wraps one ImageVoiceVO. The class does not link the code to the list, so a caller must
 * check both itself.
 */
package com.dorrodor.entity.tuqdata;

import java.util.List;

/**
 * TYQData = 图艺圈
 */
public class TYQData {
	private String errorCode;
	private String errorMessage;
	private List<TYQResultData> resultData;
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public List<TYQResultData> getResultData() {
		return resultData;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public void setResultData(List<TYQResultData> resultData) {
		this.resultData = resultData;
	}
	/**
	 * The list prints through each entry's toString, down to the nested ImageVoiceVO.
	 */
	@Override
	public String toString() {
		return "TYQData [errorCode=" + errorCode + ", errorMessage="
				+ errorMessage + ", resultData=" + resultData + "]";
	}

}
