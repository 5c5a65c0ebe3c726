/*
 * Wraps another drawable so that it is drawn shifted vertically on the canvas. sizeLength must be
 * set before any size is queried, because intrinsic width and height both read it with !!. context
 * feeds the dip-to-pixel conversion.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

import com.baijiayun.livecore.utils.DisplayUtils

/**
 * desc: compound drawable,居中左
 */
class GravityCompoundDrawable(val drawable: Drawable) : Drawable() {

    var context: Context? = null
    var sizeLength: Int? = null

    override fun draw(canvas: Canvas) {
        val verticalOffset: Float = canvas.height / 2f
        val drawableOffset: Float = intrinsicHeight / 2f
        canvas.save()
        // 将Canvas平移至Drawable应该绘制的位置
        val offset: Float = drawableOffset - drawableOffset / 3f
        // The net vertical shift is -H/2 + S/3 + 6dp, where H is the canvas height and S the
        // intrinsic height; for H 60 and S 30 that is -20 plus 6dp in pixels.
        canvas.translate(0f, -verticalOffset + offset + DisplayUtils.dip2px(context, 6f))
        drawable.draw(canvas)
        // 完成绘制，恢复Canvas到原始位
        canvas.restore()
    }

    /**
     * Alpha and colour filter calls are ignored, so setting them on this wrapper leaves the
     * wrapped drawable unchanged.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    override fun getOpacity(): Int = android.graphics.PixelFormat.TRANSLUCENT
    override fun getIntrinsicWidth(): Int = sizeLength!!
    override fun getIntrinsicHeight(): Int = sizeLength!!
}
