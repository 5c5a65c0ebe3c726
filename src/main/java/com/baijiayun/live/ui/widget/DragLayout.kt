/*
 * A ConstraintLayout that the user drags around, with the moving done inside
 * onInterceptTouchEvent. Its bounds are the display size, shortened by the status bar in portrait,
 * or the parent's measured size on each press when BJYUserParentContainer is set. Each move shifts
 * it by the finger's raw delta, clamps it inside the bounds, lays it out there and stores the
 * result in its margins.
 */
package com.baijiayun.live.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.live.ui.R

class DragLayout : ConstraintLayout {
    constructor(context: Context, attributeSet: AttributeSet?, defStyleInt: Int) : super(
        context,
        attributeSet,
        defStyleInt
    ) {
        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BJYDragLayout)
            // Read once at construction; when true, each ACTION_DOWN replaces the screen bounds
            // with the parent's measured size.
            useParentContainer =
                typedArray.getBoolean(R.styleable.BJYDragLayout_BJYUserParentContainer, false)
            typedArray.recycle()
        }
        initScreenParam(context)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)


    private var lastX = 0
    private var lastY = 0
    private var screenWidth = 0
    private var screenHeight = 0
    private var dx = 0
    private var dy = 0

    private var hasMove = false

    private var statusBarHeight = 0

    private var useParentContainer = false

    private fun initScreenParam(context: Context) {
        val outMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(outMetrics)
        screenWidth = outMetrics.widthPixels
        screenHeight = outMetrics.heightPixels
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        // In portrait the status bar takes part of the screen height, so the drag area loses that
        // much; landscape keeps the full height.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏要去除状态栏高度
            screenHeight -= statusBarHeight
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rotation swaps width and height, so the bounds are read again from the display.
        initScreenParam(context)
    }

    private val threshold = 50
    /**
     * Filters jitter only until the first applied move: before that, a jump of more than 50 px on
     * either axis is needed, and afterwards hasMove lets every move through.
     */
    private fun checkNeedLayout(
        oldLeft: Int,
        newLeft: Int,
        oldTop: Int,
        newTop: Int
    ): Boolean {
        //判定是否有移动，或者移动小于某个阈值就过滤掉，不做layout
        return (Math.max(
            Math.abs(oldLeft - newLeft),
            Math.abs(oldTop - newTop)
        ) > threshold) || hasMove
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                hasMove = false
                lastX = ev.rawX.toInt()
                lastY = ev.rawY.toInt()
                if (useParentContainer&&parent is ViewGroup){
                    // 获取父容器的宽高
                    val parentView = parent as ViewGroup
                    screenWidth = parentView.measuredWidth
                    screenHeight = parentView.measuredHeight
                }
            }
            MotionEvent.ACTION_MOVE -> {
                dx = ev.rawX.toInt() - lastX
                dy = ev.rawY.toInt() - lastY
                // Within each initializer, left/top/right/bottom still name the view's current
                // edges, so these are the proposed new edges.
                var left = dx + left
                var top = dy + top
                var right = dx + right
                var bottom = dy + bottom
                if (left < 0) {
                    left = 0
                    right = left + width
                }
                // Clamping keeps the size: with screenWidth 1080 and width 200, a proposed left of
                // 950 gives right 1150, clamped to right 1080 and left 880.
                if (right > screenWidth) {
                    right = screenWidth
                    left = right - width
                }
                if (top < 0) {
                    top = 0
                    bottom = top + height
                }

                if (bottom > screenHeight) {
                    bottom = screenHeight
                    top = bottom - height
                }

                //判断是否需要偏移View
                if (!checkNeedLayout(getLeft(), left, getTop(), top)) {
                    // lastX/lastY stay at the press point here, so the delta keeps growing: a
                    // finger 30 px away is skipped, and at 60 px the view jumps the full 60.
                    return super.onInterceptTouchEvent(ev)
                }

                layout(left, top, right, bottom)
                // Right and bottom margins are counted from the far edges of the bounds, so the
                // layout params hold the dragged position after this layout call.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.leftMargin = left
                    layoutParams.topMargin = top
                    layoutParams.rightMargin = screenWidth - right
                    layoutParams.bottomMargin = screenHeight - bottom
                }
                lastX = ev.rawX.toInt()
                lastY = ev.rawY.toInt()
                // 标识已经移动
                hasMove = true
            }
            MotionEvent.ACTION_UP -> {
                // After a drag the release is intercepted, so children don't treat the drag as a
                // tap; without a drag the release passes through.
                return hasMove
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
