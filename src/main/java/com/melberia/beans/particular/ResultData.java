/*
 * Holds one vehicle listing record as plain text fields, plus a list of InnerListUsCarFiles
 * entries, and computes nothing itself. Values come in through the setters, which store whatever
 * String or list reference they are given. They go out through the getters, which return the
 * stored value unchanged. No field depends on another: ids, names, scores, prices and times are
 * each set and read on their own, so callers must keep related fields consistent. toString writes
 * out every field in declaration order.
 */
package com.melberia.beans.particular;

import java.util.List;

/**
 * A mutable bean with only the implicit no-argument constructor, so every field of a new instance
 * is null until a setter runs. There is no equals, hashCode or synchronization. Two instances
 * holding identical values are still unequal under Object.equals, and sharing one instance across
 * threads needs outside coordination.
 */
public class ResultData {
	/**
	 * Stored as a String like every other scalar field here. Nothing checks that it is present,
	 * unique or numeric, so a record built without setId shows id=null in toString.
	 */
	private String id;
	private String usUserId;
	/**
	 * Each id field sits next to a readable name field for brand, series and model. The class
	 * never derives one from the other, so changing carBrandId leaves brandName as it was, and the
	 * two can drift apart unless the caller sets both.
	 */
	private String carBrandId;
	private String brandName;
	private String carSeriesId;
	private String seriesName;
	private String carModelId;
	private String modelName;
	private String name;
	/**
	 * The city is described three ways, by id, code and name, and all three are stored on their
	 * own. A value set through setCarCityId does not fill in carCityCode or carCityName.
	 */
	private String carCityId;
	private String carCityCode;
	private String carCityName;
	/**
	 * grade, techGrade and totalPoints are three unrelated String fields. None is computed from
	 * the others or from the per-area points fields further down.
	 */
	private String grade;
	private String type;
	private String useType;// 车辆使用类型
	private String useNature;// 车辆使用性质
	private String color;
	/**
	 * Numeric facts such as mileage, displacement, power and weight are held as text. An empty
	 * string, a decimal or a non-numeric value is accepted as-is, so any arithmetic needs parsing
	 * first, for example Integer.parseInt on "85000".
	 */
	private String kilometer;
	private String age;// 车辆车龄
	private String driveType;// 驱动方式
	private String shiftType;// 变速箱类型
	/**
	 * fuelType and fuelCode are independent, so setting the code does not fill in the type, and
	 * the reverse.
	 */
	private String fuelType;
	private String fuelCode;
	/**
	 * vinCode, engineCode and licenseCode are kept exactly as supplied. No length, character set
	 * or checksum is checked here.
	 */
	private String vinCode;
	private String engineCode;
	private String discharge;
	private String cylinder;
	private String power;
	private String emission;
	private String licenseCode;
	/**
	 * Every time value in the class is a String with no format or order enforced. Nothing checks
	 * that a registration time comes before any of the auction or trade times below.
	 */
	private String registerTime;
	private String weight;
	private String seating;// 座位数量
	private String rows;
	private String numSrs;// SRS系统数量
	/**
	 * Yes/no facts are typed as String rather than boolean. The stored token is whatever the
	 * source supplied, and an absent value is null, not false, so callers must compare against the
	 * exact token they expect.
	 */
	private String isAbs;
	private String description;// 车辆配置说明
	private String otherConfig;// 车辆其他配置
	/**
	 * The is-prefixed fields here follow the same String convention as isAbs. otherZm beside them
	 * is free text with no link to those flags.
	 */
	private String isJqxzm;// 交强险证明
	private String isCcszm;// 车船税证明
	private String isGzszm;// 购置税证明
	private String isNjzm;// 年检证明
	private String otherZm;// 其他证明
	private String isImport;// 是否进口
	private String isUrgently;// 是否急售
	private String isAccident;// 是否碰撞
	private String isOverhaul;// 是否大修
	/**
	 * numEngine, numOverall and numSrs are text despite the num prefix, so a count such as "6"
	 * reaches callers as a String.
	 */
	private String numEngine;// 引擎类型编号
	private String numOverall;
	private String serviceInfo;// 维修记录
	/**
	 * The whole damage summary is a single String. Nothing in this class splits it into the
	 * lettered items or checks which letters appear, so that parsing belongs to whoever reads it.
	 * damageDesc is stored separately and is not generated from it.
	 */
	private String damageInfo;// 损伤信息 A有无碰撞，B有无火烧，C有无修复，D无水泡，E无结构性损伤
	private String damageDesc;// 损伤信息描述
	/**
	 * assessType is stored alone. The class does not choose among the scoring fields based on it,
	 * so every points and desc field can be set whatever its value.
	 */
	private String assessType;// 评估类型
	/**
	 * Each inspection area has a points field and a desc field, both independent Strings. Scores
	 * are not summed here: with bodyPoints "20" and enginePoints "30", totalPoints stays whatever
	 * setTotalPoints last stored, or null if it was never called.
	 */
	private String bodyPoints;// 车身打分
	private String bodyDesc;// 车身备注
	private String enginePoints;// 发动机打分
	private String engineDesc;// 发动机备注
	private String insidePoints;// 电器打分
	private String insideDesc;// 电器备注
	private String startPoints;// 启动打分
	private String startDesc;// 启动备注
	private String roadPoints;// 路测打分
	private String roadDesc;// 路测备注
	private String chasisPoints;// 底盘打分
	private String chasisDesc;// 底盘备注
	/**
	 * skeleton1 through skeleton12 each pair a value with a matching Url field, but the pair is
	 * not tied together. Setting skeleton3 does not clear or replace skeleton3Url, so a value can
	 * exist with a null Url, or the reverse.
	 */
	private String skeleton1;// 骨架1
	private String skeleton1Url;
	private String skeleton2;
	private String skeleton2Url;
	private String skeleton3;
	private String skeleton3Url;
	private String skeleton4;
	private String skeleton4Url;
	private String skeleton5;
	private String skeleton5Url;
	private String skeleton6;
	private String skeleton6Url;
	private String skeleton7;
	private String skeleton7Url;
	private String skeleton8;
	private String skeleton8Url;
	private String skeleton9;
	private String skeleton9Url;
	private String skeleton10;
	private String skeleton10Url;
	private String skeleton11;
	private String skeleton11Url;
	private String skeleton12;
	private String skeleton12Url;
	/**
	 * facadeA through facadeM repeat the value-plus-Url pairing of the skeleton fields, one letter
	 * per part. Value and Url are just as independent here.
	 */
	private String facadeA;// 机盖
	private String facadeAUrl;
	private String facadeB;// 发动机底护板
	private String facadeBUrl;
	private String facadeC;// 前保险杠
	private String facadeCUrl;
	private String facadeD;// 右前大灯
	private String facadeDUrl;
	private String facadeE;// 左前大灯
	private String facadeEUrl;
	private String facadeF;// 左前翼子板
	private String facadeFUrl;
	private String facadeG;// 左前门
	private String facadeGUrl;
	private String facadeH;// 左后门
	private String facadeHUrl;
	private String facadeI;// 左后翼子板
	private String facadeIUrl;
	private String facadeJ;// 后保险杠
	private String facadeJUrl;
	private String facadeK;// 右后尾灯
	private String facadeKUrl;
	private String facadeL;// 左后尾灯
	private String facadeLUrl;
	private String facadeM;// 后备箱盖
	private String facadeMUrl;
	private String totalPoints;// grade总分
	private String techGrade;// grade
	/**
	 * assessCode and assessConclusion are plain text, with no check against the scores or
	 * techGrade above.
	 */
	private String assessCode;
	private String assessConclusion;
	/**
	 * imageUrl is one String kept apart from innerListUsCarFiles. Adding files to that list does
	 * not set it, and setting it does not add a file.
	 */
	private String imageUrl;
	/**
	 * Contact details are ordinary fields with no masking, and toString prints them in full with
	 * everything else.
	 */
	private String linkman;
	private String phone;
	/**
	 * All prices are Strings, so no currency, scale or sign is enforced and no relation between
	 * them is checked. A tradePrice of "8000" below a startPrice of "9000" is stored unchanged,
	 * and comparing them needs parsing first, for example with new BigDecimal("8000").
	 */
	private String buyPrice;// 车主购买价格
	private String marketPrice;// 市场评估价
	private String expectPrice;
	private String assessPrice;// 车源评估师评估价格
	private String startPrice;// 起拍价格
	private String tradePrice;// 成交价格
	/**
	 * startTime and endTime are not checked against each other, so an end earlier than the start
	 * is stored without complaint.
	 */
	private String startTime;// 拍卖开始时间
	private String endTime;// 拍卖结束时间
	/**
	 * countBrowse is a String. Raising a view count means parsing it, adding and writing back
	 * through setCountBrowse, and nothing here makes that step atomic.
	 */
	private String countBrowse;// 浏览次数
	/**
	 * status accepts any String. The class defines no allowed values and does not fill in any of
	 * the time fields below when it changes.
	 */
	private String status;// 当前状态
	private String auctionUserId;// 拍卖会员id（投标成功的会员id）
	private String cancelTime;// 撤销时间
	private String addTime;// 车源登记时间
	private String acceptTime;// 车源接车时间
	private String checkTime;// 车源检测时间
	private String upTime;// 车源上拍时间
	private String auctionTime;// 竞拍成功时间
	private String tradeTime;// 交易时间（财务确认付款时间）
	/**
	 * The zbb-prefixed fields sit beside status, type, color, useType and driveType but are
	 * separate storage, so setting one side never updates the other.
	 */
	private String zbbStatus;
	private String zbbType;
	private String zbbColor;
	private String zbbUseType;
	private String zbbDriveType;
	/**
	 * Null until setInnerListUsCarFiles runs. The field holds the caller's list object itself, so
	 * later changes to that list, or to the one the getter returns, show through this instance.
	 */
	private List<InnerListUsCarFiles> innerListUsCarFiles;

	/**
	 * The getters below are sorted alphabetically by property name, not in field order. Each
	 * returns its field directly with no default, so an unset field comes back as null.
	 */
	public String getAcceptTime() {
		return acceptTime;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getAge() {
		return age;
	}

	public String getAssessCode() {
		return assessCode;
	}

	public String getAssessConclusion() {
		return assessConclusion;
	}

	public String getAssessPrice() {
		return assessPrice;
	}

	public String getAssessType() {
		return assessType;
	}

	public String getAuctionTime() {
		return auctionTime;
	}

	public String getAuctionUserId() {
		return auctionUserId;
	}

	public String getBodyDesc() {
		return bodyDesc;
	}

	public String getBodyPoints() {
		return bodyPoints;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getBuyPrice() {
		return buyPrice;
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

	public String getChasisDesc() {
		return chasisDesc;
	}

	public String getChasisPoints() {
		return chasisPoints;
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

	public String getCylinder() {
		return cylinder;
	}

	public String getDamageDesc() {
		return damageDesc;
	}

	public String getDamageInfo() {
		return damageInfo;
	}

	public String getDescription() {
		return description;
	}

	public String getDischarge() {
		return discharge;
	}

	public String getDriveType() {
		return driveType;
	}

	public String getEmission() {
		return emission;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getEngineCode() {
		return engineCode;
	}

	public String getEngineDesc() {
		return engineDesc;
	}

	public String getEnginePoints() {
		return enginePoints;
	}

	public String getExpectPrice() {
		return expectPrice;
	}

	public String getFacadeA() {
		return facadeA;
	}

	public String getFacadeAUrl() {
		return facadeAUrl;
	}

	public String getFacadeB() {
		return facadeB;
	}

	public String getFacadeBUrl() {
		return facadeBUrl;
	}

	public String getFacadeC() {
		return facadeC;
	}

	public String getFacadeCUrl() {
		return facadeCUrl;
	}

	public String getFacadeD() {
		return facadeD;
	}

	public String getFacadeDUrl() {
		return facadeDUrl;
	}

	public String getFacadeE() {
		return facadeE;
	}

	public String getFacadeEUrl() {
		return facadeEUrl;
	}

	public String getFacadeF() {
		return facadeF;
	}

	public String getFacadeFUrl() {
		return facadeFUrl;
	}

	public String getFacadeG() {
		return facadeG;
	}

	public String getFacadeGUrl() {
		return facadeGUrl;
	}

	public String getFacadeH() {
		return facadeH;
	}

	public String getFacadeHUrl() {
		return facadeHUrl;
	}

	public String getFacadeI() {
		return facadeI;
	}

	public String getFacadeIUrl() {
		return facadeIUrl;
	}

	public String getFacadeJ() {
		return facadeJ;
	}

	public String getFacadeJUrl() {
		return facadeJUrl;
	}

	public String getFacadeK() {
		return facadeK;
	}

	public String getFacadeKUrl() {
		return facadeKUrl;
	}

	public String getFacadeL() {
		return facadeL;
	}

	public String getFacadeLUrl() {
		return facadeLUrl;
	}

	public String getFacadeM() {
		return facadeM;
	}

	public String getFacadeMUrl() {
		return facadeMUrl;
	}

	public String getFuelCode() {
		return fuelCode;
	}

	public String getFuelType() {
		return fuelType;
	}

	public String getGrade() {
		return grade;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the stored list reference, not a copy, and may return null, so check for null before
	 * iterating. Modifying the returned list modifies this record's list.
	 */
	public List<InnerListUsCarFiles> getInnerListUsCarFiles() {
		return innerListUsCarFiles;
	}

	public String getInsideDesc() {
		return insideDesc;
	}

	public String getInsidePoints() {
		return insidePoints;
	}

	/**
	 * Named getIsAbs rather than isAbs because the field is a String. The JavaBeans is-prefix
	 * applies only to boolean getters, so this getter exposes a property named isAbs.
	 */
	public String getIsAbs() {
		return isAbs;
	}

	public String getIsAccident() {
		return isAccident;
	}

	public String getIsCcszm() {
		return isCcszm;
	}

	public String getIsGzszm() {
		return isGzszm;
	}

	public String getIsImport() {
		return isImport;
	}

	public String getIsJqxzm() {
		return isJqxzm;
	}

	public String getIsNjzm() {
		return isNjzm;
	}

	public String getIsOverhaul() {
		return isOverhaul;
	}

	public String getIsUrgently() {
		return isUrgently;
	}

	public String getKilometer() {
		return kilometer;
	}

	public String getLicenseCode() {
		return licenseCode;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getModelName() {
		return modelName;
	}

	public String getName() {
		return name;
	}

	public String getNumEngine() {
		return numEngine;
	}

	public String getNumOverall() {
		return numOverall;
	}

	public String getNumSrs() {
		return numSrs;
	}

	public String getOtherConfig() {
		return otherConfig;
	}

	public String getOtherZm() {
		return otherZm;
	}

	public String getPhone() {
		return phone;
	}

	public String getPower() {
		return power;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public String getRoadDesc() {
		return roadDesc;
	}

	public String getRoadPoints() {
		return roadPoints;
	}

	public String getRows() {
		return rows;
	}

	public String getSeating() {
		return seating;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public String getServiceInfo() {
		return serviceInfo;
	}

	public String getShiftType() {
		return shiftType;
	}

	public String getSkeleton1() {
		return skeleton1;
	}

	/**
	 * getSkeleton10 comes before getSkeleton1Url because the methods are sorted as text, and after
	 * "getSkeleton1" the character '0' sorts ahead of 'U'.
	 */
	public String getSkeleton10() {
		return skeleton10;
	}

	public String getSkeleton10Url() {
		return skeleton10Url;
	}

	public String getSkeleton11() {
		return skeleton11;
	}

	public String getSkeleton11Url() {
		return skeleton11Url;
	}

	public String getSkeleton12() {
		return skeleton12;
	}

	public String getSkeleton12Url() {
		return skeleton12Url;
	}

	public String getSkeleton1Url() {
		return skeleton1Url;
	}

	public String getSkeleton2() {
		return skeleton2;
	}

	public String getSkeleton2Url() {
		return skeleton2Url;
	}

	public String getSkeleton3() {
		return skeleton3;
	}

	public String getSkeleton3Url() {
		return skeleton3Url;
	}

	public String getSkeleton4() {
		return skeleton4;
	}

	public String getSkeleton4Url() {
		return skeleton4Url;
	}

	public String getSkeleton5() {
		return skeleton5;
	}

	public String getSkeleton5Url() {
		return skeleton5Url;
	}

	public String getSkeleton6() {
		return skeleton6;
	}

	public String getSkeleton6Url() {
		return skeleton6Url;
	}

	public String getSkeleton7() {
		return skeleton7;
	}

	public String getSkeleton7Url() {
		return skeleton7Url;
	}

	public String getSkeleton8() {
		return skeleton8;
	}

	public String getSkeleton8Url() {
		return skeleton8Url;
	}

	public String getSkeleton9() {
		return skeleton9;
	}

	public String getSkeleton9Url() {
		return skeleton9Url;
	}

	public String getStartDesc() {
		return startDesc;
	}

	public String getStartPoints() {
		return startPoints;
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

	public String getTechGrade() {
		return techGrade;
	}

	public String getTotalPoints() {
		return totalPoints;
	}

	public String getTradePrice() {
		return tradePrice;
	}

	public String getTradeTime() {
		return tradeTime;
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

	public String getUseNature() {
		return useNature;
	}

	public String getUseType() {
		return useType;
	}

	public String getVinCode() {
		return vinCode;
	}

	public String getWeight() {
		return weight;
	}

	public String getZbbColor() {
		return zbbColor;
	}

	public String getZbbDriveType() {
		return zbbDriveType;
	}

	public String getZbbStatus() {
		return zbbStatus;
	}

	public String getZbbType() {
		return zbbType;
	}

	public String getZbbUseType() {
		return zbbUseType;
	}

	/**
	 * The setters below store the argument directly. Null, empty and duplicate values are all
	 * accepted, the previous value is overwritten, and no other field is touched.
	 */
	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAssessCode(String assessCode) {
		this.assessCode = assessCode;
	}

	public void setAssessConclusion(String assessConclusion) {
		this.assessConclusion = assessConclusion;
	}

	public void setAssessPrice(String assessPrice) {
		this.assessPrice = assessPrice;
	}

	public void setAssessType(String assessType) {
		this.assessType = assessType;
	}

	public void setAuctionTime(String auctionTime) {
		this.auctionTime = auctionTime;
	}

	public void setAuctionUserId(String auctionUserId) {
		this.auctionUserId = auctionUserId;
	}

	public void setBodyDesc(String bodyDesc) {
		this.bodyDesc = bodyDesc;
	}

	public void setBodyPoints(String bodyPoints) {
		this.bodyPoints = bodyPoints;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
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

	public void setChasisDesc(String chasisDesc) {
		this.chasisDesc = chasisDesc;
	}

	public void setChasisPoints(String chasisPoints) {
		this.chasisPoints = chasisPoints;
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

	public void setCylinder(String cylinder) {
		this.cylinder = cylinder;
	}

	public void setDamageDesc(String damageDesc) {
		this.damageDesc = damageDesc;
	}

	public void setDamageInfo(String damageInfo) {
		this.damageInfo = damageInfo;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDischarge(String discharge) {
		this.discharge = discharge;
	}

	public void setDriveType(String driveType) {
		this.driveType = driveType;
	}

	public void setEmission(String emission) {
		this.emission = emission;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setEngineCode(String engineCode) {
		this.engineCode = engineCode;
	}

	public void setEngineDesc(String engineDesc) {
		this.engineDesc = engineDesc;
	}

	public void setEnginePoints(String enginePoints) {
		this.enginePoints = enginePoints;
	}

	public void setExpectPrice(String expectPrice) {
		this.expectPrice = expectPrice;
	}

	public void setFacadeA(String facadeA) {
		this.facadeA = facadeA;
	}

	public void setFacadeAUrl(String facadeAUrl) {
		this.facadeAUrl = facadeAUrl;
	}

	public void setFacadeB(String facadeB) {
		this.facadeB = facadeB;
	}

	public void setFacadeBUrl(String facadeBUrl) {
		this.facadeBUrl = facadeBUrl;
	}

	public void setFacadeC(String facadeC) {
		this.facadeC = facadeC;
	}

	public void setFacadeCUrl(String facadeCUrl) {
		this.facadeCUrl = facadeCUrl;
	}

	public void setFacadeD(String facadeD) {
		this.facadeD = facadeD;
	}

	public void setFacadeDUrl(String facadeDUrl) {
		this.facadeDUrl = facadeDUrl;
	}

	public void setFacadeE(String facadeE) {
		this.facadeE = facadeE;
	}

	public void setFacadeEUrl(String facadeEUrl) {
		this.facadeEUrl = facadeEUrl;
	}

	public void setFacadeF(String facadeF) {
		this.facadeF = facadeF;
	}

	public void setFacadeFUrl(String facadeFUrl) {
		this.facadeFUrl = facadeFUrl;
	}

	public void setFacadeG(String facadeG) {
		this.facadeG = facadeG;
	}

	public void setFacadeGUrl(String facadeGUrl) {
		this.facadeGUrl = facadeGUrl;
	}

	public void setFacadeH(String facadeH) {
		this.facadeH = facadeH;
	}

	public void setFacadeHUrl(String facadeHUrl) {
		this.facadeHUrl = facadeHUrl;
	}

	public void setFacadeI(String facadeI) {
		this.facadeI = facadeI;
	}

	public void setFacadeIUrl(String facadeIUrl) {
		this.facadeIUrl = facadeIUrl;
	}

	public void setFacadeJ(String facadeJ) {
		this.facadeJ = facadeJ;
	}

	public void setFacadeJUrl(String facadeJUrl) {
		this.facadeJUrl = facadeJUrl;
	}

	public void setFacadeK(String facadeK) {
		this.facadeK = facadeK;
	}

	public void setFacadeKUrl(String facadeKUrl) {
		this.facadeKUrl = facadeKUrl;
	}

	public void setFacadeL(String facadeL) {
		this.facadeL = facadeL;
	}

	public void setFacadeLUrl(String facadeLUrl) {
		this.facadeLUrl = facadeLUrl;
	}

	public void setFacadeM(String facadeM) {
		this.facadeM = facadeM;
	}

	public void setFacadeMUrl(String facadeMUrl) {
		this.facadeMUrl = facadeMUrl;
	}

	public void setFuelCode(String fuelCode) {
		this.fuelCode = fuelCode;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Stores the caller's list reference without copying, so the caller and this record then share
	 * one list. Passing null puts the field back to its unset state.
	 */
	public void setInnerListUsCarFiles(
			List<InnerListUsCarFiles> innerListUsCarFiles) {
		this.innerListUsCarFiles = innerListUsCarFiles;
	}

	public void setInsideDesc(String insideDesc) {
		this.insideDesc = insideDesc;
	}

	public void setInsidePoints(String insidePoints) {
		this.insidePoints = insidePoints;
	}

	/**
	 * Under JavaBeans naming, this setter and getIsAbs together form a read-write property called
	 * isAbs.
	 */
	public void setIsAbs(String isAbs) {
		this.isAbs = isAbs;
	}

	public void setIsAccident(String isAccident) {
		this.isAccident = isAccident;
	}

	public void setIsCcszm(String isCcszm) {
		this.isCcszm = isCcszm;
	}

	public void setIsGzszm(String isGzszm) {
		this.isGzszm = isGzszm;
	}

	public void setIsImport(String isImport) {
		this.isImport = isImport;
	}

	public void setIsJqxzm(String isJqxzm) {
		this.isJqxzm = isJqxzm;
	}

	public void setIsNjzm(String isNjzm) {
		this.isNjzm = isNjzm;
	}

	public void setIsOverhaul(String isOverhaul) {
		this.isOverhaul = isOverhaul;
	}

	public void setIsUrgently(String isUrgently) {
		this.isUrgently = isUrgently;
	}

	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}

	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumEngine(String numEngine) {
		this.numEngine = numEngine;
	}

	public void setNumOverall(String numOverall) {
		this.numOverall = numOverall;
	}

	public void setNumSrs(String numSrs) {
		this.numSrs = numSrs;
	}

	public void setOtherConfig(String otherConfig) {
		this.otherConfig = otherConfig;
	}

	public void setOtherZm(String otherZm) {
		this.otherZm = otherZm;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public void setRoadDesc(String roadDesc) {
		this.roadDesc = roadDesc;
	}

	public void setRoadPoints(String roadPoints) {
		this.roadPoints = roadPoints;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public void setSeating(String seating) {
		this.seating = seating;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public void setServiceInfo(String serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public void setShiftType(String shiftType) {
		this.shiftType = shiftType;
	}

	public void setSkeleton1(String skeleton1) {
		this.skeleton1 = skeleton1;
	}

	public void setSkeleton10(String skeleton10) {
		this.skeleton10 = skeleton10;
	}

	public void setSkeleton10Url(String skeleton10Url) {
		this.skeleton10Url = skeleton10Url;
	}

	public void setSkeleton11(String skeleton11) {
		this.skeleton11 = skeleton11;
	}

	public void setSkeleton11Url(String skeleton11Url) {
		this.skeleton11Url = skeleton11Url;
	}

	public void setSkeleton12(String skeleton12) {
		this.skeleton12 = skeleton12;
	}

	public void setSkeleton12Url(String skeleton12Url) {
		this.skeleton12Url = skeleton12Url;
	}

	public void setSkeleton1Url(String skeleton1Url) {
		this.skeleton1Url = skeleton1Url;
	}

	public void setSkeleton2(String skeleton2) {
		this.skeleton2 = skeleton2;
	}

	public void setSkeleton2Url(String skeleton2Url) {
		this.skeleton2Url = skeleton2Url;
	}

	public void setSkeleton3(String skeleton3) {
		this.skeleton3 = skeleton3;
	}

	public void setSkeleton3Url(String skeleton3Url) {
		this.skeleton3Url = skeleton3Url;
	}

	public void setSkeleton4(String skeleton4) {
		this.skeleton4 = skeleton4;
	}

	public void setSkeleton4Url(String skeleton4Url) {
		this.skeleton4Url = skeleton4Url;
	}

	public void setSkeleton5(String skeleton5) {
		this.skeleton5 = skeleton5;
	}

	public void setSkeleton5Url(String skeleton5Url) {
		this.skeleton5Url = skeleton5Url;
	}

	public void setSkeleton6(String skeleton6) {
		this.skeleton6 = skeleton6;
	}

	public void setSkeleton6Url(String skeleton6Url) {
		this.skeleton6Url = skeleton6Url;
	}

	public void setSkeleton7(String skeleton7) {
		this.skeleton7 = skeleton7;
	}

	public void setSkeleton7Url(String skeleton7Url) {
		this.skeleton7Url = skeleton7Url;
	}

	public void setSkeleton8(String skeleton8) {
		this.skeleton8 = skeleton8;
	}

	public void setSkeleton8Url(String skeleton8Url) {
		this.skeleton8Url = skeleton8Url;
	}

	public void setSkeleton9(String skeleton9) {
		this.skeleton9 = skeleton9;
	}

	public void setSkeleton9Url(String skeleton9Url) {
		this.skeleton9Url = skeleton9Url;
	}

	public void setStartDesc(String startDesc) {
		this.startDesc = startDesc;
	}

	public void setStartPoints(String startPoints) {
		this.startPoints = startPoints;
	}

	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Changing status here records nothing in cancelTime, upTime, auctionTime or any other time
	 * field, so callers set those separately.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setTechGrade(String techGrade) {
		this.techGrade = techGrade;
	}

	/**
	 * Overwrites totalPoints directly without reading the per-area points. After changing
	 * bodyPoints, the caller must set this again if the two should agree.
	 */
	public void setTotalPoints(String totalPoints) {
		this.totalPoints = totalPoints;
	}

	public void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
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

	public void setUseNature(String useNature) {
		this.useNature = useNature;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public void setVinCode(String vinCode) {
		this.vinCode = vinCode;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setZbbColor(String zbbColor) {
		this.zbbColor = zbbColor;
	}

	public void setZbbDriveType(String zbbDriveType) {
		this.zbbDriveType = zbbDriveType;
	}

	public void setZbbStatus(String zbbStatus) {
		this.zbbStatus = zbbStatus;
	}

	public void setZbbType(String zbbType) {
		this.zbbType = zbbType;
	}

	public void setZbbUseType(String zbbUseType) {
		this.zbbUseType = zbbUseType;
	}

	/**
	 * Builds one line covering every field in declaration order, not the alphabetical order of the
	 * accessors. String concatenation turns a null field into the text null, so a record with only
	 * id "7" set begins ResultData [id=7, usUserId=null, carBrandId=null and continues the same
	 * way.
	 */
	@Override
	public String toString() {
		// The list comes last and is converted with String.valueOf semantics, so it gives null
		// when unset and otherwise the list's own toString. Output length grows with every field
		// and list entry.
		return "ResultData [id=" + id + ", usUserId=" + usUserId
				+ ", carBrandId=" + carBrandId + ", brandName=" + brandName
				+ ", carSeriesId=" + carSeriesId + ", seriesName="
				+ seriesName + ", carModelId=" + carModelId + ", modelName="
				+ modelName + ", name=" + name + ", carCityId=" + carCityId
				+ ", carCityCode=" + carCityCode + ", carCityName="
				+ carCityName + ", grade=" + grade + ", type=" + type
				+ ", useType=" + useType + ", useNature=" + useNature
				+ ", color=" + color + ", kilometer=" + kilometer + ", age="
				+ age + ", driveType=" + driveType + ", shiftType="
				+ shiftType + ", fuelType=" + fuelType + ", fuelCode="
				+ fuelCode + ", vinCode=" + vinCode + ", engineCode="
				+ engineCode + ", discharge=" + discharge + ", cylinder="
				+ cylinder + ", power=" + power + ", emission=" + emission
				+ ", licenseCode=" + licenseCode + ", registerTime="
				+ registerTime + ", weight=" + weight + ", seating=" + seating
				+ ", rows=" + rows + ", numSrs=" + numSrs + ", isAbs=" + isAbs
				+ ", description=" + description + ", otherConfig="
				+ otherConfig + ", isJqxzm=" + isJqxzm + ", isCcszm="
				+ isCcszm + ", isGzszm=" + isGzszm + ", isNjzm=" + isNjzm
				+ ", otherZm=" + otherZm + ", isImport=" + isImport
				+ ", isUrgently=" + isUrgently + ", isAccident=" + isAccident
				+ ", isOverhaul=" + isOverhaul + ", numEngine=" + numEngine
				+ ", numOverall=" + numOverall + ", serviceInfo="
				+ serviceInfo + ", damageInfo=" + damageInfo + ", damageDesc="
				+ damageDesc + ", assessType=" + assessType + ", bodyPoints="
				+ bodyPoints + ", bodyDesc=" + bodyDesc + ", enginePoints="
				+ enginePoints + ", engineDesc=" + engineDesc
				+ ", insidePoints=" + insidePoints + ", insideDesc="
				+ insideDesc + ", startPoints=" + startPoints
				+ ", startDesc=" + startDesc + ", roadPoints=" + roadPoints
				+ ", roadDesc=" + roadDesc + ", chasisPoints=" + chasisPoints
				+ ", chasisDesc=" + chasisDesc + ", skeleton1=" + skeleton1
				+ ", skeleton1Url=" + skeleton1Url + ", skeleton2="
				+ skeleton2 + ", skeleton2Url=" + skeleton2Url + ", skeleton3="
				+ skeleton3 + ", skeleton3Url=" + skeleton3Url + ", skeleton4="
				+ skeleton4 + ", skeleton4Url=" + skeleton4Url + ", skeleton5="
				+ skeleton5 + ", skeleton5Url=" + skeleton5Url + ", skeleton6="
				+ skeleton6 + ", skeleton6Url=" + skeleton6Url + ", skeleton7="
				+ skeleton7 + ", skeleton7Url=" + skeleton7Url + ", skeleton8="
				+ skeleton8 + ", skeleton8Url=" + skeleton8Url + ", skeleton9="
				+ skeleton9 + ", skeleton9Url=" + skeleton9Url
				+ ", skeleton10=" + skeleton10 + ", skeleton10Url="
				+ skeleton10Url + ", skeleton11=" + skeleton11
				+ ", skeleton11Url=" + skeleton11Url + ", skeleton12="
				+ skeleton12 + ", skeleton12Url=" + skeleton12Url
				+ ", facadeA=" + facadeA + ", facadeAUrl=" + facadeAUrl
				+ ", facadeB=" + facadeB + ", facadeBUrl=" + facadeBUrl
				+ ", facadeC=" + facadeC + ", facadeCUrl=" + facadeCUrl
				+ ", facadeD=" + facadeD + ", facadeDUrl=" + facadeDUrl
				+ ", facadeE=" + facadeE + ", facadeEUrl=" + facadeEUrl
				+ ", facadeF=" + facadeF + ", facadeFUrl=" + facadeFUrl
				+ ", facadeG=" + facadeG + ", facadeGUrl=" + facadeGUrl
				+ ", facadeH=" + facadeH + ", facadeHUrl=" + facadeHUrl
				+ ", facadeI=" + facadeI + ", facadeIUrl=" + facadeIUrl
				+ ", facadeJ=" + facadeJ + ", facadeJUrl=" + facadeJUrl
				+ ", facadeK=" + facadeK + ", facadeKUrl=" + facadeKUrl
				+ ", facadeL=" + facadeL + ", facadeLUrl=" + facadeLUrl
				+ ", facadeM=" + facadeM + ", facadeMUrl=" + facadeMUrl
				+ ", totalPoints=" + totalPoints + ", techGrade=" + techGrade
				+ ", assessCode=" + assessCode + ", assessConclusion="
				+ assessConclusion + ", imageUrl=" + imageUrl + ", linkman="
				+ linkman + ", phone=" + phone + ", buyPrice=" + buyPrice
				+ ", marketPrice=" + marketPrice + ", expectPrice="
				+ expectPrice + ", assessPrice=" + assessPrice
				+ ", startPrice=" + startPrice + ", tradePrice=" + tradePrice
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", countBrowse=" + countBrowse + ", status=" + status
				+ ", auctionUserId=" + auctionUserId + ", cancelTime="
				+ cancelTime + ", addTime=" + addTime + ", acceptTime="
				+ acceptTime + ", checkTime=" + checkTime + ", upTime="
				+ upTime + ", auctionTime=" + auctionTime + ", tradeTime="
				+ tradeTime + ", zbbStatus=" + zbbStatus + ", zbbType="
				+ zbbType + ", zbbColor=" + zbbColor + ", zbbUseType="
				+ zbbUseType + ", zbbDriveType=" + zbbDriveType
				+ ", innerListUsCarFiles=" + innerListUsCarFiles + "]";
	}
}
