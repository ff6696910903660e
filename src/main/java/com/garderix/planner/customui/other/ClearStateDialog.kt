/*
 * Provides an overlay view, hidden at first, that lists up to nine object-type check boxes plus a
 * select-all control, and reports selection changes and taps on the delete and cancel buttons back
 * to the caller. The caller fills it through show(). A null value for a type hides that box, and a
 * non-null value sets and shows it. Box visibility is then the only record of which types are
 * offered. Each box click or select-all tap reads the boxes, works out an aggregate SelectionState
 * with getAllItemsSelectedState, and hands the whole set to onCheckChanged. The handlers never set
 * any box or the select-all control themselves, so the caller decides the displayed state, for
 * example by calling show() again.
 */
package com.garderix.planner.customui.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garderix.planner.databinding.DialogClearStateBinding
import com.garderix.planner.screens.main.nested.menu.SelectionState

class ClearStateDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout and no addView call is needed.
     */
    private val binding: DialogClearStateBinding = DialogClearStateBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // Starts hidden. Only show() makes it visible, after every box and listener has been
        // configured.
        visibility = GONE
    }

    /**
     * Every box is reconfigured on every call, so values from an earlier call never carry over.
     * Callback arguments arrive in a fixed order that every handler below must keep: electric
     * towers, electric poles, wind turbines, cell towers, polygons, lines, pois, fences, missions.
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
        missionsOptionChecked: Boolean?,
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?,

        ) -> Unit,
        onDelete: () -> Unit,
        onDismiss: () -> Unit
    ) {
        // The select-all control is set exactly as passed, not derived from the option values, so
        // the caller must keep it consistent with them.
        binding.cbSelectAll.selectionState = allSelectedCheckState
        // Every option follows the same pattern: set the checked value and then show the box, or
        // hide the box when the value is null so that its getter later reports null.
        if (polygonsOptionChecked != null) {
            binding.cbPolygons.isChecked = polygonsOptionChecked
            binding.cbPolygons.visibility = VISIBLE
        } else
            binding.cbPolygons.visibility = GONE
        if (linesOptionChecked != null) {
            binding.cbLines.isChecked = linesOptionChecked
            binding.cbLines.visibility = VISIBLE
        } else
            binding.cbLines.visibility = GONE
        if (poisOptionChecked != null) {
            binding.cbPois.isChecked = poisOptionChecked
            binding.cbPois.visibility = VISIBLE
        } else
            binding.cbPois.visibility = GONE
        if (fencesOptionChecked != null) {
            binding.cbFences.isChecked = fencesOptionChecked
            binding.cbFences.visibility = VISIBLE
        } else
            binding.cbFences.visibility = GONE
        if (electricTowersOptionChecked != null) {
            binding.cbElectricTowers.isChecked = electricTowersOptionChecked
            binding.cbElectricTowers.visibility = VISIBLE
        } else
            binding.cbElectricTowers.visibility = GONE
        if (missionsOptionChecked != null) {
            binding.cbMissions.isChecked = missionsOptionChecked
            binding.cbMissions.visibility = VISIBLE
        } else
            binding.cbMissions.visibility = GONE
        if (electricPolesOptionChecked != null) {
            binding.cbElectricPoles.isChecked = electricPolesOptionChecked
            binding.cbElectricPoles.visibility = VISIBLE
        } else
            binding.cbElectricPoles.visibility = GONE
        if (windTurbinesOptionChecked != null) {
            binding.cbWindTurbines.isChecked = windTurbinesOptionChecked
            binding.cbWindTurbines.visibility = VISIBLE
        } else
            binding.cbWindTurbines.visibility = GONE
        if (cellTowersOptionChecked != null) {
            binding.cbCellTowers.isChecked = cellTowersOptionChecked
            binding.cbCellTowers.visibility = VISIBLE
        } else
            binding.cbCellTowers.visibility = GONE

        // setOnClickListener replaces any listener from an earlier show() call, so only the latest
        // callbacks receive events. The select-all click is taken on the group, not on cbSelectAll
        // itself.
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
        binding.cbMissions.setOnClickListener {
            onMissionsClicked(onCheckChanged)
        }
        // Neither button hides the view. The caller must call dismiss() from onDelete or onDismiss
        // if the overlay should close.
        binding.tvSet.setOnClickListener {
            onDelete()
        }
        binding.tvCancel.setOnClickListener {
            onDismiss()
        }

        // Made visible only after the boxes and listeners are in place.
        visibility = VISIBLE
    }

    /**
     * Only hides the view. Listeners and box states stay as they are until the next show().
     */
    fun dismiss() {
        visibility = GONE
    }

    /**
     * Cycles the aggregate state and reports it without touching any box: NONE and PARTIAL both go
     * to ALL, and ALL goes to NONE. Each offered option receives the matching Boolean, and each
     * hidden one stays null. Example: only polygons (true) and lines (false) are visible, and the
     * state is PARTIAL. The callback then receives ALL, null for the four tower, pole, turbine and
     * cell slots, true for polygons and lines, and null for pois, fences and missions.
     */
    private fun onSelectAllClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?
        ) -> Unit
    ) {
        // Because this when is an expression without else, it compiles only if these three values
        // cover every SelectionState.
        val newState = when(binding.cbSelectAll.selectionState) {
            SelectionState.NONE, SelectionState.PARTIAL -> SelectionState.ALL
            SelectionState.ALL -> SelectionState.NONE
        }
        val isChecked = newState == SelectionState.ALL
        onCheckChanged(
            newState,
            if (isElectricTowersChecked() == null) null else isChecked,
            if (isElectricPolesChecked() == null) null else isChecked,
            if (isWindTurbinesChecked() == null) null else isChecked,
            if (isCellTowersChecked() == null) null else isChecked,
            if (isPolygonsChecked() == null) null else isChecked,
            if (isLinesChecked() == null) null else isChecked,
            if (isPoisChecked() == null) null else isChecked,
            if (isFencesChecked() == null) null else isChecked,
            if (isMissionsChecked() == null) null else isChecked
        )
    }

    /**
     * Reads the polygons box after the click and reports it along with the current value of every
     * other option. The fresh value is passed explicitly to getAllItemsSelectedState. It matches
     * what isPolygonsChecked() would return, since a GONE box receives no clicks.
     */
    private fun onPolygonsClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?,
        ) -> Unit
    ) {
        val polygonsChecked = binding.cbPolygons.isChecked
        val newState = getAllItemsSelectedState(isPolygonsChecked = polygonsChecked)
        onCheckChanged(
            newState,
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            polygonsChecked,
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked(),
            isMissionsChecked()
        )
    }

    /**
     * Same pattern as onPolygonsClicked for the lines box. Its value goes in the sixth Boolean
     * slot of the callback.
     */
    private fun onLinesClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?
        ) -> Unit
    ) {
        val linesChecked = binding.cbLines.isChecked
        val newState = getAllItemsSelectedState(isLinesChecked = linesChecked)
        onCheckChanged(
            newState,
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            linesChecked,
            isPoisChecked(),
            isFencesChecked(),
            isMissionsChecked()
        )
    }

    /**
     * Same pattern for the pois box. Its value goes in the seventh Boolean slot.
     */
    private fun onPoisClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?
        ) -> Unit
    ) {
        val poisChecked = binding.cbPois.isChecked
        val newState = getAllItemsSelectedState(isPoisChecked = poisChecked)
        onCheckChanged(
            newState,
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            poisChecked,
            isFencesChecked(),
            isMissionsChecked()
        )
    }

    /**
     * Same pattern for the fences box. Its value goes in the eighth Boolean slot.
     */
    private fun onFencesClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?
        ) -> Unit
    ) {
        val fencesChecked = binding.cbFences.isChecked
        val newState = getAllItemsSelectedState(isFencesChecked = fencesChecked)
        onCheckChanged(
            newState,
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            fencesChecked,
            isMissionsChecked()
        )
    }
    /**
     * Same pattern for the missions box. Its value goes in the ninth and last Boolean slot.
     */
    private fun onMissionsClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?
        ) -> Unit
    ) {
        val missionsChecked = binding.cbMissions.isChecked
        val newState = getAllItemsSelectedState(isMissionsChecked = missionsChecked)
        onCheckChanged(
            newState,
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked(),
            missionsChecked
        )
    }

    /**
     * Same pattern for the electric towers box. Its value goes in the first Boolean slot, directly
     * after the new state.
     */
    private fun onElectricTowersClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?
        ) -> Unit
    ) {
        val electricTowersChecked = binding.cbElectricTowers.isChecked
        val newState = getAllItemsSelectedState(isElectricTowersChecked = electricTowersChecked)
        onCheckChanged(
            newState,
            electricTowersChecked,
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked(),
            isMissionsChecked()
        )
    }

    /**
     * Same pattern for the electric poles box. Its value goes in the second Boolean slot.
     */
    private fun onElectricPolesClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?
        ) -> Unit
    ) {
        val electricPolesChecked = binding.cbElectricPoles.isChecked
        val newState = getAllItemsSelectedState(isElectricPolesChecked = electricPolesChecked)
        onCheckChanged(
            newState,
            isElectricTowersChecked(),
            electricPolesChecked,
            isWindTurbinesChecked(),
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked(),
            isMissionsChecked()
        )
    }

    /**
     * Same pattern for the wind turbines box. Its value goes in the third Boolean slot.
     */
    private fun onWindTurbinesClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?
        ) -> Unit
    ) {
        val windTurbinesChecked = binding.cbWindTurbines.isChecked
        val newState = getAllItemsSelectedState(isWindTurbinesChecked = windTurbinesChecked)
        onCheckChanged(
            newState,
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            windTurbinesChecked,
            isCellTowersChecked(),
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked(),
            isMissionsChecked()
        )
    }

    /**
     * Same pattern for the cell towers box. Its value goes in the fourth Boolean slot.
     */
    private fun onCellTowersClicked(
        onCheckChanged: (
            newState: SelectionState,
            electricTowersChecked: Boolean?,
            electricPolesChecked: Boolean?,
            windTurbinesChecked: Boolean?,
            cellTowersChecked: Boolean?,
            polygonsChecked: Boolean?,
            linesChecked: Boolean?,
            poisChecked: Boolean?,
            fencesChecked: Boolean?,
            missionsChecked: Boolean?
        ) -> Unit
    ) {
        val cellTowersChecked = binding.cbCellTowers.isChecked
        val newState = getAllItemsSelectedState(isCellTowersChecked = cellTowersChecked)
        onCheckChanged(
            newState,
            isElectricTowersChecked(),
            isElectricPolesChecked(),
            isWindTurbinesChecked(),
            cellTowersChecked,
            isPolygonsChecked(),
            isLinesChecked(),
            isPoisChecked(),
            isFencesChecked(),
            isMissionsChecked()
        )
    }

    /**
     * Combines the visible options into one state. Each parameter defaults to the box's current
     * value, so a caller overrides only the option it has just read. Hidden options are null and
     * are dropped by filterNotNull. Examples: true and true give ALL, true and false give PARTIAL,
     * and false and false give NONE. If every option is hidden, the sequence is empty, all { it }
     * is true for an empty sequence, and the result is ALL.
     */
    private fun getAllItemsSelectedState(
        isElectricTowersChecked: Boolean? = isElectricTowersChecked(),
        isElectricPolesChecked: Boolean? = isElectricPolesChecked(),
        isWindTurbinesChecked: Boolean? = isWindTurbinesChecked(),
        isCellTowersChecked: Boolean? = isCellTowersChecked(),
        isPolygonsChecked: Boolean? = isPolygonsChecked(),
        isLinesChecked: Boolean? = isLinesChecked(),
        isPoisChecked: Boolean? = isPoisChecked(),
        isFencesChecked: Boolean? = isFencesChecked(),
        isMissionsChecked: Boolean? = isMissionsChecked()
    ): SelectionState {
        // The sequence is built from a list, so it can be iterated more than once. Both the all
        // and the any check below walk the same filtered values.
        val states = listOf(
            isElectricTowersChecked,
            isElectricPolesChecked,
            isWindTurbinesChecked,
            isCellTowersChecked,
            isPolygonsChecked,
            isLinesChecked,
            isPoisChecked,
            isFencesChecked,
            isMissionsChecked
        ).asSequence().filterNotNull()
        // all is tested first, so an all-true set yields ALL. Otherwise a single true means a mix
        // of true and false, which gives PARTIAL. No true at all gives NONE.
        return if (states.all { it }) {
            SelectionState.ALL
        } else if (states.any { it }) {
            SelectionState.PARTIAL
        } else
            SelectionState.NONE
    }

    // Hidden options report null so they are left out of the selection state.
    private fun isElectricTowersChecked(): Boolean? = if (binding.cbElectricTowers.visibility == VISIBLE) binding.cbElectricTowers.isChecked else null
    /**
     * Like the getter above, these check only each box's own visibility flag, which show() sets
     * from whether its argument was null. The dialog being GONE as a whole does not change what
     * they return.
     */
    private fun isElectricPolesChecked(): Boolean? = if (binding.cbElectricPoles.visibility == VISIBLE) binding.cbElectricPoles.isChecked else null
    private fun isWindTurbinesChecked(): Boolean? = if (binding.cbWindTurbines.visibility == VISIBLE) binding.cbWindTurbines.isChecked else null
    private fun isCellTowersChecked(): Boolean? = if (binding.cbCellTowers.visibility == VISIBLE) binding.cbCellTowers.isChecked else null
    private fun isPolygonsChecked(): Boolean? = if (binding.cbPolygons.visibility == VISIBLE) binding.cbPolygons.isChecked else null
    private fun isLinesChecked(): Boolean? = if (binding.cbLines.visibility == VISIBLE) binding.cbLines.isChecked else null
    private fun isPoisChecked(): Boolean? = if (binding.cbPois.visibility == VISIBLE) binding.cbPois.isChecked else null
    private fun isFencesChecked(): Boolean? = if (binding.cbFences.visibility == VISIBLE) binding.cbFences.isChecked else null
    private fun isMissionsChecked(): Boolean? = if (binding.cbMissions.visibility == VISIBLE) binding.cbMissions.isChecked else null
}
