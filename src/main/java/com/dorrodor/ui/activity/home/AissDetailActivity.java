/*
 * Builds one merchant's detail page. It fetches the merchant record by the id passed in the
 * launching intent, then fills an image pager with dots, a video link, contact details, an HTML
 * introduction, up to two coupons, the goods, one event and up to two discussion comments.
 * onCreate creates the lists and adapters, binds the views and only then posts the detail request,
 * whose response is parsed into a MeMerchant and handed to updataViewData to refill the lists the
 * adapters read. Posting a comment sends a second request and, on success, reruns the detail
 * request so the discussion refreshes. Favourite toggling goes through a helper that answers
 * through two Handlers, and onResume/onStop bracket a dwell-time record.
 */
package com.dorrodor.ui.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.beans.media.MeVoucher;
import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeMerchant;
import com.dorrodor.beans.merchant.MeMerchantFile;
import com.dorrodor.beans.user.UsMerchantComment;
import com.dorrodor.config.AppStrings;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.BDMapActivity;
import com.dorrodor.ui.activity.coupon.CouponDetailActivity;
import com.dorrodor.ui.activity.coupon.CouponListActivity;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.adapter.coupon.CouponListAdapter;
import com.dorrodor.ui.adapter.home.AissGoodsAdapter;
import com.dorrodor.ui.adapter.merchant.MerchantEventAdapter;
import com.dorrodor.ui.adapter.merchant.MerchantQAAdapter;
import com.dorrodor.ui.widget.HorizontalListView;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.ShareUtils;
import com.dorrodor.utils.VolleyManager;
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
 * 生活圈详情界面
 */
public class AissDetailActivity extends BaseFragmentActivity {

	private RelativeLayout												layout_main;
	private ScrollView													scrollview_aissdetail;
	private HorizontalListView											horizontalListView_goods;
	/**
	 * These inline lists show a trimmed view of the data: the first event, the first two comments
	 * and the first two coupons, while the full event and comment lists are kept in the *AllList
	 * fields.
	 */
	private newHeightListView											list_event_mini, list_qa,
			list_aiss_coupon;

	private MerchantEventAdapter										merchantEventAdapter;
	private MerchantQAAdapter											merchantQAAdapter;
	private AissGoodsAdapter											aissGoodsAdapter;
	private CouponListAdapter											couponListAdapter;

	private ViewPager													viewpager_main;

	private ImageView													image_screening, image_forward,
			image_collection, image_shop_intro;

	private LinearLayout												layout_dots, layout_aiss_coupon;
	private RelativeLayout												layout_collection,
			layout_shop_intro;// 收藏
	private RelativeLayout												layout_shop_addr,
			layout_shop_phone, layout_shop_megoods;// 商家地址

	/**
	 * Wraps the same list object as viewPagerList, so pages added or cleared in updataViewData
	 * appear once notifyDataSetChanged is called.
	 */
	private ViewPagerAdapter											viewPagerAdapter;

	private EditText													edit_reply_content;

	private TextView													text_reply_send,
			text_picture, text_video, text_shopname, text_phone, text_address, text_nodata,
			text_event_count, text_qa_count, text_event_more, text_qa_more, text_aiss_coupon_more;

	private RelativeLayout												view_viewpwithdots,
			view_videoaiss;

	private WebView														web_shopintro;

	/**
	 * viewPagerList and dotsList stay index-aligned: updataViewData adds exactly one dot for each
	 * image page, and onPageSelected depends on that to highlight dot n for page n.
	 */
	private List<NetworkImageView>										viewPagerList;
	private List<ImageView>												dotsList;
	private List<MeGoods>												aissGoodsDataList;
	/**
	 * merchantQAList feeds the inline list with at most two comments; merchantQAallList holds
	 * every comment and is passed whole to the discussion "more" screen.
	 */
	private List<UsMerchantComment>										merchantQAList,
			merchantQAallList;
	/**
	 * merchantEventList holds only the first event for the inline list; merchantEventAllList holds
	 * all of them for the events "more" screen.
	 */
	private List<CmActivity>											merchantEventList,
			merchantEventAllList;
	private List<MeVoucher>												couponDataList;
	private RequestQueue												mQueue;
	private SharedPreferences											userInfoSP;
	private CollectionHttpHelper										collectionHttpHelper;
	private LoadingWindow												loadingWindow;
	/**
	 * Rebuilt by initRequest before each send, and queued only by the send button.
	 */
	private MyRequest													questionRequest;

	// 评论用
	private String														replyUserId;
	/**
	 * Taken from the intent extra and reused for the detail request, the comment payload, the
	 * share link, favourites and the coupon list screen.
	 */
	private String														meMerchantId;
	private String														meMerchantName;

	private ImageLoader													imageLoader;

	/**
	 * Swapped into layout_shop_intro to expand the introduction (wrap content) or collapse it to a
	 * fixed 124 dp height.
	 */
	private LinearLayout.LayoutParams									introOpenParams, introCloseParams;

	/**
	 * isCollection mirrors the server's favourite flag and decides whether the next tap adds or
	 * cancels; isIntroOpen tracks the introduction toggle.
	 */
	private boolean														isCollection	= false,
			isIntroOpen = false;

	private int															arrowUp			= R.drawable.arrow_on;
	private int															arrowDown		= R.drawable.arrow_under;

	/**
	 * Both stay 0 until the merchant data supplies them, and toMap treats 0 as "no location".
	 */
	private float														longitude, latitude;// 定位经纬度

	/**
	 * Set from the merchant's video-type file; it stays empty when there is none, and the video
	 * button then shows a toast.
	 */
	private String														videoPath;
	/**
	 * Written in onResume and read in onStop to measure how long the page was visible.
	 */
	private String														openTime;

	/**
	 * Receives the add-favourite result from CollectionHttpHelper: what == 1 marks the shop as
	 * collected and switches the icon, 2 shows a network error, and any other value only dismisses
	 * the loading window shown before the call.
	 */
	private Handler														collectionHandler		= new Handler() {
																									@Override
																									public void handleMessage(
																											Message msg)
																									{
																										super.handleMessage(msg);
																										loadingWindow
																												.dismiss();
																										switch (msg.what)
																										{
																											case 1:
																												isCollection =true;
																												image_collection
																														.setImageResource(R.drawable.btn_collect_hover);
																												Toast.makeText(
																														context,
																														"恭喜您，收藏成功！",
																														Toast.LENGTH_SHORT)
																														.show();
																												break;
																											case 2:
																												Toast.makeText(
																														context,
																														"网络错误",
																														Toast.LENGTH_SHORT)
																														.show();
																												break;

																											default:
																												break;
																										}
																									}

																								};
	/**
	 * Mirror of collectionHandler for cancelling: what == 1 clears isCollection and restores the
	 * normal icon.
	 */
	private Handler														cancleHandler			= new Handler() {
																									@Override
																									public void handleMessage(
																											Message msg)
																									{
																										super.handleMessage(msg);
																										loadingWindow
																												.dismiss();
																										switch (msg.what)
																										{
																											case 1:
																												isCollection = false;
																												image_collection
																														.setImageResource(R.drawable.btn_collect_normal);
																												Toast.makeText(
																														context,
																														"取消收藏",
																														Toast.LENGTH_SHORT)
																														.show();
																												break;
																											case 2:
																												Toast.makeText(
																														context,
																														"网络错误",
																														Toast.LENGTH_SHORT)
																														.show();
																												break;

																											default:
																												break;
																										}
																									}

																								};

	/**
	 * 切换tab
	 * 
	 * @param flag 0 图片, 1 视频
	 */
	private void changeTabColor(int flag)
	{
		// The selected tab gets a grey background (238) and dark text (51), and the other gets
		// white and light text (153). For example, flag 1 highlights video, hides the pager and
		// shows the video panel. Any non-zero flag behaves like 1.
		text_picture.setBackgroundColor(flag == 0 ? Color.rgb(238, 238, 238)
				: Color.rgb(255, 255, 255));
		text_video.setBackgroundColor(flag == 0 ? Color.rgb(255, 255, 255)
				: Color.rgb(238, 238, 238));

		text_picture.setTextColor(flag == 0 ? Color.rgb(51, 51, 51) : Color.rgb(153, 153, 153));
		text_video.setTextColor(flag == 0 ? Color.rgb(153, 153, 153) : Color.rgb(51, 51, 51));

		view_viewpwithdots.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
		view_videoaiss.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
	}

	private void getDataFromIntent()
	{
		// Can be null when the extra is absent; appending "" keeps the logged message non-null.
		meMerchantId = getIntent().getStringExtra("meMerchantId");
		Log.i("===meMerchantId===", meMerchantId + "");
	}

	private String getJsonData()
	{
		// Builds the comment payload that initRequest sends as the single "jsonData" form field.
		JSONObject object = new JSONObject();
		try
		{
			object.put("meMerchantId", meMerchantId);
			object.put("content", edit_reply_content.getText().toString());
			// The replyUserId key is written only when it is non-empty; otherwise it is left out
			// of the payload.
			if (!StringUtils.isEmpty(replyUserId))
			{
				object.put("replyUserId", replyUserId);
			}
		}
		catch (JSONException e)
		{
			// On a JSONException, whatever keys were already put are still returned.
			e.printStackTrace();
		}
		return object.toString();
	}

	private void initControl()
	{
		// The adapter is created here, before initView attaches it to the pager, so the pager
		// starts with an empty list.
		viewPagerList = new ArrayList<NetworkImageView>();
		dotsList = new ArrayList<ImageView>();
		viewPagerAdapter = new ViewPagerAdapter(viewPagerList);

		mQueue = getRequestQueue();
		imageLoader = getImageLoader();

		// This preference file supplies the "token" sent with each request and the "isRegister"
		// flag that gates posting and favourites.
		userInfoSP = getSharedPreferences("UserInformation", MODE_PRIVATE);

		collectionHttpHelper = new CollectionHttpHelper(context);

		loadingWindow = LoadingWindow.newWindow(context);

		merchantEventList = new ArrayList<CmActivity>();
		merchantEventAdapter = new MerchantEventAdapter(context, merchantEventList);

		merchantQAList = new ArrayList<UsMerchantComment>();
		merchantQAAdapter = new MerchantQAAdapter(context, merchantQAList);

		merchantEventAllList = new ArrayList<CmActivity>();
		merchantQAallList = new ArrayList<UsMerchantComment>();

		aissGoodsDataList = new ArrayList<MeGoods>();
		aissGoodsAdapter = new AissGoodsAdapter(aissGoodsDataList, context);

		couponDataList = new ArrayList<MeVoucher>();
		couponListAdapter = new CouponListAdapter(couponDataList, context);

	}

	private void initData()
	{
		// POSTs the token and merchant id as form parameters; only a response with status "1" and
		// a non-null resultData reaches updataViewData.
		MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.aissDetail,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response)
					{
						Log.i("===aiss detail===", response + "");
						// Dismissed before parsing, so the spinner ends even when the body is
						// unusable; the comment post's success path depends on this dismiss.
						loadingWindow.dismiss();
						if (!StringUtils.isEmpty(response))
						{
							try
							{
								JSONObject jObj = new JSONObject(response);
								String status = jObj.getString("status");
								if ("1".equals(status))
								{
									// org.json stores a JSON null as JSONObject.NULL, whose
									// equals(null) returns true, so a literal null resultData is
									// skipped; a missing key makes get throw, which is caught
									// below.
									if (!jObj.get("resultData").equals(null))
									{
										String resultData = jObj.getString("resultData");
										if (!StringUtils.isEmpty(resultData))
										{
											// fastjson maps the resultData string onto
											// MeMerchant's properties.
											MeMerchant entity = JSON.parseObject(resultData,
													MeMerchant.class);
											updataViewData(entity);

										}
									}
								}
								else
								{
									// Any status other than "1" is only logged, and the views keep
									// their previous content.
									Log.i("===aiss detail===", response + "");
								}

							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error)
					{
						loadingWindow.dismiss();
						Toast.makeText(context, "网络问题", Toast.LENGTH_SHORT).show();
					}
				})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				Map<String, String> params = new HashMap<String, String>();
				// An empty token is sent when none has been stored.
				params.put("token", userInfoSP.getString("token", ""));
				params.put("meMerchantId", meMerchantId);
				return params;
			};
		};
		mQueue.add(dataRequest);
	}

	private void initRequest()
	{
		// Only builds the request; the send button queues it after calling this method again.
		questionRequest = new MyRequest(Request.Method.POST, NewAPI.merchantCommentAdd,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response)
					{
						if (!StringUtils.isEmpty(response))
						{
							try
							{
								JSONObject obj = new JSONObject(response);
								String status = obj.getString("status");
								if ("1".equals(status))
								{
									// Instead of appending the comment locally, the whole detail
									// is reloaded, and the loading window stays up until that
									// reload's response dismisses it.
									initData();
									Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
									// Hides the keyboard and clears the input only after a
									// successful post, so a failed post keeps the typed text.
									InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											edit_reply_content.getWindowToken(), 0);
									edit_reply_content.setText("");
								}
								else
								{
									loadingWindow.dismiss();
									Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
								}
							}
							catch (JSONException e)
							{
								loadingWindow.dismiss();
								e.printStackTrace();
								Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error)
					{
						loadingWindow.dismiss();
						Log.i("===questionRequest===", error.getMessage() + "");
						Toast.makeText(context, AppStrings.InternetErrorText, Toast.LENGTH_SHORT)
								.show();
					}
				})
		{

			@Override
			protected Map<String, String> getParams() throws AuthFailureError
			{
				Map<String, String> params = new HashMap<String, String>();
				// getParams runs when the queue builds the request body, so the comment text is
				// read at that point rather than when the request object is created.
				params.put("token", getUserInfoSP().getString("token", ""));
				params.put("jsonData", getJsonData());

				return params;
			}

		};
	}

	private void initTitle()
	{
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		image_screening = (ImageView) findViewById(R.id.image_screening);
		// The right-hand title icon is reused as the share button.
		image_screening.setVisibility(View.VISIBLE);
		image_screening.setImageResource(R.drawable.ico_ju_share);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		TextView title_detail_navbar = (TextView) findViewById(R.id.title_detail_navbar);
		title_detail_navbar.setText("生活圈详情");
	}

	private void initView()
	{

		// Swapped in by the intro toggle; the collapsed height is 124 converted with
		// UIHelper.dip2px.
		introOpenParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		introCloseParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				UIHelper.dip2px(context, 124));

		text_picture = (TextView) findViewById(R.id.text_picture);
		text_aiss_coupon_more = (TextView) findViewById(R.id.text_aiss_coupon_more);
		text_video = (TextView) findViewById(R.id.text_video);

		text_shopname = (TextView) findViewById(R.id.text_shopname);
		text_phone = (TextView) findViewById(R.id.text_phone);
		text_address = (TextView) findViewById(R.id.text_address);

		web_shopintro = (WebView) findViewById(R.id.web_shopintro);

		text_nodata = (TextView) findViewById(R.id.text_nodata);// 图片和视频中间的无数据

		text_event_count = (TextView) findViewById(R.id.text_event_count);// 商家动态（n）
		text_qa_count = (TextView) findViewById(R.id.text_qa_count);// 交流讨论（n）

		view_viewpwithdots = (RelativeLayout) findViewById(R.id.view_viewpwithdots);
		view_videoaiss = (RelativeLayout) findViewById(R.id.view_videoaiss);

		layout_main = (RelativeLayout) findViewById(R.id.layout_main);
		viewpager_main = (ViewPager) findViewById(R.id.viewpager_main);
		layout_dots = (LinearLayout) findViewById(R.id.layout_dots);
		layout_aiss_coupon = (LinearLayout) findViewById(R.id.layout_aiss_coupon);

		image_forward = (ImageView) findViewById(R.id.image_forward);
		image_collection = (ImageView) findViewById(R.id.image_collection);
		image_shop_intro = (ImageView) findViewById(R.id.image_shop_intro);

		layout_collection = (RelativeLayout) findViewById(R.id.layout_collection);
		layout_shop_phone = (RelativeLayout) findViewById(R.id.layout_shop_phone);
		layout_shop_addr = (RelativeLayout) findViewById(R.id.layout_shop_addr);
		layout_shop_megoods = (RelativeLayout) findViewById(R.id.layout_shop_megoods);
		layout_shop_intro = (RelativeLayout) findViewById(R.id.layout_shop_intro);

		scrollview_aissdetail = (ScrollView) findViewById(R.id.scrollview_aissdetail);

		viewpager_main.setAdapter(viewPagerAdapter);
		list_event_mini = (newHeightListView) findViewById(R.id.list_event_mini);
		list_qa = (newHeightListView) findViewById(R.id.list_qa_mini);

		text_qa_more = (TextView) findViewById(R.id.text_qa_more);
		text_event_more = (TextView) findViewById(R.id.text_event_more);

		list_aiss_coupon = (newHeightListView) findViewById(R.id.list_aiss_coupon);
		list_aiss_coupon.setAdapter(couponListAdapter);

		list_event_mini.setAdapter(merchantEventAdapter);
		list_qa.setAdapter(merchantQAAdapter);

		edit_reply_content = (EditText) findViewById(R.id.edit_reply_content);
		text_reply_send = (TextView) findViewById(R.id.text_reply_send);
		horizontalListView_goods = (HorizontalListView) findViewById(R.id.horizontalListView_goods);
		horizontalListView_goods.setAdapter(aissGoodsAdapter);

	}

	private void setListener()
	{
		image_screening.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The share title is meMerchantName, which stays null until the detail has loaded;
				// the link is shareLifeCircle with the merchant id appended.
				ShareUtils mShareUtils = ShareUtils.getInstance();
				mShareUtils.setPlatformActionListener(null); // not an earlier screen's callback
				mShareUtils.showShare(context, meMerchantName, "",
						NewAPI.shareLifeCircle + meMerchantId);
			}
		});

		list_aiss_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// TODO 优惠券
				Intent intent = new Intent(context, CouponDetailActivity.class);
				// The voucher id is passed as a string extra by appending "".
				intent.putExtra("meVoucherId", couponDataList.get(position).getId() + "");
				startActivity(intent);
			}
		});

		text_aiss_coupon_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// TODO 优惠券更多
				Intent intent = new Intent(context, CouponListActivity.class);
				// The coupon list screen receives the flag together with this merchant's id.
				intent.putExtra("isFromMerchant", true);
				intent.putExtra("meMerchantId", meMerchantId);
				startActivity(intent);
			}
		});

		layout_shop_intro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Each tap flips the state: open uses wrap-content params and arrowDown, closed
				// uses the 124 dp params and arrowUp.
				isIntroOpen = !isIntroOpen;
				image_shop_intro.setImageResource(isIntroOpen ? arrowDown : arrowUp);
				layout_shop_intro.setLayoutParams(isIntroOpen ? introOpenParams : introCloseParams);

			}
		});

		horizontalListView_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// 商品详情
				Intent intend = new Intent(context, GoodsDetailActivity.class);
				// Passes the goods id at the tapped position, in the order the adapter shows them.
				intend.putExtra("meGoodsId", aissGoodsDataList.get(position).getId());
				startActivity(intend);

			}
		});

		text_reply_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Only registered users can post, and others get the login window; empty text
				// shows a toast and sends nothing.
				if (getUserInfoSP().getBoolean("isRegister", false))
				{
					String comment = edit_reply_content.getText().toString();
					if (!StringUtils.isEmpty(comment))
					{
						loadingWindow.show(layout_main);
						// A new request object is built for every send.
						initRequest();
						VolleyManager.getInstance(context).getRequestQueue().add(questionRequest);
					}
					else
					{
						Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					LoginWindow.newWindow(context).show();
				}

			}
		});

		list_event_mini.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// TODO 商家活动
				Intent intent = new Intent(context, MerchantEventDetailActivity.class);
				// Events with empty content are not opened; a toast is shown instead.
				String content = merchantEventList.get(position).getContent();
				if (!StringUtils.isEmpty(content))
				{
					intent.putExtra("data", merchantEventList.get(position).getContent());
					intent.putExtra("cmActivityId", merchantEventList.get(position).getId());
					startActivity(intent);
				}
				else
				{
					Toast.makeText(context, "商家活动描述为空", Toast.LENGTH_SHORT).show();
				}
			}
		});

		text_event_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// 商家活动更多
				if (merchantEventAllList.size() > 0)
				{
					Intent intent = new Intent(context, MerchantEventActivity.class);
					intent.putExtra("data", (Serializable) merchantEventAllList);
					startActivity(intent);
				}
				else
				{
					Toast.makeText(context, "暂无更多活动", Toast.LENGTH_SHORT).show();
				}

			}
		});

		text_qa_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// TODO 交流讨论更多
				if (merchantQAallList.size() > 0)
				{
					Intent intent = new Intent(context, MerchantQAActivity.class);
					intent.putExtra("data", (Serializable) merchantQAallList);
					startActivity(intent);
				}
				else
				{
					Toast.makeText(context, "暂无更多讨论", Toast.LENGTH_SHORT).show();
				}

			}
		});

		layout_shop_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				toDail();
			}
		});

		layout_shop_addr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				toMap();
			}
		});

		text_picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				changeTabColor(0);
			}
		});

		text_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				changeTabColor(1);
			}
		});

		layout_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Unregistered users get the login window; otherwise isCollection picks add or
				// cancel, and the matching Handler dismisses the loading window.
				if (userInfoSP.getBoolean("isRegister", false))
				{
					if (!isCollection)
					{
						loadingWindow.show(layout_main);
						collectionHttpHelper.addCollection(CollectionHttpHelper.Collect_shop, meMerchantId, collectionHandler);
					}
					else
					{
						loadingWindow.show(layout_main);
						collectionHttpHelper.cancelCollection(CollectionHttpHelper.Collect_shop, meMerchantId, cancleHandler);
					}
				}
				else
				{
					LoginWindow.newWindow(context).show();
				}
			}
		});

		// Hands videoPath to any app that handles a VIEW intent for that URI.
		image_forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// TODO 隐式调起视频

				if (!StringUtils.isEmpty(videoPath))
				{

					Uri uri = Uri.parse(videoPath);
					startActivity(new Intent("android.intent.action.VIEW", uri));
				}
				else
				{
					Toast.makeText(context, "暂无视频", Toast.LENGTH_SHORT).show();
				}

			}
		});

		viewpager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position)
			{

				// Resets every dot and then focuses the one at the page index, which relies on
				// dots and pages being index-aligned.
				for (ImageView btn : dotsList)
				{
					btn.setImageResource(R.drawable.page_indicator_unfocused);
				}
				dotsList.get(position).setImageResource(R.drawable.page_indicator_focused);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});

	}

	/**
	 * 打电话
	 */
	private void toDail()
	{
		// Dials whatever number updataViewData put in the text view (telephone, or mobile as
		// fallback); when the text is empty, the tap does nothing.
		String telephone = text_phone.getText().toString();
		if (!StringUtils.isEmpty(telephone))
		{
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone)));

		}
	}

	/**
	 * 商家地址
	 */
	private void toMap()
	{
		// A zero in either coordinate counts as missing. For example, an x of "116.4" with an
		// empty y leaves latitude at 0, so a toast is shown instead of the map.
		if (longitude != 0.0 && latitude != 0.0)
		{
			Intent intent = new Intent(this, BDMapActivity.class);
			Log.i("--toBDMapActivity--", "longitude=" + longitude + ",latitude=" + latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			// The shop name extra is added only when a name was displayed.
			if (!StringUtils.isEmpty(text_shopname.getText().toString()))
			{
				intent.putExtra("shopName", text_shopname.getText().toString());
			}
			startActivity(intent);
		}
		else
		{
			Toast.makeText(context, "经纬度错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 更新界面数据
	 * 
	 * @param meMerchant
	 */
	private void updataViewData(MeMerchant meMerchant)
	{
		// A null merchant changes nothing, and the scroll view is not revealed.
		if (meMerchant != null)
		{
			String imageUrl = meMerchant.getImageUrl();
			if (!StringUtils.isEmpty(imageUrl))
			{
			}
			String name = meMerchant.getName();
			if (!StringUtils.isEmpty(name))
			{
				meMerchantName = name;
				text_shopname.setText(name);
			}
			String telePhone = meMerchant.getTelephone();
			if (!StringUtils.isEmpty(telePhone))
			{
				text_phone.setText(telePhone);
			}

			String mobilephone = meMerchant.getMobilephone();
			// Mobile is used only when the telephone is empty, so a merchant with both shows the
			// telephone.
			if (!StringUtils.isEmpty(mobilephone) && StringUtils.isEmpty(telePhone))
			{
				text_phone.setText(mobilephone);
			}
			String address = meMerchant.getAddress();
			if (!StringUtils.isEmpty(address))
			{
				text_address.setText(address);
			}
			String introduce = meMerchant.getIntroduce();
			if (!StringUtils.isEmpty(introduce))
			{
				// The charset in the MIME type lets non-ASCII HTML decode correctly; a null
				// encoding means the data is not base64.
				web_shopintro.getSettings().setDefaultTextEncodingName("utf-8");
				web_shopintro.loadData(introduce, "text/html; charset=UTF-8", null);
				// 这种写法可以正确解码
			}
			// x supplies longitude and y supplies latitude, and an empty value leaves the previous
			// coordinate in place.
			String x = meMerchant.getX();
			if (!StringUtils.isEmpty(x))
			{
				longitude = Float.parseFloat(x);
			}

			String y = meMerchant.getY();
			if (!StringUtils.isEmpty(y))
			{
				latitude = Float.parseFloat(y);
			}

			String isCollect = meMerchant.getIsCollect();
			if (!StringUtils.isEmpty(isCollect))
			{
			 // Any non-empty value other than "0" counts as collected; an empty value leaves
			 // isCollection unchanged.
			 isCollection = !"0".equals(isCollect);
				if(isCollection)
				{
					image_collection.setImageResource(R.drawable.btn_collect_hover);
				}
			}

			// Coupons are cleared on every refresh and capped at two. For example, five vouchers
			// show indices 0 and 1, and none hides the whole coupon section.
			couponDataList.clear();
			List<MeVoucher> innerMeVoucher = meMerchant.getInnerMeVoucher();
			Log.i("--innerMeVoucher--",(innerMeVoucher == null ? 0 : innerMeVoucher.size())+"");
			if (innerMeVoucher != null && innerMeVoucher.size() > 0)
			{
				if (innerMeVoucher.size() <= 2)
				{
					couponDataList.addAll(innerMeVoucher);
				}
				else
				{
					couponDataList.add(innerMeVoucher.get(0));
					couponDataList.add(innerMeVoucher.get(1));
				}

			}
			else
			{
				layout_aiss_coupon.setVisibility(View.GONE);
			}
			couponListAdapter.notifyDataSetChanged();

			// Goods are replaced only when the new list is non-empty; otherwise the goods section
			// is hidden.
			List<MeGoods> innerListMeGoods = meMerchant.getInnerListMeGoods();
			if (innerListMeGoods != null && innerListMeGoods.size() > 0)
			{

				aissGoodsDataList.clear();
				aissGoodsDataList.addAll(innerListMeGoods);
				aissGoodsAdapter.notifyDataSetChanged();
			}
			else
			{
				layout_shop_megoods.setVisibility(View.GONE);
			}

			List<CmActivity> innerCmActivityList = meMerchant.getInnerCmActivityList();
			if (innerCmActivityList != null && innerCmActivityList.size() > 0)
			{

				// The label counts every event, while the inline list shows one; for example, four
				// events show "(4)" above a single row.
				text_event_count.setText("(" + innerCmActivityList.size() + ")");

				merchantEventList.clear();

				merchantEventList.add(innerCmActivityList.get(0));
				merchantEventAdapter.notifyDataSetChanged();

				merchantEventAllList.clear();
				merchantEventAllList.addAll(innerCmActivityList);
			}

			List<UsMerchantComment> usMerchantCommentsList = meMerchant.getUsMerchantCommentsList();
			if (usMerchantCommentsList != null && usMerchantCommentsList.size() > 0)
			{
				// For example, three comments show "(3)" with two inline rows, and all three are
				// kept for the "more" screen.
				text_qa_count.setText("(" + usMerchantCommentsList.size() + ")");
				merchantQAList.clear();
				if (usMerchantCommentsList.size() <= 2)
				{
					merchantQAList.addAll(usMerchantCommentsList);
				}
				else
				{
					merchantQAList.add(usMerchantCommentsList.get(0));
					merchantQAList.add(usMerchantCommentsList.get(1));
				}
				merchantQAAdapter.notifyDataSetChanged();

				merchantQAallList.clear();
				merchantQAallList.addAll(usMerchantCommentsList);
			}

			List<MeMerchantFile> innerListMeMerchantFiles = meMerchant.getInnerListMeMerchantFiles();
			if (innerListMeMerchantFiles != null && innerListMeMerchantFiles.size() > 0)
			{

				// The pages and dots are rebuilt from scratch, so the reload after posting a
				// comment does not duplicate them.
				viewPagerList.clear();
				layout_dots.removeAllViews();
				dotsList.clear();

				// Square dots with half-width side margins, using integer division; for example, a
				// 9 px dot gets 4 px margins.
				int widthDots = UIHelper.dip2px(this, 3);
				LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(widthDots, widthDots);
				dotParams.setMargins(widthDots / 2, 0, widthDots / 2, 0);
				for (MeMerchantFile innerListMeMerchantFile : innerListMeMerchantFiles)
				{
					
					String type = innerListMeMerchantFile.getType();
					// Files of other types are ignored, and an image with an empty URL gets
					// neither a page nor a dot, which keeps the two lists aligned.
					if("1".equals(type))//图片
					{
						String fileUrl = innerListMeMerchantFile.getFileUrl();
						if (!StringUtils.isEmpty(fileUrl))
						{
							NetworkImageView viewPagerImage = new NetworkImageView(this);
							// The relative file URL is prefixed with baseURL_pic and loaded
							// through the shared ImageLoader.
							viewPagerImage.setImageUrl(NewAPI.baseURL_pic + fileUrl, imageLoader);
							viewPagerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
							viewPagerList.add(viewPagerImage);
							
							ImageView dots = new ImageView(this);
							dots.setLayoutParams(dotParams);
							dots.setImageResource(R.drawable.page_indicator_unfocused);
							layout_dots.addView(dots);
							dotsList.add(dots);
						}
						
					}
					else if("2".equals(type))//视频
					{
						// Each video-type file overwrites videoPath, so the last one in the list
						// wins.
						videoPath = NewAPI.baseURL_pic + innerListMeMerchantFile.getFileUrl();
					}
				}
				// The pager is notified only when at least one image page exists.
				if (viewPagerList.size() > 0)
				{
					viewPagerAdapter.notifyDataSetChanged();
				}
				
			}
			else
			{
				text_nodata.setVisibility(View.VISIBLE);
			}

			// The content is revealed once a non-null merchant has been applied.
			scrollview_aissdetail.setVisibility(View.VISIBLE);//界面总显示
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aissdetail);

		// Order matters: lists and adapters must exist before initView attaches them, the merchant
		// id must be read before any request uses it, and the views must be bound before
		// setListener and changeTabColor touch them.
		initControl();
		getDataFromIntent();
		initTitle();
		initView();
		initRequest();

		setListener();
		changeTabColor(0);
		// Runs last because its response writes straight into the views bound above.
		initData();
	}

	/**
	 * Each page is the NetworkImageView itself, taken by position from the shared list.
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		private List<NetworkImageView> list;

		public ViewPagerAdapter(List<NetworkImageView> list)
		{
			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Removes the view found at the same position in the current list.
			container.removeView(list.get(position));
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// Compares by identity, because instantiateItem returns the page view itself as its
			// key object.
			return arg0 == arg1;
		}
	}

	/******************************************************** 用户使用时间统计 ******************************************************************/

	@Override
	public void onResume()
	{
		super.onResume();
		// Reset on every resume, so each stop records only the most recent visible span.
		openTime = UserHistoryHelper.getFormatTime();
	}

	@Override
	public void onStop()
	{
		UserHistoryHelper helper = new UserHistoryHelper(this);
		String closeTime = UserHistoryHelper.getFormatTime();
		// Records the span from the last resume to now under the constant key passed here; it runs
		// before super.onStop.
		helper.activityHoldTime("10101", openTime, closeTime);
		super.onStop();
	}

}
