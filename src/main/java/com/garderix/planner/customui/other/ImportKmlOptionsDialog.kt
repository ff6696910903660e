/*
 * Provides an in-layout panel for choosing KML import options, opened by show and closed by
 * dismiss through the visibility of rlBack. show fills the title, the optional text, the polygon
 * and line counts and a clear-state checkbox, then wires the callbacks. Proceed builds
 * ImportKMLOptions from the checkboxes and the chosen polygon type and passes it to onProceed.
 * Neither callback hides the panel, so the caller must call dismiss. Listeners installed at
 * construction keep proceed enabled only while adding polygons or adding lines is checked.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garderix.planner.R
import com.garderix.planner.databinding.ImportKmlOptionsDialogViewBinding
import com.garderix.planner.entities.ImportKMLOptions

class ImportKmlOptionsDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ImportKmlOptionsDialogViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Sorting by id gives the dropdown and the index lookup on proceed one shared order. Index 0,
     * the lowest id, is the default selection.
     */
    private val polygonsTypes = ImportKMLOptions.PolygonsType.values()
        .sortedBy { it.id }

    /**
     * Resolved once at construction and aligned by index with polygonsTypes.
     */
    private val polygonsTypesDisplay = polygonsTypes.map { context.getString(it.displayNameResId) }

    /**
     * Installing the listeners before any show means the isChecked changes made by
     * setupPolygonsData and setupLinesData also refresh the proceed state.
     */
    init {
        setupProceedButtonAvailability()
    }

    /**
     * Resolves the resources and delegates to the string overload. A null textResId becomes null
     * text, which hides the text view.
     */
    fun show(
        @StringRes titleResId: Int,
        @StringRes textResId: Int?,
        @StringRes proceedResId: Int,
        @StringRes cancelResId: Int,
        polygonsNum: Int,
        linesNum: Int,
        showClearStateOption: Boolean,
        onProceed: (ImportKMLOptions) -> Unit,
        onDismiss: () -> Unit,
    ) = show(
        titleText = context.getString(titleResId),
        text = textResId?.let { context.getString(it) },
        proceedText = context.getString(proceedResId),
        cancelText = context.getString(cancelResId),
        polygonsNum = polygonsNum,
        linesNum = linesNum,
        showClearStateOption = showClearStateOption,
        onProceed = onProceed,
        onDismiss = onDismiss,
    )

    fun show(
        titleText: String,
        text: String?,
        proceedText: String,
        cancelText: String,
        polygonsNum: Int,
        linesNum: Int,
        showClearStateOption: Boolean,
        onProceed: (ImportKMLOptions) -> Unit,
        onDismiss: () -> Unit,
    ) {
        binding.title.text = titleText

        if (text != null) {
            binding.text.text = text
            binding.text.visibility = View.VISIBLE
        } else {
            binding.text.visibility = View.GONE
        }

        setupPolygonsData(polygonsNum)
        setupLinesData(linesNum)
        // Checked in both branches, so when the option is hidden ImportKMLOptions still reports
        // clearState as true.
        binding.clearState.apply {
            if (showClearStateOption) {
                visibility = View.VISIBLE
                isChecked = true
            } else {
                visibility = View.GONE
                isChecked = true
            }
        }

        binding.proceed.text = proceedText
        binding.dismiss.text = cancelText

        // Replaced on every show, so the closure uses the latest polygonsNum and onProceed.
        binding.proceed.setOnClickListener {
            // With no polygons the dropdown is never filled, so index 0 is used. addPolygons
            // is false in that case. Otherwise the type is found by matching the shown text, so
            // display names must be unique.
            val typeSelectionIndex = if (polygonsNum == 0) {
                0
            } else {
                polygonsTypesDisplay.indexOf(binding.polygonTypes.text.toString())
            }
            ImportKMLOptions(
                addPolygons = binding.addPolygons.isChecked,
                addLines = binding.addLines.isChecked,
                clearState = binding.clearState.isChecked,
                polygonType = polygonsTypes[typeSelectionIndex],
            ).also(onProceed)
        }
        // Tapping the backdrop behaves like cancel. It only calls onDismiss, and the panel stays
        // visible until dismiss is called.
        binding.dismiss.setOnClickListener { onDismiss.invoke() }
        binding.rlBack.setOnClickListener { onDismiss.invoke() }
        binding.rlBack.visibility = View.VISIBLE
    }

    fun dismiss() {
        binding.rlBack.visibility = View.GONE
    }

    /**
     * With zero polygons the checkbox is unchecked, which fires the listener. For example, 0
     * polygons and 0 lines leave proceed disabled and gray.
     */
    private fun setupPolygonsData(polygonsNum: Int) {
        if (polygonsNum == 0) {
            binding.addPolygons.isChecked = false
            binding.addPolygons.visibility = View.GONE
            binding.polygonTypesLayout.visibility = View.GONE
            binding.polygonsCanBeAdded.visibility = View.GONE
            return
        }

        binding.addPolygons.isChecked = true
        binding.addPolygons.visibility = View.VISIBLE
        binding.polygonTypesLayout.visibility = View.VISIBLE
        binding.polygonsCanBeAdded.visibility = View.VISIBLE

        // The singular string takes no argument. The plural one is formatted with the count, so 3
        // fills the template with 3.
        binding.polygonsCanBeAdded.text = if (polygonsNum == 1) {
            context.getString(R.string.polygon_can_be_added_template)
        } else {
            context.getString(R.string.polygons_can_be_added_template, polygonsNum)
        }

        binding.polygonTypes.apply {
            setAdapter(
                ArrayAdapter(
                    context,
                    R.layout.options_menu_list_item,
                    polygonsTypesDisplay,
                )
            )
            // TYPE_NULL blocks typed input, so the text can only come from adapter entries, which
            // keeps the indexOf lookup on proceed matching. Passing false to setText stops the
            // default from filtering the dropdown down to that one entry.
            inputType = InputType.TYPE_NULL
            setText(adapter.getItem(0).toString(), false)
        }
    }

    /**
     * Mirrors setupPolygonsData but offers no type choice. Zero lines unchecks addLines, which
     * refreshes the proceed state.
     */
    private fun setupLinesData(linesNum: Int) {
        if (linesNum == 0) {
            binding.addLines.isChecked = false
            binding.addLines.visibility = View.GONE
            binding.linesCanBeAdded.visibility = View.GONE
            return
        }

        binding.addLines.visibility = View.VISIBLE
        binding.linesCanBeAdded.visibility = View.VISIBLE

        binding.addLines.isChecked = true
        binding.linesCanBeAdded.text = if (linesNum == 1) {
            context.getString(R.string.line_can_be_added_template)
        } else {
            context.getString(R.string.lines_can_be_added_template, linesNum)
        }
    }

    private fun setupProceedButtonAvailability() {
        // Shared by both listeners. When neither box is checked, proceed is disabled and gray.
        // Otherwise it is enabled and shown in negative_red.
        fun updateProceedButtonState() {
            if (!binding.addPolygons.isChecked && !binding.addLines.isChecked) {
                binding.proceed.isEnabled = false
                binding.proceed.setTextColor(ContextCompat.getColor(context, R.color.gray))
            } else {
                binding.proceed.isEnabled = true
                binding.proceed.setTextColor(ContextCompat.getColor(context, R.color.negative_red))
            }
        }

        binding.addPolygons.setOnCheckedChangeListener { _, _ -> updateProceedButtonState() }
        binding.addLines.setOnCheckedChangeListener { _, _ -> updateProceedButtonState() }
    }
}
