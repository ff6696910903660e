/*
 * Draws a horizontal battery bar whose filled length is the remaining charge, colored red, orange
 * and green by up to three warning thresholds, with markers at the thresholds and a dark box
 * showing a time estimate at the fill's end. setChargeData and reset store clamped percentages and
 * the estimate text, then call invalidate. onDraw turns the percentages into x positions from the
 * width saved in onSizeChanged. It passes them to drawBar, then drawCriticalLevelIcons, then
 * drawEstimation. drawBar returns the paint of the last segment it drew, which drawEstimation uses
 * for the box's left border.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.garderix.planner.R
import com.garderix.planner.entities.ChargeTimeEstimationData
import java.util.concurrent.TimeUnit

/**
 * View showing remaining battery level, warning levels and time estimation of current flight
 */
class ChargeTimeEstimationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {

    /**
     * Each threshold holds a percentage already clamped to 0..100, or null when no marker and no
     * color boundary should be drawn for it.
     */
    private var lowBatteryWarningLevel: Int? = null
    private var rthBatteryLevel: Int? = null
    private var seriousLowBatteryWarningLevel: Int? = null

    /**
     * Stays 0 until the first layout, so until then every x position is 0 and the bar draws with
     * no width.
     */
    private var vWidth = 0f
    private var vHeight = 0f

    private var timeEstimation = DEFAULT_TIME_ESTIMATION
    private var percentsLeft = DEFAULT_PERCENTS_LEFT
    /**
     * Reused by drawEstimation on every draw to receive the text bounds, so no Rect is allocated
     * while drawing.
     */
    private val textRect = Rect()

    /**
     * Null when the drawable cannot be loaded; drawCriticalLevelIcons then draws a plain circle in
     * its place.
     */
    private val homePositionBitmap = ContextCompat.getDrawable(context, R.drawable.ic_home_position)?.toBitmap(
        HOME_POSITION_BITMAP_SIDE_SIZE,
        HOME_POSITION_BITMAP_SIDE_SIZE
    )

    private val greenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.charge_time_estimation_bar_green)
    }

    private val orangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.charge_time_estimation_bar_yellow)
    }

    private val redPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.charge_time_estimation_bar_red)
    }

    private val timeEstimationBoxColor = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.black_t_60)
    }

    /**
     * Used both for the estimate text and for the circular threshold markers, so changing its text
     * size or color affects both.
     */
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textSize = ESTIMATION_TEXT_SIZE
        color = ContextCompat.getColor(context, R.color.white)
    }

    /**
     * Clears all three thresholds, so the next draw is a single green bar at the full 100 % with
     * the "--:--" placeholder.
     */
    fun reset() {
        lowBatteryWarningLevel = null
        rthBatteryLevel = null
        seriousLowBatteryWarningLevel = null
        timeEstimation = DEFAULT_TIME_ESTIMATION
        percentsLeft = DEFAULT_PERCENTS_LEFT
        invalidate()
    }

    /**
     * Thresholds and the remaining charge are clamped by getNormalizedPercents, so values such as
     * -5 or 130 become 0 or 100.
     */
    fun setChargeData(data: ChargeTimeEstimationData) {
        lowBatteryWarningLevel = data.lowBatteryWarningLevel?.let { getNormalizedPercents(it) }
        rthBatteryLevel = data.rthBatteryLevel?.let { getNormalizedPercents(it) }
        seriousLowBatteryWarningLevel = data.seriousLowBatteryWarningLevel?.let { getNormalizedPercents(it) }

        // A zero estimate counts as missing, so the text falls back to battery life and then to
        // the placeholder. For example, flight 0 and battery 125 gives "02:05".
        val flightTimeEstimationAsString = data.flightTimeEstimation?.takeIf { it != 0 }?.let {
            getTimeEstimationAsString(it)
        }
        val batteryLifeEstimationAsString = data.batteryLifeEstimation?.takeIf { it != 0 }?.let {
            getTimeEstimationAsString(it)
        }

        timeEstimation = flightTimeEstimationAsString
            ?: batteryLifeEstimationAsString
            ?: DEFAULT_TIME_ESTIMATION

        percentsLeft = getNormalizedPercents(data.percentsLeft)

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Percentages become x positions in pixels. For example, with vWidth 1000, a level of 30
        // gives 0.3 and then x 300.
        val lowBatteryWarningLevelAsFraction = lowBatteryWarningLevel?.let { it / 100f }
        val rthBatteryLevelLevelAsFraction = rthBatteryLevel?.let { it / 100f }
        val seriousLowBatteryWarningLevelAsFraction = seriousLowBatteryWarningLevel?.let { it / 100f }

        val lowLevelX = lowBatteryWarningLevelAsFraction?.let { vWidth * it }
        val mediumLevelX = rthBatteryLevelLevelAsFraction?.let { vWidth * it }
        val criticalLevelX = seriousLowBatteryWarningLevelAsFraction?.let { vWidth * it }
        val percentsLeftX = vWidth * percentsLeft / 100f

        // The rth level is passed as the bar's lowest boundary, falling back to the serious level
        // when it is null, and the low warning level is passed as the orange/green boundary.
        val completedBarLine = drawBar(
            canvas = canvas,
            percentsLeftX = percentsLeftX,
            lowLevelX = mediumLevelX ?: criticalLevelX,
            mediumLevelX = lowLevelX
        )
        // Markers are drawn after the bar so they sit on top of the fill.
        drawCriticalLevelIcons(
            canvas = canvas,
            percentsLeftX = percentsLeftX,
            criticalXPosition = criticalLevelX,
            lowXPosition = mediumLevelX,
            mediumXPosition = lowLevelX
        )
        // The box is drawn last so it covers the fill and the markers under it.
        drawEstimation(canvas, completedBarLine)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        vWidth = w.toFloat()
        vHeight = h.toFloat()
    }

    private fun drawBar(canvas: Canvas, percentsLeftX: Float, lowLevelX: Float?, mediumLevelX: Float?): Paint {
        // With zero height the bar is drawn 5 px tall, from -2.5 to 2.5, centered on the view's
        // top edge.
        val heightFrom = if (vHeight == 0f) -MINIMUM_BAR_HEIGHT / 2 else 0f
        val heightTo = if (vHeight == 0f) MINIMUM_BAR_HEIGHT / 2 else vHeight
        return when {
            // The segments run 0 to lowLevelX in red, lowLevelX to mediumLevelX in orange, and
            // mediumLevelX to the fill end in green. Only the segments the fill reaches are drawn.
            mediumLevelX != null && lowLevelX != null -> {
                when {
                    percentsLeftX <= lowLevelX -> {
                        canvas.drawRect(0f, heightFrom, percentsLeftX, heightTo, redPaint)
                        redPaint
                    }
                    percentsLeftX <= mediumLevelX -> {
                        canvas.drawRect(0f, heightFrom, lowLevelX, heightTo, redPaint)
                        canvas.drawRect(lowLevelX, heightFrom, percentsLeftX, heightTo, orangePaint)
                        orangePaint
                    }
                    else -> {
                        canvas.drawRect(0f, heightFrom, lowLevelX, heightTo, redPaint)
                        canvas.drawRect(lowLevelX, heightFrom, mediumLevelX, heightTo, orangePaint)
                        canvas.drawRect(mediumLevelX, heightFrom, percentsLeftX, heightTo, greenPaint)
                        greenPaint
                    }
                }
            }
            // With a single boundary there is no orange band: red is drawn below the boundary and
            // green above it.
            mediumLevelX == null && lowLevelX != null || mediumLevelX != null && lowLevelX == null -> {
                val middleX = (mediumLevelX ?: lowLevelX)!!
                if (percentsLeftX <= middleX) {
                    canvas.drawRect(0f, heightFrom, percentsLeftX, heightTo, redPaint)
                    redPaint
                } else {
                    canvas.drawRect(0f, heightFrom, middleX, heightTo, redPaint)
                    canvas.drawRect(middleX, heightFrom, percentsLeftX, heightTo, greenPaint)
                    greenPaint
                }
            }
            else -> {
                canvas.drawRect(0f, heightFrom, percentsLeftX, heightTo, greenPaint)
                greenPaint
            }
        }
    }

    /**
     * Each marker is drawn only when the fill reaches or passes its position, so thresholds beyond
     * the remaining charge show nothing.
     */
    private fun drawCriticalLevelIcons(canvas: Canvas, percentsLeftX: Float, criticalXPosition: Float?,
                                       lowXPosition: Float?, mediumXPosition: Float?) {
        criticalXPosition?.let {
            if (percentsLeftX >= criticalXPosition) {
                canvas.drawCircle(criticalXPosition, vHeight / 2, CRITICAL_LEVEL_CIRCLE_RADIUS,
                    whitePaint
                )
            }
        }
        lowXPosition?.let {
            if (percentsLeftX >= lowXPosition) {
                // The 40 px bitmap is centered on the threshold. The fallback circle runs only
                // when the bitmap is null, because drawBitmap returns Unit rather than null.
                homePositionBitmap?.let {
                    canvas.drawBitmap(it, lowXPosition - HOME_POSITION_BITMAP_SIDE_SIZE / 2,
                        vHeight / 2 - HOME_POSITION_BITMAP_SIDE_SIZE / 2, null)
                } ?: canvas.drawCircle(lowXPosition, vHeight / 2, CRITICAL_LEVEL_CIRCLE_RADIUS, whitePaint)
            }
        }
        mediumXPosition?.let {
            if (percentsLeftX >= mediumXPosition) {
                canvas.drawCircle(mediumXPosition, vHeight / 2, CRITICAL_LEVEL_CIRCLE_RADIUS,
                    whitePaint
                )
            }
        }
    }

    private fun drawEstimation(canvas: Canvas, timeEstimationIndicatorPaint: Paint) {
        // count rectangle size
        whitePaint.getTextBounds(timeEstimation, 0, timeEstimation.length, textRect)
        val textWidth = whitePaint.measureText(timeEstimation)
        // With text 60 wide the box is 5*2 + 60 + 5 = 75 wide.
        val rectWidth = ChargeTimeEstimationBar.TIME_ESTIMATION_TEXT_PADDING * 2 + textWidth + TIME_ESTIMATION_LEFT_BORDER_WIDTH
        val rectHeight = ChargeTimeEstimationBar.TIME_ESTIMATION_TEXT_PADDING * 2 + textRect.height()
        // Distance of the fill end from the right edge. For example, with vWidth 1000 and 30 %
        // left this is 700.
        val positionFromRight = (DEFAULT_PERCENTS_LEFT - percentsLeft) / DEFAULT_PERCENTS_LEFT.toFloat() * vWidth
        // rectRight is the box's left edge. If the gap to the right edge is too small to fit the
        // box, the box is pinned to the right edge instead. For example, with 95 % left the gap is
        // 50, which is at most 75, so the box starts at 925.
        val rectRight = if (positionFromRight <= rectWidth) vWidth - rectWidth else vWidth - positionFromRight
        // rectLeft is the box's right edge, rectWidth past rectRight.
        val rectLeft = rectRight + rectWidth
        // With zero height the box hangs below the bar's line, under the telemetry bar or an open panel.
        val rectTop = if (vHeight == 0f) MINIMUM_BAR_HEIGHT / 2 else vHeight / 2 - rectHeight / 2
        val rectBottom = rectTop + rectHeight

        // draw rectangle
        canvas.drawRoundRect(rectRight, rectTop, rectLeft, rectBottom, TIME_ESTIMATION_RIGHT_RADIUS, TIME_ESTIMATION_RIGHT_RADIUS, timeEstimationBoxColor)

        // draw text
        val timeEstimationTextX = rectRight + TIME_ESTIMATION_LEFT_BORDER_WIDTH + TIME_ESTIMATION_TEXT_PADDING
        // The text baseline sits one padding above the box bottom. Descenders can reach into that
        // padding.
        val timeEstimationTextY = rectBottom - TIME_ESTIMATION_TEXT_PADDING
        canvas.drawText(timeEstimation, timeEstimationTextX, timeEstimationTextY, whitePaint)

        // draw left border
        canvas.drawRect(rectRight, rectTop, rectRight + TIME_ESTIMATION_LEFT_BORDER_WIDTH, rectBottom, timeEstimationIndicatorPaint)
    }

    /**
     * Seconds are split into hours, minutes and seconds. For example, 3725 gives "01:02:05", 125
     * gives "02:05", and 45 gives "00:45". Values of a day or more show an hour count above 23.
     */
    private fun getTimeEstimationAsString(timeEstimation: Int): String {
        val hours = TimeUnit.SECONDS.toHours(timeEstimation.toLong())
        val minutes = TimeUnit.SECONDS.toMinutes(timeEstimation.toLong()) % 60
        val seconds = TimeUnit.SECONDS.toSeconds(timeEstimation.toLong()) % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else if (minutes > 0) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("00:%02d", seconds)
        }
    }

    /**
     * Clamps to the 0..100 range that onDraw divides by 100.
     */
    private fun getNormalizedPercents(percentsLeft: Int) = when {
        percentsLeft > 100 -> 100
        percentsLeft < 0 -> 0
        else -> percentsLeft
    }

    companion object {
        private const val TIME_ESTIMATION_LEFT_BORDER_WIDTH = 5f
        private const val TIME_ESTIMATION_TEXT_PADDING = 5f
        private const val TIME_ESTIMATION_RIGHT_RADIUS = 5f
        private const val CRITICAL_LEVEL_CIRCLE_RADIUS = 6f
        private const val MINIMUM_BAR_HEIGHT = 5f
        private const val DEFAULT_TIME_ESTIMATION = "--:--"
        /**
         * Also serves as the 100 % scale in drawEstimation's position math, so changing it moves
         * the box as well as the default fill.
         */
        private const val DEFAULT_PERCENTS_LEFT = 100
        private const val HOME_POSITION_BITMAP_SIDE_SIZE = 40
        private const val ESTIMATION_TEXT_SIZE = 30f
    }
}
