/*
 * Binds a list of AddressMessage entries to rows of item_address_list, showing each entry's name,
 * district and phone number. It relies on BaseMAdapter for the data list, the inflater and the
 * counts, and reuses recycled rows through a holder stored in the view's tag.
 */
package com.dorrodor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrodor.R;
import com.dorrodor.entity.AddressMessage;

/**
 * 地址列表：显示收货人、地址和电话
 * 
 */
public class AddressListAdapter extends BaseMAdapter<AddressMessage> {

	public AddressListAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler holer = null;
		// A new row is inflated against parent without being attached, and its three TextViews are
		// looked up once and kept in the tag, so recycled rows skip the lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_address_list, parent, false);
			holer = new ViewHoler();
			holer.tvName = (TextView) convertView.findViewById(R.id.tv_receive_dingdan);
			holer.tvAddr = (TextView) convertView.findViewById(R.id.tv_address_dingdan);
			holer.tvTel = (TextView) convertView.findViewById(R.id.tv_telephone_dingdan);
			convertView.setTag(holer);
		} else {
			holer = (ViewHoler) convertView.getTag();
		}
		AddressMessage address = (AddressMessage) getItem(position);
		holer.tvName.setText(address.getName());
		holer.tvAddr.setText(address.getDistrict());
		holer.tvTel.setText(address.getTelphone());

		return convertView;
	}

	class ViewHoler {
		TextView tvName;
		TextView tvAddr;
		TextView tvTel;
	}
}
