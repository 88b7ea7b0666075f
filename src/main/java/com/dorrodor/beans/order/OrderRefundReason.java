/*
 * Pairs a title string with a value string, each set and read directly, and toString prints both.
 * Neither field is checked, so either may be null.
 */
package com.dorrodor.beans.order;

public class OrderRefundReason {
    private String itemTitle;
    private String itemValue;

    public String getItemTitle() {
        return this.itemTitle;
    }

    public String getItemValue() {
        return this.itemValue;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String toString() {
        return "OrderRefundReason [itemTitle=" + this.itemTitle + ", itemValue=" + this.itemValue + "]";
    }
}
