/*
 * Mutable bean for one trial offer: it stores counts, a price, a day count, a status and
 * timestamps, and exposes each through a plain getter and setter with no validation and no derived
 * values.
 */
package com.dorrodor.entity;

/**
 *@function 商品试用
 */
public class GoodTry {
    /**
     * All three timestamps (addTime, startTime, endTime) are kept as unparsed strings, so any
     * ordering or duration check must parse them first; days is a separate int and is not computed
     * from startTime and endTime.
     */
    private String addTime;
    private int count;//试用量
    private int days;
    private String endTime;
    private int gid;
    private int id;
    private int price;//试用费用
    private int showProp;//是否显示型号
    private String startTime;
    /**
     * status is a raw int, and no range or meaning is enforced here.
     */
    private int status;
    public String getAddTime() {
        return addTime;
    }
    public int getCount() {
        return count;
    }
    public int getDays() {
        return days;
    }
    public String getEndTime() {
        return endTime;
    }
    public int getGid() {
        return gid;
    }
    public int getId() {
        return id;
    }
    public int getPrice() {
        return price;
    }
    public int getShowProp() {
        return showProp;
    }
    public String getStartTime() {
        return startTime;
    }
    public int getStatus() {
        return status;
    }
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setDays(int days) {
        this.days = days;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public void setGid(int gid) {
        this.gid = gid;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setPrice(int price) {
        this.price = price;
    }
    public void setShowProp(int showProp) {
        this.showProp = showProp;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    
}
