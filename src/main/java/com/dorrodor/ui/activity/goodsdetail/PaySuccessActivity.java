/*
 * Shown after a payment: it requests goods detail for the meGoodsId in the Intent and, if the
 * reply lists related goods, shows them in a RecommendFragment. initControl must run before
 * initData because the request uses mQueue and userInfoSP. The reply is a JSON envelope whose
 * status "1" means success. Its resultData is mapped to GoodsDetailData with fastjson, and
 * innerListGoods is handed to getRecommented. onDestroy cancels pending requests and stops the
 * queue.
 */
package com.dorrodor.ui.activity.goodsdetail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.goodsdetail.GoodsDetailData;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.tryy.TabTryActivity;
import com.dorrodor.ui.fragment.RecommendFragment;
import com.dorrodor.utils.MyRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseFragmentActivity {
//	**********************控件相关************************
	private Button btn_other;
//	******************volley相关****************************
	private RequestQueue mQueue;
	
//	********************数据源相关*****************************
	private SharedPreferences userInfoSP;
	
//	其他
	private String meGoodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysuccess);
		getDataFromIntent();
		initControl();
		initTitle();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// A filter that returns true matches every queued request, so none of their callbacks run
		// after the activity is gone.
		mQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true;
			}
		});
		mQueue.stop();
		super.onDestroy();
	}
	
//	**************************加载数据相关*****************************
	private void getDataFromIntent() {
		Intent intent = getIntent();
		// May be null if the launcher did not supply it; the log shows "null" in that case.
		meGoodsId = intent.getStringExtra("meGoodsId");
		Log.i("===success meGoodsId===", "" + meGoodsId);
	}
	private void getRecommented(List<MeGoods> fmgDataList) {
		RecommendFragment recommendFragment = new RecommendFragment();
		Bundle argument = new Bundle();
		// The fragment receives the goods list through its argument Bundle under the key
		// "dataList".
		argument.putSerializable("dataList", (Serializable)fmgDataList);
		recommendFragment.setArguments(argument);
		
		// The commit happens inside a network callback that may arrive after state is saved;
		// commitAllowingStateLoss avoids the IllegalStateException a plain commit would throw
		// then.
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.layout_cantainer, recommendFragment).commitAllowingStateLoss();
	}
//	*****************************控件相关********************************
	private void initControl() {
		mQueue = Volley.newRequestQueue(this);
		userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);
	}
	private void initData() {
		MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.goodsDetail, 
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (!StringUtils.isEmpty(response)) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(response);
								String status = jsonObject.getString("status");
								if ("1".equals(status)) {
									// org.json stores a JSON null as JSONObject.NULL, whose
									// equals(null) is true, so this skips a null resultData. A
									// missing key makes get throw, which is caught below.
									if (!jsonObject.get("resultData").equals(null)) {
										String resultData = jsonObject.getString("resultData");
										GoodsDetailData goodsDetailData = JSON.parseObject(resultData, GoodsDetailData.class);
										// The fragment is added only when the detail carries a
										// goods list; otherwise the container stays empty.
										if (goodsDetailData.getInnerListGoods() != null) {
											Log.i("===success size===", "" + goodsDetailData.getInnerListGoods().size());
											getRecommented(goodsDetailData.getInnerListGoods());
										}
									}
								}else{
									Log.i("===PaySuccess==", response + "");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							Log.i("===PaySuccess==", "response null");
						}
					}
				}, new Response.ErrorListener() {

					// Network errors are ignored, so no recommendations are shown.
					@Override
					public void onErrorResponse(VolleyError arg0) {
						
					}
				}){
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String,String> map = new HashMap<String, String>();
						// The token is read from the UserInformation preferences when Volley
						// builds the POST body.
						map.put("token", userInfoSP.getString("token", ""));
						map.put("meGoodsId", meGoodsId);
						return map;
					}
		};
		mQueue.add(dataRequest);
	}
	private void initTitle() {
		ImageView leftImageView = (ImageView) findViewById(R.id.iv_left);
		leftImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("提交订单");
	}
	private void initView() {
		btn_other = (Button) findViewById(R.id.btn_other);
		btn_other.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PaySuccessActivity.this,TabTryActivity.class);
				// Opens TabTryActivity with the extra style set to 0; this screen stays on the
				// back stack.
				intent.putExtra("style", 0);
				startActivity(intent);
			}
		});
	}
}
