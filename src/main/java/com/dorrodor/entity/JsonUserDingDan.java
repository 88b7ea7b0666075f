/*
 * Envelope of errorCode, errorMessage and an ArrayList of UserDingDanResult. Fields are set only
 * through setters, with no checks. getResultData returns the stored list itself, so caller edits
 * are shared, and toString prints the list through each element's own toString.
 */
package com.dorrodor.entity;

import java.util.ArrayList;

/**
 *@function 订单
 */
public class JsonUserDingDan {
    private String errorCode;
    private String errorMessage;
    private ArrayList<UserDingDanResult> resultData;
    public String getErrorCode() {
        return errorCode;
    }
    public String getErrorMessage() {
        return errorMessage;
    }
    public ArrayList<UserDingDanResult> getResultData() {
        return resultData;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    public void setResultData(ArrayList<UserDingDanResult> resultData) {
        this.resultData = resultData;
    }
    @Override
    public String toString() {
        return "JsonUserDingDan [errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", resultData=" + resultData + "]";
    }
    
}
