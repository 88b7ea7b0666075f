/*
 * Envelope of errorCode, errorMessage and an ArrayList of TrialReportResult. The field and both
 * accessors use the concrete ArrayList type, so a caller holding another List implementation must
 * copy it into an ArrayList before calling setResultData. The getter returns the stored list
 * itself, not a copy.
 */
package com.dorrodor.entity;

import java.util.ArrayList;

/**
 * @function 试用报告
 */
public class JsonTrialReport {
    private String errorCode;
    private String errorMessage;
    private ArrayList<TrialReportResult> resultData;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ArrayList<TrialReportResult> getResultData() {
        return resultData;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResultData(ArrayList<TrialReportResult> resultData) {
        this.resultData = resultData;
    }

    @Override
    public String toString() {
        return "JsonTrialReport [errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", resultData=" + resultData
                + "]";
    }

}
