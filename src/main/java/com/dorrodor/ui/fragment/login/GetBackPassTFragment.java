/*
 * Runs the final recovery step, where the user sets a new password. The user id and the verified
 * SMS code are taken from the fragment arguments. On submit, the password must be 6 to 16
 * characters of ASCII letters and digits only; it is then stored and a prebuilt POST to
 * NewAPI.resetPass sends the token, user id, code and password. A status "1" reply shows a success
 * toast and broadcasts the "Success" action.
 */
package com.dorrodor.ui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBackPassTFragment extends Fragment {
	private View mView;
	private Context mContext;
	private EditText edit_newpass;
	private Button btn_submit;
	/**
	 * Set from the input box just before the request is queued. getParams reads it when the body
	 * is built.
	 */
	private String newPassword;
	private String usUserId,securityCode;
	private MyRequest setNewCodeRequest;
	private SharedPreferences userInfoSP;
	private RequestQueue mQueue;
	private LoadingWindow loadingWindow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle bundle = getArguments();
		// Missing arguments fall back to empty strings, which are sent as they are.
		usUserId =bundle.getString("usUserId", "");
		securityCode = bundle.getString("securityCode", "");
		userInfoSP =  mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		loadingWindow = LoadingWindow.newWindow(mContext);
		Log.i("===GetBackPassTFragment data===", "usUserId:"+usUserId);
		initRequest();
	}
	private void initRequest() {
		// The request is built once here. The values it sends are read from the fields when it is
		// sent, not when it is built.
		setNewCodeRequest = new MyRequest(Method.POST, NewAPI.resetPass, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				loadingWindow.dismiss();
				if(!StringUtils.isEmpty(response)){
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						// Any status other than "1" gets the same failure toast. An empty or
						// unparsable response only closes the loading window.
						if("1".equals(status)){
							Toast.makeText(mContext, "修改密码成功", Toast.LENGTH_SHORT).show();
							sendBroadCast();
						}else{
							Toast.makeText(mContext, "修改密码失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only closes the loading window; no message is shown.
				loadingWindow.dismiss();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfoSP.getString("token",""));
				map.put("usUserId", usUserId);
				map.put("securityCode", securityCode);
				// The password validated and stored by the submit click.
				map.put("password", newPassword);
				return map;
			};
		};
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_getbackthird, null);
		initViews();
		setListener();
		return mView;
	}

	private void initViews() {
		btn_submit = (Button) mView.findViewById(R.id.btn_submit);
		edit_newpass = (EditText) mView.findViewById(R.id.edit_newpass);
	}
	private void setListener() {
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pass = edit_newpass.getText().toString();
				if(!StringUtils.isEmpty(pass)){
					// Checks run in order: empty, shorter than 6, longer than 16, then character
					// set. For example, "abc12" is rejected as too short before its characters are
					// examined.
					if(pass.length()<6){
						Toast.makeText(mContext, "密码太短，请重新设置", Toast.LENGTH_SHORT).show();
					}else if(pass.length()>16){
						Toast.makeText(mContext, "密码过长，请重新设置", Toast.LENGTH_SHORT).show();
					}else if(isNolyNumLetter(pass)){
						loadingWindow.show(getView());
						// Stored before the request is queued, so getParams sends this value.
						newPassword = pass;
						mQueue.add(setNewCodeRequest);
					}else{
						Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	/** 用正则表达式判断字符串中是否只有字母和数字 **/
	private boolean isNolyNumLetter(String pass) {
		Pattern p = null;
		Matcher m = null;
		// matches() requires the whole string to fit, so "abc123" passes while "abc_123" and
		// "密码123" fail.
		String patternStr = "[A-Za-z0-9]+";
		p = Pattern.compile(patternStr);
		m = p.matcher(pass);
		return m.matches();
	}
	
	/**
	 * 发送修改成功的广播
	 */
	private void sendBroadCast(){
		Intent intent = new Intent();
		// The action name is the only signal that the reset succeeded; the intent carries no
		// extras.
		intent.setAction("Success");
		mContext.sendBroadcast(intent);
	}
}
