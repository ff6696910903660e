/*
 * A hidden overlay of category checkboxes with a tri-state "select all" control. show() receives
 * one nullable flag per category: null hides that checkbox and any other value sets and shows it.
 * show() also attaches listeners that report every change through onCheckChanged. Checkbox
 * visibility is the only record of which categories apply: each is…Checked() helper reads a box as
 * null unless it is VISIBLE, and every click handler builds its callback arguments from those
 * helpers. The dialog never checks or unchecks boxes on a select-all click and never updates
 * cbSelectAll after show(), so those views change only when show() is called again.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.DialogStateFilterBinding
import com.garderix.planner.screens.main.nested.menu.SelectionState

class FilterStateDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent = true, so the layout becomes this FrameLayout's child and the
     * binding lives as long as the view.
     */
    private val binding: DialogStateFilterBinding =
        DialogStateFilterBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The view starts GONE, so nothing appears until show() is called.
        setVisibility(GONE)
    }

    /**
     * Each call replaces every click listener, so only the callbacks from the latest call fire.
     * Visibility is set before the view is shown, and the listeners read it at click time, so the
     * nulls passed here decide which slots are reported as null later. The callback's eight
     * Boolean slots follow this method's parameter order: towers, poles, turbines, cell towers,
     * polygons, lines, POIs, fences.
     */
    fun show(
        allSelectedCheckState: SelectionState,
        electricTowersOptionChecked: Boolean?,
        electricPolesOptionChecked: Boolean?,
        windTurbinesOptionChecked: Boolean?,
        cellTowersOptionChecked: Boolean?,
        polygonsOptionChecked: Boolean?,
        linesOptionChecked: Boolean?,
        poisOptionChecked: Boolean?,
        fencesOptionChecked: Boolean?,
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
        ) -> Unit,
        onDelete: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // The tri-state value is taken from the caller as given and is not recomputed from the
        // eight flags.
        binding.cbSelectAll.selectionState = allSelectedCheckState

        // A hidden box keeps whatever checked value it had before, but the helpers report it as
        // null, so that stale value never reaches the callback.
        if (polygonsOptionChecked != null) {
            binding.cbPolygons.setChecked(polygonsOptionChecked)
            binding.cbPolygons.setVisibility(VISIBLE)
        } else {
            binding.cbPolygons.setVisibility(GONE)
        }

        if (linesOptionChecked != null) {
            binding.cbLines.setChecked(linesOptionChecked)
            binding.cbLines.setVisibility(VISIBLE)
        } else {
            binding.cbLines.setVisibility(GONE)
        }

        if (poisOptionChecked != null) {
            binding.cbPois.setChecked(poisOptionChecked)
            binding.cbPois.setVisibility(VISIBLE)
        } else {
            binding.cbPois.setVisibility(GONE)
        }

        if (fencesOptionChecked != null) {
            binding.cbFences.setChecked(fencesOptionChecked)
            binding.cbFences.setVisibility(VISIBLE)
        } else {
            binding.cbFences.setVisibility(GONE)
        }

        if (electricTowersOptionChecked != null) {
            binding.cbElectricTowers.setChecked(electricTowersOptionChecked)
            binding.cbElectricTowers.setVisibility(VISIBLE)
        } else {
            binding.cbElectricTowers.setVisibility(GONE)
        }

        if (electricPolesOptionChecked != null) {
            binding.cbElectricPoles.setChecked(electricPolesOptionChecked)
            binding.cbElectricPoles.setVisibility(VISIBLE)
        } else {
            binding.cbElectricPoles.setVisibility(GONE)
        }

        if (windTurbinesOptionChecked != null) {
            binding.cbWindTurbines.setChecked(windTurbinesOptionChecked)
            binding.cbWindTurbines.setVisibility(VISIBLE)
        } else {
            binding.cbWindTurbines.setVisibility(GONE)
        }

        if (cellTowersOptionChecked != null) {
            binding.cbCellTowers.setChecked(cellTowersOptionChecked)
            binding.cbCellTowers.setVisibility(VISIBLE)
        } else {
            binding.cbCellTowers.setVisibility(GONE)
        }

        // The listener is on the whole select-all group rather than on cbSelectAll, so a tap
        // anywhere in the group cycles the state.
        binding.groupSelectAll.setOnClickListener {
            onSelectAllClicked(onCheckChanged)
        }
        binding.cbElectricTowers.setOnClickListener {
            onElectricTowersClicked(onCheckChanged)
        }
        binding.cbElectricPoles.setOnClickListener {
            onElectricPolesClicked(onCheckChanged)
        }
        binding.cbWindTurbines.setOnClickListener {
            onWindTurbinesClicked(onCheckChanged)
        }
        binding.cbCellTowers.setOnClickListener {
            onCellTowersClicked(onCheckChanged)
        }
        binding.cbPolygons.setOnClickListener {
            onPolygonsClicked(onCheckChanged)
        }
        binding.cbLines.setOnClickListener {
            onLinesClicked(onCheckChanged)
        }
        binding.cbPois.setOnClickListener {
            onPoisClicked(onCheckChanged)
        }
        binding.cbFences.setOnClickListener {
            onFencesClicked(onCheckChanged)
        }
        // Neither button hides the view; the caller must call dismiss() when it handles onDelete
        // or onDismiss.
        binding.tvSet.setOnClickListener {
            onDelete()
        }
        binding.tvCancel.setOnClickListener {
            onDismiss()
        }
        // The dialog is made visible only after all views and listeners are ready.
        setVisibility(VISIBLE)
    }

    /**
     * Hides the view only; the listeners and checkbox values stay in place for the next show().
     */
    fun dismiss() {
        setVisibility(GONE)
    }

    /**
     * Cycles the state NONE→ALL, PARTIAL→ALL, ALL→NONE, starting from cbSelectAll, which still
     * holds the value from the last show(). For example, with PARTIAL, towers visible and lines
     * hidden, the callback gets ALL, towers = true and lines = null.
     */
    private fun onSelectAllClicked(
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?
        ) -> Unit,
    ) {
        val currentState = binding.cbSelectAll.selectionState
        val newState = when (currentState) {
            SelectionState.NONE -> SelectionState.ALL
            SelectionState.PARTIAL -> SelectionState.ALL
            SelectionState.ALL -> SelectionState.NONE
        }
        val allToSelect = newState == SelectionState.ALL

        // Hidden categories stay null so the caller can tell them apart from unchecked ones; no
        // checkbox view is changed here.
        onCheckChanged(
            newState,
            if (isElectricTowersChecked() != null) allToSelect else null,
            if (isElectricPolesChecked() != null) allToSelect else null,
            if (isWindTurbinesChecked() != null) allToSelect else null,
            if (isCellTowersChecked() != null) allToSelect else null,
            if (isPolygonsChecked() != null) allToSelect else null,
            if (isLinesChecked() != null) allToSelect else null,
            if (isPoisChecked() != null) allToSelect else null,
            if (isFencesChecked() != null) allToSelect else null
        )
    }

    /**
     * Reads the polygons box as it stands when the listener runs. The named argument overrides
     * only the polygons value in getAllItemsSelectedState, and the other defaults read the current
     * boxes. For example, with towers visible and checked, polygons just unchecked and the rest
     * hidden, the values are [true, false], which gives PARTIAL.
     */
    private fun onPolygonsClicked(
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?
        ) -> Unit,
    ) {
        val newValue = binding.cbPolygons.isChecked
        onCheckChanged(
            getAllItemsSelectedState(isPolygonsChecked = newValue),
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            newValue,
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked()
        )
    }

    /**
     * Same pattern as onPolygonsClicked; the new lines value goes in the sixth Boolean slot.
     */
    private fun onLinesClicked(
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?
        ) -> Unit,
    ) {
        val newValue = binding.cbLines.isChecked
        onCheckChanged(
            getAllItemsSelectedState(isLinesChecked = newValue),
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            newValue,
            isPoisChecked(),
            isFencesChecked()
        )
    }

    /**
     * Same pattern; the new POIs value goes in the seventh Boolean slot.
     */
    private fun onPoisClicked(
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?
        ) -> Unit,
    ) {
        val newValue = binding.cbPois.isChecked
        onCheckChanged(
            getAllItemsSelectedState(isPoisChecked = newValue),
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            newValue,
            isFencesChecked()
        )
    }

    /**
     * Same pattern; the new fences value goes in the last slot.
     */
    private fun onFencesClicked(
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?
        ) -> Unit,
    ) {
        val newValue = binding.cbFences.isChecked
        onCheckChanged(
            getAllItemsSelectedState(isFencesChecked = newValue),
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            newValue
        )
    }

    /**
     * Same pattern; the new towers value goes in the first Boolean slot.
     */
    private fun onElectricTowersClicked(
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?
        ) -> Unit,
    ) {
        val newValue = binding.cbElectricTowers.isChecked
        onCheckChanged(
            getAllItemsSelectedState(isElectricTowersChecked = newValue),
            newValue,
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked()
        )
    }

    /**
     * Same pattern; the new turbines value goes in the third Boolean slot.
     */
    private fun onWindTurbinesClicked(
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?
        ) -> Unit,
    ) {
        val newValue = binding.cbWindTurbines.isChecked
        onCheckChanged(
            getAllItemsSelectedState(isWindTurbinesChecked = newValue),
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            newValue,
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked()
        )
    }

    /**
     * Same pattern; the new poles value goes in the second Boolean slot.
     */
    private fun onElectricPolesClicked(
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?
        ) -> Unit,
    ) {
        val newValue = binding.cbElectricPoles.isChecked
        onCheckChanged(
            getAllItemsSelectedState(isElectricPolesChecked = newValue),
            isElectricTowersChecked(),
            newValue,
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked()
        )
    }

    /**
     * Same pattern; the new cell-towers value goes in the fourth Boolean slot.
     */
    private fun onCellTowersClicked(
        onCheckChanged: (
            SelectionState,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?,
            Boolean?
        ) -> Unit,
    ) {
        val newValue = binding.cbCellTowers.isChecked
        onCheckChanged(
            getAllItemsSelectedState(isCellTowersChecked = newValue),
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            newValue,
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked()
        )
    }

    // Hidden options (null) are ignored; with no visible options the result is ALL.
    private fun getAllItemsSelectedState(
        isElectricTowersChecked: Boolean? = isElectricTowersChecked(),
        isElectricPolesChecked: Boolean? = isElectricPolesChecked(),
        isWindTurbinesChecked: Boolean? = isWindTurbinesChecked(),
        isCellTowersChecked: Boolean? = isCellTowersChecked(),
        isPolygonsChecked: Boolean? = isPolygonsChecked(),
        isLinesChecked: Boolean? = isLinesChecked(),
        isPoisChecked: Boolean? = isPoisChecked(),
        isFencesChecked: Boolean? = isFencesChecked()
    ): SelectionState {
        // The list order does not matter because only the presence of true and false is checked.
        val items = listOf(
            isElectricTowersChecked, isElectricPolesChecked,
            isWindTurbinesChecked, isCellTowersChecked,
            isPolygonsChecked, isLinesChecked,
            isPoisChecked, isFencesChecked
        ).filterNotNull()

        // For example, [false, false] gives NONE, [true, false] gives PARTIAL and [true, true]
        // gives ALL.
        return if (items.contains(false)) {
            if (items.contains(true)) SelectionState.PARTIAL else SelectionState.NONE
        } else {
            SelectionState.ALL
        }
    }

    /**
     * Only VISIBLE counts, so a box set to INVISIBLE elsewhere would also read as null.
     */
    private fun isElectricTowersChecked(): Boolean? =
        if (binding.cbElectricTowers.visibility == VISIBLE) binding.cbElectricTowers.isChecked else null

    private fun isElectricPolesChecked(): Boolean? =
        if (binding.cbElectricPoles.visibility == VISIBLE) binding.cbElectricPoles.isChecked else null

    private fun isWindTurbinesChecked(): Boolean? =
        if (binding.cbWindTurbines.visibility == VISIBLE) binding.cbWindTurbines.isChecked else null

    private fun isCellTowersChecked(): Boolean? =
        if (binding.cbCellTowers.visibility == VISIBLE) binding.cbCellTowers.isChecked else null

    private fun isPolygonsChecked(): Boolean? =
        if (binding.cbPolygons.visibility == VISIBLE) binding.cbPolygons.isChecked else null

    private fun isLinesChecked(): Boolean? =
        if (binding.cbLines.visibility == VISIBLE) binding.cbLines.isChecked else null

    private fun isPoisChecked(): Boolean? =
        if (binding.cbPois.visibility == VISIBLE) binding.cbPois.isChecked else null

    private fun isFencesChecked(): Boolean? =
        if (binding.cbFences.visibility == VISIBLE) binding.cbFences.isChecked else null
}
