/*
 * Holds one image entry for a goods detail response: where the file lives, which goods it belongs
 * to, its ordering and type, and add and delete markers, all as strings with plain accessors.
 */
package com.dorrodor.beans.mytry;

/**
 * 试用中心商品详情Bean对象：JSON解析，晒图内容
 */

public class InnerListImageBean {
    private String addTime;
    private String deleteTime;
    /**
     * fileUrl is stored as given; nothing here checks that it holds a usable address.
     */
    private String fileUrl;
    private String id;
    private String isDelete;
    private String meGoodsId;
    /**
     * sort is text, so ordering images by it needs parsing first; compared as strings, "10" sorts
     * before "9".
     */
    private String sort;
    private String type;

    public String getAddTime() {
        return addTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getId() {
        return id;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getMeGoodsId() {
        return meGoodsId;
    }

    public String getSort() {
        return sort;
    }

    public String getType() {
        return type;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setMeGoodsId(String meGoodsId) {
        this.meGoodsId = meGoodsId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists all eight fields but prints type before sort, unlike the field order; null fields
        // show as "null".
        return "InnerListImageBean [addTime=" + addTime + ", deleteTime=" + deleteTime + ", fileUrl=" + fileUrl
                + ", id=" + id + ", isDelete=" + isDelete + ", meGoodsId=" + meGoodsId + ", type=" + type + ", sort="
                + sort + "]";
    }

}
