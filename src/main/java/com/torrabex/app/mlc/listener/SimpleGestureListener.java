/*
 * Turns horizontal flings into page changes on a ViewFlipper. A leftward fling shows the next
 * child and a rightward one the previous, each with its matching slide animations. The other
 * gesture callbacks do nothing and return false. An IZttFlipperListener can be stored and read
 * back through the setter and getter.
 */
package com.torrabex.app.mlc.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.iglobalview.app.mlc.R;

/**
 * 手势切换ViewFlipper显示监听器
 * 
 */
public class SimpleGestureListener implements GestureDetector.OnGestureListener {

	private ViewFlipper mFlipper;
	private Animation push_left_in;
	private Animation push_left_out;
	private Animation push_right_in;
	private Animation push_right_out;
	private Context context;
	private IZttFlipperListener flipperListener;

	final int FLING_MIN_DISTANCE = 100;
	final int FLING_MIN_VELOCITY = 200;

	/**
	 * 构造器需要一个FLipper变量
	 * 
	 * @param mFlipper
	 *            手势变化的对象
	 * @param context
	 *            上下文对象：需要使用
	 *            {@link AnimationUtils#loadAnimation(Context, int)}
	 *            方法加动画，需要上下文对象
	 */
	public SimpleGestureListener(ViewFlipper mFlipper, Context context) {
		this.mFlipper = mFlipper;
		this.context = context;
		push_left_in = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
		push_left_out = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
		push_right_in = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
		push_right_out = AnimationUtils.loadAnimation(context, R.anim.push_right_out);

		push_left_in.setDuration(400);
		push_left_out.setDuration(400);
		push_right_in.setDuration(400);
		push_right_out.setDuration(400);
	}

	/**
	 * 显示下一个图片
	 */
	private void showNext() {
		// Loads new animation instances on each call instead of reusing the fields set up in the
		// constructor.
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_left_out));
		mFlipper.showNext();
	}

	/**
	 * 向前一张图片
	 */
	private void showPrevious() {
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.push_right_out));
		mFlipper.showPrevious();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only horizontal travel counts, with a 20-pixel threshold each way, and velocity is not
		// checked. Going from x=300 to x=250 (difference 50) shows the next view, from 250 to 300
		// (difference -50) the previous one, and a 10-pixel swipe does nothing.
		if (e1.getX() - e2.getX() > 20) {
			showNext();
		} else if (e1.getX() - e2.getX() < -20) {
			showPrevious();
		}

		// Returning false reports the fling as not consumed.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void setFlipperListener(IZttFlipperListener flipperListener) {
		this.flipperListener = flipperListener;
	}

	public IZttFlipperListener getFlipperListener() {
		return flipperListener;
	}

	/**
	 * Receiver for page changes, given the view, its position and an id.
	 */
	public interface IZttFlipperListener {
		public void onFlipperChanged(View view, int position, int id);
	}
}
