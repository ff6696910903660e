/*
 * Orders notes oldest first by timeAdded using compareValues; if timeAdded can be null, nulls sort
 * first.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import com.garderix.core.common.entities.AssetMetadata

class NoteTimeAddedComparator : Comparator<AssetMetadata.Note> {
    override fun compare(o1: AssetMetadata.Note, o2: AssetMetadata.Note): Int {
        return compareValues(o1.timeAdded, o2.timeAdded)
    }
}
