/*
 * Provides a compound view for building an asset name pattern from ordered component chips joined
 * by one delimiter. setState draws a pattern into three chip groups: the pattern itself
 * (components with delimiter chips between them), the components not yet used, and the delimiter
 * choices with the current one outlined. Chip clicks build a changed copy of currentPattern and
 * pass it to updatePattern, which redraws the view and then reports the new pattern to the host.
 * Save and cancel only forward to host callbacks, and the host controls their visibility and
 * enabled state through the isEdited and isSaving binding adapters.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import com.garderix.planner.R
import com.garderix.planner.databinding.CustomAssetNamePatternBuilderBinding
import com.garderix.planner.entities.customassetnamepattern.AssetNamePattern
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternComponent
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternDelimeter
import com.garderix.planner.utils.AndroidUtils
import com.garderix.planner.utils.EnumToResUtils
import com.garderix.planner.utils.dpToPx
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlin.jvm.JvmStatic

class CustomAssetNamePatternBuilder @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding =
        CustomAssetNamePatternBuilderBinding.inflate(LayoutInflater.from(context), this, true)

    private var isSaving: Boolean = false
    private var isEdited: Boolean = false

    /**
     * Starts as a default AssetNamePattern, so a first state equal to that default draws nothing
     * and the chips added in init stay as they are.
     */
    private var currentPattern: AssetNamePattern = AssetNamePattern()

    /**
     * Maps each delimiter to its chip so setState can outline the chosen one without searching the
     * group.
     */
    private val delimeters = HashMap<AssetNamePatternDelimeter, Chip>()

    /**
     * Called after each user edit, once the view already shows the new pattern.
     */
    private var onPatternChangedClick: ((AssetNamePattern) -> Unit)? = null
    private var onSaveClick: ((AssetNamePattern) -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null

    init {
        setupComponentsAndDelimeters()

        binding.saveBtn.setOnClickListener {
            // Sends currentPattern, which includes chip edits made after the host last set the
            // state.
            onSaveClick?.invoke(currentPattern)
        }

        binding.cancelBtn.setOnClickListener {
            onCancelClick?.invoke()
        }
    }

    private fun setEdited(isEdited: Boolean) {
        // GONE rather than INVISIBLE, so the button row takes no space until there is an edit.
        binding.buttonsLayout.visibility = if (isEdited) VISIBLE else GONE
        this.isEdited = isEdited
    }

    private fun setSaving(isSaving: Boolean) {
        binding.saveBtn.isEnabled = !isSaving
        binding.cancelBtn.isEnabled = !isSaving

        // Both buttons turn gray while saving and secondary-colored otherwise, matching their
        // enabled state.
        val color =
            ContextCompat.getColor(context,
                if (isSaving) R.color.button_disabled_gray else R.color.color_web_secondary)
        binding.saveBtn.setBackgroundColor(color)
        binding.cancelBtn.setBackgroundColor(color)
        this.isSaving = isSaving
    }

    fun setOnPatternChangedClickListener(listener: (AssetNamePattern) -> Unit) {
        this.onPatternChangedClick = listener
    }

    fun setOnSaveClickListener(listener: (AssetNamePattern) -> Unit) {
        this.onSaveClick = listener
    }

    fun setOnCancelClickListener(listener: () -> Unit) {
        this.onCancelClick = listener
    }

    fun setState(state: AssetNamePattern) {
        // An equal pattern skips the whole rebuild, so the host can send back the pattern it just
        // received from updatePattern without redrawing or resetting listeners.
        if (currentPattern != state) {
            currentPattern = state
            val parts = mutableListOf<PatternPart>()
            // Puts a delimiter before every component but the first, e.g. components [A, B, C]
            // give parts [A, d, B, d, C], which is five chips.
            state.components.forEachIndexed { index, component ->
                if (index > 0) {
                    parts.add(PatternPart.Delimeter(state.delimeter))
                }
                parts.add(PatternPart.Component(component))
            }

            setPatternParts(binding.pattern, parts) { chip, part ->
                when (part) {
                    is PatternPart.Component -> {
                        chip.closeIcon =
                            ContextCompat.getDrawable(context, R.drawable.ic_cancel_filled)
                        // Removes the component by value from the pattern current at click time,
                        // not from the one in place when the chip was set up.
                        chip.setOnCloseIconClickListener {
                            val newComponents = currentPattern.components.toMutableList()
                            newComponents.remove(part.component)
                            updatePattern(currentPattern.copy(components = newComponents))
                        }
                        chip.isCloseIconVisible = true
                        chip.closeIconTint = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context, R.color.chip_close_icon_gray
                            )
                        )
                    }

                    is PatternPart.Delimeter -> {
                        // Replaces the delimiter name that setupChip wrote with the delimiter's
                        // sign, and pads it on both sides.
                        chip.text = AndroidUtils.formatString(
                            EnumToResUtils.getStringForAssetNamePatternDelimeterSign(part.delimeter)
                        )
                        chip.textStartPadding = resources.getDimension(R.dimen.chip_delimeter_text_padding)
                        chip.textEndPadding = resources.getDimension(R.dimen.chip_delimeter_text_padding)
                    }
                }
            }

            // Lists the unused components in enum order, e.g. with four entries and two already
            // used, two chips are offered.
            val remainingComponents =
                AssetNamePatternComponent.entries.toMutableList().apply {
                    removeAll(state.components)
                }.map { PatternPart.Component(it) }

            setPatternParts(binding.components, remainingComponents) { chip, part ->
                if (part is PatternPart.Component) {
                    // Reads currentPattern at click time, so the component goes at the end of the
                    // latest pattern.
                    chip.setOnClickListener {
                        updatePattern(
                            currentPattern.copy(components = currentPattern.components + part.component)
                        )
                    }
                }
            }

            // When every component is used, the empty group is swapped for the all-used view.
            if (remainingComponents.isNotEmpty()) {
                binding.components.visibility = VISIBLE
                binding.allComponentsUsed.visibility = GONE
            } else {
                binding.allComponentsUsed.visibility = VISIBLE
                binding.components.visibility = GONE
            }


            // Clears every outline first, so only the new state's delimiter ends up outlined.
            delimeters.values.forEach { chip -> chip.setChipSelected(false) }
            delimeters[state.delimeter]?.setChipSelected(true)

            // An empty pattern shows the not-specified view instead of an empty chip group.
            if (state.components.isNotEmpty()) {
                binding.pattern.visibility = VISIBLE
                binding.patternNotSpecified.visibility = GONE
            } else {
                binding.patternNotSpecified.visibility = VISIBLE
                binding.pattern.visibility = GONE
            }
        }
    }

    // Reuses existing chips for the leading parts, removes the leftover views
    // and appends new chips for parts that had no chip yet.
    private fun setPatternParts(
        chipGroup: ChipGroup, parts: List<PatternPart>,
        applyOnChip: ((Chip, PatternPart) -> Unit)? = null
    ) {
        // No parts means no chips, so the group is simply cleared.
        if (parts.isEmpty()) return chipGroup.removeAllViews()

        val deleteViews = mutableSetOf<View>()
        var partIndex = 0
        // Walks the children in order and reuses the first chips, one per part. Any non-Chip view,
        // and any chip beyond the last part, is set aside for removal. For example, 5 chips and 2
        // parts reuse 2 chips and remove 3.
        chipGroup.children.forEach { view ->
            val part = parts.getOrNull(partIndex)
            if (view is Chip && part != null) {
                view.setupChip(part.text)
                applyOnChip?.invoke(view, part)

                partIndex++
            } else {
                deleteViews.add(view)
            }
        }

        // Removal waits until the walk ends, because removing views while iterating children would
        // shift the views still to be visited.
        deleteViews.forEach { chipGroup.removeView(it) }

        // Creates chips only for the parts left after reuse, e.g. 3 chips and 5 parts create 2; if
        // every part was matched the range is empty.
        for (i in partIndex..parts.lastIndex) {
            val part = parts[i]
            val chip = createChip(part.text)
            chipGroup.addView(chip)
            // applyOnChip runs after addView, so the chip is already attached when its extra
            // styling and listeners are set.
            applyOnChip?.invoke(chip, part)
        }

    }

    /**
     * Runs once from init to fill the unused-components group with every component and to build
     * the delimiter group, which setState never rebuilds.
     */
    private fun setupComponentsAndDelimeters() {
        AssetNamePatternComponent.entries.forEach {
            val chip = createChip(
                AndroidUtils.formatString(EnumToResUtils.getStringForAssetNamePatternComponent(it))
            )

            // Appends this component to the pattern current at click time.
            chip.setOnClickListener { _ ->
                updatePattern(currentPattern.copy(components = currentPattern.components + it))
                binding.components.removeView(this)
            }
            binding.components.addView(chip)
        }

        AssetNamePatternDelimeter.entries.forEach {
            val chip = createChip(
                AndroidUtils.formatString(EnumToResUtils.getStringForAssetNamePatternDelimeter(it))
            )
            delimeters[it] = chip
            chip.setOnClickListener { _ ->
                if (currentPattern.delimeter != it) {
                    updatePattern(currentPattern.copy(delimeter = it))
                }
            }
            binding.delimeters.addView(chip)
        }
    }

    /**
     * Draws first and notifies second, so the listener sees a view that already shows newPattern.
     */
    private fun updatePattern(newPattern: AssetNamePattern) {
        setState(newPattern)
        onPatternChangedClick?.invoke(newPattern)
    }

    private fun createChip(chipText: String) = Chip(context).setupChip(chipText)

    /**
     * Resets the text, stroke, close icon and close-icon listener, so setPatternParts can give a
     * reused chip to a part of the other type.
     */
    private fun Chip.setupChip(chipText: String, isSelected: Boolean = false) = apply {
        chipBackgroundColor = ColorStateList.valueOf(
            ContextCompat.getColor(context, R.color.color_web_primary_transparent_60)
        )
        text = chipText

        setChipSelected(isSelected)

        closeIcon = null
        setOnCloseIconClickListener(null)
        isCloseIconVisible = false
        // Turns off the extra touch padding so chips sit close together in the group.
        setEnsureMinTouchTargetSize(false)

        setTextAppearanceResource(R.style.CustomPatternChipTextAppearance)
    }

    /**
     * Selection shows only as a 2 dp outline in the primary color; unselected chips get zero
     * stroke width.
     */
    private fun Chip.setChipSelected(isSelected: Boolean) = apply {
        if (isSelected) {
            chipStrokeColor = ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.color_web_primary)
            )
            chipStrokeWidth = dpToPx(context, 2.0f)
        } else {
            chipStrokeWidth = 0.0f
        }
    }

    /**
     * One displayable piece of a pattern; data classes, so equality is by value.
     */
    private sealed class PatternPart {
        abstract val text: String

        data class Delimeter(val delimeter: AssetNamePatternDelimeter) : PatternPart() {
            /**
             * Looked up from the string resource on every access rather than stored.
             */
            override val text: String
                get() = AndroidUtils.formatString(
                    EnumToResUtils.getStringForAssetNamePatternDelimeter(delimeter)
                )
        }

        data class Component(val component: AssetNamePatternComponent) : PatternPart() {
            override val text: String
                get() = AndroidUtils.formatString(
                    EnumToResUtils.getStringForAssetNamePatternComponent(component)
                )
        }

    }

    companion object {
        @JvmStatic
        @BindingAdapter("patternState")
        fun CustomAssetNamePatternBuilder.setPatternState(state: AssetNamePattern?) {
            // A null state from binding is ignored, and the current drawing stays.
            state?.let { setState(it) }
        }

        @JvmStatic
        @BindingAdapter("isEdited")
        fun CustomAssetNamePatternBuilder.setIsEdited(isEdited: Boolean) {
            setEdited(isEdited)
        }

        @JvmStatic
        @BindingAdapter("isSaving")
        fun CustomAssetNamePatternBuilder.setIsSaving(isSaving: Boolean) {
            setSaving(isSaving)
        }
    }
}
