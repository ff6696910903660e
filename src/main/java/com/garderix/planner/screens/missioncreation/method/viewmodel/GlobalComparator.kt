/*
 * Orders TerrainIntersectResultElement values ascending by global, casting each generic argument,
 * so any other type or null throws.
 */
package com.garderix.planner.screens.missioncreation.method.viewmodel

import com.garderix.planner.model.network.response.TerrainIntersectResultElement

class GlobalComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int {
        return compareValues((o1 as TerrainIntersectResultElement).global, (o2 as TerrainIntersectResultElement).global)
    }
}
