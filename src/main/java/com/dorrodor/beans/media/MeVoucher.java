/*
 * Holds one voucher record as a mutable bean: merchant details, validity times, pricing and
 * value-range figures, display text, counters and an attached list of MeVoucherFile items. Each
 * field is read and written only through its plain accessor pair, with no checks or derived
 * values. toString prints every field in declaration order. Numeric fields use wrapper types, so
 * any field that was never set reads back as null rather than zero.
 */
package com.dorrodor.beans.media;

import java.util.List;

public class MeVoucher {
	private Integer id;
	private Integer meMerchantId;
	private String meMerchantName;
	private String meMerchantAddress;
	/**
	 * averageCost, threshold, price, original and the two valueRange fields are Double, so
	 * arithmetic on them is binary floating point, where 0.1 + 0.2 yields 0.30000000000000004.
	 * Unboxing a null one into a double throws NullPointerException.
	 */
	private Double averageCost;
	/**
	 * startTime, endTime and addTime are kept as raw strings, and nothing here parses or orders
	 * them, so any format check or time comparison happens in the caller.
	 */
	private String startTime;
	private String endTime;
	private Integer sum;
	private Double threshold;
	private Double price;
	private Double original;
	private Integer maMediaId;
	private Double valueRangeStart;
	private Double valueRangeEnd;
	private String imageUrl;
	private Integer dateStatus;
	private String detail;
	/**
	 * The accessor for this field is getGetCount, so bean tools that derive property names from
	 * getters see a property called getCount.
	 */
	private Integer getCount;
	private String addTime;
	private String phone;
	private String name;
	private String specialService;
	private Integer isDelete;
	private String secondTitle;
	/**
	 * The setter stores the caller's list reference without copying it, so later changes made
	 * through that list show up in this bean and in toString.
	 */
	private List<MeVoucherFile> fileList;

	public String getAddTime() {
		return addTime;
	}

	public Double getAverageCost() {
		return averageCost;
	}

	public Integer getDateStatus() {
		return dateStatus;
	}

	public String getDetail() {
		return detail;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * Returns the stored list itself, or null if setFileList was never called.
	 */
	public List<MeVoucherFile> getFileList() {
		return fileList;
	}

	public Integer getGetCount() {
		return getCount;
	}

	public Integer getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public Integer getMaMediaId() {
		return maMediaId;
	}

	public String getMeMerchantAddress() {
		return meMerchantAddress;
	}

	public Integer getMeMerchantId() {
		return meMerchantId;
	}

	public String getMeMerchantName() {
		return meMerchantName;
	}

	public String getName() {
		return name;
	}

	public Double getOriginal() {
		return original;
	}

	public String getPhone() {
		return phone;
	}

	public Double getPrice() {
		return price;
	}

	public String getSecondTitle() {
		return secondTitle;
	}

	public String getSpecialService() {
		return specialService;
	}

	public String getStartTime() {
		return startTime;
	}

	public Integer getSum() {
		return sum;
	}

	public Double getThreshold() {
		return threshold;
	}

	public Double getValueRangeEnd() {
		return valueRangeEnd;
	}

	public Double getValueRangeStart() {
		return valueRangeStart;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAverageCost(Double averageCost) {
		this.averageCost = averageCost;
	}

	public void setDateStatus(Integer dateStatus) {
		this.dateStatus = dateStatus;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFileList(List<MeVoucherFile> fileList) {
		this.fileList = fileList;
	}

	public void setGetCount(Integer getCount) {
		this.getCount = getCount;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public void setMaMediaId(Integer maMediaId) {
		this.maMediaId = maMediaId;
	}

	public void setMeMerchantAddress(String meMerchantAddress) {
		this.meMerchantAddress = meMerchantAddress;
	}

	public void setMeMerchantId(Integer meMerchantId) {
		this.meMerchantId = meMerchantId;
	}

	public void setMeMerchantName(String meMerchantName) {
		this.meMerchantName = meMerchantName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOriginal(Double original) {
		this.original = original;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public void setSecondTitle(String secondTitle) {
		this.secondTitle = secondTitle;
	}

	public void setSpecialService(String specialService) {
		this.specialService = specialService;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setSum(Integer sum) {
		this.sum = sum;
	}

	public void setThreshold(Double threshold) {
		this.threshold = threshold;
	}

	public void setValueRangeEnd(Double valueRangeEnd) {
		this.valueRangeEnd = valueRangeEnd;
	}

	public void setValueRangeStart(Double valueRangeStart) {
		this.valueRangeStart = valueRangeStart;
	}

	@Override
	public String toString() {
		// Null fields print as the text null. fileList prints in its List string form, which
		// relies on each MeVoucherFile's own toString. A field added to the class appears here
		// only if it is also appended to this expression.
		return "MeVoucher [id=" + id + ", meMerchantId=" + meMerchantId + ", meMerchantName=" + meMerchantName
				+ ", meMerchantAddress=" + meMerchantAddress + ", averageCost=" + averageCost + ", startTime="
				+ startTime + ", endTime=" + endTime + ", sum=" + sum + ", threshold=" + threshold + ", price=" + price
				+ ", original=" + original + ", maMediaId=" + maMediaId + ", valueRangeStart=" + valueRangeStart
				+ ", valueRangeEnd=" + valueRangeEnd + ", imageUrl=" + imageUrl + ", dateStatus=" + dateStatus
				+ ", detail=" + detail + ", getCount=" + getCount + ", addTime=" + addTime + ", phone=" + phone
				+ ", name=" + name + ", specialService=" + specialService + ", isDelete=" + isDelete + ", secondTitle="
				+ secondTitle + ", fileList=" + fileList + "]";
	}

}
