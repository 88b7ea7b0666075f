/*
 * Opens the detail screen that an advertisement banner points at when the banner is clicked. The
 * listener keeps the advertisement and a context from construction. On a click it reads the
 * advertisement's source type and source id, then picks the target activity and the extra key that
 * activity reads. It starts the activity only when a target was chosen.
 */
package com.dorrodor.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorrodor.beans.common.CmAdvertise;
import com.dorrodor.ui.activity.goodsdetail.GoodsDetailActivity;
import com.dorrodor.ui.activity.interaction.EventDetailActivity;
import com.dorrodor.ui.activity.media.CompereDetailActivity;
import com.dorrodor.ui.activity.media.TopicDetailActivity;

/*************************************************************************
 * File Name: AdvertiseOnClickListener
 * Description: 广告banner点击事件监听
 *************************************************************************/

public class AdvertiseOnClickListener implements View.OnClickListener {
    private CmAdvertise cmAdvertise;
    /**
     * Used both to build the explicit intent and to start it.
     */
    private Context mContext;

    public AdvertiseOnClickListener(CmAdvertise cmAdvertise, Context mContext) {
        this.cmAdvertise = cmAdvertise;
        this.mContext = mContext;
    }

    /**
     * sourceType: 1 商品  3活动  9话题 10主持人
     * sourceId:对应详情页的ID
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The source type must hold a decimal integer, because Integer.parseInt throws
        // NumberFormatException otherwise. For example, "9" opens the topic detail page, with the
        // id passed under "meGambitId".
        int type = Integer.parseInt(cmAdvertise.getSourceType());
        String sourceId = cmAdvertise.getSourceId();
        switch (type) {
            case 1:
                intent.setClass(mContext, GoodsDetailActivity.class);
                // Each target reads the id under its own key, so the key must match the activity
                // chosen on the line above.
                intent.putExtra("meGoodsId", sourceId);
                break;
            case 3:
                intent.setClass(mContext, EventDetailActivity.class);
                intent.putExtra("cmActivityId", sourceId);
                break;
            case 9:
                intent.setClass(mContext, TopicDetailActivity.class);
                intent.putExtra("meGambitId", sourceId);
                break;
            case 10:
                intent.setClass(mContext, CompereDetailActivity.class);
                intent.putExtra("meCompereId", sourceId);
                break;
            default:
                break;
        }
        // unknown types have no target activity
        if (intent.getComponent() != null) {
            mContext.startActivity(intent);
        }
    }
}
