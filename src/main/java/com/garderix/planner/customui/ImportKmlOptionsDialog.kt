/*
 * Shows an in-place dialog for importing polygons and lines. The user chooses which to import,
 * picks a polygon type and may choose to clear previous state; the choices come back as
 * ImportKMLOptions. Callers invoke show, which fills the text, sets up the polygon and line rows
 * from the given counts and wires the buttons. dismiss hides the overlay again. Listeners
 * registered at construction enable the proceed button only while at least one of the two import
 * boxes is checked.
 */
package com.garderix.planner.customui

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
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding: ImportKmlOptionsDialogViewBinding = ImportKmlOptionsDialogViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sorted by id so the order is fixed. The display names below share this order, so a dropdown
     * label's index picks the matching type.
     */
    private val polygonsTypes: List<ImportKMLOptions.PolygonsType> = ImportKMLOptions.PolygonsType.values().sortedBy { it.id }
    private val polygonsTypesDisplay = polygonsTypes.map { context.getString(it.displayNameResId) }

    init {
        setupProceedButtonAvailability()
    }

    /**
     * Resolves the string resources, reading the optional text only when it is non-null, and
     * delegates to the string overload.
     */
    fun show(
        @StringRes titleRes: Int,
        @StringRes textRes: Int?,
        @StringRes proceedTextRes: Int,
        @StringRes cancelTextRes: Int,
        polygonsNum: Int,
        linesNum: Int,
        showClearStateOption: Boolean,
        onProceed: (ImportKMLOptions) -> Unit,
        onDismiss: () -> Unit,
    ) = show(
        context.getString(titleRes),
        textRes?.let { context.getString(it) },
        context.getString(proceedTextRes),
        context.getString(cancelTextRes),
        polygonsNum,
        linesNum,
        showClearStateOption,
        onProceed,
        onDismiss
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

        // These calls set the import checkboxes, which fires the availability check registered in
        // init whenever a box changes state.
        setupPolygonsData(polygonsNum)
        setupLinesData(linesNum)

        // The box ends up checked in both branches, so clearPreviousState is still reported as
        // true when the option is hidden.
        binding.clearState.let {
            if(showClearStateOption) {
                it.visibility = View.VISIBLE
                it.isChecked = true
            } else {
                it.visibility = View.GONE
                it.isChecked = true
            }
        }

        binding.proceed.text = proceedText
        binding.dismiss.text = cancelText

        binding.proceed.setOnClickListener {
            // With no polygons the dropdown is never filled, so index 0 is used. Otherwise the
            // shown label is mapped back to its position in polygonsTypesDisplay; for example, the
            // second label gives polygonsTypes[1].
            val selectedPolygonTypeIndex =
                if (polygonsNum == 0) 0 else
                    polygonsTypesDisplay.indexOf(binding.polygonTypes.text.toString())

            onProceed(
                ImportKMLOptions(
                    importPolygons = binding.addPolygons.isChecked,
                    importLines = binding.addLines.isChecked,
                    clearPreviousState = binding.clearState.isChecked,
                    polygonsType = polygonsTypes[selectedPolygonTypeIndex]
                )
            )
        }
        binding.dismiss.setOnClickListener { onDismiss() }
        binding.rlBack.setOnClickListener { onDismiss() }

        // Making the backdrop visible is what shows the dialog, and dismiss reverses only this
        // visibility.
        binding.rlBack.visibility = View.VISIBLE
    }

    fun dismiss() {
        binding.rlBack.visibility = View.GONE
    }

    /**
     * With zero polygons, hides every polygon control and unchecks the box so importPolygons is
     * false. Otherwise it shows them, uses the singular message for exactly one polygon and the
     * counted template for more, and fills the dropdown.
     */
    private fun setupPolygonsData(polygonsNum: Int) {
        if (polygonsNum == 0) {
            binding.addPolygons.isChecked = false
            binding.addPolygons.visibility = View.GONE
            binding.polygonTypesLayout.visibility = View.GONE
            binding.polygonsCanBeAdded.visibility = View.GONE
        } else {
            binding.addPolygons.isChecked = true
            binding.addPolygons.visibility = View.VISIBLE
            binding.polygonTypesLayout.visibility = View.VISIBLE
            binding.polygonsCanBeAdded.visibility = View.VISIBLE
            binding.polygonsCanBeAdded.text = if (polygonsNum == 1) {
                context.getString(R.string.polygon_can_be_added_template)
            } else {
                context.getString(R.string.polygons_can_be_added_template, polygonsNum)
            }

            val adapter = ArrayAdapter(
                context,
                R.layout.options_menu_list_item,
                polygonsTypesDisplay
            )
            binding.polygonTypes.setAdapter(adapter)
            // TYPE_NULL keeps a keyboard from opening, so the field acts as a pick-only dropdown.
            binding.polygonTypes.setInputType(InputType.TYPE_NULL)

            val itemAt0 = binding.polygonTypes.adapter.getItem(0)
            // Preselects the first type; passing filter false sets the text without filtering the
            // adapter's list.
            binding.polygonTypes.setText(/* text = */ itemAt0.toString(), /* filter = */ false)
        }
    }

    /**
     * Follows the polygon setup: zero lines hides and unchecks the box, one line uses the singular
     * message, and more lines use the counted template.
     */
    private fun setupLinesData(linesNum: Int) {
        if (linesNum == 0) {
            binding.addLines.isChecked = false
            binding.addLines.visibility = View.GONE
            binding.linesCanBeAdded.visibility = View.GONE
        } else {
            binding.addLines.visibility = View.VISIBLE
            binding.linesCanBeAdded.visibility = View.VISIBLE
            binding.addLines.isChecked = true
            binding.linesCanBeAdded.text = if (linesNum == 1) {
                context.getString(R.string.line_can_be_added_template)
            } else {
                context.getString(R.string.lines_can_be_added_template, linesNum)
            }
        }
    }

    private fun setupProceedButtonAvailability() {
        // Runs only from the checked-change listeners, so it reacts when a box changes state, not
        // when a box is set to the value it already has.
        val availabilityCheck = {
            if(!binding.addPolygons.isChecked && !binding.addLines.isChecked) {
                binding.proceed.isEnabled = false
                binding.proceed.setTextColor(ContextCompat.getColor(context, R.color.gray))
            } else {
                binding.proceed.isEnabled = true
                binding.proceed.setTextColor(ContextCompat.getColor(context, R.color.negative_red))
            }
        }

        binding.addPolygons.setOnCheckedChangeListener { _, _ -> availabilityCheck() }
        binding.addLines.setOnCheckedChangeListener { _, _ -> availabilityCheck() }
    }
}
