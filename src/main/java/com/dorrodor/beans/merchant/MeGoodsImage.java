/*
 * Holds one image record for a goods item: eight String fields, plain accessors, and a toString
 * that prints every field. MeGoods keeps these records in innerListImage, linked through
 * meGoodsId. type, fileUrl and sort are stored as given, with no parsing or checking.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;

/**
 * <p>Title:商品图片关联信息实体类 </p>
 * <p>Description:商品图片关联信息实体类 </p>
 */
public class MeGoodsImage implements Serializable {
  /**
   * Java serialization reads this fixed id back from the stream, so altering it breaks the loading
   * of earlier streams.
   */
  private static final long serialVersionUID=1l;

  /**
	 * 商品图片ID
	 */
  private String id;
  /**
	 * 商品ID
	 */
  private String meGoodsId;
  /**
	 * 类型
	 */
  private String type;
  /**
	 * 文件url
	 */
  private String fileUrl;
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
  public String getType(){
    return type;
  }
  public void setType(String type){
    this.type=type;
  }
  public String getFileUrl(){
    return fileUrl;
  }
  public void setFileUrl(String fileUrl){
    this.fileUrl=fileUrl;
  }
  /**
   * Text, not a number: "10" orders before "2" unless it is parsed before sorting.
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
   * Null fields appear as the text null, for example MeGoodsImage [id=null, meGoodsId=null, ...].
   */
  @Override
  public String toString(){
    final StringBuilder sb=new StringBuilder();
    sb.append("MeGoodsImage [id=").append(id);
    sb.append(", ").append("meGoodsId=").append(meGoodsId);
    sb.append(", ").append("type=").append(type);
    sb.append(", ").append("fileUrl=").append(fileUrl);
    sb.append(", ").append("sort=").append(sort);
    sb.append(", ").append("addTime=").append(addTime);
    sb.append(", ").append("isDelete=").append(isDelete);
    sb.append(", ").append("deleteTime=").append(deleteTime);
    sb.append("]");
    return sb.toString();
  }
}
