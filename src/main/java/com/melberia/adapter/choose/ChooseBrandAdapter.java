package com.melberia.adapter.choose;

import android.content.Context;

import com.melberia.adapter.SellLocationLeftAdapter2;
import com.melberia.beans.TestBean;

import java.util.List;

/**
 * Brand groups and their brands, shown like the sell-car location list.
 */
public class ChooseBrandAdapter extends SellLocationLeftAdapter2 {

	public ChooseBrandAdapter(List<TestBean> list, Context context) {
		super(list, context);
	}
}
