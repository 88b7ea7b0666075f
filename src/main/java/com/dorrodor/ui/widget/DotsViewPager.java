/*
 * Shows a set of image URLs as swipeable pages, with one dot per page marking the current one.
 * setDataList turns each URL into an ImageView loaded through BitmapUtils and stores it in the
 * list the adapter also holds. It then rebuilds the dots and notifies the adapter. A page change
 * listener highlights the dot at the selected position. In the layout editor nothing is built.
 */
package com.dorrodor.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.dratetec.android.app.utils.UIHelper;
import com.dorrodor.R;

import java.util.ArrayList;
import java.util.List;

/*************************************************************************
 * File Name: DotsViewPager
 * Description: 带指示点的图片轮播
 *************************************************************************/

public class DotsViewPager extends RelativeLayout {
    private Context mContext;
    private View mView;
    private BitmapUtils bitmapUtils;
    private LinearLayout layout_num;
    private ViewPager mViewPager;
    /**
     * The same list object is passed to the adapter, so refilling it here changes what the pager
     * shows once notifyDataSetChanged runs.
     */
    private List<ImageView> dataList;
    /**
     * One dot per page, in the same order as the pages, so a page position indexes its dot.
     */
    private List<ImageView> dotsList;
    private ViewPagerAdapter viewPagerAdapter;


    /**
     * Drawable for the dot of the shown page; every other dot uses unselectImgId.
     */
    private final int selectImgId = R.drawable.index_carousel_point_normal;
    private final int unselectImgId = R.drawable.index_carousel_point_hover;

    public DotsViewPager(Context context) {
        super(context);
        init(context);
    }

    public DotsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor init returns before inflating, so every view field stays null
        // there.
        if (isInEditMode()) {
            return;
        }
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_dotsviewpager, null);
        initView();
        addView(mView);
        bitmapUtils = new BitmapUtils(mContext);
    }

    private void initView() {
        mViewPager = (ViewPager) mView.findViewById(R.id.viewpager_main);
        layout_num = (LinearLayout) mView.findViewById(R.id.layout_num);
        dataList = new ArrayList<>();
        dotsList = new ArrayList<>();
        viewPagerAdapter = new ViewPagerAdapter(dataList);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset first and then the one for the new page is marked, so exactly
                // one dot is highlighted.
                for (ImageView image : dotsList) {
                    image.setImageResource(unselectImgId);
                }
                dotsList.get(position).setImageResource(selectImgId);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 获取viewPagerAdapter
     *
     * @return viewPagerAdapter
     */
    public ViewPagerAdapter getAdapter() {
        return viewPagerAdapter;
    }

    public void setDataList(List<String> dataList) {
        // A null or empty list is ignored, leaving the current pages and dots as they are.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        this.dataList.clear();
        // Each URL becomes one page, in list order, replacing all earlier pages.
        for (int i = 0; i < dataList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bitmapUtils.display(imageView, dataList.get(i));
            this.dataList.add(imageView);
        }
        // The dots must be rebuilt after the pages, because addDots sizes its loop by
        // this.dataList.
        addDots();
        Log.i("--dataList---", "" + this.dataList.size());
        viewPagerAdapter.notifyDataSetChanged();
    }

    private void addDots() {
        dotsList.clear();
        layout_num.removeAllViews();
        // Each dot is a 5 dp square with 3 dp of margin on each side, so neighbouring dots sit 6
        // dp apart.
        int dpX = UIHelper.dip2px(mContext, 5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpX, dpX);
        int margins = UIHelper.dip2px(mContext, 3);
        params.setMargins(margins, 0, margins, 0);
        for (int i = 0; i < dataList.size(); i++) {
            ImageView imgDot = new ImageView(mContext);
            imgDot.setLayoutParams(params);
            imgDot.setImageResource(unselectImgId);
            layout_num.addView(imgDot);
            dotsList.add(imgDot);
        }
        // Marks the first dot. setDataList has already returned on empty input, so index 0 exists
        // here.
        dotsList.get(0).setImageResource(selectImgId);
    }

    /**
     * Each page is the ImageView itself. instantiateItem adds the view at a position and returns
     * it as the page key, and isViewFromObject matches a view to that key by identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private List<ImageView> list;

        public ViewPagerAdapter(List<ImageView> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // A view no longer in the list gets POSITION_NONE. After setDataList replaces the
            // views, notifyDataSetChanged therefore removes the old pages and asks for new ones,
            // while views still present keep their index.
            int index = list.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }
    }
}
