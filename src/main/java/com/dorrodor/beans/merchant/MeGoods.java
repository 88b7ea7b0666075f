/*
 * Holds one goods record as a mutable, Serializable bean with forty scalar fields, all kept as
 * String, plus four lists of child records: props, images, comments and contrast records. Each
 * getter returns its field as stored. Each setter overwrites its field with no check, conversion
 * or copy. Prices, counts, flags and times therefore stay text, and any parsing is left to the
 * caller. toString prints every field in declaration order and calls toString on each nested list,
 * so printing a goods record also prints every child record attached to it.
 */
package com.dorrodor.beans.merchant;

import com.dorrodor.beans.user.UsGoodsComment;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title:商品信息实体类 </p>
 * <p>Description:商品信息实体类 </p>
 */
public class MeGoods implements Serializable {
  /**
   * Java serialization compares this id when reading a stream, so changing it makes earlier
   * serialized MeGoods data fail to load with InvalidClassException.
   */
  private static final long serialVersionUID=12l;

  /**
   * MeGoodsProp, MeGoodsImage, MeGoodsContrast and MeGoodsSeckill each carry a String meGoodsId
   * beside this id, and no code here checks that the two match.
   */
  private String id;
  private String name;
  private String meMerchantId;
  private String cmBrandId;
  private String cmCategoryId;
  private String cmCityId;
  private String cmCityCode;
  private String saleType;
  private String saleStatus;
  private String imageUrl;
  /**
   * Prices are plain Strings that nothing here parses, rounds or compares. Compared as text,
   * "10.00" sorts before "9.00", so convert them to a number such as BigDecimal before any
   * arithmetic or ordering.
   */
  private String costPrice;
  private String originalPrice;
  private String currentPrice;
  private String isAishua;
  private String aishuaPrice;
  private String details;
  private String expressPrice;
  /**
   * Counts are Strings too, and a setter accepts null, empty or non-numeric text unchanged. Code
   * that raises countBrowse from "7" to "8" must parse, add and set the value itself, and handle
   * bad input there.
   */
  private String countRemain;
  private String countTotal;
  private String countBrowse;
  private String countComment;
  /**
   * Three numbered comment counters sit beside countComment. Nothing in this class makes them add
   * up to countComment or keeps them in step when one changes.
   */
  private String countComment1;
  private String countComment2;
  private String countComment3;
  private String countCollect;
  /**
   * Times are text in whatever format the caller supplies, and no ordering between upTime and
   * downTime is enforced.
   */
  private String upTime;
  private String downTime;
  private String status;
  private String isProp;
  /**
   * These share their names with the special fields on MeGoodsProp, but nothing here copies or
   * compares values between the two classes.
   */
  private String special1;
  private String special2;
  private String special3;
  private String isCoupon;
  private String isTry;
  private String isBuy;
  private String addTime;
  /**
   * Setting isDelete does not touch deleteTime, and the reverse is also true, so callers must
   * update both when a record changes state.
   */
  private String isDelete;
  private String deleteTime;
  private String yyStatus;
  private String isCollect;
  /**
   * All four child lists stay null, not empty, until a setter runs, so callers that iterate them
   * must check for null first; in that state toString prints innerListProp=null.
   */
  private List<MeGoodsProp> innerListProp;
  private List<MeGoodsImage> innerListImage;
  /**
   * Comment records come from the user package.
   */
  private List<UsGoodsComment> innerListGoodsComments;
  private List<MeGoodsContrast> innerListMeGoodsContrasts;
  public String getId(){
    return id;
  }
  /**
   * Accepts any value, including null, and replaces the previous id with no other effect on the
   * object.
   */
  public void setId(String id){
    this.id=id;
  }
  public String getName(){
    return name;
  }
  public void setName(String name){
    this.name=name;
  }
  public String getMeMerchantId(){
    return meMerchantId;
  }
  public void setMeMerchantId(String meMerchantId){
    this.meMerchantId=meMerchantId;
  }
  public String getCmBrandId(){
    return cmBrandId;
  }
  public void setCmBrandId(String cmBrandId){
    this.cmBrandId=cmBrandId;
  }
  public String getCmCategoryId(){
    return cmCategoryId;
  }
  public void setCmCategoryId(String cmCategoryId){
    this.cmCategoryId=cmCategoryId;
  }
  public String getCmCityId(){
    return cmCityId;
  }
  public void setCmCityId(String cmCityId){
    this.cmCityId=cmCityId;
  }
  public String getCmCityCode(){
    return cmCityCode;
  }
  public void setCmCityCode(String cmCityCode){
    this.cmCityCode=cmCityCode;
  }
  public String getSaleType(){
    return saleType;
  }
  public void setSaleType(String saleType){
    this.saleType=saleType;
  }
  public String getSaleStatus(){
    return saleStatus;
  }
  public void setSaleStatus(String saleStatus){
    this.saleStatus=saleStatus;
  }
  public String getImageUrl(){
    return imageUrl;
  }
  public void setImageUrl(String imageUrl){
    this.imageUrl=imageUrl;
  }
  public String getCostPrice(){
    return costPrice;
  }
  public void setCostPrice(String costPrice){
    this.costPrice=costPrice;
  }
  public String getOriginalPrice(){
    return originalPrice;
  }
  public void setOriginalPrice(String originalPrice){
    this.originalPrice=originalPrice;
  }
  public String getCurrentPrice(){
    return currentPrice;
  }
  public void setCurrentPrice(String currentPrice){
    this.currentPrice=currentPrice;
  }
  public String getIsAishua(){
    return isAishua;
  }
  public void setIsAishua(String isAishua){
    this.isAishua=isAishua;
  }
  public String getAishuaPrice(){
    return aishuaPrice;
  }
  public void setAishuaPrice(String aishuaPrice){
    this.aishuaPrice=aishuaPrice;
  }
  public String getDetails(){
    return details;
  }
  public void setDetails(String details){
    this.details=details;
  }
  public String getExpressPrice(){
    return expressPrice;
  }
  public void setExpressPrice(String expressPrice){
    this.expressPrice=expressPrice;
  }
  
  public String getCountRemain() {
	return countRemain;
}
public void setCountRemain(String countRemain) {
	this.countRemain = countRemain;
}
public String getCountTotal(){
    return countTotal;
  }
  public void setCountTotal(String countTotal){
    this.countTotal=countTotal;
  }
  public String getCountBrowse(){
    return countBrowse;
  }
  public void setCountBrowse(String countBrowse){
    this.countBrowse=countBrowse;
  }
  public String getCountComment(){
    return countComment;
  }
  public void setCountComment(String countComment){
    this.countComment=countComment;
  }
  public String getCountComment1(){
    return countComment1;
  }
  public void setCountComment1(String countComment1){
    this.countComment1=countComment1;
  }
  public String getCountComment2(){
    return countComment2;
  }
  public void setCountComment2(String countComment2){
    this.countComment2=countComment2;
  }
  public String getCountComment3(){
    return countComment3;
  }
  public void setCountComment3(String countComment3){
    this.countComment3=countComment3;
  }
  public String getCountCollect(){
    return countCollect;
  }
  public void setCountCollect(String countCollect){
    this.countCollect=countCollect;
  }
  public String getUpTime(){
    return upTime;
  }
  public void setUpTime(String upTime){
    this.upTime=upTime;
  }
  public String getDownTime(){
    return downTime;
  }
  public void setDownTime(String downTime){
    this.downTime=downTime;
  }
  public String getStatus(){
    return status;
  }
  public void setStatus(String status){
    this.status=status;
  }
  public String getIsProp(){
    return isProp;
  }
  public void setIsProp(String isProp){
    this.isProp=isProp;
  }
  public String getSpecial1(){
    return special1;
  }
  public void setSpecial1(String special1){
    this.special1=special1;
  }
  public String getSpecial2(){
    return special2;
  }
  public void setSpecial2(String special2){
    this.special2=special2;
  }
  public String getSpecial3(){
    return special3;
  }
  public void setSpecial3(String special3){
    this.special3=special3;
  }
  public String getIsCoupon(){
    return isCoupon;
  }
  public void setIsCoupon(String isCoupon){
    this.isCoupon=isCoupon;
  }
  public String getIsTry(){
    return isTry;
  }
  public void setIsTry(String isTry){
    this.isTry=isTry;
  }
  public String getIsBuy(){
    return isBuy;
  }
  public void setIsBuy(String isBuy){
    this.isBuy=isBuy;
  }
  public String getAddTime(){
    return addTime;
  }
  public void setAddTime(String addTime){
    this.addTime=addTime;
  }
  public String getIsDelete(){
    return isDelete;
  }
  public void setIsDelete(String isDelete){
    this.isDelete=isDelete;
  }
  public String getDeleteTime(){
    return deleteTime;
  }
  public void setDeleteTime(String deleteTime){
    this.deleteTime=deleteTime;
  }
  public String getYyStatus(){
    return yyStatus;
  }
  public void setYyStatus(String yyStatus){
    this.yyStatus=yyStatus;
  }
  public String getIsCollect(){
    return isCollect;
  }
  public void setIsCollect(String isCollect){
    this.isCollect=isCollect;
  }
  /**
   * Returns the stored list itself, not a copy, so adding to or removing from it changes this
   * record and anyone else holding the same list.
   */
  public List<MeGoodsProp> getInnerListProp() {
	return innerListProp;
}
/**
 * Keeps the caller's list reference, so later changes the caller makes to that list show up in
 * this record and in its toString.
 */
public void setInnerListProp(List<MeGoodsProp> innerListProp) {
	this.innerListProp = innerListProp;
}
public List<MeGoodsImage> getInnerListImage() {
	return innerListImage;
}
public void setInnerListImage(List<MeGoodsImage> innerListImage) {
	this.innerListImage = innerListImage;
}
/**
 * Returns the same comment list that setInnerListGoodsComments stored, or null if it was never
 * set.
 */
public List<UsGoodsComment> getInnerListGoodsComments() {
	return innerListGoodsComments;
}
public void setInnerListGoodsComments(List<UsGoodsComment> innerListGoodsComments) {
	this.innerListGoodsComments = innerListGoodsComments;
}
/**
 * Returns the contrast list by reference, so sorting it in place by sort also reorders this
 * record's view.
 */
public List<MeGoodsContrast> getInnerListMeGoodsContrasts() {
	return innerListMeGoodsContrasts;
}
public void setInnerListMeGoodsContrasts(List<MeGoodsContrast> innerListMeGoodsContrasts) {
	this.innerListMeGoodsContrasts = innerListMeGoodsContrasts;
}
/**
 * Builds one line of the form MeGoods [id=..., name=..., ...]. StringBuilder.append(Object) writes
 * any null field as the text null, so a fresh bean prints id=null, name=null and so on.
 */
@Override
  public String toString(){
    final StringBuilder sb=new StringBuilder();
    sb.append("MeGoods [id=").append(id);
    sb.append(", ").append("name=").append(name);
    sb.append(", ").append("meMerchantId=").append(meMerchantId);
    sb.append(", ").append("cmBrandId=").append(cmBrandId);
    sb.append(", ").append("cmCategoryId=").append(cmCategoryId);
    sb.append(", ").append("cmCityId=").append(cmCityId);
    sb.append(", ").append("cmCityCode=").append(cmCityCode);
    sb.append(", ").append("saleType=").append(saleType);
    sb.append(", ").append("saleStatus=").append(saleStatus);
    sb.append(", ").append("imageUrl=").append(imageUrl);
    sb.append(", ").append("costPrice=").append(costPrice);
    sb.append(", ").append("originalPrice=").append(originalPrice);
    sb.append(", ").append("currentPrice=").append(currentPrice);
    sb.append(", ").append("isAishua=").append(isAishua);
    sb.append(", ").append("aishuaPrice=").append(aishuaPrice);
    // details is appended in full with no truncation, so a long value makes the whole line long.
    sb.append(", ").append("details=").append(details);
    sb.append(", ").append("expressPrice=").append(expressPrice);
    sb.append(", ").append("countRemain=").append(countRemain);
    sb.append(", ").append("countTotal=").append(countTotal);
    sb.append(", ").append("countBrowse=").append(countBrowse);
    sb.append(", ").append("countComment=").append(countComment);
    sb.append(", ").append("countComment1=").append(countComment1);
    sb.append(", ").append("countComment2=").append(countComment2);
    sb.append(", ").append("countComment3=").append(countComment3);
    sb.append(", ").append("countCollect=").append(countCollect);
    sb.append(", ").append("upTime=").append(upTime);
    sb.append(", ").append("downTime=").append(downTime);
    sb.append(", ").append("status=").append(status);
    sb.append(", ").append("isProp=").append(isProp);
    sb.append(", ").append("special1=").append(special1);
    sb.append(", ").append("special2=").append(special2);
    sb.append(", ").append("special3=").append(special3);
    sb.append(", ").append("isCoupon=").append(isCoupon);
    sb.append(", ").append("isTry=").append(isTry);
    sb.append(", ").append("isBuy=").append(isBuy);
    sb.append(", ").append("addTime=").append(addTime);
    sb.append(", ").append("isDelete=").append(isDelete);
    sb.append(", ").append("deleteTime=").append(deleteTime);
    sb.append(", ").append("yyStatus=").append(yyStatus);
    sb.append(", ").append("isCollect=").append(isCollect);
    // Appending each list calls its toString, which calls toString on every element it holds.
    // Output length therefore grows with the number of child records.
    sb.append(", ").append("innerListProp=").append(innerListProp);
    sb.append(", ").append("innerListImage=").append(innerListImage);
    sb.append(", ").append("innerListGoodsComments=").append(innerListGoodsComments);
    sb.append(", ").append("innerListMeGoodsContrasts=").append(innerListMeGoodsContrasts);
    // The closing bracket comes after the last list, so the nested list output stays inside this
    // record's brackets.
    sb.append("]");
    return sb.toString();
  }
}
