/*
 * Envelope for cart data: errorCode and errorMessage, a list of UserCarResult items, and a
 * separate TotalPrice object that is set on its own rather than computed from the items.
 */
package com.dorrodor.entity;

import java.util.ArrayList;
import java.util.List;

/**
 *@function 购物车
 */
public class JsonUserCar {
    private String errorCode;//错误编码
    private String errorMessage;//错误消息
    private List<UserCarResult> resultData;
    private TotalPrice totalPrice;
    
    public String getErrorCode(){
        return errorCode;
    }
    public String getErrorMessage(){
        return errorMessage;
    }
    /**
     * Returns the stored list itself when it is null or already an ArrayList, so the caller's
     * edits reach this object. Any other List type is copied into a new ArrayList on each call,
     * and edits to that copy are not kept.
     */
    public ArrayList<UserCarResult> getResultData(){
        return resultData == null || resultData instanceof ArrayList
                ? (ArrayList<UserCarResult>) resultData
                : new ArrayList<UserCarResult>(resultData);
    }
    public TotalPrice getTotalPrice(){
        return totalPrice;
    }
    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }
    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }
    /**
     * A call passing an ArrayList binds to this more specific overload, while a bare null literal
     * does not compile without a cast; both overloads store the argument unchanged.
     */
    public void setResultData(ArrayList<UserCarResult> resultData){
        this.resultData = resultData;
    }
    public void setResultData(List<UserCarResult> list){
        this.resultData = list;
    }
    public void setTotalPrice(TotalPrice totalPrice){
        this.totalPrice = totalPrice;
    }
    @Override
    public String toString() {
        return "JsonUserCar [errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", resultData=" + resultData + ", totalPrice="
                + totalPrice + "]";
    }
    
}
