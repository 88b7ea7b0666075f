/*
 * Carries one goods listing and can be passed between Android components through a Parcel.
 * writeToParcel flattens the sixteen fields in a fixed order, and CREATOR rebuilds an instance by
 * reading them back in that same order. The two methods therefore form one contract: adding,
 * removing or reordering a field in one without the other shifts every later read and corrupts the
 * copy. Apart from that the class is a plain bean with unchecked getters and setters, and toString
 * prints every field.
 */
package com.dorrodor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *@function 分类
 */
public class GoodsListData implements Parcelable{
    private String addTime;
    private String city;
    private String country;
    private String coupon;
    private String cover;
    /**
     * Prices and sales are ints written with writeInt, while every other field, including id and
     * gbid, is a String written with writeString; a field's Java type decides which Parcel call it
     * needs on both the write and the read side.
     */
    private int currentPrice;
    private String details;
    private String expiresTime;
    private int expressDeliveryPrice;
    private String gbid;
    private String id;
    private String images;
    private String name;
    private int originalPrice;
    private int sales;
    private String status;
    /**
     * Returns the same static CREATOR instance that Android looks up by field name; it hands back
     * that field and does not build a new creator.
     */
    public static Creator<GoodsListData> getCreator() {
        return CREATOR;
    }
    public String getAddTime() {
        return addTime;
    }
    public String getCity() {
        return city;
    }
    public String getCountry() {
        return country;
    }
    public String getCoupon() {
        return coupon;
    }
    public String getCover() {
        return cover;
    }
    public int getCurrentPrice() {
        return currentPrice;
    }
    public String getDetails() {
        return details;
    }
    public String getExpiresTime() {
        return expiresTime;
    }
    public int getExpressDeliveryPrice() {
        return expressDeliveryPrice;
    }
    public String getGbid() {
        return gbid;
    }
    public String getId() {
        return id;
    }
    public String getImages() {
        return images;
    }
    public String getName() {
        return name;
    }
    public int getOriginalPrice() {
        return originalPrice;
    }
    public int getSales() {
        return sales;
    }
    public String getStatus() {
        return status;
    }
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }
    public void setDetails(String details) {
        this.details = details;
    }
    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }
    public void setExpressDeliveryPrice(int expressDeliveryPrice) {
        this.expressDeliveryPrice = expressDeliveryPrice;
    }
    public void setGbid(String gbid) {
        this.gbid = gbid;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setImages(String images) {
        this.images = images;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }
    public void setSales(int sales) {
        this.sales = sales;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    
    @Override
    public String toString() {
        return "GoodsListData [addTime=" + addTime + ", city=" + city
                + ", country=" + country + ", coupon=" + coupon + ", cover="
                + cover + ", currentPrice=" + currentPrice + ", details="
                + details + ", expiresTime=" + expiresTime
                + ", expressDeliveryPrice=" + expressDeliveryPrice + ", gbid="
                + gbid + ", id=" + id + ", images=" + images + ", name=" + name
                + ", originalPrice=" + originalPrice + ", sales=" + sales
                + ", status=" + status + "]";
    }
    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addTime);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(coupon);
        dest.writeString(cover);
        dest.writeInt(currentPrice);
        dest.writeString(details);
        dest.writeString(expiresTime);
        dest.writeInt(expressDeliveryPrice);
        dest.writeString(gbid);
        dest.writeString(id);
        dest.writeString(images);
        dest.writeString(name);
        dest.writeInt(originalPrice);
        dest.writeInt(sales);
        dest.writeString(status);
    }
    /**
     * Android requires a public static final field named CREATOR on a Parcelable class; without it
     * an instance cannot be read back from a Parcel.
     */
    public static final Parcelable.Creator<GoodsListData> CREATOR = new Creator<GoodsListData>() {
        @Override
        public GoodsListData[] newArray(int size) {
            return null;
        }
        @Override
        public GoodsListData createFromParcel(Parcel source) {
            // Fields are assigned directly rather than through setters. Each read consumes the
            // next value in the parcel, so the sequence below must match writeToParcel exactly;
            // for example, currentPrice is read with readInt at the sixth step because it was
            // written sixth with writeInt.
            GoodsListData goodsListData = new GoodsListData();
            goodsListData.addTime = source.readString();
            goodsListData.city = source.readString();
            goodsListData.country = source.readString();
            goodsListData.coupon  = source.readString();
            goodsListData.cover = source.readString();
            goodsListData.currentPrice = source.readInt();
            goodsListData.details = source.readString();
            goodsListData.expiresTime = source.readString();
            goodsListData.expressDeliveryPrice = source.readInt();
            goodsListData.gbid = source.readString();
            goodsListData.id = source.readString();
            goodsListData.images = source.readString();
            goodsListData.name = source.readString();
            goodsListData.originalPrice = source.readInt();
            goodsListData.sales = source.readInt();
            goodsListData.status = source.readString();
            return goodsListData ;
        }
    };
    
}
