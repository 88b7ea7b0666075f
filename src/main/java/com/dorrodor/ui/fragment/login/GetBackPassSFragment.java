/*
 * Runs the second recovery step, confirming the phone number bound to the account by SMS. The
 * bound number arrives in the "SecurityPhone" argument. The get-code button accepts only that
 * exact 11-character number and asks SecuritySMSUtils to send a code. The result comes back
 * through mHandler, which stores the code and starts a 60-second countdown on a background thread;
 * that thread relabels the button through countDownhandler. Next compares the typed code with the
 * stored one, then POSTs phone and code to NewAPI.security_code. A status "1" reply supplies
 * usUserId, which is broadcast together with the code to the third step.
 */
package com.dorrodor.ui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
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
import com.dorrodor.utils.requestutils.SecuritySMSUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证的地方
 *
 */
public class GetBackPassSFragment extends Fragment {
	private Context mContext;
	private View mView;
	private Button btn_next,btn_getcode;
	private EditText edit_phonenum,edit_vcode;
	private SharedPreferences userInfoSP;
	private RequestQueue mQueue;
	private LoadingWindow loadingWindow;
	private Handler mHandler,countDownhandler;
	/**
	 * Built once in onCreate and added to the queue on each valid Next click. Its parameters are
	 * read from the fields at send time.
	 */
	private MyRequest sercuritySeCodeRequest;
	/**
	 * securityCode is the code received through mHandler's msg.obj. usUserId comes from a
	 * successful verification response.
	 */
	private String securityCode,usUserId,securityPhone;
	
	private SecuritySMSUtils securitySMSUtils;
	/**
	 * True while a new SMS may be requested. It is set false when a code is delivered and set back
	 * to true by the countdown thread when time reaches 0.
	 */
	private boolean canGetSMS = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Defaults to an empty string. The typed number is non-empty by the time it is compared,
		// so with no argument it can never match and no SMS is requested.
		securityPhone = getArguments().getString("SecurityPhone", "");
		securitySMSUtils = new SecuritySMSUtils(mContext);
		mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
		userInfoSP =  mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		loadingWindow = LoadingWindow.newWindow(mContext);
		initHandler();
		initRequest();
	}
	/**
	 * 倒计时的线程，倒计时60秒
	 */
	private void beginCountDown() {
		// Counts down about 60 seconds, one step per second, and stops when canGetSMS becomes
		// true.
		new Thread(){
			@Override
			public void run() {
				super.run();
				int time = 60;
				while(!canGetSMS){
					--time;
					try {
						// Trace: time starts at 60 and is decremented before the test, so the
						// labels run 59, 58 … 1. At time 0 canGetSMS becomes true, the label
						// resets and the loop ends.
						canGetSMS = time == 0;
						Log.i("===canGetSMS===", "canGetSMS:"+canGetSMS+",time:"+time);
						Message msg = countDownhandler.obtainMessage(0);
						msg.obj = (canGetSMS)?"获取验证码":""+time;
						// The UI is changed only through countDownhandler, because this code runs
						// off the main thread.
						countDownhandler.sendMessage(msg);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			}
		}.start();
	}

	private void initHandler() {
		// Created in onCreate on the main thread, so it is bound to that thread's looper and may
		// safely show toasts.
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Cleared before the thread starts, because the countdown loop runs only while
					// canGetSMS is false. Starting the thread first could let it exit at once.
					canGetSMS = false;
					beginCountDown();
					securityCode = (String) msg.obj;
					Toast.makeText(mContext, "获取验证成功，请注意查收短信", Toast.LENGTH_SHORT).show();
					break;
				case 0:
					Toast.makeText(mContext, "获取验证失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
		};
		countDownhandler = new Handler(new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// Shows either the remaining seconds or the original button text that the
					// countdown thread passes in msg.obj.
					btn_getcode.setText((String)msg.obj);
					break;
				}
				// Returning false also lets the Handler's own handleMessage run after this
				// callback.
				return false;
			}
		});
	}
	
	private void initRequest() {
		sercuritySeCodeRequest = new MyRequest(Method.POST, NewAPI.security_code, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				loadingWindow.dismiss();
				if(!StringUtils.isEmpty(response)){
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						if("1".equals(status)){
							// Moves on only if resultData carries the user id. Status "1" without
							// it is only logged.
							if(!obj.isNull("resultData")){
								usUserId = obj.getString("resultData");
								sendChangeBroade();
							}else{
								Log.i("===response===", ""+response);
							}
						}else if("11".equals(status)){
							Toast.makeText(mContext, "手机验证码错误，请检查", Toast.LENGTH_SHORT).show();
						}else if("12".equals(status)){
							Toast.makeText(mContext, "手机验证码过期，请重试", Toast.LENGTH_SHORT).show();
						}else {
							Log.i("===response===", ""+response);
							Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Log.i("===response===", ""+response);
				}
				
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingWindow.dismiss();
				Toast.makeText(mContext, "网络错误，请重试", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("token", userInfoSP.getString("token",""));
				map.put("phone", securityPhone);
				// Sends the code that was delivered by SMS, which Next has already checked against
				// the typed entry.
				map.put("securityCode", securityCode);
				return map;
			};
		};
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fmg_getbacksecond, null);
		initViews();
		setListener();
		return mView;
	}

	private void initViews() {
		btn_next = (Button) mView.findViewById(R.id.btn_next);
		btn_getcode = (Button) mView.findViewById(R.id.btn_getcode);
		edit_phonenum = (EditText) mView.findViewById(R.id.edit_phonenum);
		edit_vcode = (EditText) mView.findViewById(R.id.edit_vcode);
	}
	
	private void sendChangeBroade(){
		Intent intent = new Intent();
		intent.setAction("toThirdFmg");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("usUserId", usUserId);
		// The code is forwarded so the third step can send it with the new password.
		intent.putExtra("securityCode", securityCode);
		mContext.sendBroadcast(intent);
	}
	private void setListener() {
		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String vcode = edit_vcode.getText().toString();
				if(!StringUtils.isEmpty(vcode)){
					// An exact, case-sensitive local match is required before the server is asked
					// to verify.
					if(vcode.equals(securityCode)){
						loadingWindow.show(getView());
						mQueue.add(sercuritySeCodeRequest);
					}else{
						Toast.makeText(mContext, "验证码输入错误", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		btn_getcode.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				if(canGetSMS){
					String phoneNum = edit_phonenum.getText().toString();
					if(!StringUtils.isEmpty(phoneNum)){
						// Only the length is checked here, not whether the characters are digits.
						if(phoneNum.length()==11){
							// The number must equal the bound phone from the first step, so codes
							// go only to the account's own number.
							if(securityPhone.equals(phoneNum)){
								// Passes mode 2 and mHandler. mHandler's cases 1 and 0 handle the
								// success and failure replies.
								securitySMSUtils.securitySMS(phoneNum, 2, mHandler);
							}else{
								Toast.makeText(mContext, "此手机号码不是已绑定的手机号码，请修改", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(mContext, "手机号码是11位数字，请修改", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(mContext, "请输入已验证的手机号码", Toast.LENGTH_SHORT).show();
					}
				}else {
					// Shown for the whole countdown, while canGetSMS is false.
					Toast.makeText(mContext, "歇一歇，短信正在路上", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
