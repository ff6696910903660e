/*
 * Event pairing a list of mission ids with one resume option.
 */
package com.garderix.planner.entities

import com.garderix.planner.services.eventbus.Event

data class ResumeUnfinishedMission(
    val missionIds: List<String>,
    val resumeOption: ResumeOption,
) : Event()
