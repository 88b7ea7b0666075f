/*
 * Envelope of errorCode, errorMessage and one ConfirmDDResult payload, which in turn holds the
 * confirmed cart items and their totalPrice. All three fields are null until set, and toString
 * prints the payload through ConfirmDDResult's own toString.
 */
package com.dorrodor.entity;

/**
 *@function 结算
 */
public class JsonConfirmDD {
    private String errorCode;
    private String errorMessage;
    private ConfirmDDResult resultData;
    public String getErrorCode() {
        return errorCode;
    }
    public String getErrorMessage() {
        return errorMessage;
    }
    public ConfirmDDResult getResultData() {
        return resultData;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    public void setResultData(ConfirmDDResult resultData) {
        this.resultData = resultData;
    }
    @Override
    public String toString() {
        return "JsonConfirmDD [errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", resultData=" + resultData + "]";
    }
    
    
}
