/*
 * Same envelope shape as JsonAddressInfo, but the payload is a List of AddressMessage.
 * getResultData hands back the stored list itself rather than a copy, so changes a caller makes to
 * it are seen through this object, and an unset list stays null.
 */
package com.dorrodor.entity;

import java.util.List;

/**
 *@function 收货地址
 */
public class JsonAddressList {
    private String errorCode;
    private String errorMessage;
    private List<AddressMessage> resultData;
    public String getErrorCode(){
        return errorCode;
    }
    public String getErrorMessage(){
        return errorMessage;
    }
    public List<AddressMessage> getResultData(){
        return resultData;
    }
    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }
    public void setResultData(List<AddressMessage> resultData){
        this.resultData = resultData;
    }
    @Override
    public String toString() {
        return "JsonAddressList [errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", resultData=" + resultData + "]";
    }
    
}
