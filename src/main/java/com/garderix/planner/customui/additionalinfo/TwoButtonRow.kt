/*
 * Builds a full-width, single-height row with two buttons whose text and click actions are set
 * independently. The height comes from the shared row-height dimension and is applied as
 * RelativeLayout params after the layout is inflated into this view. Each button has setters for
 * literal text, a string resource id or a number formatted in meters, plus an action setter that
 * can also clear the action.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTwoButtonsRowBinding
import kotlin.math.roundToInt

class TwoButtonRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    override val exactHeight = computeHeight()
    private val binding = ViewTwoButtonsRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, exactHeight)
    }

    private fun computeHeight(): Int {
        return resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
    }


    fun setFirstButtonText(buttonText: String) {
        binding.button1.setText(buttonText)
    }

    fun setFirstButtonTextResId(buttonTextResId: Int) {
        binding.button1.setText(buttonTextResId)
    }

    fun setFirstButtonAction(action: (() -> Unit)?) {
        // The lambda is wrapped in a click listener that ignores the clicked view, and passing
        // null detaches any earlier action.
        if (action !== null) binding.button1.setOnClickListener { action() } else binding.button1.setOnClickListener(null)
    }

    fun setFirstValueMeters(value: Double) {
        // Replaces the first button's label with the number formatted by the value_meters
        // resource.
        binding.button1.setText(String.format(resources.getString(R.string.value_meters, value)))
    }

    fun setSecondButtonText(buttonText: String) {
        binding.button2.setText(buttonText)
    }

    fun setSecondButtonTextResId(buttonTextResId: Int) {
        binding.button2.setText(buttonTextResId)
    }

    fun setSecondButtonAction(action: (() -> Unit)?) {
        if (action !== null) binding.button2.setOnClickListener { action() } else binding.button2.setOnClickListener(null)
    }

    fun setSecondValueMeters(value: Double) {
        binding.button2.setText(String.format(resources.getString(R.string.value_meters, value)))
    }
}
