/*
 * Holds one goods line as twelve string fields, exposed through getters and setters and printed by
 * toString. It implements Serializable with a fixed serialVersionUID. Because every field is a
 * String, whole instances can pass through Java object serialization.
 */
package com.dorrodor.beans.order;

import java.io.Serializable;

public class UsGoods implements Serializable {
    /**
     * Java serialization compares this value when reading. A stream written with a different value
     * fails with InvalidClassException. Keeping it at 4 lets added fields still read older
     * streams, but removing or retyping a field can break them.
     */
    private static final long serialVersionUID = 4;
    private String addTime;
    /**
     * Count and prices are text, so arithmetic needs parsing first. For example, count "2" and
     * currentPrice "3.50" give 7.00 through new BigDecimal("3.50").multiply(new BigDecimal("2")).
     */
    private String count;
    private String currentPrice;
    private String id;
    private String imageUrl;
    private String meGoodsId;
    private String meGoodsPropId;
    private String meMerchantId;
    private String name;
    private String originalPrice;
    private String special;
    private String usOrderId;

    public String getAddTime() {
        return this.addTime;
    }

    public String getCount() {
        return this.count;
    }

    public String getCurrentPrice() {
        return this.currentPrice;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getMeGoodsId() {
        return this.meGoodsId;
    }

    public String getMeGoodsPropId() {
        return this.meGoodsPropId;
    }

    public String getMeMerchantId() {
        return this.meMerchantId;
    }

    public String getName() {
        return this.name;
    }

    public String getOriginalPrice() {
        return this.originalPrice;
    }

    public String getSpecial() {
        return this.special;
    }

    public String getUsOrderId() {
        return this.usOrderId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMeGoodsId(String meGoodsId) {
        this.meGoodsId = meGoodsId;
    }

    public void setMeGoodsPropId(String meGoodsPropId) {
        this.meGoodsPropId = meGoodsPropId;
    }

    public void setMeMerchantId(String meMerchantId) {
        this.meMerchantId = meMerchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setUsOrderId(String usOrderId) {
        this.usOrderId = usOrderId;
    }

    /**
     * Lists all twelve fields, but in its own order starting with id and usOrderId, not in
     * declaration order. Unset fields print as "null".
     */
    public String toString() {
        return "UsGoods [id=" + this.id + ", usOrderId=" + this.usOrderId + ", meGoodsId=" + this.meGoodsId + ", name=" + this.name + ", count=" + this.count + ", originalPrice=" + this.originalPrice + ", currentPrice=" + this.currentPrice + ", meGoodsPropId=" + this.meGoodsPropId + ", special=" + this.special + ", imageUrl=" + this.imageUrl + ", addTime=" + this.addTime + ", meMerchantId=" + this.meMerchantId + "]";
    }
}
