/*
 * Collects the old password and the new one typed twice, checks them on the device, then sends one
 * POST through the base activity's request queue. The request carries the stored token, and the
 * response decides whether the screen closes or stays open for another try.
 */
package com.dorrodor.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: posts the old and the new password to NewAPI.modifyPassWord; on success the new
 * password is saved as the one used for silent login.
 */
public class UserModifyPassActivity extends BaseFragmentActivity {
	private EditText edit_oldpass, edit_newpass, edit_newpass_again;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_modifypass);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("修改密码");
		edit_oldpass = (EditText) findViewById(R.id.edit_oldpass);
		edit_newpass = (EditText) findViewById(R.id.edit_newpass);
		edit_newpass_again = (EditText) findViewById(R.id.edit_newpass_again);
		findViewById(R.id.btn_modifypass).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * Checks run in order and stop at the first failure: both fields filled, then a new password
	 * of at least 6 characters, then an exact match with the repeat field. For example, a new
	 * password of "abc12" is refused as too short before the repeat field is compared.
	 */
	private void submit() {
		final String oldPass = edit_oldpass.getText().toString();
		final String newPass = edit_newpass.getText().toString();
		if (StringUtils.isEmpty(oldPass) || StringUtils.isEmpty(newPass)) {
			Toast.makeText(context, "请输入原密码和新密码", Toast.LENGTH_SHORT).show();
		} else if (newPass.length() < 6) {
			Toast.makeText(context, "密码不能少于6位", Toast.LENGTH_SHORT).show();
		} else if (!newPass.equals(edit_newpass_again.getText().toString())) {
			Toast.makeText(context, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			getRequestQueue().add(new MyRequest(Request.Method.POST, NewAPI.modifyPassWord, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// Only a status string equal to "1" counts as success; any other value, or a
					// missing status, goes to the failure toast.
					if ("1".equals(JSON.parseObject(response).getString("status"))) {
						// commit writes the preference before the screen finishes, so the next
						// read of "password" already sees the new value.
						getUserInfoSP().edit().putString("password", newPass).commit();
						Toast.makeText(context, "修改密码成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(context, "修改密码失败", Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
				}
			}) {
				// Volley calls this when it builds the request body. oldPass and newPass are the
				// values captured at tap time, and a missing token is sent as an empty string.
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("token", getUserInfoSP().getString("token", ""));
					params.put("oldPassword", oldPass);
					params.put("password", newPass);
					return params;
				}
			});
		}
	}
}
