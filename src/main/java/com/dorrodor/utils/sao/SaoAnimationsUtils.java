/*
 * Positions up to three images on an arc above a central button near the bottom of the screen, and
 * animates them flying out of and back into that button; small helpers build the alpha, rotate,
 * scale and translate pieces. State is shared through fields: setLocationParams may store a radius
 * and angle, setImageLocation fills any defaults, computes the button's screen origin and the
 * per-image offset, and lays the images out, and the open and close animations then reuse those
 * same fields. So setLocationParams must come before setImageLocation, and setImageLocation before
 * either animation.
 */
package com.dorrodor.utils.sao;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratetec.android.app.utils.UIHelper;

import java.util.List;

public class SaoAnimationsUtils {
	private Context mContext;
	private int radius;// 小球轨道的半径
	private double radian;// 小球刚开始的角度

	/**
	 * Screen position of the 67 dp central button in pixels, set by setDefaultPatams: its left
	 * edge and its top edge.
	 */
	private int fatherW;
	private int fatherH;

	/**
	 * Image side in pixels, and half the pixel gap between the 67 dp button and an image, which
	 * shifts an image to the middle of the button's column.
	 */
	private int mImageLength;
	private int offset;

	public SaoAnimationsUtils(Context context) {
		super();
		this.mContext = context;
	}

	/**
	 * Zero means unset, so values from setLocationParams are kept; otherwise radius becomes 300
	 * taken as pixels, with no dp conversion, and the angle 30°, which is π/6 ≈ 0.524 rad. The
	 * button origin is recomputed from the display on every call: on a 1080×1920 display where 67
	 * dp is 201 px, fatherW = (1080−201)/2 = 439 and fatherH = 1719.
	 */
	private void setDefaultPatams() {
		if (radius == 0) {
			radius = 300;
		}
		if (radian == 0) {
			radian = 30 * Math.PI / 180;
		}
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);
		int fatherLength = UIHelper.dip2px(mContext, 67);
		fatherW = (metric.widthPixels - fatherLength) / 2;
		fatherH = metric.heightPixels - fatherLength;
		Log.i("===fatherW fatherH===", "fatherW:" + fatherW + ",fatherH:" + fatherH);
	}

	/***
	 * 点击动画
	 */
	public Animation clickAnimation(long duration) {
		// The set shares one interpolator; the click feedback fades to 80% opacity while pulsing
		// from 90% to 110% size over the given duration.
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = (AlphaAnimation) getAlphaAnimation(1.0f, 0.8f, duration);
		ScaleAnimation scaleAnimation = (ScaleAnimation) getScaleAnimation(duration);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setDuration(duration);
		return animationSet;
	}

	/***
	 * 透明度动画
	 */
	public Animation getAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
		AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
		alpha.setDuration(duration);
		// Fill-after keeps the final alpha once the animation ends, so a fade to 0 leaves the view
		// unseen while its visibility flag is unchanged.
		alpha.setFillAfter(true);
		return alpha;
	}

	/***
	 * 旋转动画
	 */
	public Animation getRotateAnimation(float fromDegrees, float toDegrees, long duration) {
		// The pivot is the view's own centre (0.5 of its width and height), so the view spins in
		// place.
		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(duration);
		rotate.setFillAfter(true);
		return rotate;
	}

	/***
	 * 缩放动画
	 */
	public Animation getScaleAnimation(long duration) {
		// There is no fill-after here, so the view returns to its normal size when the animation
		// ends.
		ScaleAnimation scale = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(duration);
		return scale;
	}

	/***
	 * 平移动画
	 */
	public Animation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,
			long duration) {
		TranslateAnimation translate = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		translate.setDuration(duration);
		translate.setFillAfter(true);
		return translate;

	}

	/**
	 * @param father
	 *            中心圆形的父界面
	 * @param subs
	 *            四周出现的子图片
	 * @param length
	 *            图片的边长，单位：dp
	 */
	public void setImageLocation(ImageView father, List<ImageView> subs, int length) {
		// Loads the defaults and the button origin first; this call also sets offset, which both
		// animations read.
		setDefaultPatams();
		int left = 0;
		int top = 0;
		// A length of 0 means 60 dp. With 60 dp the offset is the pixel size of 7 dp halved, e.g.
		// 21/2 = 10 at density 3.
		if (length == 0) {
			length = 60;
		}
		mImageLength = UIHelper.dip2px(mContext, length);
		offset = (UIHelper.dip2px(mContext, 67 - length)) / 2;
		for (int i = 0; i < subs.size(); i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mImageLength, mImageLength);
			// Index 0 sits left of the button's column by radius·sin and up by radius·cos, index 1
			// straight above by the full radius, and index 2 mirrors index 0 to the right. With
			// radius 300 and 30°, index 0 gets left = fatherW − 150 + offset and top = fatherH −
			// 259 (259.8 truncated). Any index past 2 keeps the left and top of the previous
			// index, because both are declared outside the loop.
			switch (i) {
			case 0:
				left = (int) (fatherW - radius * Math.sin(radian) + offset);
				top = (int) (fatherH - radius * Math.cos(radian));
				break;
			case 1:
				left = fatherW + offset;
				top = fatherH - radius;
				break;
			case 2:
				left = (int) (fatherW + radius * Math.sin(radian) + offset);
				top = (int) (fatherH - radius * Math.cos(radian));
				break;
			default:
				break;
			}
			// The margins place the image from the top-left of its RelativeLayout parent; the
			// right and bottom margins stay 0.
			params.setMargins(left, top, 0, 0);
			subs.get(i).setLayoutParams(params);
		}
	}

	/**
	 * 初始化View动画的参数
	 * 
	 * @param radian
	 *            正、反余弦的取值角度
	 * @param radius
	 *            半径，单位：dp
	 */
	public void setLocationParams(int radian, int radius) {
		// The radius is converted from dp to pixels and the angle from degrees to radians: 45
		// becomes 45·2π/360 ≈ 0.785. A zero for either leaves that field at 0, so setDefaultPatams
		// replaces it.
		this.radius = UIHelper.dip2px(mContext, radius);// 小球轨道的半径
		this.radian = radian * 2 * Math.PI / 360;// 小球刚开始的角度
	}

	/***
	 * 关闭浮动按钮移动动画
	 * 
	 * @param imageList
	 *            中心圆形出现的子图片列表
	 * @param completeImage
	 *            隐藏的背景图片
	 * @param duration
	 *            动画过程的持续时间
	 * @param listener
	 *            动画过程的状态监听
	 */

	public void startCloseAnimation(List<ImageView> imageList, ImageView completeImage, long duration,
			Animation.AnimationListener listener) {
		// Clearing first removes any fill-after fade-in left by the open animation, so the
		// background disappears at once.
		completeImage.clearAnimation();
		completeImage.setVisibility(View.GONE);
		for (int i = 0; i < imageList.size(); i++) {
			ImageView image = imageList.get(i);
			AnimationSet animationSet = new AnimationSet(true);
			RotateAnimation rotateAnimation = (RotateAnimation) getRotateAnimation(0f, -270f, duration);
			AlphaAnimation alphaAnimation = (AlphaAnimation) getAlphaAnimation(1f, 0f, duration);
			float toX = 0;
			float toY = 0;
			// The deltas move each image from its laid-out spot toward the button: index 0 right
			// by radius·sin + offset and down by radius·cos, index 1 right by offset and down by
			// the full radius, and index 2 left by radius·sin + offset. Indexes past 2 keep 0, so
			// they only spin and fade.
			switch (i) {
			case 0:
				toX = (float) (radius * Math.sin(radian) + offset);
				toY = (float) (radius * Math.cos(radian));
				break;
			case 1:
				toX = 0 + offset;
				toY = radius;
				break;
			case 2:
				toX = -(float) (radius * Math.sin(radian) + offset);
				toY = (float) (radius * Math.cos(radian));
				break;

			default:
				break;
			}
			TranslateAnimation translateAnimation = (TranslateAnimation) getTranslateAnimation(0f, toX, 0f, toY,
					duration);

			animationSet.addAnimation(rotateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.addAnimation(translateAnimation);
			// Fill-after keeps the images faded out and moved once the animation is done; their
			// visibility is not changed here.
			animationSet.setFillAfter(true);
			animationSet.setDuration(duration);
			// Spreads the start times evenly across 300 ms: with three images the offsets are 0,
			// 150 and 300 ms.
			animationSet.setStartOffset((300 * i) / (imageList.size() - 1));
			// An overshoot tension of 1.0 carries the motion slightly past its end before it
			// settles.
			animationSet.setInterpolator(new OvershootInterpolator(1.0f));

			// This set starts last, so with equal durations its end marks the end of the whole
			// close.
			if (i == imageList.size() - 1) {// 为最后一个按钮设置监听
				animationSet.setAnimationListener(listener);
			}
			image.startAnimation(animationSet);
		}
	}

	/***
	 * 开启浮动按钮移动动画
	 * 
	 * @param imageList
	 *            中心圆形出现的子图片列表
	 * @param completeImage
	 *            动画开始时展现的背景图片
	 * @param duration
	 *            动画过程的持续时间
	 */
	public void startOpenAnimation(List<ImageView> imageList, ImageView completeImage, long duration) {
		completeImage.setVisibility(View.VISIBLE);
		completeImage.startAnimation(getAlphaAnimation(0f, 1f, duration));
		for (int i = 0; i < imageList.size(); i++) {
			ImageView image = imageList.get(i);
			// Visibility is set again because the close animation leaves the images faded out.
			image.setVisibility(View.VISIBLE);
			AnimationSet animationSet = new AnimationSet(true);
			RotateAnimation rotateAnimation = (RotateAnimation) getRotateAnimation(-270f, 0f, duration);
			AlphaAnimation alphaAnimation = (AlphaAnimation) getAlphaAnimation(0f, 1f, duration);
			float toX = 0;
			float toY = 0;
			switch (i) {
			case 0:
				toX = (float) (radius * Math.sin(radian) + offset);
				toY = (float) (radius * Math.cos(radian));
				break;
			case 1:
				toX = 0 + offset;
				toY = radius;
				break;
			case 2:
				toX = -(float) (radius * Math.sin(radian) + offset);
				toY = (float) (radius * Math.cos(radian));
				break;

			default:
				break;
			}
			// The translation runs from the close deltas back to 0, so each image starts where the
			// close animation leaves it and lands on the spot set by setImageLocation; the
			// rotation likewise unwinds from −270° to 0.
			TranslateAnimation translateAnimation = (TranslateAnimation) getTranslateAnimation(toX, 0f, toY, 0f,
					duration);

			animationSet.addAnimation(rotateAnimation);
			animationSet.addAnimation(alphaAnimation);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillAfter(true);
			animationSet.setDuration(duration);
			animationSet.setStartOffset((300 * i) / (imageList.size() - 1));
			animationSet.setInterpolator(new OvershootInterpolator(1.0f));

			image.startAnimation(animationSet);
		}
	}
}
