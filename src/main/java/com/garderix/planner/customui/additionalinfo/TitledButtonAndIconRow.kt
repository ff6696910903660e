/*
 * A fixed-height row showing a title, a button, an icon and a second value. Its height is read
 * from the row-height dimension and applied as MATCH_PARENT-wide RelativeLayout params during
 * construction. Callers fill in the texts and icons through setters, and the button's click action
 * can be set or cleared.
 */
package com.garderix.planner.customui.additionalinfo

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTitledButtonAndIconRowBinding
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class TitledButtonAndIconRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    /**
     * computeHeight runs while this property initializes, before binding exists, so it may rely
     * only on resources.
     */
    override val exactHeight = computeHeight()
    private val binding: ViewTitledButtonAndIconRowBinding =
        ViewTitledButtonAndIconRowBinding.inflate(LayoutInflater.from(getContext()), this, true)

    init {
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            exactHeight
        )
    }

    private fun computeHeight(): Int {
        return resources.getDimension(R.dimen.additional_info_row_height).roundToInt()
    }

    fun setTitles(
        global: Int?,
        firstButtonTextId: Int,
        secondIconResId: Int,
    ): TitledButtonAndIconRow {
        // A null title id leaves the current title text unchanged. The button text and icon are
        // always replaced.
        global?.let{ binding.title.setText(global) }

        binding.button.setText(firstButtonTextId)
        binding.secondTitleIcon.setImageResource(secondIconResId)

        return this
    }

    fun setButtonText(buttonText: String) {
        binding.button.text = buttonText
    }

    /**
     * A null action removes the existing listener, so the button stops responding instead of
     * keeping an old callback.
     */
    fun setButtonAction(action: (() -> Unit)?) {
        action?.let { onClick ->
            binding.button.setOnClickListener {
                onClick()
            }
        } ?: binding.button.setOnClickListener(null)
    }

    /**
     * The number goes into the button itself, formatted through the value_meters string resource.
     */
    fun setFirstValueMeters(value: Double) {
        binding.button.text = String.format(
            resources.getString(R.string.value_meters, value)
        )
    }

    fun setSecondTitleIcon(iconResId: Int) {
        binding.secondTitleIcon.setImageResource(iconResId)
    }

    fun setSecondValue(value: String) {
        binding.secondValue.text = value
    }

    /**
     * This uses the same value_meters formatting as setFirstValueMeters, but writes to the second
     * value view.
     */
    fun setSecondValueMeters(value: Double) {
        binding.secondValue.text = String.format(
            resources.getString(R.string.value_meters, value)
        )
    }
}
