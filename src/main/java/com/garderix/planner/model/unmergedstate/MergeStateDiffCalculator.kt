/*
 * Compares the area composites of two states, matching them by guid. Deleted guids are those found
 * in the source but not in the target. Changed composites are target entries that are absent from
 * the source or whose contentHash differs. These can be packed into a fresh state and serialized
 * together with a given state's selected site id and name.
 */
package com.garderix.planner.model.unmergedstate

import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.json.JsonState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.entities.state.StateImpl

class MergeStateDiffCalculator {

    /**
     * Returns guids of areas, that are present in sourceState but not in targetState
     */
    fun getDeletedEntities(sourceState: State, targetState: State): List<String> {
        // List minus drops every source guid that occurs in the target and keeps source order,
        // e.g. [a,b,c] - [b] gives [a,c].
        return sourceState.areaState.getComposites().map { comp -> comp.guid } -
                targetState.areaState.getComposites().map { comp -> comp.guid }
    }

    fun getChangedStateJson(sourceState: State, targetState: State): String {
        val changedEntities = getChangedEntities(sourceState, targetState)

        return composeChangedStateJson(changedEntities, sourceState)
    }

    fun getChangedEntities(sourceState: State, targetState: State): List<AreaComposite> {
        // With duplicate guids, associateBy keeps the last composite for each guid.
        val sourceComposites = sourceState.areaState.getComposites().associateBy { it.guid }
        val targetComposites = targetState.areaState.getComposites()

        val changedEntities: MutableList<AreaComposite> = mutableListOf()
        targetComposites.forEach { targetComposite ->
            val sourceComposite = sourceComposites[targetComposite.guid]

            if (sourceComposite == null || sourceComposite.contentHash != targetComposite.contentHash) {
                changedEntities.add(targetComposite)
            }
        }

        return changedEntities
    }

    fun composeChangedStateJson(changedEntities: List<AreaComposite>, previousState: State): String {
        // Starts from an empty StateImpl and rebuilds it per composite with only areaState set, so
        // other state fields stay at defaults.
        val changedState = changedEntities.fold(StateImpl()) { acc: StateImpl, next: AreaComposite ->
            val areaState = acc.areaState.updateComposite(next)
            StateImpl(
                areaState = areaState
            )
        }

        // Returns an empty string when serialization yields null.
        return JsonState(changedState, previousState.selectedSiteIdName).toJsonString() ?: ""
    }
}
