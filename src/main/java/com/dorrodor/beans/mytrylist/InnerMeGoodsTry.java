/*
 * Holds one try entry as thirty-two string properties, read and written through plain getters and
 * setters and printed whole by toString. Nothing is parsed, validated or cross-checked: counts,
 * prices, times and flags all stay text. Every field starts null because only the default
 * constructor exists. ResultData holds an instance of this class, so this class's toString output
 * appears nested inside ResultData's.
 */
package com.dorrodor.beans.mytrylist;

/**
 * There is no equals or hashCode override, so two instances with identical field values are still
 * unequal under equals and hash by identity.
 */
public class InnerMeGoodsTry {
    private String addTime;
    private String cmBrandId;
    private String cmCategoryId;
    /**
     * Counts are kept as text, so comparing them as strings misorders them: "10".compareTo("9") is
     * negative. Parse with Integer.parseInt before comparing countRemain with countTotal. A null
     * or empty value makes parseInt throw NumberFormatException, and nothing here keeps
     * countRemain at or below countTotal.
     */
    private String countApply;
    private String countBrowse;
    private String countCollect;
    private String countRemain;
    private String countTotal;
    private String criteria;
    private String days;
    private String deleteTime;
    /**
     * The deposit amount is held as text, so no rounding or conversion happens here, and
     * getDepositPrice returns exactly the characters that were set.
     */
    private String depositPrice;
    private String details;
    /**
     * No order is enforced between startTime and endTime, and neither value is checked against any
     * date format.
     */
    private String endTime;
    private String id;
    private String imageUrl;
    /**
     * This field is a plain String, while ResultData's field of the same name holds an
     * InnerMeGoods object. This class never converts between the two.
     */
    private String innerMeGoods;
    /**
     * The is-flags are strings, not booleans. Any text, including null, is accepted, so checks
     * must compare string values instead of relying on a boolean default of false.
     */
    private String isCollect;
    private String isDelete;
    private String isProp;
    private String meGoodsId;
    /**
     * Several ids share this one String. Nothing here splits or validates them, so the value comes
     * back exactly as set.
     */
    private String meGoodsPropIds;
    private String meMerchantId;
    private String name;
    private String pickUpAddr;
    private String pickUpDays;
    private String question;
    private String shipType;
    private String startTime;
    private String status;
    private String type;
    private String zbbStatus;

    /**
     * Each getter returns the stored field unchanged, or null if its setter was never called.
     */
    public String getAddTime() {
        return this.addTime;
    }

    public String getCmBrandId() {
        return this.cmBrandId;
    }

    public String getCmCategoryId() {
        return this.cmCategoryId;
    }

    public String getCountApply() {
        return this.countApply;
    }

    public String getCountBrowse() {
        return this.countBrowse;
    }

    public String getCountCollect() {
        return this.countCollect;
    }

    public String getCountRemain() {
        return this.countRemain;
    }

    public String getCountTotal() {
        return this.countTotal;
    }

    public String getCriteria() {
        return this.criteria;
    }

    public String getDays() {
        return this.days;
    }

    public String getDeleteTime() {
        return this.deleteTime;
    }

    public String getDepositPrice() {
        return this.depositPrice;
    }

    public String getDetails() {
        return this.details;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getInnerMeGoods() {
        return this.innerMeGoods;
    }

    public String getIsCollect() {
        return this.isCollect;
    }

    public String getIsDelete() {
        return this.isDelete;
    }

    public String getIsProp() {
        return this.isProp;
    }

    public String getMeGoodsId() {
        return this.meGoodsId;
    }

    public String getMeGoodsPropIds() {
        return this.meGoodsPropIds;
    }

    public String getMeMerchantId() {
        return this.meMerchantId;
    }

    public String getName() {
        return this.name;
    }

    public String getPickUpAddr() {
        return this.pickUpAddr;
    }

    public String getPickUpDays() {
        return this.pickUpDays;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getShipType() {
        return this.shipType;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public String getZbbStatus() {
        return this.zbbStatus;
    }

    /**
     * Each setter overwrites the field without checks. Null and empty strings are accepted and
     * replace any earlier value.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCmBrandId(String cmBrandId) {
        this.cmBrandId = cmBrandId;
    }

    public void setCmCategoryId(String cmCategoryId) {
        this.cmCategoryId = cmCategoryId;
    }

    public void setCountApply(String countApply) {
        this.countApply = countApply;
    }

    public void setCountBrowse(String countBrowse) {
        this.countBrowse = countBrowse;
    }

    public void setCountCollect(String countCollect) {
        this.countCollect = countCollect;
    }

    public void setCountRemain(String countRemain) {
        this.countRemain = countRemain;
    }

    public void setCountTotal(String countTotal) {
        this.countTotal = countTotal;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInnerMeGoods(String innerMeGoods) {
        this.innerMeGoods = innerMeGoods;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsProp(String isProp) {
        this.isProp = isProp;
    }

    public void setMeGoodsId(String meGoodsId) {
        this.meGoodsId = meGoodsId;
    }

    public void setMeGoodsPropIds(String meGoodsPropIds) {
        this.meGoodsPropIds = meGoodsPropIds;
    }

    public void setMeMerchantId(String meMerchantId) {
        this.meMerchantId = meMerchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPickUpAddr(String pickUpAddr) {
        this.pickUpAddr = pickUpAddr;
    }

    public void setPickUpDays(String pickUpDays) {
        this.pickUpDays = pickUpDays;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZbbStatus(String zbbStatus) {
        this.zbbStatus = zbbStatus;
    }

    /**
     * Concatenates all thirty-two fields in declaration order, and unset fields print as "null".
     * For example, a fresh instance yields "InnerMeGoodsTry [addTime=null, cmBrandId=null, ...]".
     * No field is trimmed or escaped, so commas or brackets inside a value blend into the output.
     */
    public String toString() {
        return "InnerMeGoodsTry [addTime=" + this.addTime + ", cmBrandId=" + this.cmBrandId + ", cmCategoryId=" + this.cmCategoryId + ", countApply=" + this.countApply + ", countBrowse=" + this.countBrowse + ", countCollect=" + this.countCollect + ", countRemain=" + this.countRemain + ", countTotal=" + this.countTotal + ", criteria=" + this.criteria + ", days=" + this.days + ", deleteTime=" + this.deleteTime + ", depositPrice=" + this.depositPrice + ", details=" + this.details + ", endTime=" + this.endTime + ", id=" + this.id + ", imageUrl=" + this.imageUrl + ", innerMeGoods=" + this.innerMeGoods + ", isCollect=" + this.isCollect + ", isDelete=" + this.isDelete + ", isProp=" + this.isProp + ", meGoodsId=" + this.meGoodsId + ", meGoodsPropIds=" + this.meGoodsPropIds + ", meMerchantId=" + this.meMerchantId + ", name=" + this.name + ", pickUpAddr=" + this.pickUpAddr + ", pickUpDays=" + this.pickUpDays + ", question=" + this.question + ", shipType=" + this.shipType + ", startTime=" + this.startTime + ", status=" + this.status + ", type=" + this.type + ", zbbStatus=" + this.zbbStatus + "]";
    }
}
