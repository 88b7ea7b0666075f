package com.dorrodor.beans.order;

import com.dorrodor.beans.merchant.MeMerchant;

import java.io.Serializable;
import java.util.List;

/**
 * 订单主表
 *
 */
public class UsOrder implements Serializable {

	/**
	 * Java serialization compares this value with the one stored in a serialized stream. Keep it
	 * while the field layout stays compatible. Change it when fields are removed or retyped, so
	 * old streams fail with InvalidClassException instead of loading into mismatched fields.
	 */
	private static final long serialVersionUID = 5L;

	/**
	 * Every column is kept as a String exactly as set, including amounts, counts, flags and times.
	 * Nothing here parses, validates or defaults a value, so any field may be null or malformed,
	 * and callers parse numbers and times themselves.
	 */
	private String id;// 主键绑定
	private String type;// 订单类型
	private String sourceId;// 经营Id
	private String payCode;// 支付单号
	private String refundCode;// 退款单号
	private String orderCode;// 订单号
	private String usUserId;// 用户id
	private String meMerchantId;// 商家id
	private String maMediaId;// 媒介id
	private String cmCityId;// 城市Id
	private String cmCityCode;// 城市名称
	/**
	 * Amounts are held as text. Compare or add them only after converting to a numeric type: as
	 * strings, "10.00" sorts before "9.00" and "10" + "5" gives "105", not 15.
	 */
	private String price;// 实际支付也就订单总价格
	private String refundPrice;// 退款价格
	private String usAddressId;// 地址id
	private String singleName;// 收货人姓名
	private String singleAddress;// 收货人详情地址
	private String singlePhone;// 收货人手机
	private String singlePostcode;// 收货人邮政编码
	private String cmExpressId;// 快递公司Id
	private String cmExpressCode;// 快递公司编号
	private String cmExpressName;// 快递公司名称
	private String expressCode;// 订单快递号
	private String expressPrice;// 订单快递费
	private String payType;// 支付方式
	private String payAccount;// 支付账号
	private String tradeCode;// 支付交易号
	private String returnReason;// 退款原因
	private String returnImages;// 退款附图
	/**
	 * Any string is accepted. This class checks no allowed values and no transitions between
	 * states.
	 */
	private String status;// 订单状态
	/**
	 * These lifecycle times, from cancelTime to refundTime, are independent strings. Nothing here
	 * requires payTime to be no earlier than addTime, or a later step's time to be set only after
	 * an earlier one.
	 */
	private String cancelTime;// 订单取消时间
	private String addTime;// 订单添加时间
	private String payTime;// 订单支付时间
	private String applyRefundTime;// 申请退款时间
	private String acceptRefundTime;// 同意退款时间
	private String prepareTime;// 订单备货时间
	private String sendTime;// 订单发货时间
	private String toTime;// 到达自提点时间
	private String applyReturnTime;// 申请退货时间
	private String acceptReturnTime;// 同意退货时间
	private String returnTime;// 退货物流发货时间
	private String returnArriveTime;// 退货物流到达时间
	private String refundTime;// 退款完成时间
	private String isComment;// 是否评论
	private String isDelete;// 是否删除
	private String deleteTime;// 删除时间
	private String refundReason1;// 经营商品店主退款配置1
	private String refundReason2;// 经营商品店主退款配置2
	private String refundDetail;// 退款详情
	private String rejectRefundTime;// 拒绝退款时间
	private String rejectRefundReason1;// 经营商品店主拒绝退款配置1
	private String rejectRefundReason2;// 经营商品店主拒绝退款配置2
	/**
	 * This is text, not a number, and it is separate from the int refundCount in UserIndentBean
	 * despite the shared name. Incrementing it means parsing, adding one and writing the result
	 * back, for example "2" becomes "3".
	 */
	private String refundCount;// 退款次数

	/**
	 * This list and innerMeMerchant below are not transient, so serializing an order also writes
	 * them. A non-null list must be a Serializable list class holding Serializable elements, or
	 * writeObject throws NotSerializableException. A null list serializes as null.
	 */
	private List<UsGoods> innerUsGoodsList;
	/**
	 * The same serialization rule as the goods list applies here: a non-null merchant is written
	 * with the order and must be Serializable. It sits beside meMerchantId, and nothing in this
	 * class keeps the object and the id consistent.
	 */
	private MeMerchant innerMeMerchant;
	/**
	 * status, zbbStatus and orderStatus are independent fields. Setting one never changes the
	 * others, so code that changes status also has to refresh the matching text itself.
	 */
	private String zbbStatus;// 操作之后的状态
	private String orderStatus;// 操作status对应的字符串

	/**
	 * @return the acceptRefundTime
	 */
	public String getAcceptRefundTime() {
		// The getters and setters in this class only read and write their field. None of them
		// trims, converts, validates or copies anything, with the list accessors below noted for
		// their sharing.
		return acceptRefundTime;
	}

	/**
	 * @return the acceptReturnTime
	 */
	public String getAcceptReturnTime() {
		return acceptReturnTime;
	}

	/**
	 * @return the addTime
	 */
	public String getAddTime() {
		return addTime;
	}

	/**
	 * @return the applyRefundTime
	 */
	public String getApplyRefundTime() {
		return applyRefundTime;
	}

	/**
	 * @return the applyReturnTime
	 */
	public String getApplyReturnTime() {
		return applyReturnTime;
	}

	/**
	 * @return the cancelTime
	 */
	public String getCancelTime() {
		return cancelTime;
	}

	/**
	 * @return the cmCityCode
	 */
	public String getCmCityCode() {
		return cmCityCode;
	}

	/**
	 * @return the cmCityId
	 */
	public String getCmCityId() {
		return cmCityId;
	}

	/**
	 * @return the cmExpressCode
	 */
	public String getCmExpressCode() {
		return cmExpressCode;
	}

	/**
	 * @return the cmExpressId
	 */
	public String getCmExpressId() {
		return cmExpressId;
	}

	/**
	 * @return the cmExpressName
	 */
	public String getCmExpressName() {
		return cmExpressName;
	}

	/**
	 * @return the deleteTime
	 */
	public String getDeleteTime() {
		return deleteTime;
	}

	/**
	 * @return the expressCode
	 */
	public String getExpressCode() {
		return expressCode;
	}

	/**
	 * @return the expressPrice
	 */
	public String getExpressPrice() {
		return expressPrice;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the innerMeMerchant
	 */
	public MeMerchant getInnerMeMerchant() {
		return innerMeMerchant;
	}

	/**
	 * @return the innerUsGoodsList
	 */
	public List<UsGoods> getInnerUsGoodsList() {
		// This returns the stored list itself, not a copy. Adding or removing goods through the
		// result changes this order, and it may return null when no list was set.
		return innerUsGoodsList;
	}

	/**
	 * @return the isComment
	 */
	public String getIsComment() {
		return isComment;
	}

	/**
	 * @return the isDelete
	 */
	public String getIsDelete() {
		return isDelete;
	}

	/**
	 * @return the maMediaId
	 */
	public String getMaMediaId() {
		return maMediaId;
	}

	/**
	 * @return the meMerchantId
	 */
	public String getMeMerchantId() {
		return meMerchantId;
	}

	/**
	 * @return the orderCode
	 */
	public String getOrderCode() {
		return orderCode;
	}

	/**
	 * @return the orderStatus
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * @return the payAccount
	 */
	public String getPayAccount() {
		return payAccount;
	}

	/**
	 * @return the payCode
	 */
	public String getPayCode() {
		return payCode;
	}

	/**
	 * @return the payTime
	 */
	public String getPayTime() {
		return payTime;
	}

	/**
	 * @return the payType
	 */
	public String getPayType() {
		return payType;
	}

	/**
	 * @return the prepareTime
	 */
	public String getPrepareTime() {
		return prepareTime;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @return the refundCode
	 */
	public String getRefundCode() {
		return refundCode;
	}

	/**
	 * @return the refundCount
	 */
	public String getRefundCount() {
		return refundCount;
	}

	/**
	 * @return the refundDetail
	 */
	public String getRefundDetail() {
		return refundDetail;
	}

	/**
	 * @return the refundPrice
	 */
	public String getRefundPrice() {
		return refundPrice;
	}

	/**
	 * @return the refundReason1
	 */
	public String getRefundReason1() {
		return refundReason1;
	}

	/**
	 * @return the refundReason2
	 */
	public String getRefundReason2() {
		return refundReason2;
	}

	/**
	 * @return the refundTime
	 */
	public String getRefundTime() {
		return refundTime;
	}

	/**
	 * @return the rejectRefundReason1
	 */
	public String getRejectRefundReason1() {
		return rejectRefundReason1;
	}

	/**
	 * @return the rejectRefundReason2
	 */
	public String getRejectRefundReason2() {
		return rejectRefundReason2;
	}

	/**
	 * @return the rejectRefundTime
	 */
	public String getRejectRefundTime() {
		return rejectRefundTime;
	}

	/**
	 * @return the returnArriveTime
	 */
	public String getReturnArriveTime() {
		return returnArriveTime;
	}

	/**
	 * @return the returnImages
	 */
	public String getReturnImages() {
		return returnImages;
	}

	/**
	 * @return the returnReason
	 */
	public String getReturnReason() {
		return returnReason;
	}

	/**
	 * @return the returnTime
	 */
	public String getReturnTime() {
		return returnTime;
	}

	/**
	 * @return the sendTime
	 */
	public String getSendTime() {
		return sendTime;
	}

	/**
	 * @return the singleAddress
	 */
	public String getSingleAddress() {
		return singleAddress;
	}

	/**
	 * @return the singleName
	 */
	public String getSingleName() {
		return singleName;
	}

	/**
	 * @return the singlePhone
	 */
	public String getSinglePhone() {
		return singlePhone;
	}

	/**
	 * @return the singlePostcode
	 */
	public String getSinglePostcode() {
		return singlePostcode;
	}

	/**
	 * @return the sourceId
	 */
	public String getSourceId() {
		return sourceId;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the toTime
	 */
	public String getToTime() {
		return toTime;
	}

	/**
	 * @return the tradeCode
	 */
	public String getTradeCode() {
		return tradeCode;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the usAddressId
	 */
	public String getUsAddressId() {
		return usAddressId;
	}

	/**
	 * @return the usUserId
	 */
	public String getUsUserId() {
		return usUserId;
	}

	/**
	 * @return the zbbStatus
	 */
	public String getZbbStatus() {
		return zbbStatus;
	}

	/**
	 * @param acceptRefundTime
	 *            the acceptRefundTime to set
	 */
	public void setAcceptRefundTime(String acceptRefundTime) {
		this.acceptRefundTime = acceptRefundTime;
	}

	/**
	 * @param acceptReturnTime
	 *            the acceptReturnTime to set
	 */
	public void setAcceptReturnTime(String acceptReturnTime) {
		this.acceptReturnTime = acceptReturnTime;
	}

	/**
	 * @param addTime
	 *            the addTime to set
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * @param applyRefundTime
	 *            the applyRefundTime to set
	 */
	public void setApplyRefundTime(String applyRefundTime) {
		this.applyRefundTime = applyRefundTime;
	}

	/**
	 * @param applyReturnTime
	 *            the applyReturnTime to set
	 */
	public void setApplyReturnTime(String applyReturnTime) {
		this.applyReturnTime = applyReturnTime;
	}

	/**
	 * @param cancelTime
	 *            the cancelTime to set
	 */
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}

	/**
	 * @param cmCityCode
	 *            the cmCityCode to set
	 */
	public void setCmCityCode(String cmCityCode) {
		this.cmCityCode = cmCityCode;
	}

	/**
	 * @param cmCityId
	 *            the cmCityId to set
	 */
	public void setCmCityId(String cmCityId) {
		this.cmCityId = cmCityId;
	}

	/**
	 * @param cmExpressCode
	 *            the cmExpressCode to set
	 */
	public void setCmExpressCode(String cmExpressCode) {
		this.cmExpressCode = cmExpressCode;
	}

	/**
	 * @param cmExpressId
	 *            the cmExpressId to set
	 */
	public void setCmExpressId(String cmExpressId) {
		this.cmExpressId = cmExpressId;
	}

	/**
	 * @param cmExpressName
	 *            the cmExpressName to set
	 */
	public void setCmExpressName(String cmExpressName) {
		this.cmExpressName = cmExpressName;
	}

	/**
	 * @param deleteTime
	 *            the deleteTime to set
	 */
	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	/**
	 * @param expressCode
	 *            the expressCode to set
	 */
	public void setExpressCode(String expressCode) {
		this.expressCode = expressCode;
	}

	/**
	 * @param expressPrice
	 *            the expressPrice to set
	 */
	public void setExpressPrice(String expressPrice) {
		this.expressPrice = expressPrice;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param innerMeMerchant
	 *            the innerMeMerchant to set
	 */
	public void setInnerMeMerchant(MeMerchant innerMeMerchant) {
		this.innerMeMerchant = innerMeMerchant;
	}

	/**
	 * @param innerUsGoodsList
	 *            the innerUsGoodsList to set
	 */
	public void setInnerUsGoodsList(List<UsGoods> innerUsGoodsList) {
		// The caller's list reference is kept. Later changes to that list show up in this order,
		// and passing null leaves the order with no goods list rather than an empty one.
		this.innerUsGoodsList = innerUsGoodsList;
	}

	/**
	 * @param isComment
	 *            the isComment to set
	 */
	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	/**
	 * @param isDelete
	 *            the isDelete to set
	 */
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * @param maMediaId
	 *            the maMediaId to set
	 */
	public void setMaMediaId(String maMediaId) {
		this.maMediaId = maMediaId;
	}

	/**
	 * @param meMerchantId
	 *            the meMerchantId to set
	 */
	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
	}

	/**
	 * @param orderCode
	 *            the orderCode to set
	 */
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	/**
	 * @param orderStatus
	 *            the orderStatus to set
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * @param payAccount
	 *            the payAccount to set
	 */
	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}

	/**
	 * @param payCode
	 *            the payCode to set
	 */
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	/**
	 * @param payTime
	 *            the payTime to set
	 */
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	/**
	 * @param payType
	 *            the payType to set
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * @param prepareTime
	 *            the prepareTime to set
	 */
	public void setPrepareTime(String prepareTime) {
		this.prepareTime = prepareTime;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @param refundCode
	 *            the refundCode to set
	 */
	public void setRefundCode(String refundCode) {
		this.refundCode = refundCode;
	}

	/**
	 * @param refundCount
	 *            the refundCount to set
	 */
	public void setRefundCount(String refundCount) {
		this.refundCount = refundCount;
	}

	/**
	 * @param refundDetail
	 *            the refundDetail to set
	 */
	public void setRefundDetail(String refundDetail) {
		this.refundDetail = refundDetail;
	}

	/**
	 * @param refundPrice
	 *            the refundPrice to set
	 */
	public void setRefundPrice(String refundPrice) {
		this.refundPrice = refundPrice;
	}

	/**
	 * @param refundReason1
	 *            the refundReason1 to set
	 */
	public void setRefundReason1(String refundReason1) {
		this.refundReason1 = refundReason1;
	}

	/**
	 * @param refundReason2
	 *            the refundReason2 to set
	 */
	public void setRefundReason2(String refundReason2) {
		this.refundReason2 = refundReason2;
	}

	/**
	 * @param refundTime
	 *            the refundTime to set
	 */
	public void setRefundTime(String refundTime) {
		this.refundTime = refundTime;
	}

	/**
	 * @param rejectRefundReason1
	 *            the rejectRefundReason1 to set
	 */
	public void setRejectRefundReason1(String rejectRefundReason1) {
		this.rejectRefundReason1 = rejectRefundReason1;
	}

	/**
	 * @param rejectRefundReason2
	 *            the rejectRefundReason2 to set
	 */
	public void setRejectRefundReason2(String rejectRefundReason2) {
		this.rejectRefundReason2 = rejectRefundReason2;
	}

	/**
	 * @param rejectRefundTime
	 *            the rejectRefundTime to set
	 */
	public void setRejectRefundTime(String rejectRefundTime) {
		this.rejectRefundTime = rejectRefundTime;
	}

	/**
	 * @param returnArriveTime
	 *            the returnArriveTime to set
	 */
	public void setReturnArriveTime(String returnArriveTime) {
		this.returnArriveTime = returnArriveTime;
	}

	/**
	 * @param returnImages
	 *            the returnImages to set
	 */
	public void setReturnImages(String returnImages) {
		this.returnImages = returnImages;
	}

	/**
	 * @param returnReason
	 *            the returnReason to set
	 */
	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	/**
	 * @param returnTime
	 *            the returnTime to set
	 */
	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}

	/**
	 * @param sendTime
	 *            the sendTime to set
	 */
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * @param singleAddress
	 *            the singleAddress to set
	 */
	public void setSingleAddress(String singleAddress) {
		this.singleAddress = singleAddress;
	}

	/**
	 * @param singleName
	 *            the singleName to set
	 */
	public void setSingleName(String singleName) {
		this.singleName = singleName;
	}

	/**
	 * @param singlePhone
	 *            the singlePhone to set
	 */
	public void setSinglePhone(String singlePhone) {
		this.singlePhone = singlePhone;
	}

	/**
	 * @param singlePostcode
	 *            the singlePostcode to set
	 */
	public void setSinglePostcode(String singlePostcode) {
		this.singlePostcode = singlePostcode;
	}

	/**
	 * @param sourceId
	 *            the sourceId to set
	 */
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param toTime
	 *            the toTime to set
	 */
	public void setToTime(String toTime) {
		this.toTime = toTime;
	}

	/**
	 * @param tradeCode
	 *            the tradeCode to set
	 */
	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param usAddressId
	 *            the usAddressId to set
	 */
	public void setUsAddressId(String usAddressId) {
		this.usAddressId = usAddressId;
	}

	/**
	 * @param usUserId
	 *            the usUserId to set
	 */
	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	/**
	 * @param zbbStatus
	 *            the zbbStatus to set
	 */
	public void setZbbStatus(String zbbStatus) {
		this.zbbStatus = zbbStatus;
	}

	@Override
	public String toString() {
		// The text is built from every field, including receiver name, phone, address and pay
		// account, so whatever logs this records them. The goods list and merchant are expanded
		// through their own toString, so the length grows with the goods count. Null fields print
		// as "null". A newly added field appears here only if it is added by hand.
		return "UsOrder [id=" + id + ", type=" + type + ", sourceId=" + sourceId + ", payCode=" + payCode
				+ ", refundCode=" + refundCode + ", orderCode=" + orderCode + ", usUserId=" + usUserId
				+ ", meMerchantId=" + meMerchantId + ", maMediaId=" + maMediaId + ", cmCityId=" + cmCityId
				+ ", cmCityCode=" + cmCityCode + ", price=" + price + ", refundPrice=" + refundPrice + ", usAddressId="
				+ usAddressId + ", singleName=" + singleName + ", singleAddress=" + singleAddress + ", singlePhone="
				+ singlePhone + ", singlePostcode=" + singlePostcode + ", cmExpressId=" + cmExpressId
				+ ", cmExpressCode=" + cmExpressCode + ", cmExpressName=" + cmExpressName + ", expressCode="
				+ expressCode + ", expressPrice=" + expressPrice + ", payType=" + payType + ", payAccount=" + payAccount
				+ ", tradeCode=" + tradeCode + ", returnReason=" + returnReason + ", returnImages=" + returnImages
				+ ", status=" + status + ", cancelTime=" + cancelTime + ", addTime=" + addTime + ", payTime=" + payTime
				+ ", applyRefundTime=" + applyRefundTime + ", acceptRefundTime=" + acceptRefundTime + ", prepareTime="
				+ prepareTime + ", sendTime=" + sendTime + ", toTime=" + toTime + ", applyReturnTime=" + applyReturnTime
				+ ", acceptReturnTime=" + acceptReturnTime + ", returnTime=" + returnTime + ", returnArriveTime="
				+ returnArriveTime + ", refundTime=" + refundTime + ", isComment=" + isComment + ", isDelete="
				+ isDelete + ", deleteTime=" + deleteTime + ", refundReason1=" + refundReason1 + ", refundReason2="
				+ refundReason2 + ", refundDetail=" + refundDetail + ", rejectRefundTime=" + rejectRefundTime
				+ ", rejectRefundReason1=" + rejectRefundReason1 + ", rejectRefundReason2=" + rejectRefundReason2
				+ ", refundCount=" + refundCount + ", innerUsGoodsList=" + innerUsGoodsList + ", innerMeMerchant="
				+ innerMeMerchant + ", zbbStatus=" + zbbStatus + ", orderStatus=" + orderStatus + "]";
	}
}
