/*
 * Holds one operations market slot: a named entry with a display region, an optional linked
 * advertisement, six goods ids each declared next to an image address, three source ids and three
 * market goods ids. Numeric values are boxed Integers, so any of them may be null, and unboxing an
 * unset one throws NullPointerException. The class only stores what it is given: no setter
 * validates input or updates a related field, and the nested advertisement and list are kept by
 * reference. toString flattens everything, including the nested advertisement, into one line.
 */
package com.dorrodor.beans.common;

import java.util.List;

/**
 * Unlike CmAdvertise this class does not implement Serializable, so Java serialization of an
 * instance throws NotSerializableException even though the advertisement it holds is itself
 * serializable.
 */
public class CmMarket {

    private Integer id;
    private String name;
    //  属性值
    private Integer type;
    //  类型
    private Integer sourceType;
    //分类显示区域id
    private Integer cmCityId;
    //分类显示区域编码
    private String  cmCityCode;

    //广告id
    private Integer cmAdvertiseId;
    //运营商品id
    private Integer meGoodsId1;
    //图片地址
    private String imageUrl1;
    //运营商品id
    private Integer meGoodsId2;
    //图片地址
    private String imageUrl2;
    //运营商品id
    private Integer meGoodsId3;

    //图片地址
    private String imageUrl3;
    //运营商品id
    private Integer meGoodsId4;
    //图片地址
    private String imageUrl4;
    //运营商品id
    private Integer meGoodsId5;
    //图片地址
    private String imageUrl5;
    //运营商品id
    private Integer meGoodsId6;
    //图片地址
    private String imageUrl6;

    //跳转id
    private Integer sourceId1;
    //跳转id
    private Integer sourceId2;
    //跳转id
    private Integer sourceId3;


    //  cm_market_goods_id
    private Integer cmMarketGoodsId1;
    //  cm_market_goods_id
    private Integer cmMarketGoodsId2;
    //  cm_market_goods_id
    private Integer cmMarketGoodsId3;

    //排序
    private Integer sort;
    //  是否平台
    private Integer isPlatform;
    //  运营状态
    private Integer status;
    //  添加时间
    private String addTime;
    //  是否删除
    private Integer isDelete;
    //  删除时间
    private String deleteTime;
    /**
     * These two are Strings while status and type are Integers; the class never converts between
     * them.
     */
    private String zbbStatus;
    private String zbbType;

    /**
     * Stored separately from cmAdvertiseId; setting either leaves the other untouched, and because
     * CmAdvertise keeps its id as a String, checking that they match needs a conversion such as
     * Integer.valueOf.
     */
    private CmAdvertise cmAdvertise;

    /**
     * Wildcard element type: through this reference callers can read elements only as Object and
     * can add nothing but null.
     */
    private List<?> innerSourceList;

    public String getAddTime() {
        return addTime;
    }

    public CmAdvertise getCmAdvertise() {
        return cmAdvertise;
    }

    public Integer getCmAdvertiseId() {
        return cmAdvertiseId;
    }

    public String getCmCityCode() {
        return cmCityCode;
    }

    public Integer getCmCityId() {
        return cmCityId;
    }

    public Integer getCmMarketGoodsId1() {
        return cmMarketGoodsId1;
    }

    public Integer getCmMarketGoodsId2() {
        return cmMarketGoodsId2;
    }

    public Integer getCmMarketGoodsId3() {
        return cmMarketGoodsId3;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public String getImageUrl4() {
        return imageUrl4;
    }

    public String getImageUrl5() {
        return imageUrl5;
    }

    public String getImageUrl6() {
        return imageUrl6;
    }

    /**
     * Returns the stored list itself, so changes made through the result are visible to this bean
     * and to whoever set it.
     */
    public List<?> getInnerSourceList() {
        return innerSourceList;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public Integer getIsPlatform() {
        return isPlatform;
    }

    public Integer getMeGoodsId1() {
        return meGoodsId1;
    }

    public Integer getMeGoodsId2() {
        return meGoodsId2;
    }

    public Integer getMeGoodsId3() {
        return meGoodsId3;
    }

    public Integer getMeGoodsId4() {
        return meGoodsId4;
    }

    public Integer getMeGoodsId5() {
        return meGoodsId5;
    }

    public Integer getMeGoodsId6() {
        return meGoodsId6;
    }

    public String getName() {
        return name;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getSourceId1() {
        return sourceId1;
    }

    public Integer getSourceId2() {
        return sourceId2;
    }

    public Integer getSourceId3() {
        return sourceId3;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public String getZbbStatus() {
        return zbbStatus;
    }

    public String getZbbType() {
        return zbbType;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Stores the advertisement object by reference; later changes to it show up in this bean's
     * getter and toString.
     */
    public void setCmAdvertise(CmAdvertise cmAdvertise) {
        this.cmAdvertise = cmAdvertise;
    }

    public void setCmAdvertiseId(Integer cmAdvertiseId) {
        this.cmAdvertiseId = cmAdvertiseId;
    }

    public void setCmCityCode(String cmCityCode) {
        this.cmCityCode = cmCityCode;
    }

    /**
     * Does not update cmCityCode; the region id and code are kept as two independent values.
     */
    public void setCmCityId(Integer cmCityId) {
        this.cmCityId = cmCityId;
    }

    /**
     * Like the other numbered fields, stored as given with no range or uniqueness check, so two
     * slots may hold the same id.
     */
    public void setCmMarketGoodsId1(Integer cmMarketGoodsId1) {
        this.cmMarketGoodsId1 = cmMarketGoodsId1;
    }

    public void setCmMarketGoodsId2(Integer cmMarketGoodsId2) {
        this.cmMarketGoodsId2 = cmMarketGoodsId2;
    }

    public void setCmMarketGoodsId3(Integer cmMarketGoodsId3) {
        this.cmMarketGoodsId3 = cmMarketGoodsId3;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public void setImageUrl4(String imageUrl4) {
        this.imageUrl4 = imageUrl4;
    }

    public void setImageUrl5(String imageUrl5) {
        this.imageUrl5 = imageUrl5;
    }

    public void setImageUrl6(String imageUrl6) {
        this.imageUrl6 = imageUrl6;
    }

    /**
     * Keeps the caller's list reference without copying; a null argument is stored and later
     * printed as innerSourceList=null.
     */
    public void setInnerSourceList(List<?> innerSourceList) {
        this.innerSourceList = innerSourceList;
    }

    /**
     * Integer here while CmAdvertise uses a String delete flag; nothing aligns the two, so copying
     * between them needs a conversion.
     */
    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPlatform(Integer isPlatform) {
        this.isPlatform = isPlatform;
    }

    /**
     * Slot numbers are independent: filling slot 1 says nothing about slots 2 to 6, and nothing
     * requires imageUrl1 to be set alongside it.
     */
    public void setMeGoodsId1(Integer meGoodsId1) {
        this.meGoodsId1 = meGoodsId1;
    }

    public void setMeGoodsId2(Integer meGoodsId2) {
        this.meGoodsId2 = meGoodsId2;
    }

    public void setMeGoodsId3(Integer meGoodsId3) {
        this.meGoodsId3 = meGoodsId3;
    }

    public void setMeGoodsId4(Integer meGoodsId4) {
        this.meGoodsId4 = meGoodsId4;
    }

    public void setMeGoodsId5(Integer meGoodsId5) {
        this.meGoodsId5 = meGoodsId5;
    }

    public void setMeGoodsId6(Integer meGoodsId6) {
        this.meGoodsId6 = meGoodsId6;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    /**
     * Only three source slots exist against six goods slots; index n here is not tied to meGoodsId
     * n by any code in this class.
     */
    public void setSourceId1(Integer sourceId1) {
        this.sourceId1 = sourceId1;
    }

    public void setSourceId2(Integer sourceId2) {
        this.sourceId2 = sourceId2;
    }

    public void setSourceId3(Integer sourceId3) {
        this.sourceId3 = sourceId3;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setZbbStatus(String zbbStatus) {
        this.zbbStatus = zbbStatus;
    }

    public void setZbbType(String zbbType) {
        this.zbbType = zbbType;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString, so a linked advertisement expands to
        // "cmAdvertise=CmAdvertise [id=..., ...]" and a list of two items to "innerSourceList=[a,
        // b]"; null members print as "null".
        return "CmMarket [id=" + id + ", name=" + name + ", type=" + type + ", sourceType=" + sourceType
                + ", cmCityId=" + cmCityId + ", cmCityCode=" + cmCityCode + ", cmAdvertiseId=" + cmAdvertiseId
                + ", meGoodsId1=" + meGoodsId1 + ", imageUrl1=" + imageUrl1 + ", meGoodsId2=" + meGoodsId2
                + ", imageUrl2=" + imageUrl2 + ", meGoodsId3=" + meGoodsId3 + ", imageUrl3=" + imageUrl3
                + ", meGoodsId4=" + meGoodsId4 + ", imageUrl4=" + imageUrl4 + ", meGoodsId5=" + meGoodsId5
                + ", imageUrl5=" + imageUrl5 + ", meGoodsId6=" + meGoodsId6 + ", imageUrl6=" + imageUrl6
                + ", sourceId1=" + sourceId1 + ", sourceId2=" + sourceId2 + ", sourceId3=" + sourceId3
                + ", cmMarketGoodsId1=" + cmMarketGoodsId1 + ", cmMarketGoodsId2=" + cmMarketGoodsId2
                + ", cmMarketGoodsId3=" + cmMarketGoodsId3 + ", sort=" + sort + ", isPlatform=" + isPlatform
                + ", status=" + status + ", addTime=" + addTime + ", isDelete=" + isDelete + ", deleteTime="
                + deleteTime + ", zbbStatus=" + zbbStatus + ", zbbType=" + zbbType + ", cmAdvertise=" + cmAdvertise
                + ", innerSourceList=" + innerSourceList + "]";
    }

}
