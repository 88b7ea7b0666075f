/*
 * Builds a sign-up form for an activity from a comma-separated list of field labels and submits
 * the answers as a Volley POST. onCreate must run its steps in order. getDataFromIntent loads the
 * form and activity id, initControl splits the labels into dataList, and initView inflates one row
 * per label into three index-aligned widget lists. setListener wires the submit footer, and
 * initRequest builds the request. Rows labelled for birth date or gender are filled through a date
 * picker or a choice dialog instead of typing. A click on submit validates every row, copies the
 * texts into answerStrings and queues the request, whose params are serialized from those answers.
 */
package com.dorrodor.ui.activity.interaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.DateUtils;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmActivityApply;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.datetime.date.DatePickerDialog;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类 <code> JoinEventActivity </code>
 * 参与活动
 */
public class JoinEventActivity extends BaseFragmentActivity implements DatePickerDialog.OnDateSetListener{
	private LinearLayout linear_joinevent;
	
	private RelativeLayout layout_join_main;
	/**
	 * nameTexts, errorTexts and editTexts each hold one entry per dataList label, in the same
	 * order, so index i refers to the same form row in all of them.
	 */
	private List<TextView> nameTexts;
	private List<TextView> errorTexts;
	private List<EditText> editTexts;
	private LayoutInflater mInflater;
	private TextView text_join_submit;//提交申请
	private SharedPreferences userInfoSP;
	
	private List<String> dataList;
	/**
	 * Refilled on every valid submit click, just before the request is queued. getParams reads it
	 * when the request is sent.
	 */
	private List<String> answerStrings;//存储申请数据
	
	private LoadingWindow loadingWindow;// 加载中
	private MyRequest joinRequest;// 参与活动请求
	
	private CmActivityApply cmActivityApply;
	private String cmActivityId;
	private int birthDateRow=0;//点击哪一个日历的标示
	private int genderRow=0;//点击哪一个性别的标示
	
	/**
	 * Checks every row rather than stopping at the first empty one, so all missing fields show
	 * their error at once. For example, with labels "姓名,电话" and only the phone empty, row 1 shows
	 * "请输入电话" and the method returns false.
	 */
	private boolean couldSubmit(){
		List<Boolean> booleans=new ArrayList<Boolean>();
		for (int i = 0; i < dataList.size(); i++) {
			boolean b;
			String string = editTexts.get(i).getText().toString();
			if (TextUtils.isEmpty(string)) {
				b=false;
			}else {
				b=true;
			}
			booleans.add(b);
			if (b) {
				errorTexts.get(i).setVisibility(View.INVISIBLE);
			}else {
				errorTexts.get(i).setVisibility(View.VISIBLE);
				errorTexts.get(i).setText("请输入"+dataList.get(i));
			}
		}
		if (booleans.contains(false)) {
			return false;
		}else {
			return true;
		}
		
	}
	
	// 得到上一个Activity穿来的数据
	private void getDataFromIntent() {
		Intent intent=getIntent();
		// When the extra is absent, cmActivityApply stays null, initControl produces no labels and
		// no rows or submit footer are built.
		CmActivityApply serializableExtra = (CmActivityApply) getIntent().getSerializableExtra("data");
		if(serializableExtra!=null){
			cmActivityApply=serializableExtra;
		}else {
			Log.i("===JoinEventActivity data===", "null");
		}
		String stringExtra = intent.getStringExtra("cmActivityId");
		if(!StringUtils.isEmpty(stringExtra)){
			cmActivityId=stringExtra;
			
		}else {
			Log.i("===JoinEventActivity cmActivityId===", "null");
		}
	}
	
	// 得到提交的数据
	private String getSupportJsonData() {
		// Pairs each label with the answer at the same index. For labels ["性别","出生日期"] and answers
		// ["男","1990-05-07"], applyForm becomes the string {"性别":"男","出生日期":"1990-05-07"}, wrapped
		// with cmActivityId in the outer object.
		JSONObject obj = new JSONObject();
		JSONObject sobj = new JSONObject();
		try {
			obj.put("cmActivityId", cmActivityId);
			for (int i = 0; i < dataList.size(); i++) {
				// If a label repeats, the later answer overwrites the earlier one under the same
				// key.
				sobj.put(dataList.get(i), answerStrings.get(i));
			}
			// applyForm is embedded as a JSON string, not as a nested object.
			obj.put("applyForm", sobj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("===JoinEventActivity jsonData===", "" + obj.toString());
		return obj.toString();
	}

	private void initControl() {
		mInflater=LayoutInflater.from(context);
		
		nameTexts=new ArrayList<TextView>();
		errorTexts=new ArrayList<TextView>();
		editTexts=new ArrayList<EditText>();
		answerStrings=new ArrayList<String>();
		
		loadingWindow=LoadingWindow.newWindow(context);
		userInfoSP=getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		dataList = new ArrayList<String>();
		if(cmActivityApply!=null){
			String applyForm = cmActivityApply.getApplyForm();
			if(!TextUtils.isEmpty(applyForm)){
				// For example, "姓名,性别,出生日期" becomes three labels and so three form rows. An empty
				// or null form leaves dataList empty.
				String[] split = applyForm.split(",");
				for (int i = 0; i < split.length; i++) {
					dataList.add(split[i]);
				}
			}
			
		}
	}
	
	private void initRequest(){
		// A single request object is built once and queued on each submit. Its params are only
		// computed when Volley sends it, through getParams.
		joinRequest = new MyRequest(Request.Method.POST, NewAPI.eventSupport, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// The loading window is dismissed before parsing, so it closes even when the
				// response is empty or not valid JSON.
				loadingWindow.dismiss();
				Log.i("===EventDetailActivity response===", response+"");
				if(!StringUtils.isEmpty(response)){
					try {
						JSONObject jsonObject = new JSONObject(response);
						String status = jsonObject.getString("status");
						// Only status "1" counts as success and closes the screen. Any other
						// status keeps the form open for another try.
						if("1".equals(status)){
							Toast.makeText(context, "申请成功", Toast.LENGTH_SHORT).show();
							JoinEventActivity.this.finish();
						}else {
							Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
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
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map=new HashMap<String, String>();
				// The token comes from the "UserInformation" preferences and is sent as an empty
				// string if none is stored.
				map.put("token", userInfoSP.getString("token", ""));
				map.put("jsonData", getSupportJsonData());
				return map;
			}
		};
	}

	private void initTitle() {
		// 返回上一个界面
		ImageView iv_left = (ImageView) this.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				JoinEventActivity.this.onBackPressed();
			}
		});

		TextView title_detail_navbar = (TextView) this.findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("我要参与");
	}

	private void initView() {
		linear_joinevent=(LinearLayout) findViewById(R.id.linear_joinevent);
		layout_join_main=(RelativeLayout) findViewById(R.id.layout_join_main);
		
		if (dataList.size()>0) {
			for (int i = 0; i < dataList.size(); i++) {
				View view = mInflater.inflate(R.layout.list_joinevent, null);
				nameTexts.add((TextView) view.findViewById(R.id.text_join_name));
				errorTexts.add((TextView) view.findViewById(R.id.text_join_error));
				editTexts.add((EditText) view.findViewById(R.id.edit_join_content));
				linear_joinevent.addView(view);
				nameTexts.get(i).setText(dataList.get(i));
				
				// The list indices stay in step with dataList. birthDateRow remembers which row gets
				// the picked date; if the label repeats, the last row wins.
				if("出生日期".equals(dataList.get(i))){
					birthDateRow=i;
					// TYPE_NULL suppresses the soft keyboard, so this row's text is set only by
					// the date picker through onDateSet.
					editTexts.get(i).setInputType(InputType.TYPE_NULL);
					editTexts.get(i).setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction()==MotionEvent.ACTION_UP) {
								// The picker opens on today's date and allows years from 1902 up
								// to the current year.
								final java.util.Calendar mCalendar = java.util.Calendar.getInstance();
								final DatePickerDialog datePickerDialog;
									datePickerDialog = DatePickerDialog.newInstance(
										JoinEventActivity.this, mCalendar.get(java.util.Calendar.YEAR), mCalendar.get(java.util.Calendar.MONTH),
										mCalendar.get(java.util.Calendar.DAY_OF_MONTH), true);
								datePickerDialog.setVibrate(true);
								datePickerDialog.setYearRange(1902, mCalendar.get(java.util.Calendar.YEAR));
								datePickerDialog.setCloseOnSingleTapDay(true);
								datePickerDialog.show(getSupportFragmentManager(), "datepicker");
							}
							// Returning false lets the EditText still handle the touch normally
							// after the picker is shown.
							return false;
						}
					});
				}
				if("性别".equals(dataList.get(i))){
					genderRow=i;
					editTexts.get(i).setInputType(InputType.TYPE_NULL);
					editTexts.get(i).setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// The chosen index selects the same entry from xb, so the dialog items
							// and this array must stay in the same order.
							final String[] xb={"男","女"};
							if(event.getAction()==MotionEvent.ACTION_UP){
								new AlertDialog.Builder(JoinEventActivity.this)
								.setTitle("列表框")
								.setItems(new String[]{"男","女"}, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Writes into the row recorded in genderRow. If several
										// rows carry the gender label, every one of them writes to
										// the last such row.
										editTexts.get(genderRow).setText(xb[which]);
									}
								})
								.show();
							}
							return false;
						}
					});
				}
			}
			
			//添加尾部
			View view = mInflater.inflate(R.layout.footer_list_joinevent, null);
			text_join_submit=(TextView) view.findViewById(R.id.text_join_submit);
			linear_joinevent.addView(view);
		}
		
		
	}

	private void setListener() {
		// 没有申请表时不显示提交按钮
		if (text_join_submit == null) {
			return;
		}
		
		text_join_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(couldSubmit()){
					// Answers are collected in row order only after validation passes, keeping
					// answerStrings index-aligned with dataList for getSupportJsonData.
					answerStrings.clear();
					for (int i = 0; i < editTexts.size(); i++) {
						answerStrings.add(editTexts.get(i).getText().toString());
					}
					loadingWindow.show(layout_join_main);
					// The loading window is shown before queuing and is dismissed by either the
					// success or the error listener.
					VolleyManager.getInstance(context).getRequestQueue().add(joinRequest);
				}else {
					Toast.makeText(context, "数据有误，请检查", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joinevent);
		
		getDataFromIntent();
		initTitle();
		initControl();
		initView();
		setListener();
		// Building the request after setListener still works, because the click handler only
		// touches joinRequest when the user taps.
		initRequest();
	}

	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePickerDialog months are zero-based, hence the +1. For example, year 1990, month 4
		// and day 7 become "1990-5-7" before DateUtils reformats it.
		editTexts.get(birthDateRow).setText(DateUtils.unRuleDate2Data(year+"-"+(monthOfYear+1)+"-"+dayOfMonth));
	}
	
}
