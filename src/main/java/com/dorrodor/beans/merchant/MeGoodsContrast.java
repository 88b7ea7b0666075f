/*
 * Holds one contrast record for a goods item as a mutable, Serializable bean: ten String fields
 * with plain getters and setters, and a toString that lists them all. MeGoods keeps these records
 * in innerListMeGoodsContrasts, and meGoodsId is the link back to it, though nothing here checks
 * that the link holds.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;

/**
 * <p>Title:商品对比信息实体类 </p>
 * <p>Description:商品对比信息实体类 </p>
 */
public class MeGoodsContrast implements Serializable {
  /**
   * Streams written under a different value of this id fail to deserialize, so leave it unchanged
   * unless old serialized data no longer matters.
   */
  private static final long serialVersionUID=1l;

  /**
	 * 商品对比信息ID
	 */
  private String id;
  /**
	 * 商品ID
	 */
  private String meGoodsId;
  /**
	 * 来源类型
	 */
  private String sourceType;
  /**
	 * 原始url
	 */
  private String sourceUrl;
  /**
	 * 商品售价
	 */
  private String salePrice;
  /**
	 * 浏览量
	 */
  private String countBrowse;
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
  public String getSourceType(){
    return sourceType;
  }
  public void setSourceType(String sourceType){
    this.sourceType=sourceType;
  }
  /**
   * Returns the URL text exactly as set; nothing here parses or validates it.
   */
  public String getSourceUrl(){
    return sourceUrl;
  }
  public void setSourceUrl(String sourceUrl){
    this.sourceUrl=sourceUrl;
  }
  /**
   * Returns the price text exactly as set. As text "10" sorts before "9", so convert prices to
   * numbers before comparing or adding them.
   */
  public String getSalePrice(){
    return salePrice;
  }
  public void setSalePrice(String salePrice){
    this.salePrice=salePrice;
  }
  public String getCountBrowse(){
    return countBrowse;
  }
  public void setCountBrowse(String countBrowse){
    this.countBrowse=countBrowse;
  }
  /**
   * sort is a String, so sorting records by it as text puts "10" before "2"; parse it first to
   * sort by number.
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
   * Output starts with MeGoodsContrast [id= and ends with ], and any null field prints as the text
   * null.
   */
  @Override
  public String toString(){
    final StringBuilder sb=new StringBuilder();
    sb.append("MeGoodsContrast [id=").append(id);
    sb.append(", ").append("meGoodsId=").append(meGoodsId);
    sb.append(", ").append("sourceType=").append(sourceType);
    sb.append(", ").append("sourceUrl=").append(sourceUrl);
    sb.append(", ").append("salePrice=").append(salePrice);
    sb.append(", ").append("countBrowse=").append(countBrowse);
    sb.append(", ").append("sort=").append(sort);
    sb.append(", ").append("addTime=").append(addTime);
    sb.append(", ").append("isDelete=").append(isDelete);
    sb.append(", ").append("deleteTime=").append(deleteTime);
    sb.append("]");
    return sb.toString();
  }
}
