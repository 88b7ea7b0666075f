/*
 * Runs the first step of password recovery: the user enters a username and retypes a
 * four-character code that is generated on the device and shown in text_scode. Pressing Next
 * checks that the username is present, then that the code is present, then that it matches the
 * shown code. Only when all three pass does sendRequest POST the token and username to
 * NewAPI.security_username. If the server replies with status "1" and a phone number in
 * resultData, sendChangeBroade broadcasts the username and phone so the next step can take over.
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
import android.widget.TextView;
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
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBackPassFFragment extends Fragment {
	private Context mContext;
	private View mView;
	private EditText edit_username,edit_scode;
	private Button btn_scode,btn_next;
	private TextView text_scode;
	
	/**
	 * The code the user must retype. It is replaced on view creation, on each refresh-button click
	 * and after each wrong entry, so only the code currently on screen is accepted.
	 */
	private String securityCode;
	/**
	 * securityUserName is copied from the username box when Next is pressed and is read later in
	 * getParams. securityPhone is filled from resultData in a successful response.
	 */
	private String securityUserName,securityPhone;
	private RequestQueue mQueue;
	/**
	 * Private "UserInformation" preferences, read only for the saved "token" request field.
	 */
	private SharedPreferences userInfoSP;
	private LoadingWindow loadingWindow;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		userInfoSP =  mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(mContext);
	}
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// initViews runs before setListener, because the listeners are attached to the buttons it
		// looks up.
		mView = inflater.inflate(R.layout.fmg_getbackfirst, null);
		initViews();
		setListener();
		return mView;
	}
	
	/**
	 * 获取验证码
	 */
	private String getSecurityCode() {
		// Builds the code one character at a time by first drawing a category. Math.random() lies
		// in [0,1), so 1+r*3 lies in [1,4), and the int cast gives 1 (digit), 2 (lowercase) or 3
		// (uppercase). A second draw then picks within that range. For example, r=0.5 in case 2
		// gives 97+0.5*26=110, which is 'n'.
		char[] rands = new char[4];
		for(int i=0;i<4;i++){  
			int rand = (int) (1+Math.random()*(3));  
			switch(rand){  
			case 1:  
				rands[i] = (char) (48+Math.random()*(58-48));//产生数字：48-57  
			break;  
			case 2: 
				rands[i]= (char) (97+Math.random()*(123-97));//小写字母：97-122  
			break;  
			case 3: 
				rands[i]= (char) (65+Math.random()*(91-65));// 大写字母：65-90  
			break;  
			default:  
			break;  
			}  
		}
		return new String(rands);
	}
	private void initViews() {
		edit_username = (EditText) mView.findViewById(R.id.edit_username);
		edit_scode = (EditText) mView.findViewById(R.id.edit_scode);
		btn_scode = (Button) mView.findViewById(R.id.btn_scode);
		btn_next = (Button) mView.findViewById(R.id.btn_next);
		text_scode = (TextView) mView.findViewById(R.id.text_scode);
		// Called after text_scode is found, so the first code can be shown as soon as the view is
		// created.
		setSecurityView();
	}
	/**
	 * 判断验证码的输入是否正确
	 */
	private boolean isSecurityEquals(String codeStr,String securityCode){
		boolean isEquals = false;
		// Returns false if StringUtils.isEmpty reports either string as empty, so a missing code
		// never counts as a match.
		if(!StringUtils.isEmpty(codeStr)&&!StringUtils.isEmpty(securityCode)){
			// Both sides are lowercased before comparing, so the match ignores case: typing "ab3x"
			// passes when "aB3X" is shown.
			codeStr = codeStr.toLowerCase(Locale.getDefault());
			securityCode = securityCode.toLowerCase(Locale.getDefault());
			if(codeStr.equals(securityCode)){
				isEquals = true;
			}
		}
		return isEquals;
	}
	/**
	 * 发送广播的地方，用户跳转到下一个fmg
	 * 网络请求成功之后发送
	 */
	private void sendChangeBroade(){
		Intent intent = new Intent();
		intent.setAction("toSecondFmg");
		// Limits delivery to receivers inside this app's package. The extras carry the username
		// and bound phone to the next step.
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("SecurityUserName", securityUserName);
		intent.putExtra("SecurityPhone", securityPhone);
		mContext.sendBroadcast(intent);
	}
	/**
	 * 网络请求验证的地方
	 */
	private void sendRequest() {
		// The loading window is shown here and dismissed at the start of both the success and the
		// error callbacks.
		loadingWindow.show(getView());
		MyRequest securityRequest = new MyRequest(Method.POST, NewAPI.security_username, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				loadingWindow.dismiss();
				// An empty response or unparsable JSON only dismisses the loading window; the user
				// sees no message.
				if(!StringUtils.isEmpty(response)){
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						if("1".equals(status)){
							// Status "1" alone is not enough to move on: a null resultData means
							// the account has no bound phone, so recovery stops with a message.
							if(!obj.isNull("resultData")){
								securityPhone = obj.getString("resultData");
								sendChangeBroade();
							}else{
								Toast.makeText(mContext, "此用户没有绑定手机号码，不可找回密码", Toast.LENGTH_SHORT).show();
							}
						}else if("13".equals(status)){
							Toast.makeText(mContext, "用户名不存在", Toast.LENGTH_SHORT).show();
						}else{
							Log.i("===response===", ""+response);
							Toast.makeText(mContext, "查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingWindow.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// The saved token, or an empty string if none has been stored.
				map.put("token", userInfoSP.getString("token", ""));
				// Reads the field at the moment the request body is built; the Next click sets it
				// before sendRequest is called.
				map.put("username", securityUserName);
				return map;
			}
		};
		mQueue.add(securityRequest);
	}
	private void setListener() {
		btn_scode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setSecurityView();
			} 
		});
		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String codeStr = edit_scode.getText().toString();
				String username = edit_username.getText().toString();
				// The checks run in order: username, then code entry, then code match. Only the
				// first failure is reported.
				if(!StringUtils.isEmpty(username)){
					// The username is stored before the code is checked, so it is already set
					// whenever sendRequest runs.
					securityUserName = username;
					if(!StringUtils.isEmpty(codeStr)){
						if(isSecurityEquals(codeStr, securityCode)){
							sendRequest();
						}else{
							Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
							// A wrong entry replaces the code, so the user must retype the new one
							// rather than retry the old one.
							setSecurityView();
						}
					}else{
						Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * 设置验证码的View 
	 */
	private void setSecurityView() {
		// Generates a new code and shows it. securityCode and the visible text always change
		// together.
		securityCode = getSecurityCode();
		text_scode.setText(securityCode);
	}
}
