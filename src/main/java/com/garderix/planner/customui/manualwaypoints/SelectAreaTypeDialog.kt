/*
 * A view used as an in-layout dialog for choosing a set of area types with three check boxes. It
 * hides itself at creation, and show and dismiss only toggle its own visibility. The current
 * choice is held as an immutable set. Each box change rebuilds the set and reports it through the
 * area-types callback. Apply and Cancel only invoke their callbacks and leave hiding to the
 * caller. All callbacks are optional, so taps before they are set do nothing.
 */
package com.garderix.planner.customui.manualwaypoints

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garderix.planner.databinding.DialogSelectAreaTypeBinding
import com.garderix.shared.entities.AreaType

class SelectAreaTypeDialog @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: DialogSelectAreaTypeBinding
    private var onConfirmClicked: (() -> Unit)? = null
    private var onDismissClicked: (() -> Unit)? = null
    private var onAreaTypesChanged: ((Set<AreaType>) -> Unit)? = null
    private var selectedAreaTypes: Set<AreaType> = emptySet()

    init {
        binding = DialogSelectAreaTypeBinding.inflate(LayoutInflater.from(context), this, true)
        // Starts hidden; only show() makes it visible.
        this.visibility = View.GONE
        setupListeners()
    }

    /**
     * Returns early when the set equals the current one. Because the field is assigned before the
     * boxes change, any checked-change listener fired by these assignments adds or removes a type
     * the new set already matches. The set stays equal to types, though onAreaTypesChanged may
     * still be invoked with it. Types other than these three are kept in the set but have no box.
     */
    fun setSelectedAreaTypes(types: Set<AreaType>) {
        if (types == selectedAreaTypes) return
        selectedAreaTypes = types
        binding.electricTower.isChecked = types.contains(AreaType.ELECTRIC_TOWER)
        binding.electricPole.isChecked = types.contains(AreaType.ELECTRIC_POLE)
        binding.windTurbine.isChecked = types.contains(AreaType.WIND_TURBINE)
    }

    fun show() {
        this.visibility = View.VISIBLE
    }

    fun dismiss() {
        this.visibility = View.GONE
    }

    fun setOnApplyClicked(callback: () -> Unit) {
        onConfirmClicked = callback
    }

    fun setOnDismissClicked(callback: () -> Unit) {
        onDismissClicked = callback
    }

    fun setOnAreaTypesChanged(callback: (Set<AreaType>) -> Unit) {
        onAreaTypesChanged = callback
    }

    private fun setupListeners() {
        binding.tvApply.setOnClickListener {
            onConfirmClicked?.invoke()
        }
        binding.tvCancel.setOnClickListener {
            onDismissClicked?.invoke()
        }
        binding.electricTower.setOnCheckedChangeListener { _, isChecked ->
            updateSelectedAreaTypes(AreaType.ELECTRIC_TOWER, isChecked)
        }
        binding.electricPole.setOnCheckedChangeListener { _, isChecked ->
            updateSelectedAreaTypes(AreaType.ELECTRIC_POLE, isChecked)
        }
        binding.windTurbine.setOnCheckedChangeListener { _, isChecked ->
            updateSelectedAreaTypes(AreaType.WIND_TURBINE, isChecked)
        }
    }

    /**
     * Builds a new set on each change. For example, {ELECTRIC_POLE} plus WIND_TURBINE gives
     * {ELECTRIC_POLE, WIND_TURBINE}. Adding a type already present leaves the set unchanged, but
     * the callback still fires.
     */
    private fun updateSelectedAreaTypes(areaType: AreaType, isChecked: Boolean) {
        if (isChecked) {
            selectedAreaTypes = selectedAreaTypes + areaType
        } else {
            selectedAreaTypes = selectedAreaTypes - areaType
        }
        onAreaTypesChanged?.invoke(selectedAreaTypes)
    }
}
