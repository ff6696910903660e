/*
 * Sorts MissionProgress newest start first by swapping the arguments: for times 5 and 9,
 * compareValues(9, 5) > 0, so 9 sorts first.
 */
package com.garderix.planner.screens.missionsetup.preview.viewmodel

import com.garderix.planner.entities.MissionProgress

class MissionStartedTimeDescendingComparator : Comparator<MissionProgress> {
    override fun compare(o1: MissionProgress, o2: MissionProgress) = compareValues(o2.missionStartedTime, o1.missionStartedTime)
}
