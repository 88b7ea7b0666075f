/*
 * Holds one vehicle record as a mutable, serializable bean whose state is almost all String fields
 * plus one list of UsCarFile entries, read and written through get and set methods. No method
 * computes, parses, validates or links one field to another: totals, names, prices and times come
 * back exactly as they were handed in, so any consistency between related fields must come from
 * the callers. By name, the fields fall into groups: identity and owner keys; brand, series, model
 * and city key and name pairs; technical data; inspection point sums with their descriptions;
 * numbered skeleton and lettered facade entries, each with a Url partner; and prices, auction
 * times and status. toString is the one method that reads every instance field at once.
 */
package com.melberia.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Java supplies the public no-argument one and every field starts
 * as null. The object is then populated only through the setters, one field at a time. equals and
 * hashCode are not overridden, so two objects holding the same id are still unequal under equals
 * and count as distinct keys in hash-based collections.
 */
public class UsCar implements Serializable {
    /**
     * With an explicit serialVersionUID, Java serialization does not derive an identifier from the
     * class shape. Adding a field therefore still lets older streams be read, with the new field
     * left null. Changing this value makes those older streams fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /** 主键 */
    private String id;
    /** 用户主键 */
    private String usUserId;
    /** 品牌主键 */
    private String carBrandId;
    /** 品牌名称 */
    private String brandName;
    /** 车系主键 */
    private String carSeriesId;
    /** 车系名称 */
    private String seriesName;
    /** 车型主键 */
    private String carModelId;
    /** 车型名称 */
    private String modelName;
    /** 名称 */
    private String name;
    /** 城市主键 */
    private String carCityId;
    /** 城市编号 */
    private String carCityCode;
    /** 城市名称 */
    private String carCityName;
    /** 车型档次 */
    private String grade;
    /** 车辆类型 */
    private String type;
    /** 车辆用途 */
    private String useType;
    /** 使用性质 */
    private String useNature;
    /** 颜色 */
    private String color;
    /** 公里数 */
    private String kilometer;
    /** 车龄 */
    private String age;
    /** 驱动方式 */
    private String driveType;
    /** 变速箱类型 */
    private String shiftType;
    /** 燃油类型 */
    private String fuelType;
    /** 燃料类型编码 */
    private String fuelCode;
    /** VIN */
    private String vinCode;
    /** 发动机代码 */
    private String engineCode;
    /** 排量 */
    private String discharge;
    /** 气缸数 */
    private String cylinder;
    /** 功率 */
    private String power;
    /** 排放标准 */
    private String emission;
    /** 牌照 */
    private String licenseCode;
    /** 注册时间 */
    private String registerTime;
    /** 重量 */
    private String weight;
    /** 座位 */
    private String seating;
    /** 排数 */
    private String rows;
    /** SRS */
    private String numSrs;
    /** ABS */
    private String isAbs;
    /** 描述 */
    private String description;
    /** 选装配置 */
    private String otherConfig;
    /** 交强险证明 */
    private String isJqxzm;
    /** 车船税证明 */
    private String isCcszm;
    /** 购置税证明 */
    private String isGzszm;
    /** 年检证明 */
    private String isNjzm;
    /** 其他证明 */
    private String otherZm;
    /** 是否进口 */
    private String isImport;
    /** 是否急售车 */
    private String isUrgently;
    /** 是否发生过事故 */
    private String isAccident;
    /** 是否发生大修 */
    private String isOverhaul;
    /** 发动机号 */
    private String numEngine;
    /** 车架号 */
    private String numOverall;
    /** 保养信息 */
    private String serviceInfo;
    /** 损坏描述 */
    private String damageInfo;
    /** 损坏检测描述 */
    private String damageDesc;
    /** 评估类型 */
    private String assessType;
    /** 车身扣分总和 */
    private String bodyPoints;
    /** 车身扣分描述 */
    private String bodyDesc;
    /** 发动机扣分总和 */
    private String enginePoints;
    /** 发动机扣分描述 */
    private String engineDesc;
    /** 内饰扣分总和 */
    private String insidePoints;
    /** 内饰扣分描述 */
    private String insideDesc;
    /** 起步扣分总和 */
    private String startPoints;
    /** 起步扣分描述 */
    private String startDesc;
    /** 路试扣分总和 */
    private String roadPoints;
    /** 路试扣分描述 */
    private String roadDesc;
    /** 底盘扣分总和 */
    private String chasisPoints;
    /** 底盘扣分描述 */
    private String chasisDesc;
    /** 骨架（左）前纵梁 */
    private String skeleton1;
    /** 地址 */
    private String skeleton1Url;
    /** 骨架（左）后纵梁 */
    private String skeleton2;
    /** 地址 */
    private String skeleton2Url;
    /** 骨架（后）后纵梁 */
    private String skeleton3;
    /** 地址 */
    private String skeleton3Url;
    /** 骨架（前）前纵梁 */
    private String skeleton4;
    /** 地址 */
    private String skeleton4Url;
    /** 骨架（后）后纵梁 */
    private String skeleton5;
    /** 地址 */
    private String skeleton5Url;
    /** 骨架（右）前纵梁 */
    private String skeleton6;
    /** 地址 */
    private String skeleton6Url;
    /** 骨架（右）后纵梁 */
    private String skeleton7;
    /** 地址 */
    private String skeleton7Url;
    /** 骨架（左）A柱 */
    private String skeleton8;
    /** 地址 */
    private String skeleton8Url;
    /** 骨架（左）B柱 */
    private String skeleton9;
    /** 地址 */
    private String skeleton9Url;
    /** 骨架（右）A柱 */
    private String skeleton10;
    /** 地址 */
    private String skeleton10Url;
    /** 骨架（右）B柱 */
    private String skeleton11;
    /** 地址 */
    private String skeleton11Url;
    /** 骨架（中）B柱 */
    private String skeleton12;
    /** 地址 */
    private String skeleton12Url;
    /** 外观（左）前大灯 */
    private String facadeA;
    /** 地址 */
    private String facadeAUrl;
    /** 外观（左）雾灯 */
    private String facadeB;
    /** 地址 */
    private String facadeBUrl;
    /** 外观（左）前中网 */
    private String facadeC;
    /** 地址 */
    private String facadeCUrl;
    /** 外观（右）前大灯 */
    private String facadeD;
    /** 地址 */
    private String facadeDUrl;
    /** 外观（右）雾灯 */
    private String facadeE;
    /** 地址 */
    private String facadeEUrl;
    /** 外观（右）前中网 */
    private String facadeF;
    /** 地址 */
    private String facadeFUrl;
    /** 外观（左）后中网 */
    private String facadeG;
    /** 地址 */
    private String facadeGUrl;
    /** 外观（左）尾灯 */
    private String facadeH;
    /** 地址 */
    private String facadeHUrl;
    /** 外观（左）后尾灯 */
    private String facadeI;
    /** 地址 */
    private String facadeIUrl;
    /** 外观（右）后中网 */
    private String facadeJ;
    /** 地址 */
    private String facadeJUrl;
    /** 外观（右）尾灯 */
    private String facadeK;
    /** 地址 */
    private String facadeKUrl;
    /** 外观（右）后尾灯 */
    private String facadeL;
    /** 地址 */
    private String facadeLUrl;
    /** 外观（后）后中网 */
    private String facadeM;
    /** 地址 */
    private String facadeMUrl;
    /** 图片集合 */
    private List<UsCarFile> innerListUsCarFiles;

    /** 图片地址 */
    private String imageUrl;
    /** 总扣分 */
    private String totalPoints;
    /** 技术等级 */
    private String techGrade;
    /** 评估码 */
    private String assessCode;
    /** 评估结论 */
    private String assessConclusion;

    /** 联系人 */
    private String linkman;
    /** 联系电话 */
    private String phone;
    /** 原车价 */
    private String buyPrice;
    /** 市场价 */
    private String marketPrice;
    /** 期望价 */
    private String expectPrice;
    /** 评估价 */
    private String assessPrice;
    /** 起拍价 */
    private String startPrice;
    /** 成交价 */
    private String tradePrice;
    /** 拍卖开始时间 */
    private String startTime;
    /** 拍卖结束时间 */
    private String endTime;
    /** 浏览量 */
    private String countBrowse;
    /** 状态 */
    private String status;
    /** 中标人主键 */
    private String auctionUserId;
    /** 撤下时间 */
    private String cancelTime;
    /** 条目新增时间 */
    private String addTime;
    /** 检测中时间 */
    private String acceptTime;
    /** 待发布时间 */
    private String checkTime;
    /** 发车时间 */
    private String upTime;
    /** 开始竞拍时间 */
    private String auctionTime;
    /** 成交时间 */
    private String tradeTime;
    /** 当前竞拍价 */
    private String auctionPrice;
    /** 状态 */
    private String zbbStatus;
    /** 车辆类型 */
    private String zbbType;
    /** 车辆颜色 */
    private String zbbColor;
    /** 车辆用途 */
    private String zbbUseType;
    /** 驱动方式 */
    private String zbbDriveType;



    /**
     * @return acceptTime
     */
    public String getAcceptTime() {
        // Returns the stored text with no parsing. Nothing ties it to addTime or checkTime, so a
        // record can hold an acceptTime earlier than its addTime, or an acceptTime while addTime
        // is still null.
        return acceptTime;
    }
    /**
     * @return addTime
     */
    public String getAddTime() {
        // The value is raw text, so its format is whatever the caller last wrote. Two records can
        // use different date layouts without any error here.
        return addTime;
    }
    /**
     * @return age
     */
    public String getAge() {
        // age is a stored field of its own and is not computed from registerTime. Giving
        // registerTime a new value leaves this getter returning the old age text until setAge is
        // also called.
        return age;
    }
    /**
     * @return assessCode
     */
    public String getAssessCode() {
        // Reads the stored code only. It is neither generated nor checked for uniqueness here, so
        // two records may return the same assessCode.
        return assessCode;
    }
    /**
     * @return assessConclusion
     */
    public String getAssessConclusion() {
        // Free text, returned as stored. It is not rebuilt from techGrade or totalPoints, so the
        // three can disagree when only some of them are updated.
        return assessConclusion;
    }
    /**
     * @return assessPrice
     */
    public String getAssessPrice() {
        // Prices are Strings, so any arithmetic needs a parse by the caller. Double.parseDouble
        // throws NumberFormatException on an empty string and NullPointerException on null; both
        // are possible values here.
        return assessPrice;
    }
    /**
     * @return assessType
     */
    public String getAssessType() {
        // Returns the stored text only. No branch in this class depends on it, so choosing between
        // assessment kinds happens wherever the value is read.
        return assessType;
    }
    /**
     * @return auctionPrice
     */
    public String getAuctionPrice() {
        // Kept apart from startPrice and tradePrice. Nothing enforces that this price is at least
        // the start price: startPrice "50000" with auctionPrice "40000" is stored and returned
        // unchanged.
        return auctionPrice;
    }
    /**
     * @return auctionTime
     */
    public String getAuctionTime() {
        // Independent of startTime and endTime. Each of the three is read and written only through
        // its own accessor pair.
        return auctionTime;
    }
    /**
     * @return auctionUserId
     */
    public String getAuctionUserId() {
        // Only a key, not a loaded user object. Resolving it happens outside this class, and null
        // means the key was never set or was cleared.
        return auctionUserId;
    }
    /**
     * @return bodyDesc
     */
    public String getBodyDesc() {
        // Written only by setBodyDesc. It stays null when just bodyPoints has been set, because
        // the two fields have separate setters.
        return bodyDesc;
    }
    /**
     * @return bodyPoints
     */
    public String getBodyPoints() {
        // One of six section sums: body, engine, inside, start, road and chasis. None of them is
        // added into totalPoints here: bodyPoints "5" and enginePoints "3" still leave
        // getTotalPoints returning whatever setTotalPoints stored, possibly null.
        return bodyPoints;
    }
    /**
     * @return brandName
     */
    public String getBrandName() {
        // brandName is not looked up from carBrandId. After setCarBrandId with a new key, this
        // getter still returns the earlier name until setBrandName is called too.
        return brandName;
    }
    /**
     * @return buyPrice
     */
    public String getBuyPrice() {
        // Comparing two prices as Strings orders them by characters, so under String.compareTo
        // "9000" sorts after "10000". Numeric order needs a parse first.
        return buyPrice;
    }
    /**
     * @return cancelTime
     */
    public String getCancelTime() {
        // A non-null cancelTime does not change status here. The two fields move only through
        // their own setters.
        return cancelTime;
    }
    /**
     * @return carBrandId
     */
    public String getCarBrandId() {
        // Holds the brand key as text. No format or existence check is made when it is stored or
        // read.
        return carBrandId;
    }
    /**
     * @return carCityCode
     */
    public String getCarCityCode() {
        // carCityId, carCityCode and carCityName are three independent fields with no lookup
        // between them. Changing the city therefore means setting all three to keep them matching.
        return carCityCode;
    }
    /**
     * @return carCityId
     */
    public String getCarCityId() {
        return carCityId;
    }
    /**
     * @return carCityName
     */
    public String getCarCityName() {
        return carCityName;
    }
    /**
     * @return carModelId
     */
    public String getCarModelId() {
        // The model key is not linked to modelName. Replacing one leaves the other as it was.
        return carModelId;
    }
    /**
     * @return carSeriesId
     */
    public String getCarSeriesId() {
        // The series key and seriesName are held separately, in the same way as the brand and
        // model pairs.
        return carSeriesId;
    }
    /**
     * @return chasisDesc
     */
    public String getChasisDesc() {
        // Returned exactly as stored. It may be non-null while chasisPoints is null, or the
        // reverse.
        return chasisDesc;
    }
    /**
     * @return chasisPoints
     */
    public String getChasisPoints() {
        // Holds a point sum as text, so "0", "" and null are three distinct values. Only the first
        // parses to a number.
        return chasisPoints;
    }
    /**
     * @return checkTime
     */
    public String getCheckTime() {
        // Another step time held as text. There is no check that it falls after acceptTime, or
        // that acceptTime was set at all.
        return checkTime;
    }
    /**
     * @return color
     */
    public String getColor() {
        // Separate from zbbColor. Setting one leaves the other untouched, so the two can hold
        // different text for the same record.
        return color;
    }
    /**
     * @return countBrowse
     */
    public String getCountBrowse() {
        // A count kept as a String, so raising it takes a parse, an add and setCountBrowse. The
        // class has no synchronization, so a read-add-write on one shared instance must be guarded
        // by the caller.
        return countBrowse;
    }
    /**
     * @return cylinder
     */
    public String getCylinder() {
        // A count as text. "4" and "04" differ under String.equals even though both parse to 4.
        return cylinder;
    }
    /**
     * @return damageDesc
     */
    public String getDamageDesc() {
        // Separate from damageInfo. Neither value is derived from the other, and each has its own
        // setter.
        return damageDesc;
    }
    /**
     * @return damageInfo
     */
    public String getDamageInfo() {
        // Returned as stored. Clearing damageDesc does not clear this field.
        return damageInfo;
    }
    /**
     * @return description
     */
    public String getDescription() {
        // Free text of any length, kept as given. No trimming or escaping happens on the way in or
        // out.
        return description;
    }
    /**
     * @return discharge
     */
    public String getDischarge() {
        // Text only. The class records no unit, so the string carries whatever unit the caller
        // used.
        return discharge;
    }
    /**
     * @return driveType
     */
    public String getDriveType() {
        // Separate from zbbDriveType. Writing one does not change the other.
        return driveType;
    }
    /**
     * @return emission
     */
    public String getEmission() {
        // Returned verbatim. No list of allowed values is checked.
        return emission;
    }
    /**
     * @return endTime
     */
    public String getEndTime() {
        // Nothing ensures that endTime comes after startTime. Both are text, and any comparison
        // made here would be by characters only.
        return endTime;
    }
    /**
     * @return engineCode
     */
    public String getEngineCode() {
        return engineCode;
    }
    /**
     * @return engineDesc
     */
    public String getEngineDesc() {
        return engineDesc;
    }
    /**
     * @return enginePoints
     */
    public String getEnginePoints() {
        return enginePoints;
    }
    /**
     * @return expectPrice
     */
    public String getExpectPrice() {
        return expectPrice;
    }
    /**
     * @return facadeA
     */
    public String getFacadeA() {
        // Each lettered facade entry, A through M, has a Url partner, making thirteen pairs. The
        // pair is not kept together: facadeA can be set while facadeAUrl stays null, or the
        // reverse.
        return facadeA;
    }
    /**
     * @return facadeAUrl
     */
    public String getFacadeAUrl() {
        // The Url text is stored as given. No URL parsing or reachability check happens, so
        // malformed text comes back unchanged.
        return facadeAUrl;
    }
    /**
     * @return facadeB
     */
    public String getFacadeB() {
        return facadeB;
    }
    /**
     * @return facadeBUrl
     */
    public String getFacadeBUrl() {
        return facadeBUrl;
    }
    /**
     * @return facadeC
     */
    public String getFacadeC() {
        return facadeC;
    }
    /**
     * @return facadeCUrl
     */
    public String getFacadeCUrl() {
        return facadeCUrl;
    }
    /**
     * @return facadeD
     */
    public String getFacadeD() {
        return facadeD;
    }
    /**
     * @return facadeDUrl
     */
    public String getFacadeDUrl() {
        return facadeDUrl;
    }
    /**
     * @return facadeE
     */
    public String getFacadeE() {
        return facadeE;
    }
    /**
     * @return facadeEUrl
     */
    public String getFacadeEUrl() {
        return facadeEUrl;
    }
    /**
     * @return facadeF
     */
    public String getFacadeF() {
        return facadeF;
    }
    /**
     * @return facadeFUrl
     */
    public String getFacadeFUrl() {
        return facadeFUrl;
    }
    /**
     * @return facadeG
     */
    public String getFacadeG() {
        return facadeG;
    }
    /**
     * @return facadeGUrl
     */
    public String getFacadeGUrl() {
        return facadeGUrl;
    }
    /**
     * @return facadeH
     */
    public String getFacadeH() {
        return facadeH;
    }
    /**
     * @return facadeHUrl
     */
    public String getFacadeHUrl() {
        return facadeHUrl;
    }
    /**
     * @return facadeI
     */
    public String getFacadeI() {
        return facadeI;
    }
    /**
     * @return facadeIUrl
     */
    public String getFacadeIUrl() {
        return facadeIUrl;
    }
    /**
     * @return facadeJ
     */
    public String getFacadeJ() {
        return facadeJ;
    }
    /**
     * @return facadeJUrl
     */
    public String getFacadeJUrl() {
        return facadeJUrl;
    }
    /**
     * @return facadeK
     */
    public String getFacadeK() {
        return facadeK;
    }
    /**
     * @return facadeKUrl
     */
    public String getFacadeKUrl() {
        return facadeKUrl;
    }
    /**
     * @return facadeL
     */
    public String getFacadeL() {
        return facadeL;
    }
    /**
     * @return facadeLUrl
     */
    public String getFacadeLUrl() {
        return facadeLUrl;
    }
    /**
     * @return facadeM
     */
    public String getFacadeM() {
        return facadeM;
    }
    /**
     * @return facadeMUrl
     */
    public String getFacadeMUrl() {
        // Closes the lettered facade pairs, which stop at M. There is no facadeN field, and
        // toString lists the pairs from A to M.
        return facadeMUrl;
    }
    /**
     * @return fuelCode
     */
    public String getFuelCode() {
        // Independent of fuelType. No mapping between code and type exists here, so the two can be
        // set to unrelated values.
        return fuelCode;
    }
    /**
     * @return fuelType
     */
    public String getFuelType() {
        // Returned as stored. It is not derived from fuelCode.
        return fuelType;
    }
    /**
     * @return grade
     */
    public String getGrade() {
        // Separate from techGrade. Each field has its own setter, and neither updates the other.
        return grade;
    }
    /**
     * @return id
     */
    public String getId() {
        // id is never assigned inside the class, so it stays null until setId runs. Because equals
        // is not overridden, records are told apart by object identity, not by this id.
        return id;
    }
    /**
     * @return imageUrl
     */
    public String getImageUrl() {
        // A single stored Url, separate from the file list. It is not taken from the first entry
        // of innerListUsCarFiles.
        return imageUrl;
    }
    /**
     * @return innerListUsCarFiles
     */
    public List<UsCarFile> getInnerListUsCarFiles() {
        // Returns the same list object that was passed to the setter, not a copy, so adding or
        // removing entries through it changes this record. It is null when no list was set, so
        // loops over it need a null check.
        return innerListUsCarFiles;
    }
    /**
     * @return insideDesc
     */
    public String getInsideDesc() {
        return insideDesc;
    }
    /**
     * @return insidePoints
     */
    public String getInsidePoints() {
        return insidePoints;
    }
    /**
     * @return isAbs
     */
    public String getIsAbs() {
        // Stored as a String, not a boolean. No mapping to true or false is done here, and any
        // text, including an empty string, is accepted.
        return isAbs;
    }
    /**
     * @return isAccident
     */
    public String getIsAccident() {
        // Returns raw text, so tests on it must compare with equals rather than ==. Two equal
        // strings need not be the same object.
        return isAccident;
    }
    /**
     * @return isCcszm
     */
    public String getIsCcszm() {
        return isCcszm;
    }
    /**
     * @return isGzszm
     */
    public String getIsGzszm() {
        return isGzszm;
    }
    /**
     * @return isImport
     */
    public String getIsImport() {
        return isImport;
    }
    /**
     * @return isJqxzm
     */
    public String getIsJqxzm() {
        return isJqxzm;
    }
    /**
     * @return isNjzm
     */
    public String getIsNjzm() {
        return isNjzm;
    }
    /**
     * @return isOverhaul
     */
    public String getIsOverhaul() {
        return isOverhaul;
    }
    /**
     * @return isUrgently
     */
    public String getIsUrgently() {
        return isUrgently;
    }
    /**
     * @return kilometer
     */
    public String getKilometer() {
        // No numeric range is enforced. Negative or non-numeric text is stored and returned as
        // given.
        return kilometer;
    }
    /**
     * @return licenseCode
     */
    public String getLicenseCode() {
        // No normalization of case or spaces is done. "abc" and "ABC" are stored and compared as
        // different values.
        return licenseCode;
    }
    /**
     * @return linkman
     */
    public String getLinkman() {
        return linkman;
    }
    /**
     * @return marketPrice
     */
    public String getMarketPrice() {
        return marketPrice;
    }
    /**
     * @return modelName
     */
    public String getModelName() {
        return modelName;
    }
    /**
     * @return name
     */
    public String getName() {
        // Separate from brandName, seriesName and modelName. It is not built by joining them, so
        // changing those leaves name as it was.
        return name;
    }
    /**
     * @return numEngine
     */
    public String getNumEngine() {
        return numEngine;
    }
    /**
     * @return numOverall
     */
    public String getNumOverall() {
        // Held apart from vinCode. No check that the two match is made anywhere in this class.
        return numOverall;
    }
    /**
     * @return numSrs
     */
    public String getNumSrs() {
        // A count kept as text. "2" and " 2" differ under equals, and Integer.parseInt rejects the
        // second.
        return numSrs;
    }
    /**
     * @return otherConfig
     */
    public String getOtherConfig() {
        return otherConfig;
    }
    /**
     * @return otherZm
     */
    public String getOtherZm() {
        return otherZm;
    }
    /**
     * @return phone
     */
    public String getPhone() {
        // Stored verbatim. No format, length or digit check is made.
        return phone;
    }
    /**
     * @return power
     */
    public String getPower() {
        return power;
    }
    /**
     * @return registerTime
     */
    public String getRegisterTime() {
        // No date parsing is done. The format is whatever the caller supplied, and age is not
        // refreshed from it.
        return registerTime;
    }
    /**
     * @return roadDesc
     */
    public String getRoadDesc() {
        return roadDesc;
    }
    /**
     * @return roadPoints
     */
    public String getRoadPoints() {
        return roadPoints;
    }
    /**
     * @return rows
     */
    public String getRows() {
        // Independent of seating. Neither count constrains the other.
        return rows;
    }
    /**
     * @return seating
     */
    public String getSeating() {
        return seating;
    }
    /**
     * @return seriesName
     */
    public String getSeriesName() {
        return seriesName;
    }
    /**
     * @return serviceInfo
     */
    public String getServiceInfo() {
        return serviceInfo;
    }
    /**
     * @return shiftType
     */
    public String getShiftType() {
        return shiftType;
    }
    /**
     * @return skeleton1
     */
    public String getSkeleton1() {
        // The skeleton entries run from 1 to 12, each with a Url partner. The getters are ordered
        // by name, so skeleton10 to skeleton12 come right after skeleton1.
        return skeleton1;
    }
    /**
     * @return skeleton10
     */
    public String getSkeleton10() {
        // Read on its own. Setting skeleton10 leaves skeleton10Url unchanged.
        return skeleton10;
    }
    /**
     * @return skeleton10Url
     */
    public String getSkeleton10Url() {
        return skeleton10Url;
    }
    /**
     * @return skeleton11
     */
    public String getSkeleton11() {
        return skeleton11;
    }
    /**
     * @return skeleton11Url
     */
    public String getSkeleton11Url() {
        return skeleton11Url;
    }
    /**
     * @return skeleton12
     */
    public String getSkeleton12() {
        return skeleton12;
    }
    /**
     * @return skeleton12Url
     */
    public String getSkeleton12Url() {
        return skeleton12Url;
    }
    /**
     * @return skeleton1Url
     */
    public String getSkeleton1Url() {
        // The Url partner of skeleton1. Like the facade Urls, it is stored without any parsing.
        return skeleton1Url;
    }
    /**
     * @return skeleton2
     */
    public String getSkeleton2() {
        return skeleton2;
    }
    /**
     * @return skeleton2Url
     */
    public String getSkeleton2Url() {
        return skeleton2Url;
    }
    /**
     * @return skeleton3
     */
    public String getSkeleton3() {
        return skeleton3;
    }
    /**
     * @return skeleton3Url
     */
    public String getSkeleton3Url() {
        return skeleton3Url;
    }
    /**
     * @return skeleton4
     */
    public String getSkeleton4() {
        return skeleton4;
    }
    /**
     * @return skeleton4Url
     */
    public String getSkeleton4Url() {
        return skeleton4Url;
    }
    /**
     * @return skeleton5
     */
    public String getSkeleton5() {
        return skeleton5;
    }
    /**
     * @return skeleton5Url
     */
    public String getSkeleton5Url() {
        return skeleton5Url;
    }
    /**
     * @return skeleton6
     */
    public String getSkeleton6() {
        return skeleton6;
    }
    /**
     * @return skeleton6Url
     */
    public String getSkeleton6Url() {
        return skeleton6Url;
    }
    /**
     * @return skeleton7
     */
    public String getSkeleton7() {
        return skeleton7;
    }
    /**
     * @return skeleton7Url
     */
    public String getSkeleton7Url() {
        return skeleton7Url;
    }
    /**
     * @return skeleton8
     */
    public String getSkeleton8() {
        return skeleton8;
    }
    /**
     * @return skeleton8Url
     */
    public String getSkeleton8Url() {
        return skeleton8Url;
    }
    /**
     * @return skeleton9
     */
    public String getSkeleton9() {
        return skeleton9;
    }
    /**
     * @return skeleton9Url
     */
    public String getSkeleton9Url() {
        return skeleton9Url;
    }
    /**
     * @return startDesc
     */
    public String getStartDesc() {
        return startDesc;
    }
    /**
     * @return startPoints
     */
    public String getStartPoints() {
        // The start section sum, kept apart from startDesc. It is not added into totalPoints.
        return startPoints;
    }
    /**
     * @return startPrice
     */
    public String getStartPrice() {
        // The opening price as text. No relation to buyPrice, marketPrice or expectPrice is
        // checked.
        return startPrice;
    }
    /**
     * @return startTime
     */
    public String getStartTime() {
        // Text only. startTime later than endTime is stored without complaint.
        return startTime;
    }
    /**
     * @return status
     */
    public String getStatus() {
        // Raw text with no state machine. Any transition is accepted, and nothing requires
        // tradeTime or tradePrice to be set alongside it.
        return status;
    }
    /**
     * @return techGrade
     */
    public String getTechGrade() {
        return techGrade;
    }
    /**
     * @return totalPoints
     */
    public String getTotalPoints() {
        // Read straight from its own field, never summed from the six section points. Its value is
        // therefore only as current as the last setTotalPoints call.
        return totalPoints;
    }
    /**
     * @return tradePrice
     */
    public String getTradePrice() {
        // Stored apart from auctionPrice. The last bid is not copied here on its own.
        return tradePrice;
    }
    /**
     * @return tradeTime
     */
    public String getTradeTime() {
        return tradeTime;
    }
    /**
     * @return type
     */
    public String getType() {
        // Separate from zbbType. The two may hold different text.
        return type;
    }
    /**
     * @return upTime
     */
    public String getUpTime() {
        return upTime;
    }
    /**
     * @return usUserId
     */
    public String getUsUserId() {
        // The owner key as text. No user object is loaded or checked.
        return usUserId;
    }
    /**
     * @return useNature
     */
    public String getUseNature() {
        return useNature;
    }
    /**
     * @return useType
     */
    public String getUseType() {
        return useType;
    }
    /**
     * @return vinCode
     */
    public String getVinCode() {
        // No length or character check is made. Any string, including an empty one, is stored and
        // returned.
        return vinCode;
    }
    /**
     * @return weight
     */
    public String getWeight() {
        return weight;
    }
    /**
     * @return zbbColor
     */
    public String getZbbColor() {
        // Kept apart from color. Writing one does not change the other.
        return zbbColor;
    }
    /**
     * @return zbbDriveType
     */
    public String getZbbDriveType() {
        return zbbDriveType;
    }
    /**
     * @return zbbStatus
     */
    public String getZbbStatus() {
        // Separate from status. setStatus does not touch zbbStatus, and setZbbStatus does not
        // touch status.
        return zbbStatus;
    }
    /**
     * @return zbbType
     */
    public String getZbbType() {
        return zbbType;
    }
    /**
     * @return zbbUseType
     */
    public String getZbbUseType() {
        return zbbUseType;
    }
    /**
     * @param acceptTime
     */
    public void setAcceptTime(String acceptTime) {
        // Plain assignment with no checks. Passing null clears the field, and the previous value
        // is lost because no history is kept.
        this.acceptTime = acceptTime;
    }
    /**
     * @param addTime
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    /**
     * @param age
     */
    public void setAge(String age) {
        this.age = age;
    }
    /**
     * @param assessCode
     */
    public void setAssessCode(String assessCode) {
        // Overwrites any earlier code. Uniqueness is not checked.
        this.assessCode = assessCode;
    }
    /**
     * @param assessConclusion
     */
    public void setAssessConclusion(String assessConclusion) {
        this.assessConclusion = assessConclusion;
    }
    /**
     * @param assessPrice
     */
    public void setAssessPrice(String assessPrice) {
        // The text is kept as given, so leading or trailing spaces survive. Double.parseDouble
        // later trims them, but Integer.parseInt throws NumberFormatException on them.
        this.assessPrice = assessPrice;
    }
    /**
     * @param assessType
     */
    public void setAssessType(String assessType) {
        this.assessType = assessType;
    }
    /**
     * @param auctionPrice
     */
    public void setAuctionPrice(String auctionPrice) {
        // Overwrites without comparing to the previous value. A lower bid replaces a higher one
        // just as readily.
        this.auctionPrice = auctionPrice;
    }
    /**
     * @param auctionTime
     */
    public void setAuctionTime(String auctionTime) {
        this.auctionTime = auctionTime;
    }
    /**
     * @param auctionUserId
     */
    public void setAuctionUserId(String auctionUserId) {
        // Stores the key only. No user lookup happens here.
        this.auctionUserId = auctionUserId;
    }
    /**
     * @param bodyDesc
     */
    public void setBodyDesc(String bodyDesc) {
        this.bodyDesc = bodyDesc;
    }
    /**
     * @param bodyPoints
     */
    public void setBodyPoints(String bodyPoints) {
        // Does not update totalPoints. Callers that change a section sum must also call
        // setTotalPoints for the two to agree.
        this.bodyPoints = bodyPoints;
    }
    /**
     * @param brandName
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    /**
     * @param buyPrice
     */
    public void setBuyPrice(String buyPrice) {
        // Stored as text. No check against marketPrice or expectPrice is made.
        this.buyPrice = buyPrice;
    }
    /**
     * @param cancelTime
     */
    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }
    /**
     * @param carBrandId
     */
    public void setCarBrandId(String carBrandId) {
        // Does not clear or refresh brandName. A new key leaves the old name in place.
        this.carBrandId = carBrandId;
    }
    /**
     * @param carCityCode
     */
    public void setCarCityCode(String carCityCode) {
        this.carCityCode = carCityCode;
    }
    /**
     * @param carCityId
     */
    public void setCarCityId(String carCityId) {
        this.carCityId = carCityId;
    }
    /**
     * @param carCityName
     */
    public void setCarCityName(String carCityName) {
        this.carCityName = carCityName;
    }
    /**
     * @param carModelId
     */
    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }
    /**
     * @param carSeriesId
     */
    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }
    /**
     * @param chasisDesc
     */
    public void setChasisDesc(String chasisDesc) {
        this.chasisDesc = chasisDesc;
    }
    /**
     * @param chasisPoints
     */
    public void setChasisPoints(String chasisPoints) {
        this.chasisPoints = chasisPoints;
    }
    /**
     * @param checkTime
     */
    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
    /**
     * @param color
     */
    public void setColor(String color) {
        this.color = color;
    }
    /**
     * @param countBrowse
     */
    public void setCountBrowse(String countBrowse) {
        this.countBrowse = countBrowse;
    }
    /**
     * @param cylinder
     */
    public void setCylinder(String cylinder) {
        this.cylinder = cylinder;
    }
    /**
     * @param damageDesc
     */
    public void setDamageDesc(String damageDesc) {
        this.damageDesc = damageDesc;
    }
    /**
     * @param damageInfo
     */
    public void setDamageInfo(String damageInfo) {
        this.damageInfo = damageInfo;
    }
    /**
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * @param discharge
     */
    public void setDischarge(String discharge) {
        this.discharge = discharge;
    }
    /**
     * @param driveType
     */
    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }
    /**
     * @param emission
     */
    public void setEmission(String emission) {
        this.emission = emission;
    }
    /**
     * @param endTime
     */
    public void setEndTime(String endTime) {
        // Accepts any text, including one earlier than startTime. The order of the two times is
        // not checked.
        this.endTime = endTime;
    }
    /**
     * @param engineCode
     */
    public void setEngineCode(String engineCode) {
        this.engineCode = engineCode;
    }
    /**
     * @param engineDesc
     */
    public void setEngineDesc(String engineDesc) {
        this.engineDesc = engineDesc;
    }
    /**
     * @param enginePoints
     */
    public void setEnginePoints(String enginePoints) {
        this.enginePoints = enginePoints;
    }
    /**
     * @param expectPrice
     */
    public void setExpectPrice(String expectPrice) {
        this.expectPrice = expectPrice;
    }
    /**
     * @param facadeA
     */
    public void setFacadeA(String facadeA) {
        // Leaves facadeAUrl untouched. The entry and its Url are written separately.
        this.facadeA = facadeA;
    }
    /**
     * @param facadeAUrl
     */
    public void setFacadeAUrl(String facadeAUrl) {
        // Stores the Url text as given. Its partner facadeA is not changed.
        this.facadeAUrl = facadeAUrl;
    }
    /**
     * @param facadeB
     */
    public void setFacadeB(String facadeB) {
        this.facadeB = facadeB;
    }
    /**
     * @param facadeBUrl
     */
    public void setFacadeBUrl(String facadeBUrl) {
        this.facadeBUrl = facadeBUrl;
    }
    /**
     * @param facadeC
     */
    public void setFacadeC(String facadeC) {
        this.facadeC = facadeC;
    }
    /**
     * @param facadeCUrl
     */
    public void setFacadeCUrl(String facadeCUrl) {
        this.facadeCUrl = facadeCUrl;
    }
    /**
     * @param facadeD
     */
    public void setFacadeD(String facadeD) {
        this.facadeD = facadeD;
    }
    /**
     * @param facadeDUrl
     */
    public void setFacadeDUrl(String facadeDUrl) {
        this.facadeDUrl = facadeDUrl;
    }
    /**
     * @param facadeE
     */
    public void setFacadeE(String facadeE) {
        this.facadeE = facadeE;
    }
    /**
     * @param facadeEUrl
     */
    public void setFacadeEUrl(String facadeEUrl) {
        this.facadeEUrl = facadeEUrl;
    }
    /**
     * @param facadeF
     */
    public void setFacadeF(String facadeF) {
        this.facadeF = facadeF;
    }
    /**
     * @param facadeFUrl
     */
    public void setFacadeFUrl(String facadeFUrl) {
        this.facadeFUrl = facadeFUrl;
    }
    /**
     * @param facadeG
     */
    public void setFacadeG(String facadeG) {
        this.facadeG = facadeG;
    }
    /**
     * @param facadeGUrl
     */
    public void setFacadeGUrl(String facadeGUrl) {
        this.facadeGUrl = facadeGUrl;
    }
    /**
     * @param facadeH
     */
    public void setFacadeH(String facadeH) {
        this.facadeH = facadeH;
    }
    /**
     * @param facadeHUrl
     */
    public void setFacadeHUrl(String facadeHUrl) {
        this.facadeHUrl = facadeHUrl;
    }
    /**
     * @param facadeI
     */
    public void setFacadeI(String facadeI) {
        this.facadeI = facadeI;
    }
    /**
     * @param facadeIUrl
     */
    public void setFacadeIUrl(String facadeIUrl) {
        this.facadeIUrl = facadeIUrl;
    }
    /**
     * @param facadeJ
     */
    public void setFacadeJ(String facadeJ) {
        this.facadeJ = facadeJ;
    }
    /**
     * @param facadeJUrl
     */
    public void setFacadeJUrl(String facadeJUrl) {
        this.facadeJUrl = facadeJUrl;
    }
    /**
     * @param facadeK
     */
    public void setFacadeK(String facadeK) {
        this.facadeK = facadeK;
    }
    /**
     * @param facadeKUrl
     */
    public void setFacadeKUrl(String facadeKUrl) {
        this.facadeKUrl = facadeKUrl;
    }
    /**
     * @param facadeL
     */
    public void setFacadeL(String facadeL) {
        this.facadeL = facadeL;
    }
    /**
     * @param facadeLUrl
     */
    public void setFacadeLUrl(String facadeLUrl) {
        this.facadeLUrl = facadeLUrl;
    }
    /**
     * @param facadeM
     */
    public void setFacadeM(String facadeM) {
        this.facadeM = facadeM;
    }
    /**
     * @param facadeMUrl
     */
    public void setFacadeMUrl(String facadeMUrl) {
        this.facadeMUrl = facadeMUrl;
    }
    /**
     * @param fuelCode
     */
    public void setFuelCode(String fuelCode) {
        this.fuelCode = fuelCode;
    }
    /**
     * @param fuelType
     */
    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }
    /**
     * @param grade
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }
    /**
     * @param id
     */
    public void setId(String id) {
        // id can be reassigned any number of times. Collections keyed on this object are
        // unaffected because hashCode is identity based.
        this.id = id;
    }
    /**
     * @param imageUrl
     */
    public void setImageUrl(String imageUrl) {
        // Independent of the file list. Setting it does not add a UsCarFile entry.
        this.imageUrl = imageUrl;
    }
    /**
     * @param innerListUsCarFiles
     */
    public void setInnerListUsCarFiles(List<UsCarFile> innerListUsCarFiles) {
        // Keeps the caller's list reference, so later changes to that list show up here.
        // Serializing this object succeeds only if the list and each UsCarFile in it are
        // serializable; otherwise NotSerializableException is thrown.
        this.innerListUsCarFiles = innerListUsCarFiles;
    }
    /**
     * @param insideDesc
     */
    public void setInsideDesc(String insideDesc) {
        this.insideDesc = insideDesc;
    }
    /**
     * @param insidePoints
     */
    public void setInsidePoints(String insidePoints) {
        // Does not feed totalPoints. The sum must be set on its own.
        this.insidePoints = insidePoints;
    }
    /**
     * @param isAbs
     */
    public void setIsAbs(String isAbs) {
        // Any text is accepted. The value is not converted to a boolean.
        this.isAbs = isAbs;
    }
    /**
     * @param isAccident
     */
    public void setIsAccident(String isAccident) {
        this.isAccident = isAccident;
    }
    /**
     * @param isCcszm
     */
    public void setIsCcszm(String isCcszm) {
        this.isCcszm = isCcszm;
    }
    /**
     * @param isGzszm
     */
    public void setIsGzszm(String isGzszm) {
        this.isGzszm = isGzszm;
    }
    /**
     * @param isImport
     */
    public void setIsImport(String isImport) {
        this.isImport = isImport;
    }
    /**
     * @param isJqxzm
     */
    public void setIsJqxzm(String isJqxzm) {
        this.isJqxzm = isJqxzm;
    }
    /**
     * @param isNjzm
     */
    public void setIsNjzm(String isNjzm) {
        this.isNjzm = isNjzm;
    }
    /**
     * @param isOverhaul
     */
    public void setIsOverhaul(String isOverhaul) {
        this.isOverhaul = isOverhaul;
    }
    /**
     * @param isUrgently
     */
    public void setIsUrgently(String isUrgently) {
        this.isUrgently = isUrgently;
    }
    /**
     * @param kilometer
     */
    public void setKilometer(String kilometer) {
        // Text is stored without a range check. A value of "-5" is kept as is.
        this.kilometer = kilometer;
    }
    /**
     * @param licenseCode
     */
    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }
    /**
     * @param linkman
     */
    public void setLinkman(String linkman) {
        // Stored verbatim. No check is made that phone is also set.
        this.linkman = linkman;
    }
    /**
     * @param marketPrice
     */
    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }
    /**
     * @param modelName
     */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @param numEngine
     */
    public void setNumEngine(String numEngine) {
        this.numEngine = numEngine;
    }
    /**
     * @param numOverall
     */
    public void setNumOverall(String numOverall) {
        this.numOverall = numOverall;
    }
    /**
     * @param numSrs
     */
    public void setNumSrs(String numSrs) {
        this.numSrs = numSrs;
    }
    /**
     * @param otherConfig
     */
    public void setOtherConfig(String otherConfig) {
        this.otherConfig = otherConfig;
    }
    /**
     * @param otherZm
     */
    public void setOtherZm(String otherZm) {
        this.otherZm = otherZm;
    }
    /**
     * @param phone
     */
    public void setPhone(String phone) {
        // Stored verbatim, with no format check. The value also appears in toString output.
        this.phone = phone;
    }
    /**
     * @param power
     */
    public void setPower(String power) {
        this.power = power;
    }
    /**
     * @param registerTime
     */
    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
    /**
     * @param roadDesc
     */
    public void setRoadDesc(String roadDesc) {
        this.roadDesc = roadDesc;
    }
    /**
     * @param roadPoints
     */
    public void setRoadPoints(String roadPoints) {
        this.roadPoints = roadPoints;
    }
    /**
     * @param rows
     */
    public void setRows(String rows) {
        this.rows = rows;
    }
    /**
     * @param seating
     */
    public void setSeating(String seating) {
        this.seating = seating;
    }
    /**
     * @param seriesName
     */
    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
    /**
     * @param serviceInfo
     */
    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
    /**
     * @param shiftType
     */
    public void setShiftType(String shiftType) {
        this.shiftType = shiftType;
    }
    /**
     * @param skeleton1
     */
    public void setSkeleton1(String skeleton1) {
        // Writes only skeleton1. skeleton1Url keeps its old value.
        this.skeleton1 = skeleton1;
    }
    /**
     * @param skeleton10
     */
    public void setSkeleton10(String skeleton10) {
        this.skeleton10 = skeleton10;
    }
    /**
     * @param skeleton10Url
     */
    public void setSkeleton10Url(String skeleton10Url) {
        this.skeleton10Url = skeleton10Url;
    }
    /**
     * @param skeleton11
     */
    public void setSkeleton11(String skeleton11) {
        this.skeleton11 = skeleton11;
    }
    /**
     * @param skeleton11Url
     */
    public void setSkeleton11Url(String skeleton11Url) {
        this.skeleton11Url = skeleton11Url;
    }
    /**
     * @param skeleton12
     */
    public void setSkeleton12(String skeleton12) {
        this.skeleton12 = skeleton12;
    }
    /**
     * @param skeleton12Url
     */
    public void setSkeleton12Url(String skeleton12Url) {
        // The last skeleton Url, since numbering stops at 12. It is stored as given.
        this.skeleton12Url = skeleton12Url;
    }
    /**
     * @param skeleton1Url
     */
    public void setSkeleton1Url(String skeleton1Url) {
        // Stores the Url for skeleton1 and leaves skeleton1 itself untouched.
        this.skeleton1Url = skeleton1Url;
    }
    /**
     * @param skeleton2
     */
    public void setSkeleton2(String skeleton2) {
        this.skeleton2 = skeleton2;
    }
    /**
     * @param skeleton2Url
     */
    public void setSkeleton2Url(String skeleton2Url) {
        this.skeleton2Url = skeleton2Url;
    }
    /**
     * @param skeleton3
     */
    public void setSkeleton3(String skeleton3) {
        this.skeleton3 = skeleton3;
    }
    /**
     * @param skeleton3Url
     */
    public void setSkeleton3Url(String skeleton3Url) {
        this.skeleton3Url = skeleton3Url;
    }
    /**
     * @param skeleton4
     */
    public void setSkeleton4(String skeleton4) {
        this.skeleton4 = skeleton4;
    }
    /**
     * @param skeleton4Url
     */
    public void setSkeleton4Url(String skeleton4Url) {
        this.skeleton4Url = skeleton4Url;
    }
    /**
     * @param skeleton5
     */
    public void setSkeleton5(String skeleton5) {
        this.skeleton5 = skeleton5;
    }
    /**
     * @param skeleton5Url
     */
    public void setSkeleton5Url(String skeleton5Url) {
        this.skeleton5Url = skeleton5Url;
    }
    /**
     * @param skeleton6
     */
    public void setSkeleton6(String skeleton6) {
        this.skeleton6 = skeleton6;
    }
    /**
     * @param skeleton6Url
     */
    public void setSkeleton6Url(String skeleton6Url) {
        this.skeleton6Url = skeleton6Url;
    }
    /**
     * @param skeleton7
     */
    public void setSkeleton7(String skeleton7) {
        this.skeleton7 = skeleton7;
    }
    /**
     * @param skeleton7Url
     */
    public void setSkeleton7Url(String skeleton7Url) {
        this.skeleton7Url = skeleton7Url;
    }
    /**
     * @param skeleton8
     */
    public void setSkeleton8(String skeleton8) {
        this.skeleton8 = skeleton8;
    }
    /**
     * @param skeleton8Url
     */
    public void setSkeleton8Url(String skeleton8Url) {
        this.skeleton8Url = skeleton8Url;
    }
    /**
     * @param skeleton9
     */
    public void setSkeleton9(String skeleton9) {
        this.skeleton9 = skeleton9;
    }
    /**
     * @param skeleton9Url
     */
    public void setSkeleton9Url(String skeleton9Url) {
        this.skeleton9Url = skeleton9Url;
    }
    /**
     * @param startDesc
     */
    public void setStartDesc(String startDesc) {
        this.startDesc = startDesc;
    }
    /**
     * @param startPoints
     */
    public void setStartPoints(String startPoints) {
        this.startPoints = startPoints;
    }
    /**
     * @param startPrice
     */
    public void setStartPrice(String startPrice) {
        // Stored as text. auctionPrice is not reset to match it.
        this.startPrice = startPrice;
    }
    /**
     * @param startTime
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    /**
     * @param status
     */
    public void setStatus(String status) {
        // Accepts any value in any order. Time fields such as tradeTime or cancelTime are not
        // filled in automatically.
        this.status = status;
    }
    /**
     * @param techGrade
     */
    public void setTechGrade(String techGrade) {
        this.techGrade = techGrade;
    }
    /**
     * @param totalPoints
     */
    public void setTotalPoints(String totalPoints) {
        // The only way totalPoints changes. The six section sums are never added up by this class.
        this.totalPoints = totalPoints;
    }
    /**
     * @param tradePrice
     */
    public void setTradePrice(String tradePrice) {
        // Stored as text. Neither tradeTime nor status is set as a side effect.
        this.tradePrice = tradePrice;
    }
    /**
     * @param tradeTime
     */
    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
    /**
     * @param type
     */
    public void setType(String type) {
        // Leaves zbbType unchanged. The two type fields are kept apart.
        this.type = type;
    }
    /**
     * @param upTime
     */
    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }
    /**
     * @param usUserId
     */
    public void setUsUserId(String usUserId) {
        this.usUserId = usUserId;
    }
    /**
     * @param useNature
     */
    public void setUseNature(String useNature) {
        this.useNature = useNature;
    }
    /**
     * @param useType
     */
    public void setUseType(String useType) {
        this.useType = useType;
    }
    /**
     * @param vinCode
     */
    public void setVinCode(String vinCode) {
        // No length or format check. numOverall is not updated to match.
        this.vinCode = vinCode;
    }
    /**
     * @param weight
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }
    /**
     * @param zbbColor
     */
    public void setZbbColor(String zbbColor) {
        // Writes only zbbColor. color stays as it was.
        this.zbbColor = zbbColor;
    }
    /**
     * @param zbbDriveType
     */
    public void setZbbDriveType(String zbbDriveType) {
        this.zbbDriveType = zbbDriveType;
    }
    /**
     * @param zbbStatus
     */
    public void setZbbStatus(String zbbStatus) {
        // Writes only zbbStatus. status is not synchronized with it.
        this.zbbStatus = zbbStatus;
    }
    /**
     * @param zbbType
     */
    public void setZbbType(String zbbType) {
        this.zbbType = zbbType;
    }
    /**
     * @param zbbUseType
     */
    public void setZbbUseType(String zbbUseType) {
        // The last setter, a plain assignment like all the others. null is accepted and clears the
        // field.
        this.zbbUseType = zbbUseType;
    }

    /**
     * Overrides Object.toString to list the instance fields by name, so log and debug output show
     * the full record instead of a class name and hash.
     */
    @Override
    public String toString() {
        // Built with + concatenation, so null fields print as "null" rather than throwing. The
        // image list prints through its own toString, which calls toString on each UsCarFile, so
        // the output grows with the list. The order differs from declaration order: totalPoints to
        // assessConclusion come before imageUrl.
        return "UsCar [id=" + id + ", usUserId=" + usUserId + ", carBrandId=" + carBrandId + ", brandName=" + brandName
                + ", carSeriesId=" + carSeriesId + ", seriesName=" + seriesName + ", carModelId=" + carModelId
                + ", modelName=" + modelName + ", name=" + name + ", carCityId=" + carCityId + ", carCityCode="
                + carCityCode + ", carCityName=" + carCityName + ", grade=" + grade + ", type=" + type + ", useType="
                + useType + ", useNature=" + useNature + ", color=" + color + ", kilometer=" + kilometer + ", age="
                + age + ", driveType=" + driveType + ", shiftType=" + shiftType + ", fuelType=" + fuelType
                + ", fuelCode=" + fuelCode + ", vinCode=" + vinCode + ", engineCode=" + engineCode + ", discharge="
                + discharge + ", cylinder=" + cylinder + ", power=" + power + ", emission=" + emission + ", licenseCode="
                + licenseCode + ", registerTime=" + registerTime + ", weight=" + weight + ", seating=" + seating
                + ", rows=" + rows + ", numSrs=" + numSrs + ", isAbs=" + isAbs + ", description=" + description
                + ", otherConfig=" + otherConfig + ", isJqxzm=" + isJqxzm + ", isCcszm=" + isCcszm + ", isGzszm="
                + isGzszm + ", isNjzm=" + isNjzm + ", otherZm=" + otherZm + ", isImport=" + isImport + ", isUrgently="
                + isUrgently + ", isAccident=" + isAccident + ", isOverhaul=" + isOverhaul + ", numEngine=" + numEngine
                + ", numOverall=" + numOverall + ", serviceInfo=" + serviceInfo + ", damageInfo=" + damageInfo
                + ", damageDesc=" + damageDesc + ", assessType=" + assessType + ", bodyPoints=" + bodyPoints
                + ", bodyDesc=" + bodyDesc + ", enginePoints=" + enginePoints + ", engineDesc=" + engineDesc
                + ", insidePoints=" + insidePoints + ", insideDesc=" + insideDesc + ", startPoints=" + startPoints
                + ", startDesc=" + startDesc + ", roadPoints=" + roadPoints + ", roadDesc=" + roadDesc
                + ", chasisPoints=" + chasisPoints + ", chasisDesc=" + chasisDesc + ", skeleton1=" + skeleton1
                + ", skeleton1Url=" + skeleton1Url + ", skeleton2=" + skeleton2 + ", skeleton2Url=" + skeleton2Url
                + ", skeleton3=" + skeleton3 + ", skeleton3Url=" + skeleton3Url + ", skeleton4=" + skeleton4
                + ", skeleton4Url=" + skeleton4Url + ", skeleton5=" + skeleton5 + ", skeleton5Url=" + skeleton5Url
                + ", skeleton6=" + skeleton6 + ", skeleton6Url=" + skeleton6Url + ", skeleton7=" + skeleton7
                + ", skeleton7Url=" + skeleton7Url + ", skeleton8=" + skeleton8 + ", skeleton8Url=" + skeleton8Url
                + ", skeleton9=" + skeleton9 + ", skeleton9Url=" + skeleton9Url + ", skeleton10=" + skeleton10
                + ", skeleton10Url=" + skeleton10Url + ", skeleton11=" + skeleton11 + ", skeleton11Url=" + skeleton11Url
                + ", skeleton12=" + skeleton12 + ", skeleton12Url=" + skeleton12Url + ", facadeA=" + facadeA
                + ", facadeAUrl=" + facadeAUrl + ", facadeB=" + facadeB + ", facadeBUrl=" + facadeBUrl + ", facadeC="
                + facadeC + ", facadeCUrl=" + facadeCUrl + ", facadeD=" + facadeD + ", facadeDUrl=" + facadeDUrl
                + ", facadeE=" + facadeE + ", facadeEUrl=" + facadeEUrl + ", facadeF=" + facadeF + ", facadeFUrl="
                + facadeFUrl + ", facadeG=" + facadeG + ", facadeGUrl=" + facadeGUrl + ", facadeH=" + facadeH
                + ", facadeHUrl=" + facadeHUrl + ", facadeI=" + facadeI + ", facadeIUrl=" + facadeIUrl + ", facadeJ="
                + facadeJ + ", facadeJUrl=" + facadeJUrl + ", facadeK=" + facadeK + ", facadeKUrl=" + facadeKUrl
                + ", facadeL=" + facadeL + ", facadeLUrl=" + facadeLUrl + ", facadeM=" + facadeM + ", facadeMUrl="
                + facadeMUrl + ", totalPoints=" + totalPoints + ", techGrade=" + techGrade + ", assessCode="
                + assessCode + ", assessConclusion=" + assessConclusion + ", imageUrl=" + imageUrl + ", linkman="
                + linkman + ", phone=" + phone + ", buyPrice=" + buyPrice + ", marketPrice=" + marketPrice
                + ", expectPrice=" + expectPrice + ", assessPrice=" + assessPrice + ", startPrice=" + startPrice
                + ", tradePrice=" + tradePrice + ", startTime=" + startTime + ", endTime=" + endTime + ", countBrowse="
                + countBrowse + ", status=" + status + ", auctionUserId=" + auctionUserId + ", cancelTime=" + cancelTime
                + ", addTime=" + addTime + ", acceptTime=" + acceptTime + ", checkTime=" + checkTime + ", upTime="
                + upTime + ", auctionTime=" + auctionTime + ", tradeTime=" + tradeTime + ", auctionPrice="
                + auctionPrice + ", zbbStatus=" + zbbStatus + ", zbbType=" + zbbType + ", zbbColor=" + zbbColor
                + ", zbbUseType=" + zbbUseType + ", zbbDriveType=" + zbbDriveType + ", innerListUsCarFiles="
                + innerListUsCarFiles + "]";
    }
}
