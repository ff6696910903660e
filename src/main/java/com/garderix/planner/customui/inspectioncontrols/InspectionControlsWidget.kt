/*
 * Shows a title, inspection progress and a row of icon buttons sized so that the title and the row
 * share one width, with telemetry passed through to a separate bar. setState either hides the
 * controls or walks the existing children in order, reusing InspectionControlsButton views,
 * removing any other view, then appending new buttons for any left over. The shared width is the
 * larger of the widest possible title and the default width of maxButtonsCount buttons. The
 * companion's binding adapters route the "state" and "telemetry" layout attributes to these
 * methods.
 */
package com.garderix.planner.customui.inspectioncontrols

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.InspectionControlsWidgetBinding
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonState
import com.garderix.planner.entities.inspectioncontrols.InspectionControlsButtonsState
import com.garderix.planner.entities.inspectioncontrols.InspectionTelemetry
import kotlin.math.max
import kotlin.math.roundToInt

internal class InspectionControlsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = InspectionControlsWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    private val buttonDefaultWidth = resources.getDimension(R.dimen.inspection_controls_button_default_width)
    private val buttonsMargin = resources.getDimension(R.dimen.inspection_controls_buttons_margin)

    fun setTelemetry(telemetry: List<InspectionTelemetry>) = binding.telemetryBar.setTelemetry(telemetry)

    fun setState(state: InspectionControlsButtonsState) {
        if (state is InspectionControlsButtonsState.Visible) {
            binding.controls.visibility = VISIBLE
            binding.title.text = state.title
            binding.inspectionProgress.setInspectionProgress(state.progress)
            // The title width is reset to wrap content before measuring, so the fixed width left
            // by the previous call does not cap the measured title widths.
            binding.title.updateLayoutParams<LinearLayout.LayoutParams> { width = LinearLayout.LayoutParams.WRAP_CONTENT }

            val defaultButtonsContainerWidth = countDefaultButtonsContainerWidth(state.maxButtonsCount)
            val maxTitleWidth = measureMaxTitleWidth(state.allTitles)
            val buttonsContainerWidth = max(maxTitleWidth, defaultButtonsContainerWidth)
            binding.title.updateLayoutParams<LinearLayout.LayoutParams> { width = buttonsContainerWidth.roundToInt() }

            var index = 0
            if (state.buttons.isEmpty()) {
                binding.buttonsContainer.removeAllViews()
            } else {
                // The children are copied to a list first, so removeView can run during the loop.
                // index counts only the reused buttons, which become positions 0, 1 and so on in
                // order.
                binding.buttonsContainer.children.toList().forEach { buttonView ->
                    if (buttonView is InspectionControlsButton && index <= state.buttons.lastIndex) {
                        setupButton(
                            button = buttonView,
                            index = index,
                            state.buttons[index],
                            state,
                            maxTitleWidth,
                            defaultButtonsContainerWidth,
                        )
                        index++
                    } else {
                        binding.buttonsContainer.removeView(buttonView)
                    }
                }
            }
            // Any buttons beyond the reused views are created new and appended to the container.
            while (index <= state.buttons.lastIndex) {
                setupButton(null, index, state.buttons[index], state, maxTitleWidth, defaultButtonsContainerWidth)
                index++
            }
        } else {
            binding.controls.visibility = GONE
        }
    }

    private fun setupButton(
        button: InspectionControlsButton?,
        index: Int,
        info: InspectionControlsButtonState,
        state: InspectionControlsButtonsState.Visible,
        titleWidth: Float,
        defaultContainerWidth: Float,
    ) {
        val newButton = (button ?: InspectionControlsButton(context)).setup(
            iconResId = info.iconResId,
            bindButtonId = info.bindButtonId,
            isEnabled = state.areButtonsEnabled,
            onButtonClick = { info.onButtonClick() },
        )
        // If fewer buttons are shown than the maximum, the wider of the two widths is split evenly
        // after margins. For example, a 160 container with 2 buttons and an 8 margin gives (160 -
        // 8) / 2 = 76 each. Otherwise, a title narrower than the default row keeps the default
        // button width, and a wider title is split evenly the same way.
        val buttonParams = (if (state.maxButtonsCount > state.buttons.size) {
            val containerWidth = max(countDefaultButtonsContainerWidth(state.maxButtonsCount), titleWidth)
            val width = ((containerWidth - (state.buttons.size - 1) * buttonsMargin) / state.buttons.size).roundToInt()
            LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        } else if (titleWidth < defaultContainerWidth) {
            LinearLayout.LayoutParams(buttonDefaultWidth.roundToInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            val width = ((titleWidth - (state.buttons.size - 1) * buttonsMargin) / state.buttons.size).roundToInt()
            LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }).apply {
            // Every button except the last gets a right margin, which matches the (size - 1)
            // margins taken off in the width math above.
            if (index != state.buttons.size - 1) {
                setMargins(leftMargin, topMargin, buttonsMargin.roundToInt(), bottomMargin)
            }
        }
        newButton.layoutParams = buttonParams
        if (button == null) binding.buttonsContainer.addView(newButton)
    }

    /**
     * Each title is put into the view in turn and measured, and the largest width is kept. The
     * fold starts at 0, so an empty list gives 0. The original text is restored afterwards, so the
     * visible title does not change.
     */
    private fun measureMaxTitleWidth(allTitles: List<String>): Float {
        val currentTitle = binding.title.text.toString()
        return allTitles.map { title ->
            binding.title.text = title
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY)
            binding.title.measuredWidth.toFloat()
        }.fold(0f) { acc, width -> if (width > acc) width else acc }.also {
            binding.title.text = currentTitle
        }
    }

    /**
     * The width is buttonsCount default widths plus one margin between each pair. For example, 3
     * buttons at 48 with an 8 margin gives 144 + 16 = 160.
     */
    private fun countDefaultButtonsContainerWidth(buttonsCount: Int): Float {
        return (buttonDefaultWidth * buttonsCount) + (buttonsMargin * (buttonsCount - 1))
    }

    companion object {
        /**
         * These adapters let layouts set the widget through "state" and "telemetry" attributes,
         * which simply call setState and setTelemetry.
         */
        @BindingAdapter("state")
        @JvmStatic
        fun InspectionControlsWidget.setWidgetState(state: InspectionControlsButtonsState) = setState(state)

        @BindingAdapter("telemetry")
        @JvmStatic
        fun InspectionControlsWidget.setWidgetTelemetry(telemetry: List<InspectionTelemetry>) = setTelemetry(telemetry)
    }
}
