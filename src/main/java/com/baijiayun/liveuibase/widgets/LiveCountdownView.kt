/*
 * Shows a countdown to a live start as a tip line and a time line inside a rounded container, with
 * a side button that toggles between a large and a compact layout. setStartTime takes a start time
 * in epoch seconds and renders the remaining time once. startCountDown then re-renders it every
 * second on the main thread until the start is reached, and at that point calls the countdown-over
 * listener. updateTime records in isShowDay whether a day count is shown, and min later reads it
 * to pick the compact width. When the context is a RouterListener, the view observes that
 * lifecycle and stops the timer on destroy.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RelativeLayout.CENTER_IN_PARENT
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.utils.getDp

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * desc: 直播倒计时view
 */
class LiveCountdownView : ConstraintLayout, DefaultLifecycleObserver {

    /**
     * Set by updateTime when at least one whole day remains; min reads it to give the compact
     * container a fixed width.
     */
    private var isShowDay = false
        /**
         * Start of the live session in epoch seconds, compared against the current time in
         * milliseconds divided by 1000.
         */
        private var startTime: Long = 0
        private val tipTv = TextView(context)
        private val timeTv = TextView(context)
        private val arrowIv = AppCompatImageView(context)
        private val textContainer = LinearLayout(context)
        private val buttonContainer = RelativeLayout(context)
        /**
         * The running per-second timer; startCountDown replaces it and stopCountDown disposes it.
         */
        private var disposableOfLiveCountDown: Disposable? = null
        private var countdownOverListener: (() -> Unit)? = null
        private var sizeChangeListener: ((isMax: Boolean) -> Unit)? = null

        private var lifecycle: Lifecycle? = null
        /**
         * True while the large layout is shown; the button click reads it to choose between min
         * and max.
         */
        private var isMax = true

        /**
         * Each shorter constructor delegates to the next and then calls init again, so init can
         * run up to three times for one view; the removeAllViews calls inside init keep children
         * from being added more than once.
         */
        constructor(context: Context) : this(context, null) {
            init(context)
        }

        constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
            init(context)
        }

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            init(context)
        }

        private fun init(context: Context) {
            // Only a RouterListener context supplies a lifecycle; without one the view never
            // registers for onDestroy, and the timer must be stopped by calling stopCountDown.
            if (context is RouterListener) {
                val lifecycle = context.lifecycle
                this.lifecycle = lifecycle
                lifecycle?.addObserver(this)
            }
            tipTv.setTextColor(Color.WHITE)
            tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tipTv.text = context.getString(R.string.bjy_base_live_countdown_tip)
            timeTv.setTextColor(Color.WHITE)
            timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            // The id lets the button container below be anchored to the end of the text container.
            textContainer.id = R.id.bjy_base_live_countdown_text_container
            textContainer.background =
                AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
            textContainer.gravity = Gravity.CENTER_HORIZONTAL
            textContainer.orientation = LinearLayout.VERTICAL
            textContainer.setPadding(
                12f.getDp().toInt(),
                10f.getDp().toInt(),
                12f.getDp().toInt(),
                5f.getDp().toInt()
            )
            textContainer.removeAllViews()

            textContainer.addView(tipTv, WRAP_CONTENT, WRAP_CONTENT)
            textContainer.addView(timeTv, WRAP_CONTENT, WRAP_CONTENT)

            arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
            buttonContainer.background =
                AppCompatResources.getDrawable(context, R.drawable.bjy_base_live_count_down_bg)
            val layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            layoutParams.addRule(CENTER_IN_PARENT)
            buttonContainer.removeAllViews()
            buttonContainer.addView(arrowIv, layoutParams)
            buttonContainer.setOnClickListener {
                if (isMax) {
                    min()
                } else {
                    max()
                }
            }

            removeAllViews()
            val textLayoutParams = LayoutParams(200f.getDp().toInt(), WRAP_CONTENT)
            textLayoutParams.startToStart = PARENT_ID
            textLayoutParams.topToTop = PARENT_ID
            textLayoutParams.bottomToBottom = PARENT_ID
            addView(textContainer, textLayoutParams)

            // A height of 0 with top and bottom constraints makes the button stretch over the
            // parent's height between those edges.
            val buttonLayoutParams = LayoutParams(WRAP_CONTENT, 0)
            buttonLayoutParams.topToTop = PARENT_ID
            buttonLayoutParams.bottomToBottom = PARENT_ID
            buttonLayoutParams.startToEnd = R.id.bjy_base_live_countdown_text_container
            buttonLayoutParams.marginStart = 4f.getDp().toInt()
            addView(buttonContainer, buttonLayoutParams)

            // startTime is still 0 here, so the first text shown is "00 : 00 : 00".
            updateTime(startTime)
        }

        /**
         * Splits a count of seconds into seconds, minutes, hours and days by repeated division.
         * Hours are not reduced modulo 24, but they are shown only when less than a day remains.
         * Example: 3725 gives ss 5, then 62 with mm 2, then hh 1 and dd 0, rendered as "01 : 02 :
         * 05". 90061 gives dd 1, so only the day count and its suffix are shown.
         */
        private fun updateTime(time: Long) {
            var remainTime = time
            val ss = remainTime % 60
            remainTime /= 60

            val mm = remainTime % 60
            remainTime /= 60

            val hh = remainTime
            remainTime /= 24

            val dd = remainTime
            if (dd > 0) {
                isShowDay = true
                timeTv.text = "$dd\u5929"
            } else {
                isShowDay = false
                val sb = StringBuilder()
                // Values below 10 get a leading 0 so that each field keeps two digits.
                if (hh < 10) {
                    sb.append(0)
                    sb.append(hh)
                } else {
                    sb.append(hh)
                }
                sb.append(" : ")
                if (mm < 10) {
                    sb.append(0)
                    sb.append(mm)
                } else {
                    sb.append(mm)
                }
                sb.append(" : ")
                if (ss < 10) {
                    sb.append(0)
                    sb.append(ss)
                } else {
                    sb.append(ss)
                }
                timeTv.text = sb
            }
        }

        /**
         * Restores the large layout: the tip is visible, padding is wider, the time is 28sp and
         * the minimise icon is shown. The text container becomes wrap-content wide, and isMax is
         * set before the size listener is told true.
         */
        fun max() {
            tipTv.visibility = View.VISIBLE
            textContainer.setPadding(
                12f.getDp().toInt(),
                10f.getDp().toInt(),
                12f.getDp().toInt(),
                5f.getDp().toInt()
            )
            arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_min)
            timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            val layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            layoutParams.startToStart = PARENT_ID
            layoutParams.topToTop = PARENT_ID
            layoutParams.bottomToBottom = PARENT_ID
            textContainer.layoutParams = layoutParams
            isMax = true
            sizeChangeListener?.invoke(true)
        }

        /**
         * Switches to the compact layout by hiding the tip and shrinking the padding and text
         * size. When a day count is shown, the container gets a fixed 100dp width; otherwise it
         * wraps its content. isMax is cleared before the size listener is told false.
         */
        fun min() {
            tipTv.visibility = View.GONE
            textContainer.setPadding(
                5f.getDp().toInt(),
                4f.getDp().toInt(),
                5f.getDp().toInt(),
                4f.getDp().toInt()
            )
            arrowIv.setImageResource(R.drawable.bjy_base_ic_live_countdown_max)
            timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            val layoutParams = if (isShowDay) {
                LayoutParams(100f.getDp().toInt(), WRAP_CONTENT)
            } else {
                LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
            layoutParams.startToStart = PARENT_ID
            layoutParams.topToTop = PARENT_ID
            layoutParams.bottomToBottom = PARENT_ID
            textContainer.layoutParams = layoutParams
            isMax = false
            sizeChangeListener?.invoke(false)
        }

        /**
         * Reached through the lifecycle registered in init; it stops the timer and then
         * unregisters, so the owner no longer holds this view as an observer.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            stopCountDown()
            lifecycle?.removeObserver(this)
        }

        fun setCountdownOverListener(listener: () -> Unit) {
            this.countdownOverListener = listener
        }

        fun setSizeChangeListener(listener: (isMax: Boolean) -> Unit) {
            this.sizeChangeListener = listener
        }

        /**
         * Stores the start and renders the remaining time once without starting the timer; for a
         * start 3725 seconds ahead, this shows "01 : 02 : 05".
         */
        fun setStartTime(startTime: Long) {
            this.startTime = startTime
            val currentTime = Date().time / 1000
            val remainTime = startTime - currentTime
            updateTime(remainTime)
        }

        /**
         * Disposes any running timer first, so only one subscription updates the view. The
         * interval emits at once and then every second, and observeOn moves each tick to the main
         * thread before any view is touched.
         */
        fun startCountDown() {
            stopCountDown()
            disposableOfLiveCountDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val currentTime = Date().time / 1000
                    // Once the start time is reached, the timer is stopped before the listener
                    // runs, so no later tick rewrites the text.
                    if (startTime <= currentTime) {
                        stopCountDown()
                        countdownOverListener?.invoke()
                    } else {
                        val remainTime = startTime - currentTime
                        updateTime(remainTime)
                    }
                }
        }

        /**
         * Disposes the current timer through LPRxUtils; startCountDown and onDestroy also call it.
         */
        fun stopCountDown() {
            LPRxUtils.dispose(disposableOfLiveCountDown)
        }
    }
