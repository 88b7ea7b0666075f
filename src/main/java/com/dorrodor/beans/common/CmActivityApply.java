package com.dorrodor.beans.common;

import java.io.Serializable;

/**
 * 活动报名表
 * applyForm lists the form's field labels, comma separated.
 */
public class CmActivityApply implements Serializable {
	private static final long serialVersionUID = 1L;
	private String applyForm;

	public String getApplyForm() {
		return applyForm;
	}

	public void setApplyForm(String applyForm) {
		this.applyForm = applyForm;
	}
}
