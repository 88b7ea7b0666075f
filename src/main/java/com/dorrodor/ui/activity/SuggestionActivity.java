/*
 * Collects a feedback text, refuses an empty one, and posts it through Volley together with the
 * user's saved token. When the reply has status "1" it thanks the user and closes. Otherwise it
 * stays open with the text kept, so the user can send again.
 */
package com.dorrodor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
 * 意见反馈: sends the typed text to NewAPI.suggestionAdd as jsonData {content}.
 */
public class SuggestionActivity extends BaseFragmentActivity {
	private EditText edit_suggestion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_suggestion);
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_detail_navbar)).setText("意见反馈");
		edit_suggestion = (EditText) findViewById(R.id.edit_suggestion);
		findViewById(R.id.btn_suggestion).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so input made only of spaces counts as empty and is
				// not sent.
				String content = edit_suggestion.getText().toString().trim();
				if (StringUtils.isEmpty(content)) {
					Toast.makeText(context, "请输入反馈内容", Toast.LENGTH_SHORT).show();
				} else {
					submit(content);
				}
			}
		});
	}

	/**
	 * content is final so that the anonymous request can still read it later, when Volley calls
	 * getParams.
	 */
	private void submit(final String content) {
		getRequestQueue().add(new MyRequest(Request.Method.POST, NewAPI.suggestionAdd, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Any status other than the text "1", including a missing status, counts as
				// failure and leaves the screen open.
				if ("1".equals(JSON.parseObject(response).getString("status"))) {
					Toast.makeText(context, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Falls back to an empty token when the user info preferences hold none.
				params.put("token", getUserInfoSP().getString("token", ""));
				// The content is sent inside a JSON string under jsonData, not as a form field of
				// its own, so fastjson escapes any quotes and line breaks in the text.
				JSONObject json = new JSONObject();
				json.put("content", content);
				params.put("jsonData", json.toJSONString());
				return params;
			}
		});
	}
}
