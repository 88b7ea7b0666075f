/*
 * Holds one goods record as a plain bean, and GoodsDetailData keeps one instance of it beside the
 * brand and the two spec lists. Every field is a String with a plain getter and setter, so prices,
 * sales, times and status are stored as text. Nothing here parses, validates or converts them, and
 * a field that was never set stays null.
 */
package com.dorrodor.entity.goodsdetail;

/**
 * Goods = 商品
 */
public class Goods {
/**
 * Both time fields are free text: no date format is enforced, so callers must agree on one before
 * comparing or parsing them.
 */
private String addTime;
private String city;
private String coupon;
private String cover;

/**
 * Both prices are strings, so a value such as "12.50" must be parsed by the caller before it can
 * be compared with originalPrice or used in arithmetic.
 */
private String currentPrice;
private String details;
private String expiresTime;
private String expressDeliveryPrice;

private String gbid;
private String id;
/**
 * One String for all images; this class does not split it, so any list format inside it is up to
 * the producer and consumer.
 */
private String images;
private String name;
private String originalPrice;
/**
 * Sales is a count held as text, so sorting by it as a string would put "9" after "10".
 */
private String sales;
private String status;
private String country;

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
public String getCurrentPrice() {
	return currentPrice;
}
public String getDetails() {
	return details;
}
public String getExpiresTime() {
	return expiresTime;
}
public String getExpressDeliveryPrice() {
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
public String getOriginalPrice() {
	return originalPrice;
}
public String getSales() {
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
public void setCurrentPrice(String currentPrice) {
	this.currentPrice = currentPrice;
}
public void setDetails(String details) {
	this.details = details;
}
public void setExpiresTime(String expiresTime) {
	this.expiresTime = expiresTime;
}
public void setExpressDeliveryPrice(String expressDeliveryPrice) {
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
public void setOriginalPrice(String originalPrice) {
	this.originalPrice = originalPrice;
}
public void setSales(String sales) {
	this.sales = sales;
}
public void setStatus(String status) {
	this.status = status;
}


/**
 * Prints all sixteen fields in alphabetical order of name rather than declaration order. Unset
 * fields appear as "null".
 */
@Override
public String toString() {
	return "Goods [addTime=" + addTime + ", city=" + city + ", country="
			+ country + ", coupon=" + coupon + ", cover=" + cover
			+ ", currentPrice=" + currentPrice + ", details=" + details
			+ ", expiresTime=" + expiresTime + ", expressDeliveryPrice="
			+ expressDeliveryPrice + ", gbid=" + gbid + ", id=" + id
			+ ", images=" + images + ", name=" + name + ", originalPrice="
			+ originalPrice + ", sales=" + sales + ", status=" + status + "]";
}

}
