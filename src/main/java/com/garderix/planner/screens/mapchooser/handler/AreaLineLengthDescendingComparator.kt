/*
 * Orders area lines longest first; swapping compareValues arguments also puts null lines or
 * lengths last.
 */
package com.garderix.planner.screens.mapchooser.handler

import com.garderix.core.common.entities.area.AreaLine

class AreaLineLengthDescendingComparator : java.util.Comparator<AreaLine> {
    override fun compare(x: AreaLine?, y: AreaLine?): Int
    {
        return compareValues(y?.getLengthMeters(), x?.getLengthMeters())
    }
}
