/*
 * Plays a three-second lottery egg sequence and reports its end through AnimListener. Creating the
 * view starts the fall animation. When the fall ends, a shrink animation and startTimer begin, and
 * the timer's RxJava ticks update the countdown text. On the last tick the burst animation plays,
 * and its end or cancel calls onAnimDismiss. The animators and the timer handle are kept in fields
 * so that destroy, run from onDestroyView, can stop whichever stage is active.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LotteryAnimFragment : BasePadFragment() {
    private var fallAnim: ObjectAnimator? = null
    private var scaleAnimSet: AnimatorSet? = null
    private var timerDispose: Disposable? = null
    private var boomAnimSet: AnimatorSet? = null
    var listener: AnimListener? = null
    /**
     * Each access looks the view up again and throws if the fragment has no view or the id is
     * missing, so these work only while the view exists.
     */
    private val ivEgg: ImageView get() = requireView().findViewById(R.id.ivEgg)!!
    private val tvCountDown: TextView get() = requireView().findViewById(R.id.tvCountDown)!!
    private val ivEggBoom: ImageView get() = requireView().findViewById(R.id.ivEggBoom)!!

    override fun getLayoutId(): Int {
        return R.layout.bjy_layout_lottery_view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startAnim()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        destroy()
    }

    /**
     * start anim
     */
    private fun startAnim() {
        ivEgg.visibility = View.VISIBLE
        ivEgg.setImageResource(R.drawable.bjy_ic_egg_fall)
        // The egg starts above its laid-out position by the screen height from DisplayUtils and
        // decelerates down to it over 400 ms.
        fallAnim = ObjectAnimator.ofFloat(ivEgg, "translationY", -(DisplayUtils.getScreenHeightPixels(context)).toFloat(), 0f)
        fallAnim?.interpolator = DecelerateInterpolator()
        fallAnim?.duration = 400
        fallAnim?.start()
        fallAnim?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // The countdown starts only after the fall finishes, so the "3" set here is the first
            // of the four numbers shown.
            override fun onAnimationEnd(animation: Animator) {
                ivEgg.setImageResource(R.drawable.bjy_ic_egg_countdown)
                tvCountDown.visibility = View.VISIBLE
                tvCountDown.text = "3"

                // Disposes any earlier timer before startTimer replaces the handle, so an old
                // ticker is not left writing the text.
                LPRxUtils.dispose(timerDispose)
                val scaleAnimX = ObjectAnimator.ofFloat(ivEgg, "scaleX", 1f, 0.8f)
                val scaleAnimY = ObjectAnimator.ofFloat(ivEgg, "scaleY", 1f, 0.8f)
                scaleAnimSet = AnimatorSet()
                scaleAnimSet?.playTogether(scaleAnimX, scaleAnimY)
                scaleAnimSet?.duration = 2000
                scaleAnimSet?.interpolator = LinearInterpolator()
                scaleAnimSet?.start()

                startTimer()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
    }

    /**
     * start timer
     */
    private fun startTimer() {
        // interval emits 0, 1, 2 at one, two and three seconds, which 2 - i turns into the text 2,
        // 1, 0. Ticks are observed on the main thread because they touch views.
        timerDispose =
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { i: Long ->
                        tvCountDown.text = (2 - i).toString()
                        // The third tick ends the countdown. It disposes the timer, hides the egg
                        // and the text, and cancels the two-second shrink, which is still running.
                        // The burst image then scales up while fading to 0.3 alpha over 300 ms.
                        if (i == 2L) {
                            LPRxUtils.dispose(timerDispose)
                            val animX = ObjectAnimator.ofFloat(ivEggBoom, "scaleX", 0.9f, 1f)
                            val animY = ObjectAnimator.ofFloat(ivEggBoom, "scaleY", 0.9f, 1f)
                            val animAlpha = ObjectAnimator.ofFloat(ivEggBoom, "alpha", 1f, 0.3f)
                            boomAnimSet = AnimatorSet()
                            boomAnimSet?.playTogether(animX, animY, animAlpha)
                            boomAnimSet?.duration = 300
                            boomAnimSet?.interpolator = LinearInterpolator()
                            boomAnimSet?.start()
                            ivEggBoom.visibility = View.VISIBLE
                            tvCountDown.visibility = View.INVISIBLE
                            ivEgg.visibility = View.INVISIBLE
                            scaleAnimSet?.cancel()
                            boomAnimSet?.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {

                                }

                                // End and cancel are handled the same way, so the caller hears of
                                // the dismissal whether the burst completes or is cut short.
                                override fun onAnimationEnd(animation: Animator) {
                                    ivEggBoom.visibility = View.GONE
                                    listener?.onAnimDismiss()
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                    ivEggBoom.visibility = View.GONE
                                    listener?.onAnimDismiss()
                                }

                                override fun onAnimationStart(animation: Animator) {

                                }
                            })
                        }
                    }
    }

    /**
     * destroy
     */
    fun destroy() {
        LPRxUtils.dispose(timerDispose)
        // The fall listeners are removed before the cancel, so stopping the fall cannot start the
        // countdown stage.
        fallAnim?.removeAllListeners()
        fallAnim?.cancel()
        scaleAnimSet?.cancel()
        boomAnimSet?.cancel()
        // The burst listeners are removed only after the cancel, so cancelling a running burst
        // here can still run the dismiss callback.
        boomAnimSet?.removeAllListeners()
    }

    fun setAnimListener(listener: AnimListener) {
        this.listener = listener
    }

    interface AnimListener {
        fun onAnimDismiss()
    }

}
