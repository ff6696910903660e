/*
 * Helpers that read the planner's area state to describe a selection: one builds a key point from
 * the first selected POI or composite, one lists the electric poles attached to an electric line,
 * and one shifts selection indexes down after an entry is removed. getKeyPoint reads
 * stateManager.lastState on each call, so it uses whatever state is latest. adjustSelectionIndexes
 * works on a copy and leaves the input map unchanged.
 */
package com.garderix.planner.utils

import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.state.AreaState
import com.garderix.planner.R
import com.garderix.planner.model.state.StateManager
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.KeyPointData
import com.garderix.shared.entities.SelectedArea

/**
 * Returns key point data for the first selected POI or, if no POI is selected,
 * for the first selected electric pole or communication tower.
 */
fun getKeyPoint(
    stateManager: StateManager,
    areasIdSet: AreasGuidSet,
): KeyPointData? {
    // POIs take priority, and composites are checked only when no POI guid is selected. Only the
    // first guid of each set is used.
    return when {
        areasIdSet.pois.isNotEmpty() -> {
            val poi = stateManager.lastState.areaState.getPoiByGuid(areasIdSet.pois.first())
            // Gives null when the guid is not found in the area state.
            poi?.let { KeyPointData(it.point3d.point2d, it.point3d.altitude, it.guid, "Poi ${it.id}") }
        }
        areasIdSet.composites.isNotEmpty() -> {
            // Only poles and towers give a key point. Any other composite type, or a missing one,
            // gives null.
            when (val composite = stateManager.lastState.areaState.getCompositeByGuid(areasIdSet.composites.first())) {
                is AreaElectricPole -> KeyPointData(
                    composite.geoCenterTopInRelativeMeters.asPoint3d().point2d,
                    composite.geoCenterTopInRelativeMeters.asPoint3d().altitude,
                    composite.guid,
                    "${composite.name} (Electric pole)",
                    composite.geoCenterTopInAbsoluteASL.altitude,
                    composite.zNormalization
                    )
                is AreaCommunicationTower -> KeyPointData(
                    composite.ctGeoCenter.asPoint2d(),
                    composite.ctBaseAltitude,
                    composite.guid,
                    "${composite.name} (Communication tower)",
                    composite.zNormalization?.aslMeters?.let{ it + composite.ctBaseAltitude },
                    composite.zNormalization
                )
                else -> null
            }
        }
        else -> null
    }
}

/**
 * Returns text with connected towers for provided [electricLine].
 */
fun getDescriptionForElectricLine(areaState: AreaState, electricLine: AreaElectricLine?): String {
    val towerGuidsOfElectricLine = electricLine?.connectedTowerGuids
    // A null line or an empty guid list leads to the "no connected towers" text.
    val sortedConnectedTowers = if (towerGuidsOfElectricLine.isNullOrEmpty()) {
        null
    } else {
        // Only electric poles are matched. If none match, the result is the prefix alone, not the
        // fallback text.
        areaState.getComposites()
            .filterIsInstance<AreaElectricPole>()
            .filter { it.guid in towerGuidsOfElectricLine }
            .sortedBy { it.name }
    }
    // For poles "B" and "A" this gives the prefix followed by "A,B", with no space after the
    // comma.
    return sortedConnectedTowers?.joinToString(
        prefix = AndroidUtils.formatString(R.string.connected_towers),
        separator = ",",
        transform = { it.name }) ?: AndroidUtils.formatString(R.string.no_connected_towers)
}

/**
 * Updates indexes in the map, by decreasing the value by one,
 * for every key entry that has a higher index than [removedIndex].
 */
fun adjustSelectionIndexes(
    removedIndex: Int,
    selectionMap: Map<String, SelectedArea>,
): Map<String, SelectedArea> {
    // Mutate only a copy
    val mutableMap = selectionMap.toMutableMap()

    // The keys are copied to a list so that the map can be written while it is being iterated.
    mutableMap.keys.toList().forEach { key ->
        val value = mutableMap[key]
        value?.let {
            // A null index counts as 0. For example, with removedIndex 1, indexes 0, 2 and 3
            // become 0, 1 and 2. An index equal to removedIndex is left as it is.
            if (value.selectionIndex ?: 0 > removedIndex) {
                mutableMap[key] = value.copy(selectionIndex = (value.selectionIndex ?: 0) - 1)
            }
        }
    }

    // Return the mutable copy
    return mutableMap
}
