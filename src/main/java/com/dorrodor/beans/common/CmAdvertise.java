/*
 * Holds one operations advertisement record as plain text fields, read and written only through
 * paired getters and setters that do no validation and keep no derived state. Every value,
 * including the sort key, status, delete flag and timestamps, is a String, so callers must parse
 * numbers or dates themselves. The class is Serializable with a fixed version number, and toString
 * renders every field on one line for logging.
 */
package com.dorrodor.beans.common;

import java.io.Serializable;

/**
 *  @描述    :运营广告Bean
 */
public class CmAdvertise implements Serializable{
    /**
     * Fixed so serialized advertisements stay readable after recompiling; changing it makes
     * previously serialized objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 11L;
    //广告id
    private String id;
    //广告类型
    private String type;
    //广告名称
    private String name;
    //内链类别
    private String sourceType;
    //资源对应的Id
    private String sourceId;
    //广告图（传图地址）
    private String imageUrl;
    //排序
    private String sort;
    //状态
    private String status;
    //上线/增加时间
    private String addTime;
    //是否删除
    private String isDelete;
    /**
     * Stored as text and independent of isDelete; no setter changes one when the other is set, so
     * callers keep the two in step.
     */
    private String deleteTime;
    private String innerSourceName;

    public String getAddTime() {
        return addTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInnerSourceName() {
        return innerSourceName;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStatus() {
        return status;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInnerSourceName(String innerSourceName) {
        this.innerSourceName = innerSourceName;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // String concatenation turns an unset field into the text "null", so a freshly built bean
        // prints "CmAdvertise [id=null, type=null, ...]" rather than throwing.
        return "CmAdvertise [id=" + id + ", type=" + type + ", name=" + name + ", sourceType=" + sourceType
                + ", sourceId=" + sourceId + ", imageUrl=" + imageUrl + ", sort=" + sort + ", status=" + status
                + ", addTime=" + addTime + ", isDelete=" + isDelete + ", deleteTime=" + deleteTime
                + ", innerSourceName=" + innerSourceName + "]";
    }

}
