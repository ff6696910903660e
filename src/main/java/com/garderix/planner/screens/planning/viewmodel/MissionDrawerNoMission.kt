/*
 * Supplier that always returns null, so callers get no mission.
 */
package com.garderix.planner.screens.planning.viewmodel

import com.garderix.core.common.entities.mission.Mission

private object MissionDrawerNoMission : Function0<Mission?> {
    override fun invoke(): Mission? =
        null
}
