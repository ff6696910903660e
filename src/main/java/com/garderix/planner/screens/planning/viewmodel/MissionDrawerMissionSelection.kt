/*
 * Mission selection callback taking a mission and a flag; it does nothing with either.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.core.common.entities.mission.Mission

private object MissionDrawerMissionSelection : Function2<Mission, Boolean, Unit> {
    override fun invoke(p1: Mission, p2: Boolean) {

    }
}
