/*
 * Describes one media outlet: contact details, city, browse count and several lists of related
 * items such as files, gambits, programs, comperes, activities and vouchers. Values go in through
 * setters and come back through getters unchanged, and toString joins them all into one line.
 * categoryType and countBrowse are Integer rather than text, so they can be null, and unboxing
 * them into int would throw.
 */
package com.dorrodor.beans.media;

import com.dorrodor.beans.common.CmActivity;

import java.util.List;

/**
 * 媒体
 * 
 *
 */
public class MaMedia {
	private String id;//编号
	private String type;//类型
	/**
	 * Held as Integer while type and channelType are text; the class does not relate these three
	 * fields to each other.
	 */
	private Integer categoryType;//分类类型
	
	private String   channelType;
	private String   name;//媒体名称
	/**
	 * cmCityId and cmCityCode are set independently; nothing here keeps them pointing at the same
	 * city.
	 */
	private String   cmCityId;//城市
	private String   cmCityCode ;//城市编号
	private String   title;//抬头
	private String   content;// 内容信息
	private String   status;//状态
	private String   linkman;// 联系人
	/**
	 * telephone, mobilephone and email are free text; no format is checked when they are set.
	 */
	private String   telephone;//电话
	private String   mobilephone;//手机
	private String   email; //邮箱
	/**
	 * imageUrl is a plain string held as given, separate from the file entries in innerFileList.
	 */
	private String   imageUrl;//图片
	/**
	 * Boxed Integer, so a null count passed where an int is needed raises NullPointerException on
	 * unboxing; for example, getCountBrowse() + 1 fails while the count is unset.
	 */
	private Integer   countBrowse;//浏览次数

	private String   addTime;//添加时间
	/**
	 * Each of the six nested lists is stored by reference through its setter and returned as that
	 * same object, so callers share it with this bean; each list starts null.
	 */
	private List<MaMediaFile>   innerFileList;	//多媒体文件集合
	private List<MeGambit>   innerMeGambitList; //点子
	private List<MeTVProgram>   innerMeTVProgramList; //节目
	private List<MeCompere>   innerMeCompereList; //主持人
	private List<CmActivity>   innerCmActivityList; //活动
	private List<MeVoucher>   innerMeVoucherList; //商家卡券
	
	public String getId() {
		return id;
	}
	public String getType() {
		return type;
	}
	public Integer getCategoryType() {
		return categoryType;
	}
	public String getChannelType() {
		return channelType;
	}
	public String getName() {
		return name;
	}
	public String getCmCityId() {
		return cmCityId;
	}
	public String getCmCityCode() {
		return cmCityCode;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getStatus() {
		return status;
	}
	public String getLinkman() {
		return linkman;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public String getEmail() {
		return email;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public Integer getCountBrowse() {
		return countBrowse;
	}
	public String getAddTime() {
		return addTime;
	}
	public List<MaMediaFile> getInnerFileList() {
		return innerFileList;
	}
	public List<MeGambit> getInnerMeGambitList() {
		return innerMeGambitList;
	}
	public List<MeTVProgram> getInnerMeTVProgramList() {
		return innerMeTVProgramList;
	}
	public List<MeCompere> getInnerMeCompereList() {
		return innerMeCompereList;
	}
	public List<CmActivity> getInnerCmActivityList() {
		return innerCmActivityList;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setCategoryType(Integer categoryType) {
		this.categoryType = categoryType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCmCityId(String cmCityId) {
		this.cmCityId = cmCityId;
	}
	public void setCmCityCode(String cmCityCode) {
		this.cmCityCode = cmCityCode;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setCountBrowse(Integer countBrowse) {
		this.countBrowse = countBrowse;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setInnerFileList(List<MaMediaFile> innerFileList) {
		this.innerFileList = innerFileList;
	}
	public void setInnerMeGambitList(List<MeGambit> innerMeGambitList) {
		this.innerMeGambitList = innerMeGambitList;
	}
	public void setInnerMeTVProgramList(List<MeTVProgram> innerMeTVProgramList) {
		this.innerMeTVProgramList = innerMeTVProgramList;
	}
	public void setInnerMeCompereList(List<MeCompere> innerMeCompereList) {
		this.innerMeCompereList = innerMeCompereList;
	}
	public void setInnerCmActivityList(List<CmActivity> innerCmActivityList) {
		this.innerCmActivityList = innerCmActivityList;
	}
	
	/**
	 * The voucher list's accessors follow the other setters but behave the same way: the list is
	 * stored and returned as given.
	 */
	public void setInnerMeVoucherList(List<MeVoucher> innerMeVoucherList) {
		this.innerMeVoucherList = innerMeVoucherList;
	}
	public List<MeVoucher> getInnerMeVoucherList() {
		return innerMeVoucherList;
	}
	@Override
	public String toString() {
		// Every field, including all six lists, is joined into one string. Each list element is
		// rendered with its own toString, so the output grows with the number of nested items.
		return "MaMedia [id=" + id + ", type=" + type + ", categoryType="
				+ categoryType + ", channelType=" + channelType + ", name="
				+ name + ", cmCityId=" + cmCityId + ", cmCityCode="
				+ cmCityCode + ", title=" + title + ", content=" + content
				+ ", status=" + status + ", linkman=" + linkman + ", telephone="
				+ telephone + ", mobilephone=" + mobilephone + ", email="
				+ email + ", imageUrl=" + imageUrl + ", countBrowse="
				+ countBrowse + ", addTime=" + addTime + ", innerFileList="
				+ innerFileList + ", innerMeGambitList=" + innerMeGambitList
				+ ", innerMeTVProgramList=" + innerMeTVProgramList
				+ ", innerMeCompereList=" + innerMeCompereList
				+ ", innerCmActivityList=" + innerCmActivityList
				+ ", innerMeVoucherList=" + innerMeVoucherList + "]";
	}

	
	
}
