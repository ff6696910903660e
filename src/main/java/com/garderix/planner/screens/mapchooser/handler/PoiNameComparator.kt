/*
 * Orders points of interest by name in ascending order; a null poi or name sorts first.
 */
package com.garderix.planner.screens.mapchooser.handler

import com.garderix.core.common.entities.area.Poi

class PoiNameComparator : java.util.Comparator<Poi> {
    override fun compare(x: Poi?, y: Poi?): Int {
        return compareValues(x?.name, y?.name)
    }
}
