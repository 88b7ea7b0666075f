/*
 * Holds one user's tasting application as a serializable bean. It records who applied for which
 * goods, tasting offer, merchant, media and city, with the questionnaire answer and reason. It
 * also holds how the goods reach the user (pickup details or a delivery address and express data),
 * payment data, a timestamp for each stage, review and delete state, two attached goods objects
 * and three further status strings. Every field except the two attached objects is a String,
 * including ids, prices and times, and each accessor passes values through unvalidated.
 */
package com.dorrodor.beans.usertry;

import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsTry;

import java.io.Serializable;

public class UsTry implements Serializable {
	/**
	 * Sharing the value 9L with UsVoiceFile is harmless because the identifier is checked per
	 * class. Changing it breaks reading data serialized under the old value.
	 */
	private static final long serialVersionUID = 9L;
	private String id;// 试吃申请编号 
	/**
	 * type and tryType are separate free-text fields; nothing here relates one to the other.
	 */
	private String type;// 试吃类型 
	private String orderCode;// 订单内编号 
	private String usUserId;// 用户ID 
	private String meMerchantId;// 商家ID 
	private String meGoodsId;// 美食ID 
	private String meGoodsTryId;// 美食试吃id 
	private String maMediaId;// 销售媒体id 
	private String cmCityId;// 城市的id 
	/**
	 * cmCityCode sits beside cmCityId, but the two are set separately, so an instance may carry
	 * one without the other.
	 */
	private String cmCityCode;// 城市的拼音 
	/**
	 * answer holds the questionnaire reply as a single String; any structure inside it is up to
	 * whoever writes and reads it.
	 */
	private String answer;// 问卷回答 
	private String tryType;// 试吃的类型
	private String applyReason;// 申请理由内容 
	private String shipType;// 运送类型 
	/**
	 * The three pickup fields and the delivery fields below are plain Strings, set independently
	 * of shipType and isSend. Whichever were never set return null.
	 */
	private String pickUpAddr;// 自提的地址 
	private String pickUpCode;// 自提的取货码 
	private String pickUpTime;// 自提的时间 
	private String isSend;// 是否寄送 
	/**
	 * usAddressId refers to a stored address, while singlePerson, singleAddress and singlePhone
	 * hold contact values directly; setting the id does not fill the three text fields.
	 */
	private String usAddressId;// 用户地址ID 
	private String singlePerson;// 配送地址人 
	private String singleAddress;// 配送地址 
	private String singlePhone;// 配送地址电话 
	private String postcode;// 邮政编码 
	private String meGoodsPropId;// 美食的规格 
	private String special;// 赠送的特权 
	private String rejectReason;// 不通过理由 
	/**
	 * Express data is an id, a code and a name for the carrier, plus the waybill number and the
	 * freight. All five are Strings, so expressPrice must be parsed, for example with new
	 * BigDecimal, before any sum.
	 */
	private String cmExpressId;// 美食相应的物流 
	private String cmExpressCode;// 商用物流编号 
	private String cmExpressName;// 地区商用物流名称 
	private String expressCode;// 快递单号 
	private String expressPrice;// 运费 
	private String payType;// 付款方式
	private String payAccount;// 付款账号 
	/**
	 * status, zbbStatus, zbbType and usTryStatus are four unlinked String fields; updating one
	 * leaves the others as they were.
	 */
	private String status;// 商家审核状态
	/**
	 * Each stage time from cancelTime to rejectTime is a String with no format enforced here.
	 * Ordering them with compareTo only works if every writer uses the same zero-padded layout.
	 */
	private String cancelTime;// 取消时间 
	private String addTime;// 申请时间 
	private String acceptTime;// 商家接受时间 
	private String checkTime;// 检查到位时间 
	private String sendTime;// 发货时间 
	private String toTime;// 到店时间 
	private String reportTime;// 报告时间 
	private String rejectTime;// 拒绝时间 
	private String isDelete;// 是否删除 
	/**
	 * deleteTime and isDelete are set separately, so marking a record deleted with one setter
	 * leaves the other unchanged.
	 */
	private String deleteTime;// 删除时间
	private String tradeCode;// 交易单号 
	private String payTime;// 支付时间 
	/**
	 * price is a String, like expressPrice, and nothing here converts it or checks it against
	 * tradeCode or payTime.
	 */
	private String price;// 支付价格
	/**
	 * innerMeGoods and innerMeGoodsTry are attached objects rather than ids. They stay null until
	 * set and are not kept in step with meGoodsId or meGoodsTryId.
	 */
	private MeGoods innerMeGoods;// 商品
	private MeGoodsTry innerMeGoodsTry;// 试吃描述
	private String zbbStatus;// 试吃订单状态
	private String zbbType;// 试吃订单状态说明
	private String usTryStatus;// 试吃卡片状态
	public String getAcceptTime() {
		return acceptTime;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getAnswer() {
		return answer;
	}
	public String getApplyReason() {
		return applyReason;
	}
	public String getCancelTime() {
		return cancelTime;
	}
	public String getCheckTime() {
		return checkTime;
	}
	public String getCmCityCode() {
		return cmCityCode;
	}
	public String getCmCityId() {
		return cmCityId;
	}
	public String getCmExpressCode() {
		return cmExpressCode;
	}
	public String getCmExpressId() {
		return cmExpressId;
	}
	public String getCmExpressName() {
		return cmExpressName;
	}
	public String getDeleteTime() {
		return deleteTime;
	}
	public String getExpressCode() {
		return expressCode;
	}
	public String getExpressPrice() {
		return expressPrice;
	}
	public String getId() {
		return id;
	}
	public MeGoods getInnerMeGoods() {
		return innerMeGoods;
	}
	public MeGoodsTry getInnerMeGoodsTry() {
		return innerMeGoodsTry;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public String getIsSend() {
		return isSend;
	}
	public String getMaMediaId() {
		return maMediaId;
	}
	public String getMeGoodsId() {
		return meGoodsId;
	}
	public String getMeGoodsPropId() {
		return meGoodsPropId;
	}
	public String getMeGoodsTryId() {
		return meGoodsTryId;
	}
	public String getMeMerchantId() {
		return meMerchantId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getPayAccount() {
		return payAccount;
	}
	public String getPayTime() {
		return payTime;
	}
	public String getPayType() {
		return payType;
	}
	public String getPickUpAddr() {
		return pickUpAddr;
	}
	public String getPickUpCode() {
		return pickUpCode;
	}
	public String getPickUpTime() {
		return pickUpTime;
	}
	public String getPostcode() {
		return postcode;
	}
	public String getPrice() {
		return price;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public String getRejectTime() {
		return rejectTime;
	}
	public String getReportTime() {
		return reportTime;
	}
	public String getSendTime() {
		return sendTime;
	}
	public String getShipType() {
		return shipType;
	}
	public String getSingleAddress() {
		return singleAddress;
	}
	public String getSinglePerson() {
		return singlePerson;
	}
	public String getSinglePhone() {
		return singlePhone;
	}
	public String getSpecial() {
		return special;
	}
	public String getStatus() {
		return status;
	}
	public String getToTime() {
		return toTime;
	}
	public String getTradeCode() {
		return tradeCode;
	}
	public String getTryType() {
		return tryType;
	}
	public String getType() {
		return type;
	}
	public String getUsAddressId() {
		return usAddressId;
	}
	public String getUsTryStatus() {
		return usTryStatus;
	}
	public String getUsUserId() {
		return usUserId;
	}
	public String getZbbStatus() {
		return zbbStatus;
	}
	public String getZbbType() {
		return zbbType;
	}
	/**
	 * Each setter replaces its field outright, including with null or an empty string; there is no
	 * merging with the previous value.
	 */
	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setApplyReason(String applyReason) {
		this.applyReason = applyReason;
	}
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
	public void setCmCityCode(String cmCityCode) {
		this.cmCityCode = cmCityCode;
	}
	public void setCmCityId(String cmCityId) {
		this.cmCityId = cmCityId;
	}
	public void setCmExpressCode(String cmExpressCode) {
		this.cmExpressCode = cmExpressCode;
	}
	public void setCmExpressId(String cmExpressId) {
		this.cmExpressId = cmExpressId;
	}
	public void setCmExpressName(String cmExpressName) {
		this.cmExpressName = cmExpressName;
	}
	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}
	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}
	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInnerMeGoods(MeGoods innerMeGoods) {
		this.innerMeGoods = innerMeGoods;
	}
	public void setInnerMeGoodsTry(MeGoodsTry innerMeGoodsTry) {
		this.innerMeGoodsTry = innerMeGoodsTry;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}
	public void setMaMediaId(String maMediaId) {
		this.maMediaId = maMediaId;
	}
	public void setMeGoodsId(String meGoodsId) {
		this.meGoodsId = meGoodsId;
	}
	public void setMeGoodsPropId(String meGoodsPropId) {
		this.meGoodsPropId = meGoodsPropId;
	}
	public void setMeGoodsTryId(String meGoodsTryId) {
		this.meGoodsTryId = meGoodsTryId;
	}
	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setPickUpAddr(String pickUpAddr) {
		this.pickUpAddr = pickUpAddr;
	}
	public void setPickUpCode(String pickUpCode) {
		this.pickUpCode = pickUpCode;
	}
	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	public void setRejectTime(String rejectTime) {
		this.rejectTime = rejectTime;
	}
	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public void setShipType(String shipType) {
		this.shipType = shipType;
	}
	public void setSingleAddress(String singleAddress) {
		this.singleAddress = singleAddress;
	}
	public void setSinglePerson(String singlePerson) {
		this.singlePerson = singlePerson;
	}
	public void setSinglePhone(String singlePhone) {
		this.singlePhone = singlePhone;
	}
	public void setSpecial(String special) {
		this.special = special;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setToTime(String toTime) {
		this.toTime = toTime;
	}
	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}
	public void setTryType(String tryType) {
		this.tryType = tryType;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUsAddressId(String usAddressId) {
		this.usAddressId = usAddressId;
	}
	public void setUsTryStatus(String usTryStatus) {
		this.usTryStatus = usTryStatus;
	}
	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}
	public void setZbbStatus(String zbbStatus) {
		this.zbbStatus = zbbStatus;
	}
	public void setZbbType(String zbbType) {
		this.zbbType = zbbType;
	}
	@Override
	public String toString() {
		// Fields appear in declaration order, with null Strings printed as "null" and the two
		// attached objects appended through their own toString. A fresh instance begins "UsTry
		// [id=null, type=null, orderCode=null, ...".
		return "UsTry [id=" + id + ", type=" + type + ", orderCode=" + orderCode + ", usUserId=" + usUserId
				+ ", meMerchantId=" + meMerchantId + ", meGoodsId=" + meGoodsId + ", meGoodsTryId=" + meGoodsTryId
				+ ", maMediaId=" + maMediaId + ", cmCityId=" + cmCityId + ", cmCityCode=" + cmCityCode + ", answer="
				+ answer + ", tryType=" + tryType + ", applyReason=" + applyReason + ", shipType=" + shipType
				+ ", pickUpAddr=" + pickUpAddr + ", pickUpCode=" + pickUpCode + ", pickUpTime=" + pickUpTime
				+ ", isSend=" + isSend + ", usAddressId=" + usAddressId + ", singlePerson=" + singlePerson
				+ ", singleAddress=" + singleAddress + ", singlePhone=" + singlePhone + ", postcode=" + postcode
				+ ", meGoodsPropId=" + meGoodsPropId + ", special=" + special + ", rejectReason=" + rejectReason
				+ ", cmExpressId=" + cmExpressId + ", cmExpressCode=" + cmExpressCode + ", cmExpressName="
				+ cmExpressName + ", expressCode=" + expressCode + ", expressPrice=" + expressPrice + ", payType="
				+ payType + ", payAccount=" + payAccount + ", status=" + status + ", cancelTime=" + cancelTime
				+ ", addTime=" + addTime + ", acceptTime=" + acceptTime + ", checkTime=" + checkTime + ", sendTime="
				+ sendTime + ", toTime=" + toTime + ", reportTime=" + reportTime + ", rejectTime=" + rejectTime
				+ ", isDelete=" + isDelete + ", deleteTime=" + deleteTime + ", tradeCode=" + tradeCode + ", payTime="
				+ payTime + ", price=" + price + ", innerMeGoods=" + innerMeGoods + ", innerMeGoodsTry="
				+ innerMeGoodsTry + ", zbbStatus=" + zbbStatus + ", zbbType=" + zbbType + ", usTryStatus=" + usTryStatus
				+ "]";
	} 
}
