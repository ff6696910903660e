/*
 * Draws a segmented progress bar: a translucent background, a fill from the left edge covering the
 * completed segments, and separator bars between segments. The width is split into maxSteps equal
 * segments after the 12-pixel separators between them are taken out. Layouts set values through
 * the companion's binding adapters, which pass them through NumberUtils.minMaxBounds and call
 * private setters. Each setter stores its value and invalidates, so onDraw repaints with the new
 * state. The size cached in onSizeChanged feeds every draw step.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R

class ProgressByStepsBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Cached by onSizeChanged so the draw helpers can use the view size directly.
     */
    private var vWidth = 0f
    private var vHeight = 0f
    /**
     * Starts at 1, and its adapter passes values through minMaxBounds with a lower bound of 1.
     * Both draw helpers divide the step width by it.
     */
    private var maxSteps = 1
    private var stepsCompleted = 0

    private var isLightTheme: Boolean = true

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.black_t_40)
    }

    private val stepLightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.white_40)
    }

    private val stepDarkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.black_30)
    }

    private val completedStepsPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.color_web_secondary)
    }

    private fun setMaxSteps(value: Int) {
        maxSteps = value
        invalidate()
    }

    private fun setStepsCompleted(value: Int) {
        stepsCompleted = value
        invalidate()
    }

    private fun setLightTheme(value: Boolean) {
        isLightTheme = value
        invalidate()
    }

    /**
     * The drawing order sets the layering: separators are painted last, so they stay visible
     * across the filled part.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawCompletedSteps(canvas)
        drawStepPoints(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        vWidth = w.toFloat()
        vHeight = h.toFloat()
    }

    private fun drawBackground(canvas: Canvas) {
        canvas.drawRect(0f, 0f, vWidth, vHeight, backgroundPaint)
    }

    private fun drawCompletedSteps(canvas: Canvas) {
        val stepsWidth = getStepsWidth()
        // Example: width 300 and 4 steps give stepsWidth 300 - 3*12 = 264 and stepWidth 66. With 2
        // completed the fill is 66*2 + 12*2 = 156, ending at the right edge of the separator after
        // segment two. With 4 completed it is 264 + 12*3 = 300, the full width.
        val stepWidth = stepsWidth / maxSteps
        // When all steps are done the bar covers only the separators between steps, not one after the last
        val width = stepWidth * stepsCompleted + (STEP_POINT_WIDTH * if (stepsCompleted == maxSteps) {
            (stepsCompleted - 1).toFloat()
        } else {
            stepsCompleted.toFloat()
        })
        canvas.drawRect(0f, 0f, width, vHeight, completedStepsPaint)
    }

    private fun drawStepPoints(canvas: Canvas) {
        // The theme only picks the separator color; the background and fill colors are fixed.
        val stepPointXParam = if (isLightTheme) stepLightPaint else stepDarkPaint

        val stepsWidth = getStepsWidth()
        val stepWidth = stepsWidth / maxSteps
        var x: Float

        // Only maxSteps - 1 separators are drawn, none at either end; with maxSteps 1 the loop
        // does not run.
        for (i in 1 until maxSteps) {
            // Separator i starts after i segments and the i - 1 separators before it. With the
            // numbers above, i = 1 gives x = 66 and i = 3 gives x = 66*3 + 24 = 222.
            x = stepWidth * i + (i - 1) * STEP_POINT_WIDTH
            canvas.drawRect(x, 0f, x + STEP_POINT_WIDTH, vHeight, stepPointXParam)
        }
    }

    // Width left for the steps once the separators between them are taken out
    private fun getStepsWidth() = vWidth - ((maxSteps - 1) * STEP_POINT_WIDTH)

    companion object {
        // Measured in canvas pixels and not scaled by screen density.
        private const val STEP_POINT_WIDTH = 12f

        @JvmStatic
        @BindingAdapter("isLightTheme")
        fun ProgressByStepsBar.setIsLightTheme(isLightTheme: Boolean) {
            setLightTheme(isLightTheme)
        }

        @JvmStatic
        @BindingAdapter("stepsCompleted")
        fun ProgressByStepsBar.setStepsCompleted(stepsCompleted: Int) {
            // The upper bound is read from maxSteps when this runs, so the result depends on
            // whether the maxSteps adapter ran first. A later maxSteps change does not revisit
            // this value.
            setStepsCompleted(
                NumberUtils.minMaxBounds(
                    stepsCompleted,
                    0,
                    maxSteps
                )
            )
        }

        @JvmStatic
        @BindingAdapter("maxSteps")
        fun ProgressByStepsBar.setMaxSteps(maxSteps: Int) {
            setMaxSteps(
                NumberUtils.minMaxBounds(
                    maxSteps,
                    1,
                    Int.MAX_VALUE
                )
            )
        }
    }
}
