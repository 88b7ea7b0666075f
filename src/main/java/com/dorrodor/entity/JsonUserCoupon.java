/*
 * Envelope of errorCode, errorMessage and an ArrayList of UserCoupon. It has no constructor logic,
 * so every field is null until its setter runs, and getResultData returns the stored list itself
 * rather than a copy.
 */
package com.dorrodor.entity;

import java.util.ArrayList;

/**
 *@function 优惠券
 */
public class JsonUserCoupon {
    private String errorCode;
    private String errorMessage;
    private ArrayList<UserCoupon> resultData;
    public String getErrorCode() {
        return errorCode;
    }
    public String getErrorMessage() {
        return errorMessage;
    }
    public ArrayList<UserCoupon> getResultData() {
        return resultData;
    }
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    public void setResultData(ArrayList<UserCoupon> resultData) {
        this.resultData = resultData;
    }
    @Override
    public String toString() {
        return "JsonUserCoupon [errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", resultData=" + resultData + "]";
    }
}
