/*
 * Orders polygons by largest surfaceArea first; swapped compareValues arguments put null polygons
 * or areas last.
 */
package com.garderix.planner.screens.mapchooser.handler

import com.garderix.core.common.entities.area.AreaPolygon

class AreaPolygonSurfaceAreaDescendingComparator : java.util.Comparator<AreaPolygon> {
    override fun compare(x: AreaPolygon?, y: AreaPolygon?): Int
    {
        return compareValues(y?.surfaceArea, x?.surfaceArea)
    }
}
