/*
 * A row view with two title/value slots above a list and a back button, both handed to the
 * InfoElementsRowWithButtons base. Its height, info visibility and slot layout depend on screen
 * orientation. In landscape the row is one line high, and its info area can be hidden or laid out
 * side by side. In portrait it is two lines high and those calls do nothing. The title and
 * highlight setters return the row for chaining. Clicks start with the ellipsis-tooltip listeners
 * installed in init, which the item click setters can replace.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.planner.R
import com.garderix.planner.databinding.ViewTwoElementsRowBinding
import com.garderix.planner.utils.isTextEllipsized
import kotlin.math.roundToInt

class TwoElementsRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InfoElementsRowWithButtons(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this row at
     * once; every other member reaches those views through this binding.
     */
    private val binding: ViewTwoElementsRowBinding =
        ViewTwoElementsRowBinding.inflate(LayoutInflater.from(context), this, true)

    private val singleLineHeight = resources.getDimension(R.dimen.row_with_buttons_height).roundToInt()

    /**
     * Read once at construction from the current configuration; for example, a 48px
     * row_with_buttons_height gives 48 in landscape and 96 otherwise.
     */
    override val exactHeight = when (resources.configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> singleLineHeight
        else -> singleLineHeight * 2
    }

    /**
     * Runs after the property initialisers above, which execute first in declaration order, so the
     * binding and its views already exist when the default listeners are attached.
     */
    init {
        setupSlotLayouts()
    }

    override fun provideBackButton() = binding.backContainer
    override fun provideRecyclerView() = binding.rvItems

    /**
     * Only landscape hides the info container; in other orientations the call leaves its
     * visibility unchanged, and showInfo follows the same rule.
     */
    override fun hideInfo() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.infoContainer.visibility = View.GONE
        }
    }

    override fun showInfo() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.infoContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Takes string resource ids and returns this, so calls such as setFirstTitleHighlighted can
     * follow in one chain.
     */
    fun setTitles(
        @StringRes first: Int,
        @StringRes second: Int
    ): TwoElementsRow {
        binding.firstTitle.setText(first)
        binding.secondTitle.setText(second)
        return this
    }

    fun setFirstTitle(title: String) {
        binding.firstTitle.text = title
    }

    fun setFirstTitleHighlighted(set: Boolean): TwoElementsRow {
        // Highlighted titles use opaque white; others use the transparent_white colour resource.
        val color = ContextCompat.getColor(context, if (set) R.color.white else R.color.transparent_white)
        binding.firstTitle.setTextColor(color)
        return this
    }

    /**
     * An empty string hides the value view, leaving the slot with only its title, and any other
     * string shows it. The same text becomes the tooltip, which the default click listener opens
     * when the text is ellipsized.
     */
    fun setFirstValue(value: String) {
        binding.firstValue.text = value
        if (value.isNotEmpty()) {
            binding.firstValue.visibility = View.VISIBLE
        } else {
            binding.firstValue.visibility = View.GONE
        }
        TooltipCompat.setTooltipText(binding.firstValue, value)
    }

    fun setFirstValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        binding.firstValue.setValueInChosenUnits(value, category)
    }

    fun setFirstSlotVisibility(visible: Boolean) {
        binding.slot1.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSecondTitle(title: String) {
        binding.secondTitle.text = title
    }

    fun setSecondTitleHighlighted(set: Boolean): TwoElementsRow {
        val color = ContextCompat.getColor(context, if (set) R.color.white else R.color.transparent_white)
        binding.secondTitle.setTextColor(color)
        return this
    }

    /**
     * Same rules as setFirstValue: an empty string hides the view, and the text also becomes its
     * tooltip.
     */
    fun setSecondValue(value: String) {
        binding.secondValue.text = value
        if (value.isNotEmpty()) {
            binding.secondValue.visibility = View.VISIBLE
        } else {
            binding.secondValue.visibility = View.GONE
        }
        TooltipCompat.setTooltipText(binding.secondValue, value)
    }

    /**
     * A non-null listener replaces the default ellipsis-tooltip listeners on both the title and
     * the value, because a view holds only one click listener. Null leaves whatever listener is
     * already set rather than clearing it.
     */
    fun setOnFirstItemClickListener(listener: (() -> Unit)?) {
        listener?.let { safeListener ->
            listOf(
                binding.firstTitle, binding.firstValue
            ).forEach {
                it.setOnClickListener {
                    safeListener.invoke()
                }
            }
        }
    }

    /**
     * Mirrors setOnFirstItemClickListener for the second slot, including that null changes
     * nothing.
     */
    fun setOnSecondItemClickListener(listener: (() -> Unit)?) {
        listener?.let { safeListener ->
            listOf(
                binding.secondTitle, binding.secondValue
            ).forEach {
                it.setOnClickListener {
                    safeListener.invoke()
                }
            }
        }
    }

    fun setSecondValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        binding.secondValue.setValueInChosenUnits(value, category)
    }

    fun setSecondSlotVisibility(visible: Boolean) {
        binding.slot2.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFirstTitle(@StringRes title: Int) {
        binding.firstTitle.setText(title)
    }

    fun setSecondTitle(@StringRes title: Int) {
        binding.secondTitle.setText(title)
    }

    /**
     * Has an effect only in landscape; in other orientations both slots keep their inflated
     * layout.
     */
    fun showMenuParamsHorizontally(horizontally: Boolean) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchMenuParamLayout(
                horizontally,
                binding.slot1,
                binding.firstTitle,
                binding.firstValue
            )
            switchMenuParamLayout(
                horizontally,
                binding.slot2,
                binding.secondTitle,
                binding.secondValue
            )
        }
    }

    /**
     * Places a slot's title and value side by side or stacked. Reassigning layoutParams, rather
     * than only changing them in place, makes the view request a new layout.
     */
    private fun switchMenuParamLayout(
        horizontally: Boolean,
        paramLayout: LinearLayout,
        titleTextView: TextView,
        valueTextView: TextView
    ) {
        paramLayout.orientation = if (horizontally) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        (titleTextView.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = if (horizontally) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
        }.let {
            titleTextView.layoutParams = it
        }
        (valueTextView.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = if (horizontally) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
            // The start margin is added only when side by side, to keep the value apart from the
            // title; stacking resets it to 0.
            marginStart = if (horizontally) resources.getDimension(R.dimen.editing_params_margin).roundToInt() else 0
        }.let {
            valueTextView.layoutParams = it
        }
    }

    // Clicking a slot shows the full value via its long-click tooltip when the text is cut off.
    private fun setupSlotLayouts() {
        listOf(binding.firstTitle, binding.firstValue).forEach { child ->
            child.setOnClickListener {
                // Checks the value view, not the clicked child, so tapping the title also reveals
                // a truncated value.
                if (binding.firstValue.isTextEllipsized()) {
                    binding.firstValue.performLongClick()
                }
            }
        }
        listOf(binding.secondTitle, binding.secondValue).forEach { child ->
            child.setOnClickListener {
                if (binding.secondValue.isTextEllipsized()) {
                    binding.secondValue.performLongClick()
                }
            }
        }
    }
}
