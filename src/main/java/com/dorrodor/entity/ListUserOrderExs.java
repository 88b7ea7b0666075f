/*
 * Mutable bean for one line of an order: it stores what was bought (name, code, special, image),
 * how many (count) and the unit prices, plus the ints oid, gid and id. Each field has an unchecked
 * getter and setter.
 */
package com.dorrodor.entity;

/**
 *@function 商品
 */
public class ListUserOrderExs {
    private String addTime;//添加时间
    private String code;//商品编码
    private String image;//读入图片
    private String name;//名称
    private String special;//型号
    /**
     * count and both unit prices are stored separately and no line total is kept, so a total has
     * to be worked out from them; for example, count 3 at currentPrice 20 gives 60. The product of
     * two large ints can overflow.
     */
    private int count;//数量
    private int currentPrice;//当前单价
    private int originalPrice;//原始单价
    private int gid;
    private int id;
    private int oid;
    public String getAddTime() {
        return addTime;
    }
    public String getCode() {
        return code;
    }
    public int getCount() {
        return count;
    }
    public int getCurrentPrice() {
        return currentPrice;
    }
    public int getGid() {
        return gid;
    }
    public int getId() {
        return id;
    }
    public String getImage() {
        return image;
    }
    public String getName() {
        return name;
    }
    public int getOid() {
        return oid;
    }
    public int getOriginalPrice() {
        return originalPrice;
    }
    public String getSpecial() {
        return special;
    }
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }
    public void setGid(int gid) {
        this.gid = gid;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOid(int oid) {
        this.oid = oid;
    }
    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }
    public void setSpecial(String special) {
        this.special = special;
    }
    @Override
    public String toString() {
        // Prints fields in alphabetical order rather than declaration order, with nulls shown as
        // the text null.
        return "ListUserOrderExs [addTime=" + addTime + ", code=" + code
                + ", count=" + count + ", currentPrice=" + currentPrice
                + ", gid=" + gid + ", id=" + id + ", image=" + image
                + ", name=" + name + ", oid=" + oid + ", originalPrice="
                + originalPrice + ", special=" + special + "]";
    }
    
}
