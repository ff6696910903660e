/*
 * Orders inspection states newest first by timeAdded by swapping the arguments to compareValues;
 * if timeAdded can be null, nulls sort last.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import com.garderix.core.common.entities.AssetMetadata

class InspectionStateTimeAddedDescendingComparator : Comparator<AssetMetadata.InspectionState> {
    override fun compare(o1: AssetMetadata.InspectionState, o2: AssetMetadata.InspectionState): Int {
        return compareValues(o2.timeAdded, o1.timeAdded)
    }
}
