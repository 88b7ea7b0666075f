/*
 * Envelope of errorCode, errorMessage and an ArrayList of UserTrialResult, using the concrete
 * ArrayList type for the field, getter and setter. A missing payload stays null, so callers must
 * check getResultData for null before iterating it.
 */
package com.dorrodor.entity;

import java.util.ArrayList;

/**
 *@function 试用
 */
public class JsonUserTry {
    private String errorCode;
    private String errorMessage;
    private ArrayList<UserTrialResult> resultData;
    public String getErrorCode() {
        return errorCode;
    }
    public String getErrorMessage() {
        return errorMessage;
    }
    public ArrayList<UserTrialResult> getResultData() {
        return resultData;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    public void setResultData(ArrayList<UserTrialResult> resultData) {
        this.resultData = resultData;
    }
    @Override
    public String toString() {
        return "JsonUserTry [errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", resultData=" + resultData + "]";
    }
    
}
