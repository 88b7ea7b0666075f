/*
 * Shows a media list split into three pinned sections under a looping advertisement banner.
 * onCreate builds the list adapter and the banner header; onCreateView inflates the layout,
 * attaches the header, and either asks for a city when no cityCode is stored or posts a request
 * carrying the token and city code. A successful response fills the list through formatListData
 * and, when advertisements come back, rebuilds the banner pages and dots through initHeadData. The
 * banner keeps one extra page at each end, so paging past either edge jumps without animation to
 * the matching real page.
 */
package com.dorrodor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.hb.views.PinnedSectionListView;
import com.dratetec.android.app.utils.StringUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;
import com.dorrodor.beans.common.CmAdvertise;
import com.dorrodor.beans.media.MaMedia;
import com.dorrodor.beans.pinned.PinnedSectionItem;
import com.dorrodor.config.NewAPI;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.home.ChooseYYPlaceActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.media.CompereDetailActivity;
import com.dorrodor.ui.activity.media.TopicDetailActivity;
import com.dorrodor.ui.adapter.home.MediaNewAdapter;
import com.dorrodor.ui.widget.AutoScrollViewPager;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.MyRequest;
import com.dorrodor.utils.VolleyManager;
import com.dorrodor.utils.dialogwindow.LoadingWindow;
import com.dorrodor.utils.multiplechoicealbun.CancleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabMediaFragment extends Fragment {
    /**
     * Set true by the success listener, the error listener and the missing-city path; while it is
     * still false, onResume shows the loading window.
     */
    private boolean isGetData = false;

    private TextView error_name;
    private RelativeLayout layout_home_error, layout_media_normal;
    private RelativeLayout layout_home_error_click;
    private ImageLoader imageLoader;

    private SharedPreferences userInfoSP;
    private Context mContext;
    private View mView;
    private PinnedSectionListView list_media;
    private LoadingWindow loadingWindow;
    private List<PinnedSectionItem> mediaDataList;
    private MediaNewAdapter mediaNewAdapter;

    /**************************************首图相关**************************************************/
    private List<ImageView> dotViews;
    /**
     * After initHeadData this holds bannerDataList.size() + 2 pages. Index 0 mirrors the last ad,
     * the last index mirrors the first ad, and index i in between shows ad i - 1; each view's id
     * equals its index.
     */
    private List<NetworkImageView> mViewList;
    private LinearLayout layout_dots;
    private List<CmAdvertise> bannerDataList;

    //底部小点选中的图片
    private int selectImageResourse = R.drawable.index_carousel_point_normal;
    //底部小点未选中的图片
    private int unselectImageResourse = R.drawable.index_carousel_point_hover;

    /**
     * Created in initHeadView during onCreate, so onPause and onResume can use it even before any
     * banner data has arrived.
     */
    private AutoScrollViewPager mViewPager;
    private View headView;
    /**
     * One listener is shared by every banner page; it finds the clicked ad by comparing view ids.
     */
    private View.OnClickListener headImageClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    /***
     * 请求网络数据失败
     */
    private void errorViewDismiss() {
        layout_home_error.setVisibility(View.GONE);// 请求网络数据失败出现的空白 隐藏
    }

    /**
     * 请求网络数据失败
     */
    private void errorViewShow() {
        layout_home_error.setVisibility(View.VISIBLE);// 请求网络数据失败出现的空白 显示出来
    }

    /**
     * 给ListView格式化数据
     */
    private List<PinnedSectionItem> formatListData(List<MaMedia> maMedias) {
        List<PinnedSectionItem> pinnedItems = new ArrayList<PinnedSectionItem>();
        List<PinnedSectionItem> pinnedItems_1 = new ArrayList<PinnedSectionItem>();
        List<PinnedSectionItem> pinnedItems_2 = new ArrayList<PinnedSectionItem>();
        List<PinnedSectionItem> pinnedItems_3 = new ArrayList<PinnedSectionItem>();
        boolean create_1 = false;
        boolean create_2 = false;
        boolean create_3 = false;

        int listPosition_1 = 0;
        int listPosition_2 = 0;
        int listPosition_3 = 0;

//        1 栏目 2 广播 3 品牌
        for (int i = 0; i < maMedias.size(); i++) {
            MaMedia maMedia = maMedias.get(i);
            Integer categoryType = maMedia.getCategoryType();

            // 类型 1 为分组标题, 0 为条目
            switch (categoryType) {
                case 1:
                    // The create flags make sure each group gets exactly one header, placed before
                    // its first row.
                    if (!create_1) {
                        create_1 = true;
                        PinnedSectionItem section = new PinnedSectionItem(
                                1, "栏目");
                        section.setSectionPosition(0);
                        section.setSourceType(categoryType);
                        pinnedItems_1.add(section);
                    }

                    PinnedSectionItem item_1 = new PinnedSectionItem(
                            0, "栏目");
                    item_1.setSectionPosition(0);
                    item_1.setListPosition(listPosition_1);
                    item_1.setEntity(maMedia);
                    listPosition_1++;

                    pinnedItems_1.add(item_1);
                    break;
                case 2:
                    if (!create_2) {
                        create_2 = true;
                        PinnedSectionItem section = new PinnedSectionItem(
                                1, "广播");
                        section.setSectionPosition(1);
                        section.setSourceType(categoryType);
                        pinnedItems_2.add(section);
                    }

                    PinnedSectionItem item_2 = new PinnedSectionItem(
                            0, "广播");
                    item_2.setSectionPosition(1);
                    item_2.setListPosition(listPosition_2);
                    item_2.setEntity(maMedia);
                    listPosition_2++;
                    pinnedItems_2.add(item_2);
                    break;
                case 3:
                    if (!create_3) {
                        create_3 = true;
                        PinnedSectionItem section = new PinnedSectionItem(
                                1, "品牌");
                        section.setSectionPosition(2);
                        section.setSourceType(categoryType);
                        pinnedItems_3.add(section);
                    }
                    PinnedSectionItem item_3 = new PinnedSectionItem(
                            0, "品牌");
                    item_3.setSectionPosition(2);
                    item_3.setListPosition(listPosition_3);
                    item_3.setEntity(maMedia);
                    listPosition_3++;
                    pinnedItems_3.add(item_3);
                    break;

            }
        }

        if (pinnedItems_1.size() > 0) {
            pinnedItems.addAll(pinnedItems_1);
        }
        if (pinnedItems_2.size() > 0) {
            pinnedItems.addAll(pinnedItems_2);
        }
        if (pinnedItems_3.size() > 0) {
            pinnedItems.addAll(pinnedItems_3);
        }
        return pinnedItems;
    }


    /**
     * Builds the jsonData parameter as an object with a single cmCityCode field, holding the
     * stored city code or an empty string when none is stored.
     */
    private String getJsonData() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("cmCityCode", "" + userInfoSP.getString("cityCode", ""));
            LogUtil.i("--cmCityCode--cmCityCode--", userInfoSP.getString("cityCode", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initControl();
        initHeadView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with a null root, so it is not attached to the container here;
        // the returned view is added by the fragment machinery.
        mView = inflater.inflate(R.layout.fmg_tab_media_new, null);
        initTitle();
        // initView relies on headView, which initHeadView created in onCreate.
        initView();
        setListener();

        // With no stored city, no request is sent, and isGetData is set so that onResume never
        // shows a loading window that nothing would dismiss.
        if (StringUtils.isEmpty(userInfoSP.getString("cityCode", ""))) {
            isGetData = true;
            NULLCityCode();
        } else {
            initData();
        }
        return mView;
    }

    /**
     * getActivity is read in onCreate, so the fragment must already be attached. mediaDataList is
     * handed to the adapter once and is only ever mutated in place, so the adapter sees each
     * refill after notifyDataSetChanged.
     */
    private void initControl() {
        mContext = getActivity();
        userInfoSP = mContext.getSharedPreferences("UserInformation", Context.MODE_PRIVATE);
        loadingWindow = LoadingWindow.newWindow(mContext);
        mediaDataList = new ArrayList<PinnedSectionItem>();
        mediaNewAdapter = new MediaNewAdapter(mediaDataList, mContext);
    }


    private void initTitle() {
        ImageView iv_left = (ImageView) mView.findViewById(R.id.iv_left);
        iv_left.setVisibility(View.GONE);
        TextView title = (TextView) mView.findViewById(R.id.title_detail_navbar);
        title.setText("媒体圈");
    }


    private void initView() {
        layout_home_error = (RelativeLayout) mView.findViewById(R.id.layout_home_error);//请求网络失败的提示
        layout_media_normal = (RelativeLayout) mView.findViewById(R.id.layout_media_normal);
        layout_home_error_click = (RelativeLayout) layout_home_error.findViewById(R.id.layout_home_error_click);//请求网络失败 点击后执行的事件
        error_name = (TextView) mView.findViewById(R.id.text_home_error_1);
        list_media = (PinnedSectionListView) mView.findViewById(R.id.list_media);

        // headView outlives the fragment's view. When onCreateView runs again, the header may
        // still belong to the old list, and a view can have only one parent, so it is detached
        // first.
        if (headView.getParent() instanceof ViewGroup) {
            ((ViewGroup) headView.getParent()).removeViewInLayout(headView);
        }
        // The header is added before setAdapter, an order that some Android list versions require.
        list_media.addHeaderView(headView);
        list_media.setAdapter(mediaNewAdapter);

    }


    private void setListener() {
        // A retry hides both the content and the error views and shows the loading window, which
        // either listener in initData dismisses, then sends the request again.
        layout_home_error_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_media_normal.setVisibility(View.GONE);
                errorViewDismiss();// 请求网络失败时出现的空白 隐藏
                loadingWindow.show(mView);//数据请求完自动取消掉
                initData();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        MyRequest dataRequest = new MyRequest(
                Request.Method.POST, NewAPI.mediaNewList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The flag is set before anything else, so a later onResume does not show
                        // the loading window again, even if parsing fails.
                        isGetData = true;
                        loadingWindow.dismiss();
                        LogUtil.i("===TabMediaFragment data===", response + "");
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                String status = obj.getString("status");
                                if ("1".equals(status)) {
                                    if (!obj.isNull("resultData")) {
                                        LogUtil.i("TabMediaFragment--resultData--", obj.getString("resultData"));
                                        JSONObject sobj = new JSONObject(obj.getString("resultData"));

                                        if (!sobj.isNull("listMaMedias")) {
                                            List<MaMedia> parseArray = JSON.parseArray(sobj.getString("listMaMedias"), MaMedia.class);
                                            // The list is cleared before the refill so repeated
                                            // loads don't stack duplicates. notifyDataSetChanged
                                            // runs even when the parsed array is empty, which
                                            // leaves an empty list on screen.
                                            mediaDataList.clear();

                                            if (parseArray != null && parseArray.size() > 0) {
                                                mediaDataList.addAll(formatListData(parseArray));
                                            }
                                            mediaNewAdapter.notifyDataSetChanged();

                                            layout_media_normal.setVisibility(View.VISIBLE);
                                        } else {
                                            NULLMaMedias();
                                        }

                                        if (!sobj.isNull("cmAdvertiseList")) {
                                            List<CmAdvertise> parseArray = JSON.parseArray(sobj.getString("cmAdvertiseList"), CmAdvertise.class);
                                            // An empty or missing ad list keeps whatever banner is
                                            // already showing.
                                            if (parseArray != null && parseArray.size() > 0) {
                                                bannerDataList.clear();
                                                bannerDataList.addAll(parseArray);
                                                initHeadData();
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed body reuses the network-error view, so its retry
                                // area reloads the data.
                                errorViewShow();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isGetData = true;
                loadingWindow.dismiss();// 取消加载框
                errorViewShow();
            }
        }) {
            /**
             * 请求中附带参数
             */
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", userInfoSP.getString("token", ""));
                params.put("jsonData", getJsonData());
                LogUtil.i("===media jsonData===", getJsonData() + "");
                return params;
            }
        };

        VolleyManager.getInstance(mContext).getRequestQueue().add(dataRequest);
    }


    /**
     * Reuses the error view with the no-city text and offers a dialog. "是" opens
     * ChooseYYPlaceActivity, and the negative listener does nothing. Nothing here reloads the data
     * afterwards; the error view's retry area does that.
     */
    protected void NULLCityCode() {
        Toast.makeText(mContext, "没有定位到城市", Toast.LENGTH_SHORT).show();
        error_name.setText("没有选择城市");
        layout_home_error.setVisibility(View.VISIBLE);//没有城市时  显示出来
        final CancleDialog cancleDialog = new CancleDialog(mContext);
        cancleDialog.setTitleText("自动定位");
        cancleDialog.setMessageText("为定位到您现在的位置,是否手动选择?");
        cancleDialog.setNegativeText("否");
        cancleDialog.setPositiveText("是");
        cancleDialog.setOnPositiveListener(new CancleDialog.OnPositiveListener() {

            @Override
            public void doSomething() {


                Intent intent = new Intent(mContext,
                        ChooseYYPlaceActivity.class);
                startActivity(intent);
            }
        });

        cancleDialog.setOnNegativeListener(new CancleDialog.OnNegativeListener() {

            @Override
            public void doSomething() {
            }
        });
        cancleDialog.show();
    }

    /**
     * Reached when resultData has no listMaMedias field. The error view is shown with no-data
     * text, and its retry area reloads.
     */
    protected void NULLMaMedias() {
        Toast.makeText(mContext, "没有媒体圈数据", Toast.LENGTH_SHORT).show();
        error_name.setText("没有媒体圈数据");
        layout_home_error.setVisibility(View.VISIBLE);//请求网络成功没有数据时  显示出来
    }

    /**
     * Auto-scroll stops here, and onResume does not restart it. It resumes when initHeadData runs
     * again or when the pager reports an idle or settling state.
     */
    @Override
    public void onPause() {
        super.onPause();
        mViewPager.stopAutoScroll();
    }

    /**
     * The loading window is shown only until the first response, error or missing-city result.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("===isGetData===", isGetData + "");
        if (!isGetData) {
            loadingWindow.show(mView);//数据请求完自动取消掉
        }
    }

    /*********************************************************************************
     * 首图相关
     *******************************************************************************/

    @SuppressWarnings("deprecation")
    private void initHeadView() {
        bannerDataList = new ArrayList<CmAdvertise>();
        dotViews = new ArrayList<ImageView>();
        mViewList = new ArrayList<NetworkImageView>();
        imageLoader = VolleyManager.getInstance(mContext).getImageLoader();

        headView = LayoutInflater.from(mContext).inflate(R.layout.fmg_banner_media, null);
        mViewPager = (AutoScrollViewPager) headView.findViewById(R.id.viewpager_auto_media);
        layout_dots = (LinearLayout) headView.findViewById(R.id.layout_dots_media);
        initHeadListener();
    }

    private void initHeadListener() {

        headImageClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Real pages are indices 1 to n and ids equal indices, so the loop never matches
                // the two mirror pages (ids 0 and n + 1); a click on either does nothing.
                for (int i = 0; i < bannerDataList.size(); i++) {
                    NetworkImageView image = mViewList.get(i + 1);
                    CmAdvertise cmAdvertise = bannerDataList.get(i);

                    Intent intent = new Intent();
                    if (v.getId() == image.getId()) {

                        // Source types 1, 3, 9 and 10 open a detail activity with sourceId under a
                        // type-specific extra key. Any other type returns without starting
                        // anything.
                        int type = Integer.parseInt(cmAdvertise.getSourceType());
                        String aid = cmAdvertise.getSourceId();

                        switch (type) {

                            case 1://美购课程
                                intent.setClass(mContext, GoodsDetailActivity.class);
                                intent.putExtra("meGoodsId", aid);
                                break;
                            case 3://活动专场
                                intent.setClass(mContext, EventDetailActivity.class);
                                intent.putExtra("cmActivityId", aid);
                                break;
                            case 9://话题
                                intent.setClass(mContext, TopicDetailActivity.class);
                                intent.putExtra("meGambitId", aid);
                                break;
                            case 10://主持人
                                intent.setClass(mContext, CompereDetailActivity.class);
                                intent.putExtra("meCompereId", aid);
                                break;
                            default:
                                return;
                        }

                        startActivity(intent);
                    }
                }
            }
        };

        // Images are loaded only when a page is selected. After that, the edge pages are mapped to
        // real ones. With 3 ads there are pages 0 to 4: selecting 0 shows ad 2 and jumps to page
        // 3, and selecting 4 shows ad 0 and jumps to page 1. Each jump fires this method again for
        // the real page, and that second pass updates the dots.
        onPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                LogUtil.i("===onPageSelected===", "aa" + "," + "mViewList.size" + mViewList.size() + "," + "bannerDataList:" + bannerDataList.size());
                if (position == 0) {// 首位之前，放置最后一张页面
                    LogUtil.i("===onPageSelected===", "aa0");
                    mViewList.get(position).setImageUrl(NewAPI.baseURL_pic + bannerDataList.get(bannerDataList.size() - 1).getImageUrl(), imageLoader);
                } else if (position == mViewList.size() - 1) {// 末位之后，放置第一张页面
                    LogUtil.i("===onPageSelected===", "aa1");
                    mViewList.get(position).setImageUrl(NewAPI.baseURL_pic + bannerDataList.get(0).getImageUrl(), imageLoader);
                } else if (position == (bannerDataList.size() + 1)) {// 轮播之后，放置第一张页面
                    mViewList.get(position).setImageUrl(NewAPI.baseURL_pic + bannerDataList.get(0).getImageUrl(), imageLoader);
                    LogUtil.i("===onPageSelected===", "aa2");
                } else {// 轮播之中，放置本张页面
                    mViewList.get(position).setImageUrl(NewAPI.baseURL_pic + bannerDataList.get(position - 1).getImageUrl(), imageLoader);
                    LogUtil.i("===onPageSelected===", "aa3");
                }

                LogUtil.i("===onPageSelected===", "bb");
                // pageIndex differs from position only on the two mirror pages, so the else branch
                // always sees a real page from 1 to n.
                int pageIndex = position;
                if (position == 0) {// 首位之前，定位到真实最后一张
                    pageIndex = bannerDataList.size();
                } else if (position == (bannerDataList.size() + 1)) {// 末位之后，定位到第一张（真实第一张）
                    pageIndex = 1;
                }

                if (position != pageIndex) {
                    mViewPager.setCurrentItem(pageIndex, false);
                } else {
                    // All dots are reset, and then dot pageIndex - 1 is marked, so exactly one dot
                    // is highlighted.
                    if (null != mViewList && dotViews.size() > 0) {
                        for (int i = 0; i < dotViews.size(); i++) {
                            dotViews.get(i).setImageResource(unselectImageResourse);
                        }
                        dotViews.get(pageIndex - 1).setImageResource(
                                selectImageResourse);
                    }
                    LogUtil.i("===onPageSelected===", "cc");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Dragging pauses auto-scroll, and both idle and settling resume it, so the banner
            // keeps moving once the user lets go.
            @Override
            public void onPageScrollStateChanged(int state) {

                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mViewPager.startAutoScroll();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mViewPager.stopAutoScroll();
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    mViewPager.startAutoScroll();
                }
            }
        };


    }

    /**
     * Rebuilds the banner from bannerDataList. It creates n + 2 image views whose ids equal their
     * indices and routes their clicks to the shared listener, installs a fresh adapter, moves to
     * page 1, then rebuilds the dots with dot 0 highlighted.
     */
    private void initHeadData() {

        if (null != bannerDataList && bannerDataList.size() > 0) {
            mViewList.clear();
            // 首尾各加一页
            int length = bannerDataList.size() + 2;
            for (int i = 0; i < length; i++) {
                NetworkImageView mViewPagerImageView = new NetworkImageView(mContext);
                ViewGroup.LayoutParams mViewPagerImageViewParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mViewPagerImageView.setLayoutParams(mViewPagerImageViewParams);
                mViewPagerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mViewPagerImageView.setOnClickListener(headImageClickListener);//设置点击事件
                mViewPagerImageView.setId(i);
                mViewList.add(mViewPagerImageView);
            }

            if (null != mViewList && mViewList.size() > 0) {
                mViewPager.setAdapter(new ViewpagerAdapter());// 初始化view适配器
                mViewPager.startAutoScroll();
            }
            // The page listener is set before setCurrentItem(1), so selecting page 1 loads the
            // first ad's image. At that moment dotViews has just been cleared, so the dot update
            // is skipped, and the dot loop below marks dot 0 itself.
            mViewPager.setOnPageChangeListener(onPageChangeListener);

            dotViews.clear();
            // 清空小点
            layout_dots.removeAllViews();
            // 定位到第二张图片(真实第一张)
            mViewPager.setCurrentItem(1);

            // 生成icon resource
            for (int i = 0; i < bannerDataList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                // 设置imageView的宽高
                LinearLayout.LayoutParams layoutPrams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Each dot gets 3 dp on the left and right and 10 dp at the bottom.
                layoutPrams.setMargins(UIHelper.dip2px(mContext, 3), 0,
                        UIHelper.dip2px(mContext, 3),
                        UIHelper.dip2px(mContext, 10));
                imageView.setLayoutParams(layoutPrams);

                if (i == 0) {
                    imageView.setImageResource(selectImageResourse);
                } else {
                    imageView.setImageResource(unselectImageResourse);
                }

                // 添加进容器
                layout_dots.addView(imageView);

                dotViews.add(imageView);
            }
            LogUtil.i("==initHeadData", 5 + "");
        }
    }


    /**
     * Pages are the prebuilt views in mViewList, with no recycling. instantiateItem adds the view
     * at position and returns that same view as its key, which is why isViewFromObject compares
     * identity.
     */
    private class ViewpagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {// 删除一个position位置上的Item.
            // position is always below the size, so the modulo leaves it unchanged. Clearing the
            // bitmap means a page that scrolls away shows no image until onPageSelected sets its
            // URL again.
            ImageView mImageView = mViewList.get(position % mViewList.size());
            ((ViewPager) container).removeView(mImageView);
            mImageView.setImageBitmap(null);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // 这个方法用来实例化一个页卡
            ((ViewPager) container).addView(mViewList.get(position));
            return mViewList.get(position);
        }

    }

}
