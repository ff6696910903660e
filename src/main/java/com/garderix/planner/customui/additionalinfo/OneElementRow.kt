/*
 * A single title and value row with a fixed height, built on the base class that supplies an
 * action list and a back button. The subclass hands its binding's recycler view and back container
 * to the base and toggles the info area. When the value text is cut off, tapping the info area or
 * the value triggers a long click, which shows the full value as a tooltip.
 */
package com.garderix.planner.customui.additionalinfo

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.planner.R
import com.garderix.planner.customui.other.NotAnimatedRecyclerView
import com.garderix.planner.databinding.ViewOneElementRowBinding
import com.garderix.planner.utils.isTextEllipsized
import kotlin.math.roundToInt

class OneElementRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InfoElementsRowWithButtons(context, attrs, defStyleAttr) {

    private val binding: ViewOneElementRowBinding =
        ViewOneElementRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Unlike other rows, this height does not depend on orientation.
     */
    override val exactHeight = resources.getDimension(R.dimen.row_with_buttons_height)
        .roundToInt()

    init {
        setupSlotLayout()
    }

    /**
     * The narrower return type is accepted because the base only asks for a RecyclerView.
     */
    override fun provideRecyclerView(): NotAnimatedRecyclerView = binding.rvItems

    override fun provideBackButton(): LinearLayout = binding.backContainer

    override fun hideInfo() {
        binding.info.visibility = View.GONE
    }

    override fun showInfo() {
        binding.info.visibility = View.VISIBLE
    }

    /**
     * Both title setters return this through apply so they can be chained.
     */
    fun setTitle(title: Int) = apply { binding.title.setText(title) }

    fun setTitle(title: String) = apply { binding.title.text = title }

    /**
     * Highlighted titles are white; others use the translucent white color.
     */
    fun setTitleHighlighted(highlight: Boolean) = apply {
        binding.title.setTextColor(ContextCompat.getColor(context, if (highlight) R.color.white
        else R.color.transparent_white))
    }

    fun setValue(value: String) {
        binding.value.text = value
        // The full value is kept as the tooltip so the long click from setupSlotLayout can reveal
        // text that is ellipsized.
        TooltipCompat.setTooltipText(binding.value, value)
    }

    fun setValueInChosenUnits(value: Double, category: MeasurementSystemCategory) {
        setValueInChosenUnits(binding.value, value, category)
    }

    /**
     * Horizontal mode centers title and value vertically and adds a start margin to the value;
     * vertical mode centers them horizontally and removes the margin. Both casts rely on the
     * parent being a LinearLayout.
     */
    fun showMenuParamsHorizontally(horizontally: Boolean) {
        binding.param.orientation = if (horizontally) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        binding.title.setLayoutParams((binding.title.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = if (horizontally) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
        })
        binding.value.setLayoutParams((binding.value.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = if (horizontally) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
            marginStart = if (horizontally) resources.getDimension(R.dimen.editing_params_margin)
                .roundToInt() else 0
        })
    }

    private fun setupSlotLayout() {
        binding.info.setOnClickListener {
            // Only ellipsized text triggers the long click, so taps on a value that fits do
            // nothing.
            if (binding.value.isTextEllipsized()) {
                binding.value.performLongClick()
            }
        }
        binding.value.setOnClickListener {
            if (binding.value.isTextEllipsized()) {
                binding.value.performLongClick()
            }
        }
    }
}
