/*
 * Draws one horizontal bar along the vertical middle of the view, in a form chosen by the current
 * InspectionProgress: a gray divider, a bar split at a completed fraction, or a row of equal
 * segments colored by step state. setInspectionProgress stores the value and requests a redraw.
 * onSizeChanged records the size that every draw method uses for coordinates. The four paints
 * share one stroke width and round caps and differ only in color. While no progress has been set,
 * nothing is drawn.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R
import com.garderix.planner.entities.inspectioncontrols.InspectionProgress

class InspectionProgressWidget constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int
) : View(context, attributeSet, defStyle) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var inspectionProgress: InspectionProgress? = null

    /**
     * Gap in pixels left between neighbouring step segments.
     */
    private val paddingSize = resources.getDimension(R.dimen.stepper_progress_padding)
    private val strokeWidth = resources.getDimension(R.dimen.stepper_progress_stroke_width)

    /**
     * Set only by onSizeChanged, so a draw before the first layout uses zero width and height.
     */
    private var vWidth = 0f
    private var vHeight = 0f

    private lateinit var greenPaint: Paint
    private lateinit var grayPaint: Paint
    private lateinit var whitePaint: Paint
    private lateinit var redPaint: Paint

    init {
        // Round caps extend each line by half the stroke width past both ends, so segments reach
        // slightly into their gaps and past the view edges.
        greenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.fpv_widget_green)
            strokeWidth = this@InspectionProgressWidget.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        grayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.fpv_widget_white_inactive)
            strokeWidth = this@InspectionProgressWidget.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.fpv_widget_white_active)
            strokeWidth = this@InspectionProgressWidget.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        redPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.fpv_widget_error)
            strokeWidth = this@InspectionProgressWidget.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Each call schedules a redraw through invalidate, even when the same value is passed again.
     */
    fun setInspectionProgress(progress: InspectionProgress) {
        inspectionProgress = progress
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        vWidth = w.toFloat()
        vHeight = h.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (val progress = inspectionProgress) {
            is InspectionProgress.Divider -> drawDivider(canvas)
            is InspectionProgress.WithSteps -> drawStepsProgress(canvas, progress)
            is InspectionProgress.Percents -> drawPercentsProgress(canvas, progress)
            null -> Unit
        }
    }

    private fun drawDivider(canvas: Canvas) {
        val center = vHeight / 2

        canvas.drawLine(0f, center, vWidth, center, grayPaint)
    }

    private fun drawPercentsProgress(canvas: Canvas, progress: InspectionProgress.Percents) {
        val center = vHeight / 2

        // percentsCompleted is passed to minMaxBounds with bounds 0 and 1 and then scaled by the
        // width. For example, with width 300 and a result of 0.4, white runs from 0 to 120 and
        // gray from 120 to 300.
        val completed = vWidth * NumberUtils.minMaxBounds(progress.percentsCompleted.toFloat(), 0f, 1f)
        canvas.drawLine(0f, center, completed, center, whitePaint)
        canvas.drawLine(completed, center, vWidth, center, grayPaint)
    }

    private fun drawStepsProgress(canvas: Canvas, progress: InspectionProgress.WithSteps) {
        // An empty step list draws nothing, which also avoids dividing by a zero size below.
        if (progress.steps.isNotEmpty()) {
            // Segments share the width left after (n − 1) gaps. With width 300, padding 10 and 3
            // steps, each segment is (300 − 20) / 3 ≈ 93.3 wide. The segments start at 0, 103.3
            // and 206.7, and the last one ends at 300.
            val stepWidth = when (progress.steps.size) {
                // Gives the same result as the general formula for one step, which is the full
                // width.
                1 -> vWidth
                else -> (vWidth - ((progress.steps.size - 1) * paddingSize)) / progress.steps.size
            }
            var distanceFromStart = 0f
            val center = vHeight / 2

            // The when is used as a value, so it must cover every Step. A new Step constant needs
            // a paint branch here. Segment order follows list order.
            val paints = progress.steps.map { step ->
                when (step) {
                    InspectionProgress.WithSteps.Step.COMPLETED_SUCCESSFULLY -> greenPaint
                    InspectionProgress.WithSteps.Step.COMPLETED_WITH_ERROR -> redPaint
                    InspectionProgress.WithSteps.Step.FUTURE -> grayPaint
                    InspectionProgress.WithSteps.Step.CURRENT -> whitePaint
                }
            }

            paints.forEach { paint ->
                canvas.drawLine(distanceFromStart, center, distanceFromStart + stepWidth, center, paint)
                distanceFromStart += stepWidth + paddingSize
            }
        }
    }
}
