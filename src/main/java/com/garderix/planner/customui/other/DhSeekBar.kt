/*
 * Provides a seek bar with minus and plus buttons that works in one of two modes: a continuous
 * range from a minimum to a maximum, snapped to multiples of a step, or a fixed list of values
 * picked by index. setData chooses the mode, clears the previous state and listeners, and places
 * the thumb on the starting value. Drags go through updateValue and button taps through the
 * setCurrentValue helpers, and both paths update currentValue and report it to the change
 * listener. The bar's progress is treated as a 0 to 100 scale in both modes.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.databinding.ViewSeekbarBinding
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class DhSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSeekbarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * True for the min/max range mode and false for the value-list mode, which decides which of
     * the fields below are in use.
     */
    private var minMaxMode = true
    private var minValue = 0f
    private var maxValue = 1f
    private var changeThreshold = 1f
    private var currentValue = 0f
    /**
     * Position in values, used only in list mode.
     */
    private var currentIndex = 0
    private val values = mutableListOf<Float>()

    private var onChangeListener: ((Float) -> Unit)? = null
    private var onFinishedChangingListener: (() -> Unit)? = null

    init {
        binding.dhseekbarSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are handled here, because the setCurrentValue helpers change
                // progress from code and must not snap the value again or fire the listener.
                if (fromUser) {
                    updateValue(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Signals the end of a drag, while button taps invoke the same listener themselves.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onFinishedChangingListener?.invoke()
            }
        })


        binding.dhseekbarMinus.setOnClickListener {
            val value = if (minMaxMode) {
                // Steps down by one threshold and stops at the minimum, so current 1, step 2 and
                // min 0 give 0.
                val value = max(minValue, currentValue - changeThreshold)
                setCurrentValueMinMax(value)
                value
            } else {
                // An index of -1 is clamped to 0 inside setCurrentValueFromList, so tapping minus
                // on the first item keeps it selected.
                val newIndex = currentIndex - 1
                setCurrentValueFromList(newIndex)
            }
            // Each tap reports the value and then the end of the change, even when the value did
            // not move.
            onChangeListener?.invoke(value)
            onFinishedChangingListener?.invoke()
        }

        binding.dhseekbarPlus.setOnClickListener {
            val value = if (minMaxMode) {
                val value = min(maxValue, currentValue + changeThreshold)
                setCurrentValueMinMax(value)
                value
            } else {
                val newIndex = currentIndex + 1
                setCurrentValueFromList(newIndex)
            }
            onChangeListener?.invoke(value)
            onFinishedChangingListener?.invoke()
        }
    }

    private fun updateValue(progress: Int) {
        val value = if (minMaxMode) {
            // Maps progress onto the range and snaps it to the nearest multiple of the threshold,
            // so min 0, max 10, threshold 2 and progress 37 give 3.7, then 1.85 rounds to 2 and
            // the value is 4, clamped into the range.
            val p = (maxValue - minValue) * progress / 100 + minValue
            val value = NumberUtils.minMaxBounds((p / changeThreshold).roundToInt() * changeThreshold, minValue, maxValue)
            currentValue = value
            value
        } else {
            // Progress 80 over 4 values gives 2.4, which rounds to index 2. Progress 100 gives 3,
            // the last index.
            val p = (progress.toFloat() * (values.size - 1) / 100).roundToInt()
            val newIndex = NumberUtils.minMaxBounds(p, 0, values.size - 1)
            val value = values[newIndex]
            currentIndex = newIndex
            currentValue = value
            value
        }
        onChangeListener?.invoke(value)
    }

    fun setData(
        min: Float,
        max: Float,
        threshold: Float,
        currentValue: Float,
        onChangeListener: (Float) -> Unit,
        onFinishedChanging: (() -> Unit)? = null
    ) {
        minMaxMode = true
        resetData()
        this.minValue = min
        this.maxValue = max
        this.changeThreshold = threshold
        // The starting value is applied before the new listeners are stored, so setData itself
        // reports nothing.
        setCurrentValueMinMax(currentValue)
        this.onChangeListener = onChangeListener
        this.onFinishedChangingListener = onFinishedChanging
    }

    fun setData(
        values: List<Float>,
        currentValue: Float,
        onChangeListener: (Float) -> Unit,
        onStopTrackingListener: (() -> Unit)? = null
    ) {
        minMaxMode = false
        resetData()
        // An empty list becomes a single 0 entry, so indexing never runs on an empty list.
        val list = if (values.isEmpty()) listOf(0f) else values
        this.values.addAll(list)
        // indexOf returns -1 for a value not in the list, which is clamped to 0, so the first
        // value is selected.
        val newIndex = list.indexOf(currentValue)
        setCurrentValueFromList(newIndex)
        this.onChangeListener = onChangeListener
        this.onFinishedChangingListener = onStopTrackingListener
    }

    private fun resetData() {
        currentValue = 0f
        onChangeListener = null
        onFinishedChangingListener = null
        minValue = 0f
        maxValue = 1f
        changeThreshold = 1f
        currentIndex = 0
        values.clear()
    }

    /**
     * Stores the clamped value and moves the thumb, so min 0, max 10 and value 4 give progress 40.
     */
    private fun setCurrentValueMinMax(value: Float) {
        val newValue = NumberUtils.minMaxBounds(value, minValue, maxValue)
        currentValue = newValue
        val progress = 100 * (value - minValue) / (maxValue - minValue)
        binding.dhseekbarSeekbar.progress = progress.roundToInt()
    }

    /**
     * Clamps the index, stores it with its value and returns the value for the button handlers.
     */
    private fun setCurrentValueFromList(currentIndex: Int): Float {
        val newIndex = NumberUtils.minMaxBounds(currentIndex, 0, values.size - 1)
        val value = values[newIndex]
        currentValue = value
        this.currentIndex = newIndex
        // a single-value list has no range to spread over
        val progress = if (values.size > 1) 100f * newIndex / (values.size - 1) else 0f
        binding.dhseekbarSeekbar.progress = progress.roundToInt()
        return value
    }

    fun showButtons(){
        binding.dhseekbarMinus.visibility = VISIBLE
        binding.dhseekbarPlus.visibility = VISIBLE
    }

    fun hideButtons(){
        binding.dhseekbarMinus.visibility = View.GONE
        binding.dhseekbarPlus.visibility = View.GONE
    }
}
