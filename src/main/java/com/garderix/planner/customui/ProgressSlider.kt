/*
 * A scrolling tick-mark slider that turns its vertical scroll position into a fractional row value
 * and passes it to a callback. setup sizes the container, builds a fresh ProgressScale whose drawn
 * lines set the scrollable height, and attaches a scroll listener. hide and each new setup remove
 * that listener before anything else changes, so at most one listener is attached. The listener
 * and the scale it was added to are kept together so that removal reaches the same observer.
 */
package com.garderix.planner.customui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.garderix.core.common.utils.NumberUtils
import com.garderix.maps.dpToPx
import com.garderix.planner.R
import com.garderix.planner.databinding.ProgressSliderBinding
import kotlin.math.roundToInt

class ProgressSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Same dp constant as the scale's cell height, so scroll pixels convert to rows in the same
     * unit the ticks are spaced by.
     */
    private val cellHeight = context.dpToPx(ProgressScale.CELL_HEIGHT)
    private val binding: ProgressSliderBinding =
        ProgressSliderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The last value passed to the callback. It is not reset by setup or hide, so it carries over
     * between setups.
     */
    private var lastValue: Float? = null
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * The observer the listener was added to belongs to this scale, so it is stored for removal.
     */
    private var listenedScale: ProgressScale? = null

    private fun removeScrollListener() {
        val listener = scrollListener ?: return
        // A view's observer can become dead after it is merged into a window's tree, and removing
        // from a dead observer throws IllegalStateException, hence the isAlive check.
        listenedScale?.viewTreeObserver?.let { if (it.isAlive) it.removeOnScrollChangedListener(listener) }
        scrollListener = null
        listenedScale = null
    }

    fun setup(
        sliderWidth: Float, sliderHeight: Float, rows: Int, onValueUpdatedListener: (Float) -> Unit
    ) {
        binding.pointer.visibility = View.VISIBLE
        removeScrollListener()
        val height = context.dpToPx(sliderHeight)
        val width = context.dpToPx(sliderWidth)
        val progressScale = ProgressScale(context).setMargin(height / 2)
        // setMargin runs before setup because setup reads margin to size the scale.
        progressScale.setup(rows)
        // Reports the scrolled position in rows, only when it changes
        val listener = ViewTreeObserver.OnScrollChangedListener {
            // Example: cellHeight 12 px (6 dp at density 2) and scrollY 30 give 2.5. A scrollY
            // past rows × cellHeight clamps to rows.
            val value = NumberUtils.minMaxBounds(binding.scroll.scrollY / cellHeight, 0f, rows.toFloat())
            if (value != lastValue) {
                onValueUpdatedListener(value)
                lastValue = value
            }
        }
        // Added while the scale is still detached. Android merges a detached view's observer
        // listeners into the window's observer when the view is attached.
        progressScale.viewTreeObserver.addOnScrollChangedListener(listener)
        scrollListener = listener
        listenedScale = progressScale
        // Drops the previous scale so that only the new one is scrolled and drawn.
        binding.scaleContainer.removeAllViews()
        val lp = binding.container.layoutParams
        lp.width = width.roundToInt()
        lp.height = height.roundToInt()
        binding.container.layoutParams = lp
        binding.scaleContainer.addView(progressScale)
    }

    fun hide() {
        binding.pointer.visibility = View.GONE
        removeScrollListener()
        binding.scaleContainer.removeAllViews()
    }

    /**
     * Draws rows + 1 evenly spaced horizontal lines, offset down by margin. Its height, set in
     * setup, is what the slider scrolls through.
     */
    class ProgressScale @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : View(context, attrs, defStyleAttr) {
        companion object {
            const val LINE_WIDTH = 32f
            const val CELL_HEIGHT = 6f
        }

        private val lineWidth = context.dpToPx(LINE_WIDTH)
        private val cellHeight = context.dpToPx(CELL_HEIGHT)
        private val linePaint: Paint = Paint()
        /**
         * -1 until setup runs, so the drawing loop 0..-1 is empty and nothing is drawn.
         */
        var rows = -1
        private var margin = 0f

        fun setMargin(margin: Float): ProgressScale {
            this.margin = margin
            return this
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            for (i in 0..rows) {
                canvas.drawLine(
                    0f,
                    margin + cellHeight * i,
                    lineWidth,
                    margin + cellHeight * i,
                    linePaint
                )
            }
        }

        fun setup(rows: Int): ProgressScale {
            val lineStroke = context.dpToPx(0.5f)
            // RelativeLayout params with an end-alignment rule. Example: rows 10, cellHeight 12,
            // margin 100 and a 1 px stroke give 120 + 200 + 1 = 321 px.
            layoutParams = RelativeLayout.LayoutParams(
                lineWidth.roundToInt(),
                (rows * cellHeight + margin * 2 + lineStroke).roundToInt()
            ).apply { addRule(RelativeLayout.ALIGN_PARENT_END) }
            linePaint.color = ContextCompat.getColor(context, R.color.gray)
            linePaint.style = Paint.Style.STROKE
            // 1 px, while the extra height added above uses 0.5 dp.
            linePaint.strokeWidth = 1f
            this.rows = rows
            invalidate()
            return this
        }
    }
}
