/*
 * Shows a vertically scrolling tick scale and reports the scroll position, in rows, as a stream of
 * floats. setup builds a fresh ProgressScale, sizes the container to the slider height and
 * registers a scroll listener. That listener turns the scroll offset into a row value and pushes
 * it into subject, which getValuesFlow exposes. setScrollValue goes the other way, from a row
 * value to a pixel offset. The listener is tracked in onScrollChangeListener so that setup and
 * view destruction can unregister it from the scale views.
 */
package com.garderix.planner.customui.other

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
import androidx.core.view.children
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.implementation.adapters.mission.logic.virtstick.SharedFlowable
import com.garderix.maps.dpToPx
import com.garderix.planner.R
import com.garderix.planner.databinding.ProgressSliderBinding
import com.garderix.planner.utils.AndroidUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import kotlin.math.roundToInt

class ProgressSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Pixel height of one row, and the same value ProgressScale uses for its tick spacing, so that
     * row values and pixel offsets convert both ways.
     */
    private val cellHeight = context.dpToPx(ProgressScale.CELL_HEIGHT)
    private val binding: ProgressSliderBinding =
        ProgressSliderBinding.inflate(LayoutInflater.from(context), this, true)
    private val subject = SharedFlowable<Float>()
    private var onScrollChangeListener: ViewTreeObserver.OnScrollChangedListener? = null

    init {
        // On view destruction, unregisters the scroll listener from each scale view, which is
        // where setup registered it, and then drops the scale views.
        AndroidUtils.doOnDestroyView(this) {
            binding.scaleContainer.children.forEach {
                it.viewTreeObserver.removeOnScrollChangedListener(onScrollChangeListener)
                onScrollChangeListener = null
            }
            binding.scaleContainer.removeAllViews()
        }
    }

    fun setup(sliderHeightDp: Float, rows: Int) {
        hide()
        binding.pointer.visibility = VISIBLE
        val heightPx = context.dpToPx(sliderHeightDp)
        // setMargin must come before setup, because setup uses the margin to compute the scale
        // height.
        val progressScale = ProgressScale(context)
            .setMargin(heightPx / 2)
        progressScale.setup(rows)
        // Detaches the listener from this view's tree observer and from any remaining old scale views.
        viewTreeObserver.removeOnScrollChangedListener(onScrollChangeListener)
        binding.scaleContainer.children.forEach {
            it.viewTreeObserver.removeOnScrollChangedListener(onScrollChangeListener)
        }
        // Converts scrollY to rows, passing the bounds 0 and rows to NumberUtils.minMaxBounds. For
        // example, scrollY 30 with a cellHeight of 12px gives 2.5.
        onScrollChangeListener = ViewTreeObserver.OnScrollChangedListener {
            val scrollValue = NumberUtils.minMaxBounds(binding.scroll.scrollY / cellHeight, 0f, rows.toFloat())
            subject.onNextIfChanged(scrollValue)
        }
        // Registered on the new scale's observer before the scale is attached to the container.
        progressScale.viewTreeObserver.addOnScrollChangedListener(onScrollChangeListener)

        setScrollValue(0f)
        binding.scaleContainer.removeAllViews()
        //set container height to the slider height
        binding.container.apply {
            layoutParams = (layoutParams as LayoutParams).apply {
                height = heightPx.roundToInt()
            }
        }
        binding.scaleContainer.addView(progressScale)
    }

    fun hide() {
        binding.pointer.visibility = GONE
        binding.scaleContainer.removeAllViews()
    }

    fun setScrollValue(value: Float) {
        // Row value to pixels plus a 1dp offset. For example, at density 2 (cellHeight 12px) the
        // value 2.5 gives 30 + 2 = 32px.
        val diff = value * cellHeight
        val result = (diff + context.dpToPx(1f)).roundToInt()
        binding.scroll.scrollTo(0, result)
    }

    /**
     * Values are emitted by the scroll listener; subscription is moved to the main thread.
     */
    fun getValuesFlow(): Flowable<Float> = subject.flowable.subscribeOn(AndroidSchedulers.mainThread())

    class ProgressScale @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : View(context, attrs, defStyleAttr) {

        private var margin = 0f
        private val lineWidth = context.dpToPx(LINE_WIDTH)
        private val cellHeight = context.dpToPx(CELL_HEIGHT)
        private val linePaint = Paint()
        // With -1, the range 0..rows in onDraw is empty, so no lines are drawn until setup runs.
        var rows = -1

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            (0..rows).forEach {
                canvas.drawLine(
                    0f,
                    margin + (cellHeight * it),
                    lineWidth,
                    margin + (cellHeight * it),
                    linePaint
                )
            }
        }

        fun setMargin(margin: Float): ProgressScale {
            this.margin = margin
            return this
        }

        fun setup(rows: Int): ProgressScale {
            val lineHeight = context.dpToPx(0.5f)
            // The margin at both ends lets the first and last ticks scroll to the same spot. For
            // example, 10 rows of 6px with a 50px margin gives 160px, plus the 0.5dp line height.
            val height = (cellHeight * rows) + (margin * 2)
            layoutParams = RelativeLayout.LayoutParams(
                lineWidth.roundToInt(),
                (height + lineHeight).roundToInt()
            ).apply {
                // Assumes the parent is a RelativeLayout, and pins the scale to its end edge.
                addRule(RelativeLayout.ALIGN_PARENT_END)
            }
            linePaint.let {
                it.color = ContextCompat.getColor(context, R.color.gray)
                it.style = Paint.Style.STROKE
                it.strokeWidth = 1f
            }
            this.rows = rows
            invalidate()
            return this
        }

        companion object {
            const val CELL_HEIGHT = 6f
            const val LINE_WIDTH = 32f
        }
    }
}
