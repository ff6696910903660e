/*
 * Draws a horizontal cruise-control slider whose thumb value runs from -1 at the left end, through
 * 0 at the center, to +1 at the right end, with a filled band between the center and the thumb. A
 * drag starts only on a touch-down near the thumb and moves the value by horizontal deltas scaled
 * to half the width. On release, the final value is reported through the callback given to
 * setupWidget. Outside values arrive through setCruiseControlValue: null hides the view, and
 * non-null values are ignored while a drag is in progress. Drawing and touch math depend on the
 * size stored by onSizeChanged.
 */
package com.garderix.planner.customui.orbitwidgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.R
import kotlin.math.abs

class OrbitInspectionCruiseControl@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {

    /*region value properties*/
    private var thumbMovePoint: PointF? = null
    private var setCruiseControlAction: ((Double) -> Unit)? = null
    private var stopCruiseControlAction: (() -> Unit)? = null

    /**
     * View size in pixels, zero until the first onSizeChanged; all drawing and touch geometry is
     * derived from these.
     */
    private var vWidth = 0f
    private var vHeight = 0f
    /**
     * Reused by drawOnBarElements and reset after each corner, so segments do not pile up across
     * corners or frames.
     */
    private val path = Path()

    private val thumbWidth = resources.getDimension(R.dimen.cruise_control_thumb_width)
    private val thumbHeight = resources.getDimension(R.dimen.cruise_control_thumb_height)
    private val barHeight = resources.getDimension(R.dimen.cruise_control_bar_height)
    private val barRadius = resources.getDimension(R.dimen.cruise_control_bar_radius)
    private val barCenterWidth = resources.getDimension(R.dimen.cruise_control_bar_center_width)
    private val barAngleStrokeWidth = resources.getDimension(R.dimen.cruise_control_bar_angle_stroke_width)
    private val barAngleSize = resources.getDimension(R.dimen.cruise_control_angle_size)
    /**
     * Normalized slider value, clamped to -1..1 by both writers; negative means left of center.
     */
    private var thumbPosition = 0.0
    private var backgroundPaint: Paint
    private var inactivePaint: Paint
    private var activePaint: Paint
    private var cornersGrayPaint: Paint
    /*endregion*/

    init {
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply{
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.fpv_widget_background)
        }
        backgroundPaint = p
        val p1 = Paint(Paint.ANTI_ALIAS_FLAG).apply{
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.fpv_widget_white_inactive)
        }
        inactivePaint = p1
        val p2 = Paint(Paint.ANTI_ALIAS_FLAG).apply{
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.fpv_widget_white_active)
        }
        activePaint = p2
        val p3 = Paint(Paint.ANTI_ALIAS_FLAG).apply{
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.cruise_control_gray_borders)
            strokeWidth = barAngleStrokeWidth
            strokeCap = Paint.Cap.ROUND
        }
        cornersGrayPaint = p3
    }

    fun setupWidget(setCruiseControlAction: (Double) -> Unit, stopCruiseControlAction: () -> Unit) {
        this.setCruiseControlAction = setCruiseControlAction
        this.stopCruiseControlAction = stopCruiseControlAction
    }

    fun setCruiseControlValue(value: Double?) {
        switchWidgetVisibility(value != null)
        // Skipped during a drag so an incoming value does not pull the thumb away from the user's
        // finger; showing or hiding still happens.
        if(thumbMovePoint == null && value != null) {
            setInput(value)
        }
    }

    ///////TOUCH EVENTS//////
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val thumbPos = getThumbPositionX()
                // Touch-down is accepted only within 80 px of the thumb's center on the vertical
                // midline; returning false elsewhere declines the gesture, so no drag starts.
                if(isPointInCircle(event.x, event.y, thumbPos, vHeight / 2, 80f)) {
                    thumbMovePoint = PointF(event.x, event.y)
                    true
                } else false
            }
            MotionEvent.ACTION_MOVE -> {
                val oldThumbPoint = thumbMovePoint
                thumbMovePoint = PointF(event.x, event.y)
                oldThumbPoint?.let { oldPoint ->
                    val toMax = (vWidth / 2) - THUMB_RADIUS
                    val deltaX = event.x - oldPoint.x
                    if(deltaX == 0f) return@let true
                    thumbPosition = NumberUtils.minMaxBounds(thumbPosition + (deltaX / toMax), -1.0, 1.0)
                    invalidate()
                    true
                } ?: false
            }
            MotionEvent.ACTION_UP -> { // User has released the thumb
                if(thumbMovePoint != null) {
                    // The value is reported only on release, not while the thumb moves.
                    setCruiseControlAction?.invoke(thumbPosition)
                    thumbMovePoint = null
                    true
                } else false
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel ends the drag without reporting and leaves the thumb where it was last
                // drawn.
                thumbMovePoint = null
                true
            }
            else -> false
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Order matters: the bar and band come first, then the corner marks and center tick, then
        // the thumb on top.
        drawBarWithProgress(canvas)
        drawOnBarElements(canvas)
        drawThumb(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        vWidth = w.toFloat()
        vHeight = h.toFloat()
    }

    private fun drawBarWithProgress(canvas: Canvas) {
        val progress = getNormalizedThumbPosition()
        if(progress == 0.0) {
            drawEmptyBar(canvas)
            return
        }
        // The band spans from the center to the thumb's x, on whichever side the value lies.
        val progressStart = if(progress < 0.0) getThumbPositionX(progress) else vWidth / 2
        val progressEnd = if(progress < 0.0) vWidth / 2 else getThumbPositionX(progress)
        val progressTop = vHeight / 2 + (barHeight / 2)
        val progressBottom = vHeight / 2 - (barHeight / 2)
        val corners = Path().apply {
            addRect(0f, 0f, vWidth, vHeight, Path.Direction.CW)
        }
        val middle = Path().apply {
            addRect(progressStart, progressTop, progressEnd, progressBottom, Path.Direction.CW)
        }
        // Subtracting the band from the full-view rectangle leaves a clip that excludes the band,
        // so the background is painted around it and not under the inactive fill drawn last.
        corners.op(middle, Path.Op.DIFFERENCE)
        canvas.save()
        canvas.clipPath(corners)
        drawEmptyBar(canvas)
        canvas.restore()
        canvas.drawRect(progressStart, progressTop, progressEnd, progressBottom, inactivePaint)
    }

    private fun drawEmptyBar(canvas: Canvas) {
        // Inset horizontally by half the corner stroke width, so the gray corner strokes, which
        // are centered on the bar edge, stay inside the view.
        canvas.drawRoundRect(barAngleStrokeWidth / 2,
            (vHeight / 2) + (barHeight / 2), vWidth - barAngleStrokeWidth / 2, (vHeight / 2) - (barHeight/ 2),
            barRadius, barRadius, backgroundPaint)
    }

    private fun drawOnBarElements(canvas: Canvas) {
        val barLeft = barAngleStrokeWidth / 2
        val barRight = vWidth - (barAngleStrokeWidth / 2)
        val barTop = (vHeight / 2) - (barHeight / 2)
        val barBottom = (vHeight / 2) + (barHeight / 2)

        canvas.drawRect(vWidth / 2 - barCenterWidth / 2, barTop,
            vWidth / 2 + barCenterWidth / 2, barBottom, activePaint)

        // Each corner mark has three parts: a run of barAngleSize along one edge, the arc of
        // radius barRadius around the corner, and a run along the other edge. With forceMoveTo,
        // arcTo starts each arc as a new contour.
        path.moveTo(barLeft, barTop + barAngleSize)
        path.lineTo(barLeft, barTop + barRadius)
        path.arcTo(barLeft, barTop, barLeft + (barRadius * 2), barTop + (barRadius * 2), -90f, -90f, true)
        path.moveTo(barLeft + barRadius, barTop)
        path.lineTo(barLeft + barAngleSize, barTop)
        canvas.drawPath(path, cornersGrayPaint)
        path.reset()
        path.moveTo(barRight - barAngleSize, barTop)
        path.lineTo(barRight - barRadius, barTop)
        path.arcTo(barRight - barRadius * 2, barTop, barRight, barTop + (barRadius * 2), 0f, -90f, true)
        path.moveTo(barRight, barTop + barRadius)
        path.lineTo(barRight, barTop + barAngleSize)
        canvas.drawPath(path, cornersGrayPaint)
        path.reset()
        path.moveTo(barRight, barBottom - barAngleSize)
        path.lineTo(barRight, barBottom - barRadius)
        path.arcTo(barRight - barRadius * 2, barBottom - barRadius * 2, barRight, barBottom, 90f, -90f, true)
        path.moveTo(barRight - barRadius, barBottom)
        path.lineTo(barRight - barAngleSize, barBottom)
        canvas.drawPath(path, cornersGrayPaint)
        path.reset()
        path.moveTo(barLeft + barAngleSize, barBottom)
        path.lineTo(barLeft + barRadius, barBottom)
        path.arcTo(barLeft, barBottom - barRadius * 2, barLeft + (barRadius * 2), barBottom, 180f, -90f, true)
        path.moveTo(barLeft, barBottom - barRadius)
        path.lineTo(barLeft, barBottom - barAngleSize)
        canvas.drawPath(path, cornersGrayPaint)
        path.reset()
    }

    private fun drawThumb(canvas: Canvas) {
        val thumbPos = getThumbPositionX(getNormalizedThumbPosition())
        // A pill centered on the thumb x and the vertical midline, with a corner radius of half
        // its width.
        canvas.drawRoundRect(thumbPos - thumbWidth / 2,
            (vHeight / 2) - (thumbHeight / 2), thumbPos + thumbWidth / 2, (vHeight / 2) + (thumbHeight/ 2),
            thumbWidth / 2, thumbWidth / 2, activePaint)
    }

    private fun getNormalizedThumbPosition(): Double = thumbPosition
    private fun getThumbPositionX(customPos: Double? = null): Float {
        val thumbPos = customPos ?: thumbPosition
        // Maps the value to a thumb-center x that keeps the whole thumb inside the view: -1 gives
        // thumbWidth/2, 0 gives vWidth/2, and +1 gives vWidth - thumbWidth/2. For example, with
        // width 400 and thumbWidth 40, a value of 0.5 gives 200 + 180*0.5 = 290, and -0.5 gives 20
        // + 180*0.5 = 110.
        val pos = abs(thumbPos).toFloat()
        return if(thumbPos < 0.0) thumbWidth / 2 + ((vWidth / 2 - thumbWidth / 2) * (1 - pos)) else
            vWidth / 2 + ((vWidth / 2 - thumbWidth / 2) * pos)
    }
    private fun setInput(input: Double) {
        // Clamped like drag updates, so out-of-range inputs pin the thumb to an end.
        thumbPosition = NumberUtils.minMaxBounds(input, -1.0, 1.0)
        invalidate()
    }

    private fun switchWidgetVisibility(show: Boolean) {
        visibility = if(show) View.VISIBLE else View.GONE
    }

    private fun isPointInCircle(px: Float, py: Float, cx: Float, cy: Float, r: Float): Boolean {
        val dx = px - cx
        val dy = py - cy
        return dx * dx + dy * dy <= r * r
    }

    companion object {
        /**
         * Used only to scale drag distance; it does not affect the 80 px hit area or the drawn
         * thumb size.
         */
        private const val THUMB_RADIUS = 20f
        /**
         * Lets layouts set the value through the data-binding attribute cruiseControlValue, which
         * goes through the same show/hide and drag check.
         */
        @BindingAdapter("cruiseControlValue")
        @JvmStatic
        fun OrbitInspectionCruiseControl.setValue(value: Double?) {
            setCruiseControlValue(value)
        }
    }
}
