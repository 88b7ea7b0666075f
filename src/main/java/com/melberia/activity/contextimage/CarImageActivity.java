/*
 * Shows one image fetched over the network and closes on a tap. onCreate reads a relative path
 * from the launching intent, appends it to the picture base URL, and gives it to a
 * NetworkImageView through an ImageLoader built on the activity's own Volley queue and
 * PicImageCache. onDestroy stops that queue.
 */
package com.melberia.activity.contextimage;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.dratetec.android.app.ui.activity.BaseFragmentActivity;
import com.dorrodor.R;
import com.dorrodor.config.NewAPI;
import com.dorrodor.utils.LogUtil;
import com.dorrodor.utils.PicImageCache;

public class CarImageActivity extends BaseFragmentActivity {
	
	private RelativeLayout leadtrylayout ;
	private NetworkImageView imageView;
	private String skeleton10Url ;
	private RequestQueue queue;
	private ImageLoader imageLoader;
	
	@Override
	protected void onDestroy() {
		// The queue is created only in onCreate, so the null check covers destruction before
		// onCreate finished; stopping it halts requests still pending for this screen.
		if (queue != null) {
			queue.stop();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_carcontextimage);
		
		// A missing extra gives null here, and the concatenation below then yields the base URL
		// followed by "null".
		skeleton10Url = super.getIntent().getStringExtra("skeleton10Url");
		
		LogUtil.i("FUCK","图片"+skeleton10Url);

		
		queue = Volley.newRequestQueue(this.getApplicationContext());
	
		imageLoader = new ImageLoader(queue, PicImageCache.newInstance());	
		
		
		imageView = (NetworkImageView) findViewById(R.id.imageView1);
		String strUrl = NewAPI.baseURL_pic + skeleton10Url;

		imageView.setImageUrl(strUrl, imageLoader);
		
		
		leadtrylayout = (RelativeLayout) findViewById(R.id.leadtrylayout);
		// Tapping the layout ends the activity.
		leadtrylayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
			
	}	
}
