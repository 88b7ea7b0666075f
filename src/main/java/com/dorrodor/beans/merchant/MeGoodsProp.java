/*
 * Holds one property variant of a goods item as a mutable, Serializable bean with thirteen String
 * fields, each with a plain getter and setter. MeGoods keeps these records in innerListProp,
 * linked through meGoodsId. Each variant carries its own stock counts and prices beside those on
 * MeGoods, and nothing here keeps the two in step. toString prints all thirteen fields in
 * declaration order.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;

/**
 * <p>Title:商品属性信息实体类 </p>
 * <p>Description:商品属性信息实体类 </p>
 */
public class MeGoodsProp implements Serializable {
  /**
   * Each of these bean classes declares its own id, and serialization checks it per class, so
   * changing this one affects only MeGoodsProp streams.
   */
  private static final long serialVersionUID=13l;

  /**
	 * 属性信息ID
	 */
  private String id;
  /**
	 * 商品ID
	 */
  private String meGoodsId;
  /**
	 * 参数1
	 */
  private String special1;
  /**
	 * 参数2
	 */
  private String special2;
  /**
	 * 参数3
	 */
  private String special3;
  /**
	 * 剩余量
	 */
  private String countRemain;
  /**
	 * 总量
	 */
  private String countTotal;
  /**
	 * 原价
	 */
  private String originalPrice;
  /**
	 * 售价
	 */
  private String currentPrice;
  /**
	 * 排序
	 */
  private String sort;
  /**
	 * 添加时间
	 */
  private String addTime;
  /**
	 * 是否删除
	 */
  private String isDelete;
  /**
	 * 删除时间
	 */
  private String deleteTime;
  public String getId(){
    return id;
  }
  public void setId(String id){
    this.id=id;
  }
  public String getMeGoodsId(){
    return meGoodsId;
  }
  public void setMeGoodsId(String meGoodsId){
    this.meGoodsId=meGoodsId;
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
  /**
   * Stock is held as text. Lowering it means parsing, subtracting and setting again, for example
   * "5" becoming "4". Nothing here stops the value going below zero or above countTotal.
   */
  public String getCountRemain(){
    return countRemain;
  }
  public void setCountRemain(String countRemain){
    this.countRemain=countRemain;
  }
  public String getCountTotal(){
    return countTotal;
  }
  public void setCountTotal(String countTotal){
    this.countTotal=countTotal;
  }
  /**
   * originalPrice and currentPrice are unparsed text, and no rule here keeps currentPrice at or
   * below originalPrice.
   */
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
  /**
   * sort is text, so parse it before ordering variants by number.
   */
  public String getSort(){
    return sort;
  }
  public void setSort(String sort){
    this.sort=sort;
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
  /**
   * Fields print as name=value pairs, and a null field prints as the text null.
   */
  @Override
  public String toString(){
    final StringBuilder sb=new StringBuilder();
    sb.append("MeGoodsProp [id=").append(id);
    sb.append(", ").append("meGoodsId=").append(meGoodsId);
    sb.append(", ").append("special1=").append(special1);
    sb.append(", ").append("special2=").append(special2);
    sb.append(", ").append("special3=").append(special3);
    sb.append(", ").append("countRemain=").append(countRemain);
    sb.append(", ").append("countTotal=").append(countTotal);
    sb.append(", ").append("originalPrice=").append(originalPrice);
    sb.append(", ").append("currentPrice=").append(currentPrice);
    sb.append(", ").append("sort=").append(sort);
    sb.append(", ").append("addTime=").append(addTime);
    sb.append(", ").append("isDelete=").append(isDelete);
    sb.append(", ").append("deleteTime=").append(deleteTime);
    sb.append("]");
    return sb.toString();
  }
}
