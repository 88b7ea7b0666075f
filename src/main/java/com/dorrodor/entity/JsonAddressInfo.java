/*
 * Envelope holding an errorCode string, an errorMessage string and a single AddressMessage
 * payload. The fields stay null until their setters run, nothing here checks the code before
 * resultData is read, and toString nests the payload's own toString.
 */
package com.dorrodor.entity;

public class JsonAddressInfo {

    private String errorCode;
    private String errorMessage;
    private AddressMessage resultData;

    public String getErrorCode(){
        return errorCode;
    }
    public String getErrorMessage(){
        return errorMessage;
    }
    public AddressMessage getResultData(){
        return resultData;
    }
    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }
    public void setResultData(AddressMessage resultData){
        this.resultData = resultData;
    }
    @Override
    public String toString() {
        return "JsonAddressInfo [errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", resultData=" + resultData + "]";
    };
    
}
