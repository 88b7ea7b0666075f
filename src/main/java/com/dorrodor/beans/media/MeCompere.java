/*
 * Describes a presenter at a media outlet: personal details held as numeric codes with matching
 * Chinese display strings, text about work and achievements, and nested lists of gambits,
 * achievement entries and comments. Codes such as bloodType and their ZH labels are separate
 * fields, each set by its own setter, so nothing here converts one into the other and whoever
 * fills the bean must set both. Values are returned unchanged, and toString joins every field.
 */
package com.dorrodor.beans.media;

import com.dorrodor.beans.user.UsCompereComment;

import java.util.List;

/**
 * MeCompere(主持人)
 */
public class MeCompere {
	/**
	 * id and maMediaId are Integer here, so they may be null, and unboxing an unset one into int
	 * throws NullPointerException.
	 */
	private Integer id;// 编号

	private String name;//名字

	private Integer maMediaId;//媒体编号

	private Integer sex;//性别

	private String heading;//头衔

	private String foreignName;//外文名字

	/**
	 * constellation, bloodType and birthPlace hold codes; their readable forms live in
	 * constellationZH, bloodTypeZH and birthPlaceZH and are not derived from the codes in this
	 * class.
	 */
	private Integer constellation;//星座

	private Integer bloodType;//血型

	/**
	 * height is a boxed Integer, with no unit or range enforced when it is set.
	 */
	private Integer height;//身高

	private Integer birthPlace;//出生地

	/**
	 * cmCityCode is stored separately from birthPlace and is not checked against it.
	 */
	private String cmCityCode;//出生地区域

	private String job;//职位

	private String literature;//作品

	/**
	 * achievement is a single text value while innerAchievementList holds a list of strings; the
	 * class keeps both without deriving the list from the text.
	 */
	private String achievement;//成就

	private String addTime;

	/**
	 * isDelete is an Integer here, unlike the string flags of the other beans, and deleteTime is
	 * set independently of it.
	 */
	private Integer isDelete;

	private String deleteTime;

	private String bloodTypeZH;//血型中文

	private String birthPlaceZH;//出生地中文

	private String constellationZH;//星座中文

	private List<MeGambit> innerMeGambitList;//内嵌的点子

	private List<String> innerAchievementList;//成就里面内嵌的列表

	/**
	 * The nested lists are stored by reference through their setters, so changes the caller makes
	 * later are visible here; each list is null until set.
	 */
	private List<UsCompereComment> innerUsCompereCommentList; //内嵌的聊天室

	public String getAchievement() {
		return achievement;
	}

	public String getAddTime() {
		return addTime;
	}

	public Integer getBirthPlace() {
		return birthPlace;
	}

	public String getBirthPlaceZH() {
		return birthPlaceZH;
	}

	public Integer getBloodType() {
		return bloodType;
	}

	public String getBloodTypeZH() {
		return bloodTypeZH;
	}

	public String getCmCityCode() {
		return cmCityCode;
	}

	public Integer getConstellation() {
		return constellation;
	}

	public String getConstellationZH() {
		return constellationZH;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getForeignName() {
		return foreignName;
	}

	public String getHeading() {
		return heading;
	}

	public Integer getHeight() {
		return height;
	}

	public Integer getId() {
		return id;
	}

	public List<String> getInnerAchievementList() {
		return innerAchievementList;
	}

	public List<MeGambit> getInnerMeGambitList() {
		return innerMeGambitList;
	}

	public List<UsCompereComment> getInnerUsCompereCommentList() {
		return innerUsCompereCommentList;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public String getJob() {
		return job;
	}

	public String getLiterature() {
		return literature;
	}

	public Integer getMaMediaId() {
		return maMediaId;
	}

	public String getName() {
		return name;
	}

	public Integer getSex() {
		return sex;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setBirthPlace(Integer birthPlace) {
		this.birthPlace = birthPlace;
	}

	public void setBirthPlaceZH(String birthPlaceZH) {
		this.birthPlaceZH = birthPlaceZH;
	}

	public void setBloodType(Integer bloodType) {
		this.bloodType = bloodType;
	}

	public void setBloodTypeZH(String bloodTypeZH) {
		this.bloodTypeZH = bloodTypeZH;
	}

	public void setCmCityCode(String cmCityCode) {
		this.cmCityCode = cmCityCode;
	}

	public void setConstellation(Integer constellation) {
		this.constellation = constellation;
	}

	public void setConstellationZH(String constellationZH) {
		this.constellationZH = constellationZH;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setForeignName(String foreignName) {
		this.foreignName = foreignName;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setInnerAchievementList(List<String> innerAchievementList) {
		this.innerAchievementList = innerAchievementList;
	}

	public void setInnerMeGambitList(List<MeGambit> innerMeGambitList) {
		this.innerMeGambitList = innerMeGambitList;
	}

	public void setInnerUsCompereCommentList(
			List<UsCompereComment> innerUsCompereCommentList) {
		this.innerUsCompereCommentList = innerUsCompereCommentList;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setLiterature(String literature) {
		this.literature = literature;
	}

	public void setMaMediaId(Integer maMediaId) {
		this.maMediaId = maMediaId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	@Override
	public String toString() {
		// Renders every scalar field and each nested list through its elements' own toString, so
		// printing a presenter with many gambits or comments yields a long line.
		return "MeCompere [id=" + id + ", name=" + name + ", maMediaId="
				+ maMediaId + ", sex=" + sex + ", heading=" + heading
				+ ", foreignName=" + foreignName + ", constellation="
				+ constellation + ", bloodType=" + bloodType + ", height="
				+ height + ", birthPlace=" + birthPlace + ", cmCityCode="
				+ cmCityCode + ", job=" + job + ", literature=" + literature
				+ ", achievement=" + achievement + ", addTime=" + addTime
				+ ", isDelete=" + isDelete + ", deleteTime=" + deleteTime
				+ ", bloodTypeZH=" + bloodTypeZH + ", birthPlaceZH="
				+ birthPlaceZH + ", constellationZH=" + constellationZH
				+ ", innerMeGambitList=" + innerMeGambitList
				+ ", innerAchievementList=" + innerAchievementList
				+ ", innerUsCompereCommentList=" + innerUsCompereCommentList
				+ "]";
	}

}
