/*
 * Carries one record's details as flat string properties, each reached through a matching getter
 * and setter, with no checks or conversions. Search keeps a list of these. Prices, mileage, counts
 * and timestamps all stay in text form, so any arithmetic or date comparison must parse them
 * first. toString joins all 44 fields in declaration order.
 */
package com.melberia.beans.search;

public class ResultData {
	private String id;
	private String usUserId;
	private String name;
	/**
	 * Brand, series, model and city each come as an id plus a display name, and city also has a
	 * code. Each half has its own setter, so nothing keeps an id and its name in agreement.
	 */
	private String carBrandId;
	private String brandName;
	private String carSeriesId;
	private String seriesName;
	private String carModelId;
	private String modelName;
	private String carCityId;
	private String carCityCode;
	private String carCityName;
	private String type;
	private String color;
	private String registerTime;
	/**
	 * age and kilometer are text, so comparing them as strings gives lexical order: "120000" is
	 * less than "90000" because '1' precedes '9'.
	 */
	private String age;
	private String kilometer;
	private String engine;
	private String transmission;
	private String useType;
	private String driveType;
	private String asDate;
	private String greenStandard;
	private String address;
	private String description;
	/**
	 * isUrgently is a string rather than a boolean; checks must compare its text with equals, and
	 * null means it was never set.
	 */
	private String isUrgently;
	private String grade;
	private String imageUrl;
	private String linkman;
	private String phone;
	/**
	 * The four price fields are strings; comparing or summing them needs parsing, for example new
	 * BigDecimal(expectPrice), which throws on null or non-numeric text.
	 */
	private String expectPrice;
	private String assessPrice;
	private String startPrice;
	private String tradePrice;
	/**
	 * This field and the other time fields are stored exactly as set; nothing validates or orders
	 * them, so a startTime later than endTime is accepted.
	 */
	private String startTime;
	private String endTime;
	/**
	 * status is free text; the class enforces no allowed values or transitions, and setting it
	 * does not update cancelTime or any other time field.
	 */
	private String status;
	private String cancelTime;
	private String addTime;
	private String acceptTime;
	private String checkTime;
	private String upTime;
	private String downTime;
	/**
	 * countBrowse is text like the rest; a numeric update must parse it, add, and write the result
	 * back through setCountBrowse.
	 */
	private String countBrowse;
	/**
	 * The accessors are listed getters first, then setters, each group in alphabetical order
	 * rather than field order, so find a property by name instead of by its field's position.
	 */
	public String getAcceptTime() {
		return acceptTime;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getAddress() {
		return address;
	}
	public String getAge() {
		return age;
	}
	public String getAsDate() {
		return asDate;
	}
	public String getAssessPrice() {
		return assessPrice;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getCancelTime() {
		return cancelTime;
	}
	public String getCarBrandId() {
		return carBrandId;
	}
	public String getCarCityCode() {
		return carCityCode;
	}
	public String getCarCityId() {
		return carCityId;
	}
	public String getCarCityName() {
		return carCityName;
	}
	public String getCarModelId() {
		return carModelId;
	}
	public String getCarSeriesId() {
		return carSeriesId;
	}
	public String getCheckTime() {
		return checkTime;
	}
	public String getColor() {
		return color;
	}
	public String getCountBrowse() {
		return countBrowse;
	}
	public String getDescription() {
		return description;
	}
	public String getDownTime() {
		return downTime;
	}
	public String getDriveType() {
		return driveType;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getEngine() {
		return engine;
	}
	public String getExpectPrice() {
		return expectPrice;
	}
	public String getGrade() {
		return grade;
	}
	public String getGreenStandard() {
		return greenStandard;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getIsUrgently() {
		return isUrgently;
	}
	public String getKilometer() {
		return kilometer;
	}
	public String getLinkman() {
		return linkman;
	}
	public String getModelName() {
		return modelName;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getRegisterTime() {
		return registerTime;
	}
	public String getSeriesName() {
		return seriesName;
	}
	public String getStartPrice() {
		return startPrice;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getStatus() {
		return status;
	}
	public String getTradePrice() {
		return tradePrice;
	}
	public String getTransmission() {
		return transmission;
	}
	public String getType() {
		return type;
	}
	public String getUpTime() {
		return upTime;
	}
	public String getUsUserId() {
		return usUserId;
	}
	public String getUseType() {
		return useType;
	}
	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setAsDate(String asDate) {
		this.asDate = asDate;
	}
	public void setAssessPrice(String assessPrice) {
		this.assessPrice = assessPrice;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
	public void setCarBrandId(String carBrandId) {
		this.carBrandId = carBrandId;
	}
	public void setCarCityCode(String carCityCode) {
		this.carCityCode = carCityCode;
	}
	public void setCarCityId(String carCityId) {
		this.carCityId = carCityId;
	}
	public void setCarCityName(String carCityName) {
		this.carCityName = carCityName;
	}
	public void setCarModelId(String carModelId) {
		this.carModelId = carModelId;
	}
	public void setCarSeriesId(String carSeriesId) {
		this.carSeriesId = carSeriesId;
	}
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setCountBrowse(String countBrowse) {
		this.countBrowse = countBrowse;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDownTime(String downTime) {
		this.downTime = downTime;
	}
	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	public void setExpectPrice(String expectPrice) {
		this.expectPrice = expectPrice;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setGreenStandard(String greenStandard) {
		this.greenStandard = greenStandard;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setIsUrgently(String isUrgently) {
		this.isUrgently = isUrgently;
	}
	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}
	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}
	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}
	public void setUseType(String useType) {
		this.useType = useType;
	}
	@Override
	public String toString() {
		// Includes linkman and phone along with every other field, so logging an instance writes
		// them out in full; unset fields appear as the text null.
		return "ResultData [id=" + id + ", usUserId=" + usUserId + ", name="
				+ name + ", carBrandId=" + carBrandId + ", brandName="
				+ brandName + ", carSeriesId=" + carSeriesId + ", seriesName="
				+ seriesName + ", carModelId=" + carModelId + ", modelName="
				+ modelName + ", carCityId=" + carCityId + ", carCityCode="
				+ carCityCode + ", carCityName=" + carCityName + ", type="
				+ type + ", color=" + color + ", registerTime=" + registerTime
				+ ", age=" + age + ", kilometer=" + kilometer + ", engine="
				+ engine + ", transmission=" + transmission + ", useType="
				+ useType + ", driveType=" + driveType + ", asDate=" + asDate
				+ ", greenStandard=" + greenStandard + ", address=" + address
				+ ", description=" + description + ", isUrgently=" + isUrgently
				+ ", grade=" + grade + ", imageUrl=" + imageUrl + ", linkman="
				+ linkman + ", phone=" + phone + ", expectPrice=" + expectPrice
				+ ", assessPrice=" + assessPrice + ", startPrice=" + startPrice
				+ ", tradePrice=" + tradePrice + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", status=" + status
				+ ", cancelTime=" + cancelTime + ", addTime=" + addTime
				+ ", acceptTime=" + acceptTime + ", checkTime=" + checkTime
				+ ", upTime=" + upTime + ", downTime=" + downTime
				+ ", countBrowse=" + countBrowse + "]";
	}
	
}
