/*
 * Declares one read-only property per persistence repository. Callers take a single injected
 * object and reach flights, sites, mission and user progress, drone data, saved state, user data
 * and global settings through it.
 */
package com.garderix.planner.model.persistance

import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository

/**
 * Gives access to all persistence repositories of the app.
 */
interface PersistenceManager {
    val flightRepository: FlightRepository
    val siteRepository: SiteRepository
    val missionProgressRepository: MissionProgressRepository
    val droneDataRepository: DroneDataRepository
    val stateRepository: StateRepository
    /**
     * Unlike the other repositories, this type comes from the core common package; the
     * implementation gets it by casting an injected GlobalSettings.
     */
    val globalSettingsRepository: GlobalSettingsRepository
    val userDataRepository: UserDataRepository
    val userProgressRepository : UserProgressRepository

}
