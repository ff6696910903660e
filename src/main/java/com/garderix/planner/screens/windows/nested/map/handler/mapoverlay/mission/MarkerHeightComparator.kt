/*
 * Orders MarkerData by ascending height via compareValues, so sorting with it puts the lowest
 * markers first.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.mission

import com.garderix.core.common.entities.overlaystate.MarkerData

class MarkerHeightComparator : Comparator<MarkerData> {
    override fun compare(first: MarkerData, second: MarkerData): Int = compareValues(first.height, second.height)
}
