/*
 * Holds one user's trial report as a plain data object: ids linking it to goods, a goods trial, a
 * user, a user trial and a goods property, plus text content, several ratings, engagement
 * counters, an image list, and add and delete markers. Every scalar field is a String, and every
 * accessor only reads or writes its field with no checks or conversion, so values stay exactly as
 * whatever filled them supplied them. toString prints all fields for logging.
 */
package com.dorrodor.beans.mypersonagetrylist;

import java.util.List;

/**
 * 用户试用报告实体类
 */
public class UsTryReport {
    /**
     * The id fields are strings with no format rule; none is required, and an unset one stays
     * null.
     */
    private String id;
    private String meGoodsId;
    private String meGoodsTryId;
    private String usUserId;
    private String usTryId;
    private String meGoodsPropId;
    private String special;
    private String content;
    /**
     * The five rating fields (overall, description, product, express and service) are text, so
     * anyone comparing or averaging them must parse them first, and a null or non-numeric value
     * makes that parse throw.
     */
    private String rate;
    private String descRate;
    private String productRate;
    private String expressRate;
    private String serviceRate;
    /**
     * The five counters are also strings, so incrementing one means parsing it, adding, and
     * writing it back through the setter; nothing here keeps them numeric or non-negative.
     */
    private String countBrowse;
    private String countPraise;
    private String countComment;
    private String countShare;
    private String countCollect;
    /**
     * The element type is innerImages as declared; the getter returns the stored list itself and
     * the setter keeps the caller's list, so edits made through either side change this report's
     * images, and the field is null until set.
     */
    private List<innerImages> innerImages;
    private String addTime;
    /**
     * isDelete and deleteTime are independent strings; setting one never touches the other, so
     * keeping them consistent is up to the caller.
     */
    private String isDelete;
    private String deleteTime;

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public String getCountBrowse() {
        return countBrowse;
    }

    public String getCountCollect() {
        return countCollect;
    }

    public String getCountComment() {
        return countComment;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public String getCountShare() {
        return countShare;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public String getDescRate() {
        return descRate;
    }

    public String getExpressRate() {
        return expressRate;
    }

    public String getId() {
        return id;
    }

    public List<innerImages> getInnerImages() {
        return innerImages;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getMeGoodsId() {
        return meGoodsId;
    }

    public String getMeGoodsPropId() {
        return meGoodsPropId;
    }

    public String getMeGoodsTryId() {
        return meGoodsTryId;
    }

    public String getProductRate() {
        return productRate;
    }

    public String getRate() {
        return rate;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public String getSpecial() {
        return special;
    }

    public String getUsTryId() {
        return usTryId;
    }

    public String getUsUserId() {
        return usUserId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountBrowse(String countBrowse) {
        this.countBrowse = countBrowse;
    }

    public void setCountCollect(String countCollect) {
        this.countCollect = countCollect;
    }

    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    public void setCountPraise(String countPraise) {
        this.countPraise = countPraise;
    }

    public void setCountShare(String countShare) {
        this.countShare = countShare;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setDescRate(String descRate) {
        this.descRate = descRate;
    }

    public void setExpressRate(String expressRate) {
        this.expressRate = expressRate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerImages(List<innerImages> innerImages) {
        this.innerImages = innerImages;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setMeGoodsId(String meGoodsId) {
        this.meGoodsId = meGoodsId;
    }

    public void setMeGoodsPropId(String meGoodsPropId) {
        this.meGoodsPropId = meGoodsPropId;
    }

    public void setMeGoodsTryId(String meGoodsTryId) {
        this.meGoodsTryId = meGoodsTryId;
    }

    public void setProductRate(String productRate) {
        this.productRate = productRate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setUsTryId(String usTryId) {
        this.usTryId = usTryId;
    }

    public void setUsUserId(String usUserId) {
        this.usUserId = usUserId;
    }

    @Override
    public String toString() {
        // Concatenates all 22 fields in declaration order; null fields print as "null", and
        // innerImages prints through List.toString, which calls each element's toString.
        return "UsTryReport [id=" + id + ", meGoodsId=" + meGoodsId + ", meGoodsTryId=" + meGoodsTryId + ", usUserId="
                + usUserId + ", usTryId=" + usTryId + ", meGoodsPropId=" + meGoodsPropId + ", special=" + special
                + ", content=" + content + ", rate=" + rate + ", descRate=" + descRate + ", productRate=" + productRate
                + ", expressRate=" + expressRate + ", serviceRate=" + serviceRate + ", countBrowse=" + countBrowse
                + ", countPraise=" + countPraise + ", countComment=" + countComment + ", countShare=" + countShare
                + ", countCollect=" + countCollect + ", innerImages=" + innerImages + ", addTime=" + addTime
                + ", isDelete=" + isDelete + ", deleteTime=" + deleteTime + "]";
    }

}
