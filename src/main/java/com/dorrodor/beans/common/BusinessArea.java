package com.dorrodor.beans.common;

import com.dorrodor.beans.merchant.LivingArea;

/**
 * 商圈: the same item as LivingArea (itemValue is sent back to the server, itemTitle is shown).
 */
public class BusinessArea extends LivingArea {
	private static final long serialVersionUID = 1L;
}
