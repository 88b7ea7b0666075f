/*
 * Shows one product's detail screen. On every resume it posts the launching intent's product id
 * and the stored token to the detail endpoint, parses the reply, and fills the title, prices,
 * stock, collect icon, image carousel and the detail and recommendation fragments. The parsed
 * values stay in fields so the buy, cart and spec clicks can hand them to ColorChangeActivity.
 * Collecting and un-collecting go through CollectionHttpHelper, whose results come back as message
 * codes on two Handlers. onResume and onStop bracket the visit so its duration can be recorded
 * through UserHistoryHelper.
 */
package com.dorrodor.ui.activity.goodsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.beans.goodsdetail.GoodsDetailData;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeGoodsImage;
import com.dorrodor.beans.merchant.MeGoodsProp;
import com.dorrodor.config.AppStrings;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.ColorChangeActivity;
import com.dorrodor.ui.fragment.RecommendFragment;
import com.dorrodor.ui.fragment.detail.GoodsDetailFragment;
import com.dorrodor.ui.fragment.detail.GoodsEvaluateFragment;
import com.dorrodor.ui.fragment.detail.GoodsTryingFragment;
import com.dorrodor.ui.widget.GoodsDetailViewPager;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.ShareUtils;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.dialogwindow.LoginWindow;
import com.dorrodor.utils.requestutils.CollectionHttpHelper;
import com.dorrodor.utils.requestutils.UserHistoryHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseFragmentActivity {
	@ViewInject(R.id.text_detail_gdetail)
	private Button detail;//详情
	@ViewInject(R.id.text_report_gdetail)
	private Button report;// 试用报告
	@ViewInject(R.id.text_evaluate_gdetail)
	private Button evaluate;// 其他评论
	@ViewInject(R.id.iv_left)
	private ImageView iv_left;// 标题栏左按钮
	@ViewInject(R.id.title_detail_navbar)
	private TextView title_detail_navbar;// 标题
	@ViewInject(R.id.container_detail)
	private RelativeLayout container_detail;// 详情fragment容器
	@ViewInject(R.id.viewpager_shop_detail)
	private GoodsDetailViewPager viewpager_shop_detail;// 轮播图
	@ViewInject(R.id.title_shop_detail)
	private TextView title_shop_detail;// 商品标题
	@ViewInject(R.id.price_shop_detail)
	private TextView price_shop_detail;// 商品价格
	private TextView price_original;// 商品原价
	/**
	 * Holds the "paths" list of detail image URLs from the last parse; the detail tab reuses it,
	 * so switching back needs no new request.
	 */
	private Bundle detailfmgBundle;
	private ScrollView scroll_goodsdetail;
	private boolean isDataComplete;

	@ViewInject(R.id.container_recommend)
	private RelativeLayout container_recommend;// 推荐商品容器
	private ImageView image_screening;// 分享
	private ImageView image_collection;// 收藏
	private RelativeLayout layout_collection;// 收藏容器
	private RelativeLayout layout_parent_detail;
	private List<MeGoods> meGoodsList;
	private SharedPreferences sharedPreferences;
	private RelativeLayout layout_bottom;
	private LoadingWindow loadingWindow;// 加载对话框
	private TextView text_counttotle;// 剩余库存
	private MyRequest request;
	private String url;
	private RequestQueue queue;
	/**
	 * Cleared and refilled on every parse, then sent as the "innerListProp" extra when it is not
	 * empty.
	 */
	private ArrayList<MeGoodsProp> sizeList;
	private String special1;
	private String special2;
	private String special3;
	/**
	 * isProp and special1 to special3 are overwritten only by non-empty response values, so an
	 * empty field keeps the earlier value.
	 */
	private String isProp;// 是否是多规格
	private String openTime;// 模块打开时间
	private MeGoods meGoods;
	/**
	 * Decides whether a collection click adds or cancels; the parse and both handlers' success
	 * branches set it.
	 */
	private boolean isCollection;
	private String meGoodsId;
	private String meMerchantId;// 商家ID
	private String name;// 商品名字
	private String currentPrice;// 当前价格
	private String imgUrl;// 商品标题图
	/**
	 * Starts as "0" so the selector always receives a stock value, even when the response has
	 * none.
	 */
	private String countRemainTotal="0";// 商品剩余件数
	private CollectionHttpHelper collectionHttpHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initTitle injects the views and finds image_screening, initView finds
		// layout_collection and builds the helpers, and only then can setListener attach click
		// handlers to them.
		setContentView(R.layout.activity_goodsd_normal);
		initTitle(this);
		initView();
		url = NewAPI.goodsDetail;
		setListener();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the selector or from login refetches the
		// product and refreshes the collect state.
		initData();
		// The start time saved here is paired in onStop with the current time to record how long
		// the screen was open.
		openTime = UserHistoryHelper.getFormatTime();
		loadingWindow.dismiss();
	}

	@Override
	public void onStop() {
		loadingWindow.dismiss();
		// 记录界面打开时长
		UserHistoryHelper mUserHistoryHelper = new UserHistoryHelper(this);
		// Records the hold time under the screen code "10301", from openTime to now.
		mUserHistoryHelper.activityHoldTime("10301", openTime,
				UserHistoryHelper.getFormatTime());
		super.onStop();
	}

	private void initTitle(Activity activity) {
		// Binds every @ViewInject field of this activity; it must precede the setText call below.
		ViewUtils.inject(this);
		title_detail_navbar.setText("商品详情");
		iv_left.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.onBackPressed();
					}
				});
		// The "UserInformation" preferences supply "token" for the detail request and "isRegister"
		// for the collection gate.
		sharedPreferences = getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
		image_screening = (ImageView) findViewById(R.id.image_screening);
		image_screening.setVisibility(View.VISIBLE);
		image_screening.setImageResource(R.drawable.ico_ju_share);
	}

	private void initView() {
		sizeList=new ArrayList<MeGoodsProp>();
		detailfmgBundle = new Bundle();
		collectionHttpHelper = new CollectionHttpHelper(this);
		price_original = (TextView) findViewById(R.id.price_original);
		text_counttotle = (TextView) findViewById(R.id.text_counttotle);
		layout_collection = (RelativeLayout) findViewById(R.id.layout_collection);
		layout_parent_detail = (RelativeLayout) findViewById(R.id.layout_parent_detail);
		image_collection = (ImageView) findViewById(R.id.image_collection);
		scroll_goodsdetail = (ScrollView) findViewById(R.id.scroll_goodsdetail);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		// The content and the bottom bar stay hidden until getDataFromView reveals them, so a
		// half-filled layout is never shown.
		scroll_goodsdetail.setVisibility(View.INVISIBLE);
		layout_bottom.setVisibility(View.INVISIBLE);
		// 元素添加
		meGoodsList = new ArrayList<MeGoods>();

		// Shown over layout_parent_detail during collection requests; the handlers, the request
		// callbacks and the lifecycle methods dismiss it.
		loadingWindow = LoadingWindow.newWindow(context);
	}

	private void setListener() {
		// 点击分享
		image_screening.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The shared title and the id appended to the share URL are name and
						// meGoodsId from the last parsed response.
						ShareUtils shareUtils = ShareUtils.getInstance();
						shareUtils.setPlatformActionListener(null); // not an earlier screen's callback
						//分享商品详情
						shareUtils.showShare(context,name,"",NewAPI.shareGoods+meGoodsId);
					}
				});
		// 收藏商品请求
		layout_collection.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only users with "isRegister" set can collect; everyone else gets the
						// login window. Both the add and the cancel path show the loading window
						// and report back through a Handler.
						if (sharedPreferences.getBoolean("isRegister", false)) {
							if (!isCollection) {
								loadingWindow.show(layout_parent_detail);
								collectionHttpHelper.addCollection(
										CollectionHttpHelper.Collect_goods,
										meGoodsId, collectHandler);
							} else {
								loadingWindow.show(layout_parent_detail);
								collectionHttpHelper.cancelCollection(
										CollectionHttpHelper.Collect_goods,
										meGoodsId, cancleHandler);
							}
						} else {
							LoginWindow.newWindow(context).show();
						}
					}
				});
	}

	/**
	 * 取消收藏异步返回
	 */
	private Handler cancleHandler = new Handler() {
		// Code 1 means cancelled: it clears the flag and restores the normal icon. Code 2 shows
		// the network error. Any other code only dismisses the loading window.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadingWindow.dismiss();
			switch (msg.what) {
			case 1:
				isCollection = false;
				image_collection.setImageResource(R.drawable.btn_collect_normal);
				Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, AppStrings.InternetErrorText, Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		};

	};
	/**
	 * 添加收藏异步返回
	 */
	private Handler collectHandler = new Handler() {
		// Code 1 sets the flag and the hover icon. Codes 2 and 3 only show a toast, leaving
		// isCollection and the icon as they were.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadingWindow.dismiss();
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "收藏成功！", Toast.LENGTH_SHORT).show();
				isCollection = true;
				image_collection.setImageResource(R.drawable.btn_collect_hover);
				break;
			case 2:
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};

	};

	// 商品详情界面请求
	private void initData() {

		// The queue is created once and reused across resumes, while a new MyRequest is built on
		// each call.
		if (queue == null)
			queue = Volley.newRequestQueue(this);
		request = new MyRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Both callbacks set this flag and dismiss the loading window, so success
						// and failure end the wait the same way.
						isDataComplete = true;
						loadingWindow.dismiss();
						LogUtil.i("===GoodsDetail response===", response);
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								// Only status "1" with a non-empty resultData reaches the parser.
								// Any other status is only logged, and a JSONException is printed
								// and swallowed, so the content stays hidden if this was the first
								// load.
								if (!StringUtils.isEmpty(status)
										&& ("1").equals(status)) {
									String resultData = obj
											.getString("resultData");
									if (!StringUtils.isEmpty(resultData)) {
										getDataFromView(resultData);
									}

								} else {
									LogUtil.i("===GoodsDetail response===",response);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}else{
							LogUtil.i("===GoodsDetail null===","===null===");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						isDataComplete = true;
						loadingWindow.dismiss();
						LogUtil.i("===GoodsDetailActivity===",
								error.getMessage() + "+");
						Toast.makeText(context, AppStrings.InternetErrorText,
								Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token",
						sharedPreferences.getString("token", ""));
				params.put("meGoodsId", getIntent().getStringExtra("meGoodsId"));
				LogUtil.i("===meGoodsId===",
						"" + getIntent().getStringExtra("meGoodsId"));
				return params;
			}
		};
		// The request is queued only when url is non-empty.
		if (!StringUtils.isEmpty(url)) {
			queue.add(request);
		}
	}

	private void getDataFromView(String resultData) {
		// Each resume parses again, so clearing first stops the prop list from repeating in the
		// extras.
		sizeList.clear();
		// fastjson maps resultData onto GoodsDetailData, which supplies the product and the
		// recommended goods list.
		GoodsDetailData parseObject = JSON.parseObject(resultData,GoodsDetailData.class);
		meGoods = parseObject.getMeGoods();
	if (meGoods != null) {
				// 判断是否是多规格
				String isProp2 = meGoods.getIsProp();
				// The same guard runs through the rest of the method: a field or view is changed
				// only by a non-empty value, so missing data leaves what was shown before.
				if (!StringUtils.isEmpty(isProp2)) {
					isProp = isProp2;
				}
				meGoodsList.add(meGoods);
				// 商品主键id
				if (!StringUtils.isEmpty(meGoods.getId()))
					 meGoodsId = meGoods.getId();
				// 商品名字
				if (!StringUtils.isEmpty(meGoods.getName())) {
					name = meGoods.getName();
					title_shop_detail.setText(name);
				}
				// 商品现价
				String currentPrice2 = meGoods.getCurrentPrice();
				if (!StringUtils.isEmpty(currentPrice2)) {
					 currentPrice = currentPrice2;
					price_shop_detail.setText(currentPrice2);
				}
				//商品剩余
				String countRemain = meGoods.getCountRemain();
				if (!StringUtils.isEmpty(countRemain))
					 countRemainTotal = countRemain;
				// 商品标题图
				if (!StringUtils.isEmpty(meGoods.getImageUrl()))
					 imgUrl = meGoods.getImageUrl();
				// 商品原价
				String originalPrice = meGoods.getOriginalPrice();
				if (!StringUtils.isEmpty(originalPrice))
					price_original.setText(originalPrice);
				// 商品库存
				if (!StringUtils.isEmpty(meGoods.getCountRemain()))
					text_counttotle.setText("剩余"
							+ meGoods.getCountRemain() + "件");
				// 是否收藏
				if (!StringUtils.isEmpty(meGoods.getIsCollect())) {
					 // Any value other than "0" counts as collected: "1" gives true and the hover
					 // icon, while "0" gives false and the normal icon.
					 isCollection = !meGoods.getIsCollect()
							.equals("0");
					// The icon follows the refetched collection state.
					if (isCollection)
						image_collection
								.setImageResource(R.drawable.btn_collect_hover);
					else
						image_collection
								.setImageResource(R.drawable.btn_collect_normal);
				}
				// 详情图片数据组装
				List<MeGoodsImage> innerListImage = meGoods.getInnerListImage();				
				// Images are sorted by type: type 1 goes to the detail paths and type 2 to the
				// carousel, each prefixed with NewAPI.baseURL_pic, and other types, null entries
				// and empty URLs are skipped. For example, types 1, 2, 1 give two detail paths and
				// one carousel image. The fragment and the carousel are updated only when the list
				// is non-empty.
				if (innerListImage != null && innerListImage.size() > 0) {
					ArrayList<String> paths=new ArrayList<String>();
					ArrayList<String> titlePaths=new ArrayList<String>();
					for (int i = 0; i < innerListImage.size(); i++) {
						MeGoodsImage meGoodsImage = innerListImage.get(i);
						if (meGoodsImage != null) {
							// Integer.parseInt requires getType to be a decimal integer string;
							// null or other text throws NumberFormatException, which the
							// JSONException catch above does not cover.
							Integer type = Integer.parseInt(meGoodsImage.getType());				
							switch (type) {
							//详情
							case 1: {
								String path = meGoodsImage.getFileUrl();
								if (!StringUtils.isEmpty(path)) {
									String urlPath = NewAPI.baseURL_pic + path;
									paths.add(urlPath);
								} 
								break;
							}
							//轮播图
							case 2: {
								String titlePath = meGoodsImage.getFileUrl();
								if (!StringUtils.isEmpty(titlePath)) {
									String urlPath = NewAPI.baseURL_pic + titlePath;
									titlePaths.add(urlPath);
								}
								break;
							}

							default:
								break;
							}
						}
					}
					// This writes into the shared field bundle, so a later tap on the detail tab
					// shows these same paths.
					detailfmgBundle.putStringArrayList("paths", paths);
					GoodsDetailFragment goodsDetailFragment=new GoodsDetailFragment();
					goodsDetailFragment.setArguments(detailfmgBundle);
					replaceFragment(goodsDetailFragment);
					viewpager_shop_detail.setDataList(titlePaths);
				} else {
					LogUtil.i("===GoodsDetailActivity===", "innerListImage null || 0");
				}
				// 规格信息
				String size1 = meGoods.getSpecial1();
				if (!StringUtils.isEmpty(size1))
					 special1 = size1;
				String size2 = meGoods.getSpecial2();
				if (!StringUtils.isEmpty(size2))
					 special2 = size2;
				String size3 = meGoods.getSpecial3();
				if (!StringUtils.isEmpty(size3))
					 special3 = size3;
				List<MeGoodsProp> innerListProp = meGoods
						.getInnerListProp();
				if (innerListProp != null && innerListProp.size() > 0) {
					sizeList.addAll(innerListProp);
				}
			}
			// Recommendations appear only when the list is non-empty and its first element is not
			// null; the whole list is then passed on.
			if (parseObject.getInnerListGoods() != null
					&& !parseObject.getInnerListGoods().isEmpty()) {
				if (parseObject.getInnerListGoods().get(0) != null) {
					getRecommented(parseObject.getInnerListGoods());
				}
			}

			// The content and the bottom bar are revealed even when meGoods was null, in which
			// case only recommendations may be filled.
			loadingWindow.dismiss();
			layout_bottom.setVisibility(View.VISIBLE);
			scroll_goodsdetail.setVisibility(View.VISIBLE);
	}

	private void getRecommented(List<MeGoods> fmgDataList) {
		LogUtil.i("===推荐商品fmg data===", fmgDataList.size()+"");
		RecommendFragment recommendFragment = new RecommendFragment();
		Bundle bundle_reco = new Bundle();
		// The list goes into the fragment's arguments as a Serializable under "dataList".
		bundle_reco.putSerializable("dataList",
				(Serializable) fmgDataList);
		recommendFragment.setArguments(bundle_reco);
		// commitAllowingStateLoss lets this run from a network callback after onSaveInstanceState,
		// where commit would throw IllegalStateException, at the cost of the transaction possibly
		// being lost.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.container_recommend,
						recommendFragment).commitAllowingStateLoss();
	}

	/**
	 * 替换商品打开fragment
	 * 
	 * @param fragment
	 */
	private void replaceFragment(Fragment fragment) {
		// Swaps whatever is in container_detail. The parse and all three tab clicks go through
		// here, and each creates a new fragment.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container_detail, fragment)
				.commitAllowingStateLoss();

	}

	// 点击事件功能实现
	public void onClick(View v) {
		// Buy, cart and the spec row all open the same selector. Each tab case sets all three
		// backgrounds, so only the chosen tab shows the dark frame.
		switch (v.getId()) {
		case R.id.text_buy:
		case R.id.text_shopcart:
		case R.id.layout_choose_detail://打开颜色尺码选择器
			toColorChangeAct();
			break;
		case R.id.text_detail_gdetail:
			detail.setBackgroundResource(R.drawable.wireframe_drak_lift);
			report.setBackgroundResource(R.drawable.wireframe_01_03);
			evaluate.setBackgroundResource(R.drawable.wireframe_01_right);
			GoodsDetailFragment goodsDetailFragment=new GoodsDetailFragment();
			goodsDetailFragment.setArguments(detailfmgBundle);
			replaceFragment(goodsDetailFragment);
			break;
		case R.id.text_report_gdetail:
			detail.setBackgroundResource(R.drawable.wireframe_01_lift);
			report.setBackgroundResource(R.drawable.wireframe_dark_13);
			evaluate.setBackgroundResource(R.drawable.wireframe_01_right);
			GoodsTryingFragment goodsTryingFragment=new GoodsTryingFragment();
			Bundle bundle = new Bundle();
			// The trial and evaluation tabs get meGoodsId from the last response, which is still
			// null before the first successful parse.
			bundle.putString("meGoodsId",meGoodsId);
			goodsTryingFragment.setArguments(bundle);
			replaceFragment(goodsTryingFragment);
			break;
		case R.id.text_evaluate_gdetail:
			detail.setBackgroundResource(R.drawable.wireframe_01_lift);
			report.setBackgroundResource(R.drawable.wireframe_01_03);
			evaluate.setBackgroundResource(R.drawable.wireframe_dark_right);
			GoodsEvaluateFragment goodsEvaluateFragment=new GoodsEvaluateFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putString("meGoodsId",meGoodsId);
			goodsEvaluateFragment.setArguments(bundle1);
			replaceFragment(goodsEvaluateFragment);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转到产品颜色和尺码选择界面
	 */
	private void toColorChangeAct() {
		// Each extra is added only when it has a value, so the selector must handle missing keys.
		// countRemainTotal is always added because it defaults to "0", and the whole product goes
		// under the key "toColorintent".
		Intent toColorintent=new Intent(context,ColorChangeActivity.class);
		if(!StringUtils.isEmpty(imgUrl)){
			toColorintent.putExtra("imgUrl", imgUrl);
		}
		if(!StringUtils.isEmpty(meGoodsId)){
			toColorintent.putExtra("meGoodsId", meGoodsId);
		}
		if(!StringUtils.isEmpty(meMerchantId)){
			toColorintent.putExtra("meMerchantId", meMerchantId);
		}
		if(!StringUtils.isEmpty(special1)){
			toColorintent.putExtra("special1", special1);
		}
		if(!StringUtils.isEmpty(special2)){
			toColorintent.putExtra("special2", special2);			
		}
		if(!StringUtils.isEmpty(special3)){
			toColorintent.putExtra("special3", special3);	
		}
		if(sizeList.size()>0){
			toColorintent.putExtra("innerListProp", sizeList);	
		}
		if(!StringUtils.isEmpty(currentPrice)){
			toColorintent.putExtra("currentPrice", currentPrice);	
		}
		if(!StringUtils.isEmpty(name)){
			toColorintent.putExtra("name", name);	
		}
		if(!StringUtils.isEmpty(isProp)){
			toColorintent.putExtra("isProp", isProp);	
		}
		if(meGoods!=null){
			toColorintent.putExtra("toColorintent", meGoods);	
		}
		toColorintent.putExtra("countRemainTotal", countRemainTotal);
		startActivity(toColorintent);
	}
}
