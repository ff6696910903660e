package com.garderix.planner.model.mission

import com.garderix.shared.entities.Mission

/** Compares [Mission] objects by their name. */
class MissionNameComparator : Comparator<Mission> {
    /**
     * compareValues sorts names in natural order and puts a null name before any non-null one.
     */
    override fun compare(o1: Mission, o2: Mission) = compareValues(o1.name, o2.name)
}
