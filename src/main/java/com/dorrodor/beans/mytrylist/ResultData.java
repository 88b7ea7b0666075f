/*
 * Represents one row of a try list: identifier, express, order and status strings, plus references
 * to an InnerMeGoods object and an InnerMeGoodsTry object. TryListBean keeps a list of these rows.
 * Its toString reaches each row's toString, which in turn embeds the nested objects' text.
 */
package com.dorrodor.beans.mytrylist;

public class ResultData {
    private String acceptTime;
    private String cmExpressCode;
    private String cmExpressName;
    private String expressCode;
    private String id;
    /**
     * Both nested references start null and are stored as given. The getters return the same
     * objects, so changes made through a returned InnerMeGoodsTry show up in this row.
     */
    private InnerMeGoods innerMeGoods;
    private InnerMeGoodsTry innerMeGoodsTry;
    private String meGoodsId;
    private String meGoodsTryId;
    private String orderCode;
    private String rejectReason;
    private String usUserId;
    private String zbbStatus;

    public String getAcceptTime() {
        return this.acceptTime;
    }

    public String getCmExpressCode() {
        return this.cmExpressCode;
    }

    public String getCmExpressName() {
        return this.cmExpressName;
    }

    public String getExpressCode() {
        return this.expressCode;
    }

    public String getId() {
        return this.id;
    }

    public InnerMeGoods getInnerMeGoods() {
        return this.innerMeGoods;
    }

    public InnerMeGoodsTry getInnerMeGoodsTry() {
        return this.innerMeGoodsTry;
    }

    public String getMeGoodsId() {
        return this.meGoodsId;
    }

    public String getMeGoodsTryId() {
        return this.meGoodsTryId;
    }

    public String getOrderCode() {
        return this.orderCode;
    }

    public String getRejectReason() {
        return this.rejectReason;
    }

    public String getUsUserId() {
        return this.usUserId;
    }

    public String getZbbStatus() {
        return this.zbbStatus;
    }

    /**
     * Setters assign directly with no validation, and null replaces any earlier value.
     */
    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setCmExpressCode(String cmExpressCode) {
        this.cmExpressCode = cmExpressCode;
    }

    public void setCmExpressName(String cmExpressName) {
        this.cmExpressName = cmExpressName;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerMeGoods(InnerMeGoods innerMeGoods) {
        this.innerMeGoods = innerMeGoods;
    }

    public void setInnerMeGoodsTry(InnerMeGoodsTry innerMeGoodsTry) {
        this.innerMeGoodsTry = innerMeGoodsTry;
    }

    public void setMeGoodsId(String meGoodsId) {
        this.meGoodsId = meGoodsId;
    }

    public void setMeGoodsTryId(String meGoodsTryId) {
        this.meGoodsTryId = meGoodsTryId;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setUsUserId(String usUserId) {
        this.usUserId = usUserId;
    }

    public void setZbbStatus(String zbbStatus) {
        this.zbbStatus = zbbStatus;
    }

    /**
     * Prints only eight of the thirteen fields. acceptTime, cmExpressCode, cmExpressName,
     * expressCode and orderCode never appear, so a logged row does not show them. A null nested
     * object prints as "null" instead of throwing.
     */
    public String toString() {
        return "ResultData [innerMeGoods=" + this.innerMeGoods + ", innerMeGoodsTry=" + this.innerMeGoodsTry + ", meGoodsId=" + this.meGoodsId + ", meGoodsTryId=" + this.meGoodsTryId + ", usUserId=" + this.usUserId + ", id=" + this.id + ", zbbStatus=" + this.zbbStatus + ", rejectReason=" + this.rejectReason + "]";
    }
}
