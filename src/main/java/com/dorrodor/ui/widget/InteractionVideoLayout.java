/*
 * Shows a video's cover image and, when tapped, asks the system to open the video URL in an app
 * that handles it. setThumbUrl loads the cover into a NetworkImageView through a Volley
 * ImageLoader on the shared request queue. setVideoUrl builds the ACTION_VIEW intent that the
 * click listener starts. Until a video URL is set, taps do nothing.
 */
package com.dorrodor.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.BitmapUtils;
import com.dratetec.android.app.utils.StringUtils;
import com.dorrodor.R;
import com.dorrodor.utils.PicImageCache;
import com.dorrodor.utils.VolleyManager;

/*************************************************************************
 * File Name: InteractionVideoLayout
 * Description: 视频封面图
 *************************************************************************/

public class InteractionVideoLayout extends LinearLayout {
    private Context mContext;
    private View mView;
    private RelativeLayout layout_videolayout;
    private NetworkImageView image_videolayout;
    private BitmapUtils bitmapUtils;
    /**
     * Null until setVideoUrl gets a non-empty URL. The click listener checks it before starting
     * anything.
     */
    private Intent m_intent;
    private RequestQueue mQueue;
    private ImageLoader imageLoader;

    public InteractionVideoLayout(Context context) {
        super(context);
        init(context);
    }

    public InteractionVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InteractionVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_videolayout, null);
        layout_videolayout = (RelativeLayout) mView.findViewById(R.id.layout_videolayout);
        image_videolayout = (NetworkImageView) mView.findViewById(R.id.image_videolayout);
        layout_videolayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // no video url set yet
                if (m_intent != null) {
                    // If no installed app can handle the URI, the exception is caught and the tap
                    // does nothing.
                    try {
                        mContext.startActivity(m_intent);
                    } catch (ActivityNotFoundException e) {
                        // no app can open this video
                    }
                }
            }
        });
        addView(mView);
        bitmapUtils = new BitmapUtils(mContext);
        // All instances share the app's one Volley request queue. Cached images come from
        // PicImageCache.newInstance().
        mQueue = VolleyManager.getInstance(mContext).getRequestQueue();
        // NetworkImageView needs this loader on every setImageUrl call, so it is built once and
        // kept with the view.
        imageLoader = new ImageLoader(mQueue, PicImageCache.newInstance());

    }

    public void setThumbUrl(String url) {
        // Null or empty URLs are ignored, leaving the current cover in place.
        if (!StringUtils.isEmpty(url)) {
            image_videolayout.setImageUrl(url, imageLoader);
        }

    }

    public void setVideoUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            // The URI's scheme and form decide which apps can open it, for example a browser or
            // player for an http URL. A later call replaces the intent.
            Uri uri = Uri.parse(url);
            m_intent = new Intent(Intent.ACTION_VIEW, uri);
        }
    }
}
