/*
 * Numeric slider with minus and plus buttons for a value in a range set by setData. The bar's 0 to
 * 100 progress maps linearly onto the range, and user drags are snapped to multiples of the step.
 * The buttons move the value one step and stop at the range ends. Drags and button taps report the
 * new value to the listener, while setData and internal progress updates do not.
 */
package com.garderix.planner.customui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.databinding.ViewSeekbarBinding
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class DhSeekBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewSeekbarBinding.inflate(LayoutInflater.from(context), this, true)
    private var onChangeListener: ((Float) -> Unit)? = null
    /**
     * These defaults stand until setData is called: a range of 0 to 1 and a step of 1.
     */
    private var changeThreshold: Float = 1f
    private var minValue: Float = 0f
    private var maxValue: Float = 1f
    private var currentValue: Float = 0f

    init {
        binding.dhseekbarSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are handled, so setting progress from setCurrentValue does not
                // loop back into updateValue.
                if (fromUser) {
                    updateValue(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        });
        binding.dhseekbarMinus.setOnClickListener {
            // The minus step stops at minValue, so 0.3 with step 0.5 and min 0 gives 0.
            val value = max(minValue, currentValue - changeThreshold)
            setCurrentValue(value)
            onChangeListener?.invoke(value)
        }
        binding.dhseekbarPlus.setOnClickListener {
            val value = min(maxValue, currentValue + changeThreshold)
            setCurrentValue(value)
            onChangeListener?.invoke(value)
        }
    }

    private fun updateValue(progress: Int) {
        // With a range of 0 to 10 and a step of 0.5, progress 37 gives 3.7. Then 3.7 / 0.5 = 7.4
        // rounds to 7, so the value is 3.5. Snapping counts multiples of the step from zero, not
        // from minValue.
        currentValue = changeThreshold * ((minValue + progress * (maxValue - minValue) / 100) / changeThreshold).roundToInt()
        onChangeListener?.invoke(currentValue)
    }

    fun setData(
            min: Float,
            max: Float,
            threshold: Float,
            currentValue: Float,
            onChangeListener: ((Float) -> Unit)
    ) {
        // Range and step are stored first because setCurrentValue reads them. The listener is
        // attached afterwards, so the initial value is not reported.
        this.minValue = min
        this.maxValue = max
        this.changeThreshold = threshold
        setCurrentValue(currentValue)
        this.onChangeListener = onChangeListener
    }

    private fun setCurrentValue(value: Float) {
        currentValue = NumberUtils.minMaxBounds(value, minValue, maxValue)
        // This converts the value back to progress, so 3.5 in a range of 0 to 10 gives 35.
        binding.dhseekbarSeekbar.progress = ((100 * (value - minValue)) / (maxValue - minValue)).roundToInt()
    }
}
