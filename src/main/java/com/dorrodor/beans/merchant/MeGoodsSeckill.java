/*
 * Holds one seckill offer as a mutable, Serializable bean: nineteen String fields plus one nested
 * MeGoods, each with a plain getter and setter. It repeats meMerchantId, meGoodsId, name and
 * imageUrl, which also exist on MeGoods, and innerMeGoods can hold the full goods record. No code
 * here keeps those copies equal. toString prints every field and then, through innerMeGoods, the
 * whole goods record with its child lists.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;

/**
 * <p>Title:商品秒杀实体类 </p>
 * <p>Description:商品秒杀实体类 </p>
 */
public class MeGoodsSeckill implements Serializable {
  /**
   * Default serialization also writes innerMeGoods along with its lists, so every element in those
   * lists must be Serializable for writeObject to succeed.
   */
  private static final long serialVersionUID=1l;

  /**
	 * 秒杀ID
	 */
  private String id;
  /**
	 * 商家ID
	 */
  private String meMerchantId;
  /**
	 * 商品ID
	 */
  private String meGoodsId;
  /**
	 * 商品名称
	 */
  private String name;
  /**
	 * 图片URL
	 */
  private String imageUrl;
  /**
	 * 秒杀价格
	 */
  private String seckillPrice;
  /**
	 * 开始时间
	 */
  private String startTimes;
  /**
	 * 结束时间
	 */
  private String endTime;
  /**
	 * 剩余量
	 */
  private String countRemain;
  /**
	 * 总量
	 */
  private String countTotal;
  /**
	 * 浏览量
	 */
  private String countBrowse;
  /**
	 * 收藏量
	 */
  private String countCollect;
  /**
	 * 状态
	 */
  private String status;
  /**
	 * 加入时间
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
  /**
   * Kept as text. Nothing in this class derives it from startTimes or endTime, or checks it
   * against them.
   */
  private String longTime;
  /**
	 * 秒杀商品信息
	 */
  private MeGoods innerMeGoods;
  /**
	 * 是否收藏
	 */
  private String isCollect;
  /**
   * Stored and printed like the other String fields; no code here reads or sets it except through
   * its own accessors.
   */
  private String zbbStatus;
  public String getId(){
    return id;
  }
  public void setId(String id){
    this.id=id;
  }
  public String getMeMerchantId(){
    return meMerchantId;
  }
  public void setMeMerchantId(String meMerchantId){
    this.meMerchantId=meMerchantId;
  }
  public String getMeGoodsId(){
    return meGoodsId;
  }
  public void setMeGoodsId(String meGoodsId){
    this.meGoodsId=meGoodsId;
  }
  public String getName(){
    return name;
  }
  public void setName(String name){
    this.name=name;
  }
  public String getImageUrl(){
    return imageUrl;
  }
  public void setImageUrl(String imageUrl){
    this.imageUrl=imageUrl;
  }
  /**
   * The seckill price is separate text from the prices on innerMeGoods, and nothing here compares
   * the two.
   */
  public String getSeckillPrice(){
    return seckillPrice;
  }
  public void setSeckillPrice(String seckillPrice){
    this.seckillPrice=seckillPrice;
  }
  /**
   * startTimes and endTime are text in the caller's format, and nothing checks that the start
   * comes before the end.
   */
  public String getStartTimes(){
    return startTimes;
  }
  public void setStartTimes(String startTimes){
    this.startTimes=startTimes;
  }
  public String getEndTime(){
    return endTime;
  }
  public void setEndTime(String endTime){
    this.endTime=endTime;
  }
  /**
   * This stock count is separate from countRemain on innerMeGoods, so changing one leaves the
   * other unchanged.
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
  public String getCountBrowse(){
    return countBrowse;
  }
  public void setCountBrowse(String countBrowse){
    this.countBrowse=countBrowse;
  }
  public String getCountCollect(){
    return countCollect;
  }
  public void setCountCollect(String countCollect){
    this.countCollect=countCollect;
  }
  public String getStatus(){
    return status;
  }
  public void setStatus(String status){
    this.status=status;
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
  public String getLongTime(){
    return longTime;
  }
  public void setLongTime(String longTime){
    this.longTime=longTime;
  }
  /**
   * Returns the shared MeGoods reference, so edits made through it change the nested record. The
   * value is null until setInnerMeGoods runs.
   */
  public MeGoods getInnerMeGoods(){
    return innerMeGoods;
  }
  public void setInnerMeGoods(MeGoods innerMeGoods){
    this.innerMeGoods=innerMeGoods;
  }
  public String getIsCollect(){
    return isCollect;
  }
  public void setIsCollect(String isCollect){
    this.isCollect=isCollect;
  }
  public String getZbbStatus(){
    return zbbStatus;
  }
  public void setZbbStatus(String zbbStatus){
    this.zbbStatus=zbbStatus;
  }
  @Override
  public String toString(){
    final StringBuilder sb=new StringBuilder();
    sb.append("MeGoodsSeckill [id=").append(id);
    sb.append(", ").append("meMerchantId=").append(meMerchantId);
    sb.append(", ").append("meGoodsId=").append(meGoodsId);
    sb.append(", ").append("name=").append(name);
    sb.append(", ").append("imageUrl=").append(imageUrl);
    sb.append(", ").append("seckillPrice=").append(seckillPrice);
    sb.append(", ").append("startTimes=").append(startTimes);
    sb.append(", ").append("endTime=").append(endTime);
    sb.append(", ").append("countRemain=").append(countRemain);
    sb.append(", ").append("countTotal=").append(countTotal);
    sb.append(", ").append("countBrowse=").append(countBrowse);
    sb.append(", ").append("countCollect=").append(countCollect);
    sb.append(", ").append("status=").append(status);
    sb.append(", ").append("addTime=").append(addTime);
    sb.append(", ").append("isDelete=").append(isDelete);
    sb.append(", ").append("deleteTime=").append(deleteTime);
    sb.append(", ").append("longTime=").append(longTime);
    // Appends innerMeGoods through its own toString, so a seckill line embeds MeGoods [...] with
    // all its lists, or innerMeGoods=null when it is unset.
    sb.append(", ").append("innerMeGoods=").append(innerMeGoods);
    sb.append(", ").append("isCollect=").append(isCollect);
    sb.append(", ").append("zbbStatus=").append(zbbStatus);
    sb.append("]");
    return sb.toString();
  }
}
