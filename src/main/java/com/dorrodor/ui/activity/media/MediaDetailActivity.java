/*
 * Shows the detail screen for one media item, identified by the maMediaId intent extra. onCreate
 * sets up the title bar, reads the id, builds the backing lists and adapters, looks up views and
 * attaches the adapters, registers listeners, and then posts a Volley request. The response is
 * parsed into a MaMedia object and passed to updataViews. updataViews copies the response lists
 * into the adapter-backed lists and notifies the adapters, picks one of five topic layouts, builds
 * banner pages with matching dots, and caps the coupons at two. The click handlers read the same
 * lists and topicStyle that updataViews fills, so they see empty data until a response arrives.
 */
package com.dorrodor.ui.activity.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmActivity;
import com.dorrodor.beans.media.MaMedia;
import com.dorrodor.beans.media.MaMediaFile;
import com.dorrodor.beans.media.MeCompere;
import com.dorrodor.beans.media.MeGambit;
import com.dorrodor.beans.media.MeTVProgram;
import com.dorrodor.beans.media.MeVoucher;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.coupon.CouponDetailActivity;
import com.dorrodor.ui.activity.coupon.CouponListActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.interaction.MediachantEventActivity;
import com.dorrodor.ui.adapter.ImageViewPagerAdapter;
import com.dorrodor.ui.adapter.coupon.CouponListAdapter;
import com.dorrodor.ui.adapter.media.TVProgramAdapter;
import com.dorrodor.ui.adapter.merchant.MerchantEventAdapter;
import com.dorrodor.ui.widget.HorizontalListView;
import com.dorrodor.ui.widget.newHeightListView;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.ShareUtils;
import com.dorrodor.utils.VolleyManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 媒体圈详情
 */
public class MediaDetailActivity extends BaseFragmentActivity{

    //　轮播栏
    private ViewPager viewpager_main;
    /**
     * Shared Volley image loader taken from VolleyManager, used by both the compere avatars and
     * the banner pages.
     */
    private ImageLoader imageLoader;
    //　媒体名
    private TextView text_media_title;
    /**
     * Two rows of topic cells. updataViews shows only row 1 when it fills two topic cells and both
     * rows when it fills four.
     */
    private LinearLayout layout_topic_line1;
    private LinearLayout layout_topic_line2;
    //　轮播栏底部圆点
    private LinearLayout layout_dots;
    //　优惠券
    private LinearLayout layout_media_coupon;
    //　专题线
    private View view_topic_line2;
    private View view_topic_line1;
    //　专题５
    private RelativeLayout layout_media_topic5;
    //　上排的5个主持人头像
    private NetworkImageView image_compere1;
    private NetworkImageView image_compere2;
    private NetworkImageView image_compere3;
    private NetworkImageView image_compere4;
    private NetworkImageView image_compere5;

    private TextView text_compere1;
    private TextView text_compere2;
    private TextView text_compere3;
    private TextView text_compere4;
    private TextView text_compere5;

    /**
     * These two lists are index-aligned, so slot i of each belongs to the same compere. initViews
     * fills each with exactly five views, which the fixed five-step loop in updataViews relies on.
     */
    private List<NetworkImageView> compereImageList;
    private List<TextView> compereTextList;

    //　话题１－４
    private TextView text_media_topic1;
    private TextView text_media_topic2;
    private TextView text_media_topic3;
    private TextView text_media_topic4;
    //　话题５有独立的布局
    private TextView text_media_topic5;

    /**
     * Holds five cells in the order topic1 to topic5. Index 4 is the standalone topic5 cell, which
     * the click listener maps to gambit 2 in the three-topic layout.
     */
    private List<TextView> topicTextList;
    //　话题分类 ，共４个
    private TextView text_topic_classify1;
    private TextView text_topic_classify2;
    private TextView text_topic_classify3;
    private TextView text_topic_classify4;
    //　话题５的分类
    private TextView text_topic_classify5;

    /**
     * Index-aligned with topicTextList, so classify label i belongs to topic cell i.
     */
    private List<TextView> classifyTextList;

    //　节目介绍
    private TextView text_media_introduce;

    //　广播节目列表
    private HorizontalListView list_TVprogram;
    private TVProgramAdapter tvProgramAdapter;
    /**
     * Backing list handed to tvProgramAdapter in initControl. updataViews refills this same
     * instance and notifies the adapter, so it must never be replaced with a new list.
     */
    private List<MeTVProgram> tvProDataList;

    //　广播节目列表的布局
    private RelativeLayout layout_mediad_bottom;
    //　轮播图片
    private List<ImageView> bannerDataList;
    private ImageViewPagerAdapter viewPagerAdapter;
    //　精简后的商家活动列表
    private newHeightListView list_event_mini;
    //　活动数量
    private TextView text_event_count;
    //　查看更多活动
    private TextView text_event_more;
    /**
     * Holds only the first activity, for the short list. The item click listener indexes it by
     * list position.
     */
    private List<CmActivity> merchantEventList;
    /**
     * The full activity list from the response, which is passed as a whole to the "more" screen.
     */
    private List<CmActivity> merchantEventAllList;
    private MerchantEventAdapter merchantEventAdapter;

    //　媒体优惠券
    private List<MeVoucher> couponDataList;
    private CouponListAdapter couponListAdapter;
    private newHeightListView list_media_coupon;
    //　　更多优惠券
    private TextView text_media_coupon_more;

    /**
     * maMediaId comes from the intent. mediaTitle and mediaImgPath are set only from non-empty
     * response values and are read by the share button, so they stay null until such a response
     * arrives.
     */
    private String maMediaId,mediaTitle,mediaImgPath ;
    /**
     * Topic count clamped to 1..5 by updataViews. It stays 0 until topics are loaded, and the
     * topic click listener branches on it.
     */
    private int topicStyle;

    private ShareUtils shareUtils;

    /**
     * Both listeners are created in setListener. updataViews attaches compereOnClickListener to
     * the avatars, so setListener must run before any response is handled.
     */
    private View.OnClickListener compereOnClickListener ,topicOnClickListener;
    private int selectDotDrawable = R.drawable.index_carousel_point_hover;
    private int unselectDotDrawable = R.drawable.index_carousel_point_normal;
    /**
     * One dot per banner page, in page order, so onPageSelected can look a dot up by page
     * position.
     */
    private List<ImageView> dotsList;

    /**
     * Field copies of the response lists. updataViews declares a local of the same name for
     * gambits, so it writes the field through this.meGambitList.
     */
    private List<MeGambit> meGambitList;
    private List<MeCompere> meCompereList;
    //　顶部分享按钮
    private ImageView image_media_share;

    /**
     * Concatenating "" in the log makes a missing extra print as null rather than fail.
     */
    private void getDataFromIntent() {
        maMediaId = getIntent().getStringExtra("maMediaId");
        LogUtil.i("===maMediaId===", maMediaId + "");
    }

    /**
     * Creates every backing list and hands each one to its adapter once; later updates change
     * these lists in place. This must run before initViews, which adds views to these lists and
     * attaches the adapters to the list views.
     */
    private void initControl() {
        compereImageList = new ArrayList<NetworkImageView>();
        compereTextList = new ArrayList<TextView>();

        topicTextList = new ArrayList<TextView>();

        classifyTextList = new ArrayList<TextView>();

        imageLoader= VolleyManager.getInstance(context).getImageLoader();

        tvProDataList = new ArrayList<MeTVProgram>();
        tvProgramAdapter = new TVProgramAdapter(tvProDataList,context);

        bannerDataList = new ArrayList<ImageView>();
        viewPagerAdapter = new ImageViewPagerAdapter(bannerDataList);

        dotsList = new ArrayList<ImageView>();

        meGambitList = new ArrayList<MeGambit>();
        meCompereList = new ArrayList<MeCompere>();

        merchantEventList = new ArrayList<CmActivity>();
        merchantEventAllList = new ArrayList<CmActivity>();
        merchantEventAdapter = new MerchantEventAdapter(context,merchantEventList);

        couponDataList = new ArrayList<MeVoucher>();
        couponListAdapter = new CouponListAdapter(couponDataList,context);

        //　分享初始化
        shareUtils = ShareUtils.getInstance();
    }

    /**
     * Builds a POST request for the media detail and queues it. Only a response whose status is
     * "1" and whose resultData is non-null reaches updataViews. Any other status, malformed JSON
     * (printed as a stack trace) or a network error leaves the screen unchanged.
     */
    private void initData() {
        MyRequest dataRequest = new MyRequest(Request.Method.POST, NewAPI.mediaDetail, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i("===mediaDetail data===", response + "");
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        if ("1".equals(status)) {
                            // org.json's isNull is true both when the key is absent and when it
                            // holds JSON null, so either case skips the update.
                            if (!obj.isNull("resultData")) {
                                // fastjson maps the resultData JSON onto MaMedia. A null result is
                                // also skipped by the check below.
                                MaMedia media = JSON.parseObject(obj.getString("resultData"), MaMedia.class);
                                if (media != null) {
                                    updataViews(media);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            // Network failures are ignored, so the screen keeps its initial empty state.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", getUserInfoSP().getString("token",""));
                params.put("maMediaId",maMediaId);
                return params;
            }
        };


        // Volley delivers the response on the main thread, which is why onResponse can update
        // views directly through updataViews.
        VolleyManager.getInstance(this).getRequestQueue().add(dataRequest);

    }
    /**
     * The back arrow calls onBackPressed so it acts like the system back key; the title text is
     * fixed.
     */
    private void initTitle(){
        ImageView iv_left = (ImageView)findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaDetailActivity.this.onBackPressed();
            }
        });

        TextView title = (TextView)findViewById(R.id.title_detail_navbar);
        title.setText("媒体圈详情");
    }

    /**
     * Looks up every view, fills the slot lists whose index order the rest of the class depends
     * on, and attaches the adapters while their lists are still empty. It needs initControl to
     * have created those lists and adapters first.
     */
    private void initViews(){

        //　轮播栏
        viewpager_main = (ViewPager) findViewById(R.id.viewpager_main);
        // 媒体名
        text_media_title = (TextView) findViewById(R.id.text_media_title);
        // 两条专题线
        layout_topic_line1 = (LinearLayout) findViewById(R.id.layout_topic_line1);
        layout_topic_line2 = (LinearLayout)findViewById(R.id.layout_topic_line2);
        // 轮播栏底部圆点
        layout_dots = (LinearLayout) findViewById(R.id.layout_dots);
        //　优惠券
        layout_media_coupon = (LinearLayout)findViewById(R.id.layout_media_coupon);
        //　专题线
        view_topic_line2 = findViewById(R.id.view_topic_line2);
        view_topic_line1 = findViewById(R.id.view_topic_line1);
        //　专题５
        layout_media_topic5 = (RelativeLayout)findViewById(R.id.layout_media_topic5);

        //　上排的５个主持人头像
        image_compere1 = (NetworkImageView) findViewById(R.id.image_compere1);
        image_compere2 = (NetworkImageView) findViewById(R.id.image_compere2);
        image_compere3 = (NetworkImageView) findViewById(R.id.image_compere3);
        image_compere4 = (NetworkImageView) findViewById(R.id.image_compere4);
        image_compere5 = (NetworkImageView) findViewById(R.id.image_compere5);

        text_compere1 = (TextView)findViewById(R.id.text_compere1);
        text_compere2 = (TextView)findViewById(R.id.text_compere2);
        text_compere3 = (TextView)findViewById(R.id.text_compere3);
        text_compere4 = (TextView)findViewById(R.id.text_compere4);
        text_compere5 = (TextView)findViewById(R.id.text_compere5);

        // Insertion order defines the slot index: avatar i pairs with name i and with compere i in
        // the response list.
        compereImageList.add(image_compere1);
        compereImageList.add(image_compere2);
        compereImageList.add(image_compere3);
        compereImageList.add(image_compere4);
        compereImageList.add(image_compere5);

        compereTextList.add(text_compere1);
        compereTextList.add(text_compere2);
        compereTextList.add(text_compere3);
        compereTextList.add(text_compere4);
        compereTextList.add(text_compere5);

        //　话题１
        text_media_topic1 = (TextView)findViewById(R.id.text_media_topic1);
        //　话题２
        text_media_topic2 = (TextView)findViewById(R.id.text_media_topic2);
        //　话题３
        text_media_topic3 = (TextView)findViewById(R.id.text_media_topic3);
        //　话题４
        text_media_topic4 = (TextView)findViewById(R.id.text_media_topic4);
        //　话题５
        text_media_topic5 = (TextView)findViewById(R.id.text_media_topic5);

        // Order matters: both updataViews and the topic click listener address these cells by
        // index.
        Collections.addAll(topicTextList,text_media_topic1,text_media_topic2,
                text_media_topic3,text_media_topic4,text_media_topic5);

        //　话题分类１－５
        text_topic_classify1 = (TextView)findViewById(R.id.text_topic_classify1);
        text_topic_classify2 = (TextView)findViewById(R.id.text_topic_classify2);
        text_topic_classify3 = (TextView)findViewById(R.id.text_topic_classify3);
        text_topic_classify4 = (TextView)findViewById(R.id.text_topic_classify4);
        text_topic_classify5 = (TextView)findViewById(R.id.text_topic_classify5);

        // The same order as topicTextList, so classify label i sits under topic cell i.
        Collections.addAll(classifyTextList,text_topic_classify1,text_topic_classify2,
                text_topic_classify3,text_topic_classify4,text_topic_classify5);

        //　节目介绍
        text_media_introduce = (TextView)findViewById(R.id.text_media_introduce);
        //　广播节目列表
        list_TVprogram = (HorizontalListView)findViewById(R.id.list_TVprogram);
        // The adapter is attached while tvProDataList is empty; updataViews fills the list and
        // notifies the adapter later.
        list_TVprogram.setAdapter(tvProgramAdapter);
        //　广播节目列表的布局
        layout_mediad_bottom = (RelativeLayout) findViewById(R.id.layout_mediad_bottom);
        //　精简后的商家活动列表
        list_event_mini = (newHeightListView)findViewById(R.id.list_event_mini);
        //　媒体优惠券
        list_media_coupon = (newHeightListView)findViewById(R.id.list_media_coupon);
        //　活动数量
        text_event_count = (TextView)findViewById(R.id.text_event_count);
        //　查看更多活动
        text_event_more = (TextView)findViewById(R.id.text_event_more);
        //　查看更多优惠券
        text_media_coupon_more = (TextView)findViewById(R.id.text_media_coupon_more);

        // Both list views start empty and are filled through their backing lists in updataViews.
        list_media_coupon.setAdapter(couponListAdapter);
        //　精简后的商家活动列表(高度自适应)
        list_event_mini.setAdapter(merchantEventAdapter);

        //　轮播栏
        viewpager_main.setAdapter(viewPagerAdapter);

        //　顶部分享按钮
        image_media_share = (ImageView)findViewById(R.id.image_media_share);
    }

    /**
     * Registers every handler. Several of them read lists and fields that only updataViews fills,
     * so clicks before the response arrives see empty data.
     */
    private void setListener(){

        //　优惠券点击条目监听
        list_media_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CouponDetailActivity.class);
                LogUtil.i("--dataList--", "couponDataList=" + couponDataList.size() + ",position=" + position);
                // couponDataList holds only the shown vouchers (at most two), so position lines up
                // with the visible row. The id is sent as a String by appending "".
                intent.putExtra("meVoucherId", couponDataList.get(position).getId() + "");
                startActivity(intent);
            }
        });
        //　查看更多优惠券
        text_media_coupon_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponListActivity.class);
                intent.putExtra("isFromMerchant",false);
                intent.putExtra("maMediaId",maMediaId);
                startActivity(intent);
            }
        });

        image_media_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is NewAPI.shareMedia with maMediaId appended. The title and image
                // are whatever the last response supplied, and are null before then.
                shareUtils.showShare(context,mediaTitle,mediaImgPath, NewAPI.shareMedia + maMediaId);
            }
        });

        //　单条活动项点击监听
        list_event_mini.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context,EventDetailActivity.class);

                // merchantEventList holds a single entry, so position is 0 here.
                String description = merchantEventList.get(position).getContent();

                // An activity with empty content only shows a toast and does not open the detail
                // screen.
                if(StringUtils.isEmpty(description)){
                    Toast.makeText(context,"媒体活动描述为空",Toast.LENGTH_SHORT).show();
                }
                else {
                    intent.putExtra("cmActivityId",merchantEventList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        //　查看更多活动
        text_event_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list is empty when no response has supplied activities yet, or the
                // media has none; in that case a toast is shown instead.
                if(merchantEventAllList.size()>0){
                    Intent intent = new Intent(context,MediachantEventActivity.class);
                    // The cast works because merchantEventAllList is the ArrayList created in
                    // initControl, and ArrayList implements Serializable.
                    intent.putExtra("data",(Serializable)merchantEventAllList);
                    startActivity(intent);
                }
                else {
                    Toast.makeText(context,"暂无更多活动",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //　轮播的改变选中状态监听
        viewpager_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot and then highlights the selected one. For example, with 3 pages
                // and page 2 selected, dots 0 and 1 show the normal drawable and dot 2 shows the
                // hover drawable.
                for (int i = 0; i < dotsList.size(); i++) {
                    ImageView imageView = dotsList.get(i);
                    imageView.setImageResource(unselectDotDrawable);
                }

                // position must be below dotsList.size(), which holds because each page is added
                // together with its dot.
                dotsList.get(position).setImageResource(selectDotDrawable);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //　主持人头像的点击监听
        compereOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,CompereDetailActivity.class);
                // The tag is the slot index i set in updataViews and is unboxed here. The tag and
                // this listener are attached together, only to avatars whose heading was
                // non-empty.
                int position = (int)v.getTag();
                LogUtil.i("===compere image click",  "position:" + position  );
                // Slot i shows compere i and meCompereList holds every compere from the response,
                // so the index stays within range.
                intent.putExtra("meCompereId",meCompereList.get(position).getId() + "");
                startActivity(intent);
            }
        };
        //　话题的点击监听
        topicOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked cell is identified by comparing its view id against the cells in
                // topicTextList.
                TextView textView = (TextView) v;
                LogUtil.i("===topicTextList", "topicTextList.size:" + topicTextList.size() );
                // No topics have been loaded yet, so there is nothing to open.
                if (meGambitList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(context,TopicDetailActivity.class);
                String meGambitId;
                // With one topic, only the topic5 cell is filled, so any click opens gambit 0.
                if(topicStyle == 1){
                    meGambitId = meGambitList.get(0).getId();
                    intent.putExtra("meGambitId", meGambitId);
                }
                else if(topicStyle == 3){
                    // With three topics, the topic5 cell (index 4) shows gambit 2, and cells 0 and
                    // 1 show gambits 0 and 1.
                    if (topicTextList.get(4).getId() == textView.getId()) {
                        meGambitId = meGambitList.get(2).getId();
                        intent.putExtra("meGambitId", meGambitId);
                    } else {
                        for (int i = 0; i < 2; i++) {
                            if (topicTextList.get(i).getId() == textView.getId()) {
                                meGambitId = meGambitList.get(i).getId();
                                intent.putExtra("meGambitId", meGambitId);
                            }
                        }
                    }
                }
                else {
                    // For two, four or five topics, cell i shows gambit i. For example, with four
                    // topics a click on the third cell (index 2) opens gambit 2.
                    for (int i = 0; i < topicTextList.size(); i++) {
                        if (topicTextList.get(i).getId() == textView.getId()) {
                            meGambitId = meGambitList.get(i).getId();
                            intent.putExtra("meGambitId", meGambitId);
                        }
                    }
                }

                startActivity(intent);
            }
        };

        // One shared listener serves all five cells; it tells them apart by view id.
        for (TextView topicText: topicTextList) {
            topicText.setOnClickListener(topicOnClickListener);
        }

        // Share results are reported as toasts that use the application context.
        shareUtils.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(getApplicationContext(),"分享成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(getApplicationContext(),"分享失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getApplicationContext(),"分享取消",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each section overwrites the screen only when the response carries data for it. Otherwise it
     * either keeps the current values or hides the section, depending on which section it is. It
     * must run after initViews and setListener, since it uses their views and
     * compereOnClickListener.
     */
    private void updataViews(MaMedia maMedia){

        String title = maMedia.getTitle();
        // An empty title leaves mediaTitle unchanged, so sharing keeps the previous value.
        if (!StringUtils.isEmpty(title)){
            mediaTitle = title;
        }
        String name = maMedia.getName();
        if (!StringUtils.isEmpty(name)){
            text_media_title.setText(name);
        }
        String newsImg = maMedia.getImageUrl();
        if (!StringUtils.isEmpty(newsImg)){
            mediaImgPath = newsImg;
        }
        String nextTitle = maMedia.getContent();
        // The introduction view is made visible only when there is content, which is prefixed with
        // two spaces.
        if (!StringUtils.isEmpty(nextTitle)){
            text_media_introduce.setVisibility(View.VISIBLE);
            text_media_introduce.setText("  " + nextTitle);
        }

        //　媒体活动
        List<CmActivity> innerCmActivityList = maMedia.getInnerCmActivityList();
        // For example, with 3 activities the count reads "(3)", the short list shows the first
        // activity, and all 3 are kept for the "more" screen. With none, the lists and count text
        // stay as they were.
        if(innerCmActivityList != null && innerCmActivityList.size() > 0){
            text_event_count.setText("(" + innerCmActivityList.size() + ")");
            merchantEventList.clear();
            merchantEventList.add(innerCmActivityList.get(0));
            merchantEventAdapter.notifyDataSetChanged();
            merchantEventAllList.clear();
            merchantEventAllList.addAll(innerCmActivityList);
        }

        List<MeCompere> innerMeCompereList = maMedia.getInnerMeCompereList();
        if(innerMeCompereList != null && innerMeCompereList.size() > 0){
            meCompereList.clear();
            meCompereList.addAll(innerMeCompereList);
            // Always walks all five slots. For example, with 3 comperes slots 0–2 are filled and
            // slots 3–4 become invisible. With no comperes, no slot is touched.
            for (int i = 0; i < 5; i++) {
                NetworkImageView imageView = compereImageList.get(i);
                TextView textView = compereTextList.get(i);
                if (i < innerMeCompereList.size()) {
                    MeCompere compere = innerMeCompereList.get(i);
                    if(compere != null){
                        String compereName =compere.getName();
                        if(!StringUtils.isEmpty(compereName)){
                            textView.setText(compereName);
                        }
                        String path = compere.getHeading();
                        // An avatar becomes clickable only when it has a heading path. Its tag i
                        // matches its index in meCompereList.
                        if(!StringUtils.isEmpty(path)){
                            imageView.setImageUrl(NewAPI.baseURL_pic + path, imageLoader);
                            imageView.setTag(i);
                            imageView.setOnClickListener(compereOnClickListener);
                        }
                    }
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }

        //　广播节目列表
        List<MeTVProgram> innerMeTVProgramList = maMedia.getInnerMeTVProgramList();
        // With no programs, the whole bottom section is hidden instead of showing an empty list.
        if(innerMeTVProgramList != null && innerMeTVProgramList.size()>0){
            tvProDataList.clear();
            tvProDataList.addAll(innerMeTVProgramList);
            tvProgramAdapter.notifyDataSetChanged();
        }
        else {
            layout_mediad_bottom.setVisibility(View.GONE);
        }

        //　媒体话题
        List<MeGambit> meGambitList = maMedia.getInnerMeGambitList();
        if(meGambitList != null && meGambitList.size()>0) {
            this.meGambitList.clear();
            this.meGambitList.addAll(meGambitList);
            // Caps the layout choice at five. For example, 7 topics give style 5, which shows the
            // first five; 3 topics give style 3.
            topicStyle = meGambitList.size() > 5 ? 5 : meGambitList.size();
            switch (topicStyle){
                // One topic goes into the standalone topic5 cell, and both rows and their
                // separator lines are hidden.
                case 1:
                    layout_media_topic5.setVisibility(View.VISIBLE);

                    layout_topic_line1.setVisibility(View.GONE);
                    layout_topic_line2.setVisibility(View.GONE);

                    view_topic_line1.setVisibility(View.GONE);
                    view_topic_line2.setVisibility(View.GONE);

                    String str1 = meGambitList.get(0).getTitle();
                    if(!StringUtils.isEmpty(str1)){
                        text_media_topic5.setText(str1);
                    }

                    String str2 = meGambitList.get(0).getTypeZH();
                    if(!StringUtils.isEmpty(str2)){
                        text_topic_classify5.setText(str2);
                    }
                    break;
                // Two topics fill cells 0 and 1 of the first row; the second row and the topic5
                // cell are hidden.
                case 2:

                    layout_media_topic5.setVisibility(View.GONE);

                    layout_topic_line1.setVisibility(View.VISIBLE);
                    layout_topic_line2.setVisibility(View.GONE);

                    view_topic_line1.setVisibility(View.VISIBLE);
                    view_topic_line2.setVisibility(View.GONE);

                    for (int i = 0; i < 2; i++) {
                        TextView textView = topicTextList.get(i);
                        MeGambit gambit = meGambitList.get(i);
                        TextView classifyTV = classifyTextList.get(i);

                        String gambitTitle = gambit.getTitle();
                        if(!StringUtils.isEmpty(gambitTitle)){
                            textView.setText(gambitTitle);
                        }
                        String gambitType = gambit.getTypeZH();
                        if(!StringUtils.isEmpty(gambitType)){
                            classifyTV.setText(gambitType);
                        }
                    }

                    break;
                // Three topics fill cells 0 and 1 of the first row and put the third topic in the
                // topic5 cell.
                case 3:

                    layout_media_topic5.setVisibility(View.VISIBLE);

                    layout_topic_line1.setVisibility(View.VISIBLE);
                    layout_topic_line2.setVisibility(View.GONE);

                    view_topic_line1.setVisibility(View.VISIBLE);
                    view_topic_line2.setVisibility(View.GONE);

                    for (int i = 0; i < 2; i++) {
                        TextView textView = topicTextList.get(i);
                        MeGambit gambit = meGambitList.get(i);
                        TextView classifyTV = classifyTextList.get(i);

                        String gambitTitle = gambit.getTitle();
                        if(!StringUtils.isEmpty(gambitTitle)){
                            textView.setText(gambitTitle);
                        }
                        String gambitType = gambit.getTypeZH();
                        if(!StringUtils.isEmpty(gambitType)){
                            classifyTV.setText(gambitType);
                        }
                    }

                    String str3 = meGambitList.get(2).getTitle();
                    if(!StringUtils.isEmpty(str3)){
                        text_media_topic5.setText(str3);
                    }

                    String str4 = meGambitList.get(2).getTypeZH();
                    if(!StringUtils.isEmpty(str4)){
                        text_topic_classify5.setText(str4);
                    }

                    break;
                // Four topics fill cells 0–3 across both rows and hide the topic5 cell. The
                // separator lines keep their current visibility.
                case 4:

                    layout_media_topic5.setVisibility(View.GONE);

                    layout_topic_line1.setVisibility(View.VISIBLE);
                    layout_topic_line2.setVisibility(View.VISIBLE);

                    for (int i = 0; i < 4; i++) {
                        TextView textView = topicTextList.get(i);
                        MeGambit gambit = meGambitList.get(i);
                        TextView classifyTV = classifyTextList.get(i);
                        if(gambit!=null){
                            String gambitTitle = gambit.getTitle();
                            if(!StringUtils.isEmpty(gambitTitle)){
                                textView.setText(gambitTitle);
                            }
                            String gambitType = gambit.getTypeZH();
                            if(!StringUtils.isEmpty(gambitType)){
                                classifyTV.setText(gambitType);
                            }
                        }
                    }

                    break;
                // Five topics fill cells 0–4, including topic5. No visibility is changed, so every
                // area keeps its current state.
                case 5:

                    for (int i = 0; i < 5; i++) {
                        TextView textView = topicTextList.get(i);
                        MeGambit gambit = meGambitList.get(i);
                        TextView classifyTV = classifyTextList.get(i);
                        if(gambit!=null){
                            String gambitTitle = gambit.getTitle();
                            if(!StringUtils.isEmpty(gambitTitle)){
                                textView.setText(gambitTitle);
                            }
                            String gambitType = gambit.getTypeZH();
                            if(!StringUtils.isEmpty(gambitType)){
                                classifyTV.setText(gambitType);
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
        else {
            // With no topics, every topic area and separator is hidden. topicStyle keeps its
            // previous value.
            layout_media_topic5.setVisibility(View.GONE);

            layout_topic_line1.setVisibility(View.GONE);
            layout_topic_line2.setVisibility(View.GONE);

            view_topic_line2.setVisibility(View.GONE);
            view_topic_line1.setVisibility(View.GONE);
        }

        //　轮播栏
        List<MaMediaFile> files = maMedia.getInnerFileList();
        // 5dp is converted to pixels. Each dot is a square of that size with the same margin on
        // its left and right. One params object is shared by all the dots.
        int unit = UIHelper.dip2px(context,5);
        LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(unit, unit);
        lm.setMargins(unit, 0, unit, 0);

        if(files != null && files.size()>0){
            bannerDataList.clear();
            // Removes the old pages and dot views before rebuilding them from this response.
            layout_dots.removeAllViews();
            String fileUrl = "";
            for (int i = 0; i < files.size(); i++) {
                MaMediaFile mediaFile = files.get(i);
                if(mediaFile != null){
                    fileUrl = mediaFile.getFileUrl();
                    // Null entries and empty URLs are skipped and get neither a page nor a dot. So
                    // page i matches the i-th usable file, not file i; for example, files [a, "",
                    // b] give two pages.
                    if(!StringUtils.isEmpty(fileUrl)){
                        NetworkImageView imageView = new NetworkImageView(context);
                        imageView.setImageUrl(NewAPI.baseURL_pic + fileUrl, imageLoader);
                        bannerDataList.add(imageView);

                        // One dot is added per banner page, and the first is drawn selected to match page
                        // 0. onPageSelected later reads dotsList by page position.
                        ImageView dot = new ImageView(context);
                        // The first page's dot starts selected because the ViewPager opens on its first page.
                        int id = bannerDataList.size() == 1 ? selectDotDrawable : unselectDotDrawable;
                        dot.setImageResource(id);
                        dot.setLayoutParams(lm);
                        layout_dots.addView(dot);
                        dotsList.add(dot);
                    }
                }
            }
            // Notified once all pages are added, so the ViewPager picks up the final page count.
            viewPagerAdapter.notifyDataSetChanged();
        }

        //　媒体优惠券，最多显示两张
        List<MeVoucher> voucherList = maMedia.getInnerMeVoucherList();
        if(voucherList != null && voucherList.size()>0){
            layout_media_coupon.setVisibility(View.VISIBLE);
            couponDataList.clear();
            // At most two vouchers are shown. For example, with 5 vouchers only the first two are
            // copied, and the coupon click listener indexes this same two-item list.
            if(voucherList.size() <= 2){
                couponDataList.addAll(voucherList);
            }
            else {
                couponDataList.add(voucherList.get(0));
                couponDataList.add(voucherList.get(1));
            }

            couponListAdapter.notifyDataSetChanged();
        }
        else {
            // With no vouchers, the whole coupon section is hidden.
            layout_media_coupon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The init order below is required. The id must be read before initData's getParams uses
        // it, initControl must run before initViews, setListener must run before any response
        // reaches updataViews, and the request must be sent last.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_detail);

        initTitle();
        getDataFromIntent();
        initControl();
        initViews();
        setListener();

        initData();
    }
}
