/*
 * Shows the detail screen for one MeCustom record whose id arrives in the launching intent.
 * onCreate reads that id, builds the two list adapters over empty lists, binds views and click
 * handlers, then posts the detail request. The response is parsed into a MeCustom and handed to
 * updateViews, which fills the shared lists, the countdown, the price and the image pager. The
 * meCustom and meGoods fields stay null until that response arrives, so most click handlers that
 * read them check first and either ignore the tap or show a toast. The click handlers pass data
 * from those fields to the picture, price comparison, review, attribute and notice screens.
 */
package com.dorrodor.ui.activity.ju;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dorrodor.beans.merchant.MeCustom;
import com.dorrodor.beans.merchant.MeCustomProp;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsContrast;
import com.dorrodor.beans.merchant.MeGoodsImage;
import com.dorrodor.beans.user.UsGoodsComment;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsAttributeActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsPictureActivity;
import com.dorrodor.ui.adapter.ju.GoodsEvaluateAdapter;
import com.dorrodor.ui.adapter.ju.JuCycleAdapter;
import com.dorrodor.ui.widget.GoodsDetailViewPager;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JuGoodsDetailActivity extends BaseFragmentActivity{

	/**
	 * Detail record from the server. It stays null until updateViews receives a non-null result,
	 * and the picture and attribute click handlers read it.
	 */
	private MeCustom meCustom;
	private String meCustomId;//聚合式ID
	private GoodsEvaluateAdapter goodsEvaluateAdapter;
	/**
	 * Backs goodsEvaluateAdapter and receives at most the first three comments of the goods, while
	 * the count label shows the full number.
	 */
	private List<UsGoodsComment> conmmentList;
	/**
	 * Backs juCycleAdapter and is passed whole to JuAttributeActivity. It is filled from the
	 * detail response.
	 */
	private List<MeCustomProp> customPropList;
	private JuCycleAdapter juCycleAdapter;
	private RelativeLayout layout_goods_name;//商品图片、名称布局	
	private RelativeLayout layout_price_pk;//价格PK布局
	private RelativeLayout layout_goods_evaluate;//商品评价布局
	private RelativeLayout layout_add_needknow;//加一磅须知
	private RelativeLayout layout_bottom_left;//底部左边布局
	private newHeightListView list_ju_cycle;//加一磅列表
	private newHeightListView list_goods_evaluate;//商品评价
	private TextView text_goods_evaluate;//商品评价数量
	private TextView text_goods_name;//商品名称
	private TextView text_goods_price;//商品价格
	private TextView text_ju_time;//加一磅倒计时
	private TextView text_add_bang;//加入加一磅按钮
	private TextView text_buy;//立即购买按钮	
	private GoodsDetailViewPager viewpager_goods_detail;//广告、展示图
	private TimeUtil timeUtil;
	/**
	 * Inner goods of meCustom, set only when the response carries one. The price comparison,
	 * review, attribute and buy handlers read it.
	 */
	private MeGoods meGoods;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jugoodsdetail);
		// Order matters here: the id must be read before initData builds its request parameters,
		// and initControl must create the adapters before initViews attaches them. The request is
		// sent last, and Volley delivers its response later on the main thread, when every view
		// used in updateViews is already bound.
		getDataFromIntent();
		initControl();
		initTitle();
		initViews();
		setListener();
		initData();
	}

	
	/**
	 * 功能描述：获取聚合式ID
	 */
	private void getDataFromIntent() {
		// Null if the launcher put no such extra, in which case null goes into the request
		// parameters.
		meCustomId = getIntent().getStringExtra("meCustomId");
	}

	/**
	 * 功能描述：初始化控制相关实例
	 */
	private void initControl() {
		customPropList = new ArrayList<MeCustomProp>();
		conmmentList = new ArrayList<UsGoodsComment>();
		// Each adapter is given the list instance that updateViews later fills before it calls
		// notifyDataSetChanged.
		juCycleAdapter = new JuCycleAdapter(customPropList, context, 0);
		goodsEvaluateAdapter = new GoodsEvaluateAdapter(context, conmmentList);
	}


	private void initData() {
		// Posts the token and meCustomId to the detail endpoint. Only a reply whose status is "1"
		// and whose resultData is not null reaches updateViews; other replies are logged, JSON
		// errors print a stack trace, and the error listener does nothing.
		MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.meCustomDetail,new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				Log.i("====", "-聚合式详情---"+response);
				if(!StringUtils.isEmpty(response)){ 
					try {
						JSONObject obj = new JSONObject(response);
						String status = obj.getString("status");
						if ("1".equals(status)) {
							if (!obj.isNull("resultData")) {
								String resultData = obj.getString("resultData");
								updateViews(JSON.parseObject(resultData, MeCustom.class));
							}else {
								Log.i("===JuGoodsDetailActivity response", ""+response);
							}
						}else {
							Log.i("===JuGoodsDetailActivity response", ""+response);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		},new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> params = new HashMap<String,String>();
				// The token comes from the user preferences and falls back to an empty string when
				// none is stored.
				params.put("token", getUserInfoSP().getString("token", ""));
				params.put("meCustomId",meCustomId);
				Log.i("=======", "----聚合式id-----"+meCustomId);
				return params;
			}
		};
		getRequestQueue().add(dataRequest);
	}


	/**
	 * 功能描述：初始化标题栏
	 */
	private void initTitle() {
		ImageView iv_left = (ImageView)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView title = (TextView) findViewById(R.id.title_detail_navbar);
		title.setText("商品详情");
	}


	/**
	 * 功能描述：初始化控件
	 */
	private void initViews() {
		list_ju_cycle = (newHeightListView) findViewById(R.id.list_ju_cycle);
		list_goods_evaluate = (newHeightListView) findViewById(R.id.list_goods_evaluate);
		layout_goods_name = (RelativeLayout) findViewById(R.id.layout_goods_name);
		layout_price_pk = (RelativeLayout) findViewById(R.id.layout_price_pk);
		layout_add_needknow = (RelativeLayout) findViewById(R.id.layout_add_needknow);
		layout_goods_evaluate = (RelativeLayout) findViewById(R.id.layout_goods_evaluate);
		layout_bottom_left = (RelativeLayout) findViewById(R.id.layout_bottom_left);
		text_add_bang = (TextView) findViewById(R.id.text_add_bang);
		text_goods_evaluate = (TextView) findViewById(R.id.text_goods_evaluate);
		text_buy = (TextView) findViewById(R.id.text_buy);
		text_goods_name = (TextView) findViewById(R.id.text_goods_name);
		text_goods_price = (TextView) findViewById(R.id.text_goods_price);
		text_ju_time = (TextView) findViewById(R.id.text_ju_time);
		viewpager_goods_detail = (GoodsDetailViewPager) findViewById(R.id.viewpager_goods_detail);
		list_goods_evaluate.setAdapter(goodsEvaluateAdapter);//适配器
		list_ju_cycle.setAdapter(juCycleAdapter);//适配器
		timeUtil = new TimeUtil();
	}
	
	
	/**
	 * 功能描述：设置监听器
	 */
	private void setListener() {
		//商品图片、名称布局	 
		layout_goods_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsPictureActivity.class);
				// meCustom is null before the detail response, so in that case the handler ends at
				// the no-picture toast.
				MeGoods innerMeGoods = meCustom != null ? meCustom.getInnerMeGoods() : null;
				if (innerMeGoods!=null) {
					List<MeGoodsImage> innerListImage = innerMeGoods.getInnerListImage();
					if (innerListImage!=null&&innerListImage.size()>0) {
						ArrayList<String> imageList = new ArrayList<String>();
						for (MeGoodsImage meGoodsImage : innerListImage) {
							String type = meGoodsImage.getType();
							// Only type "1" images are listed here, while type "2" images feed the
							// header pager in updateViews. Each relative fileUrl is prefixed with
							// the picture base URL.
							if ("1".equals(type)) {
								String fileUrl = meGoodsImage.getFileUrl();
								imageList.add(NewAPI.baseURL_pic+fileUrl);
							}
						}
						// The same toast shows in three cases: no goods, an empty image list, or a
						// list with no type "1" entry.
						if (imageList.size()>0) {
							intent.putStringArrayListExtra("data", imageList);
							startActivity(intent);
						}else {
							Toast.makeText(context, "暂无商品图片", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(context, "暂无商品图片", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(context, "暂无商品图片", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//价格PK布局	 
		layout_price_pk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// meGoods is set only by updateViews, so before the response, or when there are no
				// goods, the PK toast shows.
				List<MeGoodsContrast> innerListMeGoodsContrasts = meGoods != null ? meGoods.getInnerListMeGoodsContrasts() : null;
				if (innerListMeGoodsContrasts!=null&&innerListMeGoodsContrasts.size()>0) {
					Intent intent = new Intent(context, PricePKActivity.class);	
					intent.putExtra("dataList", (Serializable)innerListMeGoodsContrasts);
					startActivity(intent);
				}else {
					Toast.makeText(context, "暂无PK数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//加一磅须知	 
		layout_add_needknow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, JuNoticeActivity.class));
			}
		});
		//商品评价布局	 
		layout_goods_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without goods there is no id or count to pass, so the tap is ignored silently.
				if (meGoods == null) {
					return;
				}
				Intent intent = new Intent(context, GoodsEvaluateActivity.class);
				// Passes style "1" as a String, together with the goods id and the four count
				// fields countComment to countComment3.
				intent.putExtra("style", "1");
				intent.putExtra("meGoodsId", meGoods.getId());
				intent.putExtra("countComment", meGoods.getCountComment());
				intent.putExtra("countComment1", meGoods.getCountComment1());
				intent.putExtra("countComment2", meGoods.getCountComment2());
				intent.putExtra("countComment3", meGoods.getCountComment3());
				startActivity(intent);
			}
		});
		//分享	 
		layout_bottom_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "分享", Toast.LENGTH_SHORT).show();
			}
		});
		//加入加一磅	 
		text_add_bang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both records are needed: meCustom supplies the image and the name, and meGoods
				// supplies the id. Before the response arrives, the tap does nothing.
				if (meCustom == null || meGoods == null) {
					return;
				}
				Intent intent = new Intent(context, JuAttributeActivity.class);
				intent.putExtra("dataList", (Serializable)customPropList);
				intent.putExtra("imgUrl", meCustom.getImageUrl());
				intent.putExtra("name", meCustom.getName());
				intent.putExtra("meGoodsId", meGoods.getId());
				startActivity(intent);
			}
		});		
		//立即购买按钮
		text_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "立即购买", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(context,GoodsAttributeActivity.class);
				// style is put as an int here, unlike the String style used for the review screen.
				intent.putExtra("style", 2);
				intent.putExtra("meGoods", meGoods);
				Log.i("=====", "---聚合式meGoods--"+meGoods);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Called from the detail response, and a null record changes nothing. Each text view is
	 * overwritten only when its value is non-empty, so the layout defaults remain otherwise.
	 */
	private void updateViews(final MeCustom meCustom) {
		if (meCustom!=null) {
			// Stored so the click handlers can read the record after this call. The parameter
			// shadows the field of the same name.
			this.meCustom = meCustom;
			String name = meCustom.getName();
			if (!StringUtils.isEmpty(name)) {
				text_goods_name.setText(name);
			}
			String endTimes = meCustom.getEndTimes();
			if (!StringUtils.isEmpty(endTimes)) {
				// The four values derived from the end time are passed in the same order as the
				// unit labels set on the next line, and the countdown writes into text_ju_time.
				int [] times = timeUtil.getTimeBetweenNow(endTimes);
				timeUtil.initCountDown(times[0], times[1], times[2], times[3], text_ju_time);
				timeUtil.setCountDownStrings("天", "小时", "分钟", "秒后结束");
				timeUtil.startCountDown();
			}
			List<MeCustomProp> innerMeCustomProp = meCustom.getInnerMeCustomProp();
			if (innerMeCustomProp.size()>0) {
				customPropList.addAll(innerMeCustomProp);
				juCycleAdapter.notifyDataSetChanged();
			}
			MeGoods innerMeGoods = meCustom.getInnerMeGoods();
			if (innerMeGoods!=null) {
				this.meGoods = innerMeGoods;
				String currentPrice = innerMeGoods.getCurrentPrice();
				if (!StringUtils.isEmpty(currentPrice)) {
					text_goods_price.setText(currentPrice);
				}
				List<UsGoodsComment> innerListGoodsComments = innerMeGoods.getInnerListGoodsComments();
				// Example: with five comments, the first three are added to the list and the count
				// label reads 5. With two comments, both are added and it reads 2.
				if (innerListGoodsComments.size()>0) {
					if (innerListGoodsComments.size()>3) {
						conmmentList.add(innerListGoodsComments.get(0));
						conmmentList.add(innerListGoodsComments.get(1));
						conmmentList.add(innerListGoodsComments.get(2));
					}else {
						conmmentList.addAll(innerListGoodsComments);
					}
					goodsEvaluateAdapter.notifyDataSetChanged();
					text_goods_evaluate.setText(""+innerListGoodsComments.size());
				}
			}
			// The header pager takes only type "2" images that have both a type and a URL. Type
			// "1" entries are listed by the picture click handler instead.
			if (innerMeGoods!=null) {
				List<MeGoodsImage> innerListImage = innerMeGoods.getInnerListImage();
				if (innerListImage.size()>0) {
					List<String> viewPagerList = new ArrayList<String>();
					for (MeGoodsImage meGoodsImage : innerListImage) {
						if (meGoodsImage!=null) {
							String fileUrl = meGoodsImage.getFileUrl();
							String type = meGoodsImage.getType();
							if (!StringUtils.isEmpty(type)&&!StringUtils.isEmpty(fileUrl)) {
								if ("1".equals(type)) {
								}else if ("2".equals(type)) {
									viewPagerList.add(NewAPI.baseURL_pic+fileUrl);
								}
							}
						}
					}
					// The pager is given the list even when no entry qualified, so it can receive
					// an empty list.
					viewpager_goods_detail.setDataList(viewPagerList);
				}
			}
		}
	}

}
