/*
 * Orders InfoBoxState values only by their colorState, through compareValues, so entries with
 * equal colorState compare as equal.
 */
package com.garderix.planner.screens.missioncreation.planning.missioncomputation.handler

import com.garderix.planner.entities.InfoBoxState

class InfoBoxColorStateComparator : Comparator<InfoBoxState> {

    override fun compare(first: InfoBoxState, second: InfoBoxState): Int {
        return compareValues(first.colorState, second.colorState)
    }
}
