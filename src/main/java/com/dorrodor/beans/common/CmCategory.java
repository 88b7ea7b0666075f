/*
 * Holds one operations category record as String fields, exposed through getters and setters that
 * store and return values unchanged. parentId refers to another category's id and hierarchy
 * records the level, so callers build any category tree by matching these strings; the bean itself
 * checks neither. It is Serializable with a fixed version number, and toString renders the fields
 * for logging.
 */
package com.dorrodor.beans.common;

import java.io.Serializable;

/**
 * @描述 :运营分类Bean
 */
public class CmCategory implements Serializable {
    /**
     * Explicit version number; serialized categories only deserialize into a class declaring this
     * same value, otherwise InvalidClassException is thrown.
     */
    private static final long serialVersionUID = 6L;
    private String id;
    /**
     * Same type as id, so linking a child to its parent is a plain string equality check; a null
     * parent id is stored and returned as is.
     */
    private String parentId;
    // 名称
    private String name;
    // 级别
    private String hierarchy;
    // 关联资源id
    private String cmResourceId;
    // 分类图标
    private String imageUrl;
    // 分类描述
    private String description;
    // 分类排序
    private String sort;
    // 是否禁用
    private String isDisable;
    // 增加时间
    private String addTime;
    // 类别
    private String type;

    public String getAddTime() {
        return addTime;
    }

    public String getCmResourceId() {
        return cmResourceId;
    }

    public String getDescription() {
        return description;
    }

    public String getHierarchy() {
        return hierarchy;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsDisable() {
        return isDisable;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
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

    public void setCmResourceId(String cmResourceId) {
        this.cmResourceId = cmResourceId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsDisable(String isDisable) {
        this.isDisable = isDisable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Built by concatenation, so unset fields appear as "null", and the output starts with
        // "CmCategory [id=" to identify the bean in logs.
        return "CmCategory [id=" + id + ", parentId=" + parentId + ", name=" + name + ", hierarchy=" + hierarchy
                + ", cmResourceId=" + cmResourceId + ", imageUrl=" + imageUrl + ", description=" + description + ", sort="
                + sort + ", isDisable=" + isDisable + ", addTime=" + addTime + "]";
    }

}
