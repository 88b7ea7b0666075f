/*
 * Pairs a list of UserCarResult items with a totalPrice; the two are set independently, so nothing
 * here keeps totalPrice in step with the list, and toString prints the total before the list.
 */
package com.dorrodor.entity;

import java.util.List;

/**
 *@function 确认订单
 */
public class ConfirmDDResult {
    private List<UserCarResult> orderConfirm;
    private int totalPrice;
    public List<UserCarResult> getOrderConfirm() {
        return orderConfirm;
    }
    public int getTotalPrice() {
        return totalPrice;
    }
    public void setOrderConfirm(List<UserCarResult> orderConfirm) {
        this.orderConfirm = orderConfirm;
    }
    public void setTotalPrice(int totalPrice){
        this.totalPrice = totalPrice;
    }
    @Override
    public String toString() {
        return "ConfirmDDResult [totalPrice=" + totalPrice + ", orderConfirm="
                + orderConfirm + "]";
    };
    
}
