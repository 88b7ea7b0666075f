/*
 * Holds one open-city record: a name with its spelling, region and postal codes, a hierarchy
 * level, coordinates, a status, ordering and deletion data, plus a key string. Getters and setters
 * store and return values unchanged; the class is not Serializable and does no validation.
 */
package com.dorrodor.beans.common;

/**
 * @描述 :运营开放城市Bean
 */
public class CmOpenCity {
    /**
     * 开放城市表id
     */
    private String id;
    /**
     * 上级城市id
     */
    private Integer parentId;
    /**
     * 开放城市
     */
    private String name;
    /**
     * 拼音
     */
    private String spell;
    /**
     * 层次
     */
    private Integer hierarchy;
    /**
     * 地区编码
     */
    private String code;
    /**
     * 邮政编码
     */
    private String postcode;
    /**
     * 经度
     */
    private Double x;
    /**
     * 纬度
     */
    private Double y;
    /**
     * 城市配送状态
     */
    private Integer status;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 添加时间
     */
    private String addTime;
    /**
     * 是否删除
     */
    private Integer isDelete;
    /**
     * 删除时间
     */
    private String deleteTime;
    /*key值*/
    private String key;
    /**
     * Accessors follow JavaBean naming, so getX and getY expose the coordinates as properties "x"
     * and "y" to tools that introspect beans.
     */
    public String getAddTime() {
        return addTime;
    }

    public String getCode() {
        return code;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public Integer getHierarchy() {
        return hierarchy;
    }

    public String getId() {
        return id;
    }

    /**
     * Deletion state is an Integer flag separate from deleteTime; nothing here sets one when the
     * other changes.
     */
    public Integer getIsDelete() {
        return isDelete;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * parentId is an Integer while id is a String, so finding a city's parent means converting one
     * side before comparing; a null parentId is returned as is.
     */
    public Integer getParentId() {
        return parentId;
    }

    public String getPostcode() {
        return postcode;
    }

    public Integer getSort() {
        return sort;
    }

    public String getSpell() {
        return spell;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Boxed Double: an unset coordinate is null rather than 0.0, so code that unboxes it for
     * distance math must check first.
     */
    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setHierarchy(Integer hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public void setY(Double y) {
        this.y = y;
    }

    @Override
    public String toString() {
        // Concatenation prints unset fields as "null" and coordinates through Double.toString, so
        // x set to 116.4 appears as "x=116.4".
        return "CmOpenCity [id=" + id + ", parentId=" + parentId + ", name=" + name + ", spell=" + spell
                + ", hierarchy=" + hierarchy + ", code=" + code + ", postcode=" + postcode + ", x=" + x + ", y=" + y
                + ", status=" + status + ", sort=" + sort + ", addTime=" + addTime + ", isDelete=" + isDelete
                + ", deleteTime=" + deleteTime + "]";
    }

}
