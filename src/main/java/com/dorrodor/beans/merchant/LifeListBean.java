/*
 * Serializable holder that groups four lists for one merchant-list view: merchants, business
 * areas, category entries and living-area sort items. The setters keep the given list references,
 * and toString prints all four lists.
 */
package com.dorrodor.beans.merchant;

import com.dorrodor.beans.common.BusinessArea;

import java.io.Serializable;
import java.util.List;

/**
 * 商家列表UI业务数据展示Bean
 */
public class LifeListBean implements Serializable {

	/**
	 * Fixed at 1L. Java serialization of this bean also needs every element in the four lists to
	 * be serializable, or writing it fails with NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 商家列表
	 */
	private List<MeMerchant> meMerchantList;
	/**
	 * 行政地区
	 */
	private List<BusinessArea> businessAreaList;
	private List<CmCategoryMode> cmCategoryModelList;
	/**
	 * 生活圈位置排序集合
	 */
	private List<LivingArea> livingAreaSortList;

	public List<BusinessArea> getBusinessAreaList() {
		return businessAreaList;
	}

	public List<CmCategoryMode> getCmCategoryModelList() {
		return cmCategoryModelList;
	}

	public List<LivingArea> getLivingAreaSortList() {
		return livingAreaSortList;
	}

	/**
	 * Each list stays null until its setter runs, and each getter hands back the stored list
	 * rather than a copy.
	 */
	public List<MeMerchant> getMeMerchantList() {
		return meMerchantList;
	}

	public void setBusinessAreaList(List<BusinessArea> businessAreaList) {
		this.businessAreaList = businessAreaList;
	}

	public void setCmCategoryModelList(List<CmCategoryMode> cmCategoryModelList) {
		this.cmCategoryModelList = cmCategoryModelList;
	}

	public void setLivingAreaSortList(List<LivingArea> livingAreaSortList) {
		this.livingAreaSortList = livingAreaSortList;
	}

	public void setMeMerchantList(List<MeMerchant> meMerchantList) {
		this.meMerchantList = meMerchantList;
	}

	@Override
	public String toString() {
		return "LifeListBean [meMerchantList=" + meMerchantList + ", businessAreaList=" + businessAreaList
				+ ", cmCategoryModelList=" + cmCategoryModelList + ", livingAreaSortList=" + livingAreaSortList + "]";
	}

}
