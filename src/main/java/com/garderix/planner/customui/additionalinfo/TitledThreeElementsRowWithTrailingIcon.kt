/*
 * Builds a full-width row with a heading, two titled text values and a third column marked by an
 * icon, and fixes its height when the row is created. The height is computed first, then the
 * layout is inflated into this view, and the init block applies that height as layout params.
 * setTitles and setIcon return the row so calls can be chained; the value setters do not.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTitledThreeElementsRowWithTrailingIconBinding
import com.garderix.planner.utils.AndroidUtils
import kotlin.math.roundToInt

class TitledThreeElementsRowWithTrailingIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ExactHeightView(context, attrs, defStyleAttr) {

    /**
     * Fixed per instance, because the orientation check runs only while the row is being
     * constructed.
     */
    override val exactHeight = computeHeight()
    private val binding = ViewTitledThreeElementsRowWithTrailingIconBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, exactHeight)
    }

    /**
     * The arguments are string resource ids, not text.
     */
    fun setTitles(
        global: Int,
        first: Int,
        second: Int
    ): TitledThreeElementsRowWithTrailingIcon {
        binding.title.setText(global)
        binding.firstTitle.setText(first)
        binding.secondTitle.setText(second)
        return this
    }

    fun setIcon(resId: Int):TitledThreeElementsRowWithTrailingIcon{
        binding.thirdTitleIcon.setImageResource(resId)
        return this
    }

    fun setFirstValue(value: String) {
        binding.firstValue.text = value
    }


    fun setSecondValue(value: String) {
        binding.secondValue.text = value
    }

    // A phone in portrait gets a double-height row
    private fun computeHeight(): Int {
        // The dimension is rounded to whole pixels before it is doubled, so 40.5px becomes 41 and
        // then 82, not 81.
        return if (AndroidUtils.isPhoneInPortrait(context))
            (resources.getDimension(R.dimen.additional_info_row_height).roundToInt()) * 2
        else
            (resources.getDimension(R.dimen.additional_info_row_height).roundToInt())
    }
}
