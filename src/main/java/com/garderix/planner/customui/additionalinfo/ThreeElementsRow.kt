/*
 * A custom row view with three title/value slots, plus a back-button container and a recycler view
 * that it hands to InfoElementsRowWithButtons through the provide methods. Its height and some
 * layout behaviour depend on screen orientation. In landscape, the info container can be hidden or
 * shown, and each slot can be switched between a side-by-side and a stacked title/value
 * arrangement; in portrait those calls change nothing. Values set as plain strings also become the
 * tooltip text of their view. Clicking a slot or its value while the text is ellipsized fires a
 * long click on the value, so the full text appears.
 */
package com.garderix.planner.customui.additionalinfo

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.TooltipCompat
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.planner.R
import com.garderix.planner.customui.other.NotAnimatedRecyclerView
import com.garderix.planner.databinding.ViewThreeElementsRowBinding
import com.garderix.planner.utils.isTextEllipsized
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class ThreeElementsRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InfoElementsRowWithButtons(context, attrs, defStyleAttr) {
    /**
     * The layout is inflated and attached to this view at construction, so every setter below can
     * use the bound views right away.
     */
    private val binding: ViewThreeElementsRowBinding =
        ViewThreeElementsRowBinding.inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * Row height in whole pixels: the dimension is rounded once here, so a value of 47.6px becomes
     * 48.
     */
    private val singleLineHeight = resources.getDimension(R.dimen.row_with_buttons_height).roundToInt()

    init {
        // The listeners are set here, after the binding initializer above has run, because Kotlin
        // runs initializers in declaration order.
        setupSlotLayouts()
    }

    /**
     * Landscape fits all three slots in one row-height line; any other orientation needs two. With
     * singleLineHeight = 48, this gives 48 in landscape and 96 in portrait. The orientation is
     * read on every access, not cached.
     */
    override val exactHeight get() = when (resources.configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> singleLineHeight * 1
        else -> singleLineHeight * 2
    }

    override fun provideBackButton(): LinearLayout = binding.backContainer
    override fun provideRecyclerView(): NotAnimatedRecyclerView = binding.rvItems

    /**
     * Only landscape hides the info container. In portrait the call is ignored, so the slots stay
     * visible whatever the parent requests.
     */
    override fun hideInfo() {
        if (resources.configuration.orientation == ORIENTATION_LANDSCAPE)
            binding.infoContainer.visibility = View.GONE
    }

    /**
     * This mirrors hideInfo: it acts only in landscape. A container hidden in landscape stays GONE
     * until this is called again in landscape.
     */
    override fun showInfo() {
        if (resources.configuration.orientation == ORIENTATION_LANDSCAPE)
            binding.infoContainer.visibility = View.VISIBLE
    }

    /**
     * Each argument is a string resource id. The method returns this, so calls can be chained
     * after construction.
     */
    fun setTitles(
        first: Int,
        second: Int,
        third: Int,
    ): ThreeElementsRow {
        binding.firstTitle.setText(first)
        binding.secondTitle.setText(second)
        binding.thirdTitle.setText(third)

        return this
    }

    fun setFirstTitle(title: String) {
        binding.firstTitle.text = title
    }

    fun setFirstTitle(@StringRes title: Int) {
        setFirstTitle(resources.getString(title))
    }

    /**
     * The tooltip carries the same text, which lets the long click from setupSlotLayouts show the
     * full value when the text is cut off.
     */
    fun setFirstValue(value: String) {
        binding.firstValue.text = value
        TooltipCompat.setTooltipText(binding.firstValue, value)
    }

    /**
     * Formatting is delegated to setValueInChosenUnits on the value view. This method sets no
     * tooltip text itself.
     */
    fun setFirstValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        binding.firstValue.setValueInChosenUnits(value, category)
    }

    fun setSecondTitle(title: String) {
        binding.secondTitle.text = title
    }

    fun setSecondTitle(@StringRes title: Int) {
        setSecondTitle(resources.getString(title))
    }

    fun setSecondValue(value: String) {
        binding.secondValue.text = value
        TooltipCompat.setTooltipText(binding.secondValue, value)
    }

    fun setSecondValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        binding.secondValue.setValueInChosenUnits(value, category)
    }

    fun setThirdTitle(title: String) {
        binding.thirdTitle.text = title
    }

    fun setThirdTitle(@StringRes title: Int) {
         setThirdTitle(resources.getString(title))
    }

    fun setThirdValue(value: String) {
        binding.thirdValue.text = value
        TooltipCompat.setTooltipText(binding.thirdValue, value)
    }

    fun setThirdValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        binding.thirdValue.setValueInChosenUnits(value, category)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden slot frees its space for the remaining slots.
     */
    fun setFirstSlotVisibility(visible: Boolean) {
        binding.slot1.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSecondSlotVisibility(visible: Boolean) {
        binding.slot2.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setThirdSlotVisibility(visible: Boolean) {
        binding.slot3.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * This has no effect outside landscape, so a portrait row keeps the arrangement defined by its
     * layout.
     */
    fun showMenuParamsHorizontally(horizontally: Boolean) {
        if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            switchMenuParamLayout(horizontally, binding.slot1, binding.firstTitle, binding.firstValue)
            switchMenuParamLayout(horizontally, binding.slot2, binding.secondTitle, binding.secondValue)
            switchMenuParamLayout(horizontally, binding.slot3, binding.thirdTitle, binding.thirdValue)
        }
    }

    private fun switchMenuParamLayout(
        showHorizontally: Boolean,
        paramLayout: LinearLayout,
        titleTextView: TextView,
        valueTextView: TextView
    ) {

        // HORIZONTAL puts the title and value side by side, and VERTICAL stacks them.
        paramLayout.orientation = if (showHorizontally) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL

        (titleTextView.layoutParams as LinearLayout.LayoutParams).run {
            gravity = if (showHorizontally) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
            // Assigning the modified params back to the view is what makes the new gravity take
            // effect in layout.
            titleTextView.layoutParams = this
        }

        (valueTextView.layoutParams as LinearLayout.LayoutParams).run {
            gravity = if (showHorizontally) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
            // Only the side-by-side arrangement gets a start margin, to separate the value from
            // the title. Stacked values get 0, which clears any earlier margin.
            marginStart = if (showHorizontally) resources.getDimension(R.dimen.editing_params_margin).roundToInt() else 0
            valueTextView.layoutParams = this
        }
    }

    // A click on an ellipsized value triggers a long click, which shows its full text as a tooltip
    private fun setupSlotLayouts() {
        // Both the slot container and the value view get the same check, so a tap on either one
        // reveals the truncated value. A tap on text that is not ellipsized does nothing.
        binding.slot1layout.setOnClickListener {
            if (binding.firstValue.isTextEllipsized()) {
                binding.firstValue.performLongClick()
            }
        }
        binding.firstValue.setOnClickListener {
            if (binding.firstValue.isTextEllipsized()) {
                binding.firstValue.performLongClick()
            }
        }
        binding.slot2layout.setOnClickListener {
            if (binding.secondValue.isTextEllipsized()) {
                binding.secondValue.performLongClick()
            }
        }
        binding.secondValue.setOnClickListener {
            if (binding.secondValue.isTextEllipsized()) {
                binding.secondValue.performLongClick()
            }
        }
        binding.slot3layout.setOnClickListener {
            if (binding.thirdValue.isTextEllipsized()) {
                binding.thirdValue.performLongClick()
            }
        }
        binding.thirdValue.setOnClickListener {
            if (binding.thirdValue.isTextEllipsized()) {
                binding.thirdValue.performLongClick()
            }
        }
    }
}
