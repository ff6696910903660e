/*
 * Orders MissionSpeedData entries by the length of their speedGroup string, shortest first, so
 * "ab" sorts before "abc". Equal lengths compare as equal, so a stable sort keeps their input
 * order.
 */
package com.garderix.planner.screens.missionsetup.launchparams.viewmodel

import kotlin.comparisons.compareValues

class SpeedGroupLengthComparator : Comparator<MissionSettingsViewModel.MissionSpeedData> {
    override fun compare(first: MissionSettingsViewModel.MissionSpeedData, second: MissionSettingsViewModel.MissionSpeedData) =
        compareValues (first.speedGroup.length, second.speedGroup.length)
}
