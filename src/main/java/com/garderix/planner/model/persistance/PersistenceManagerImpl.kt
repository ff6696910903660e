/*
 * Implements PersistenceManager as a singleton that only holds the repositories handed to its
 * constructor by injection and returns them unchanged. Seven repositories are exposed directly as
 * constructor properties. Global settings arrive as a GlobalSettings and are exposed through a
 * cast.
 */
package com.garderix.planner.model.persistance

import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.globalsettings.GlobalSettingsRepository
import com.garderix.planner.model.persistance.repositories.dronedata.DroneDataRepository
import com.garderix.planner.model.persistance.repositories.flight.FlightRepository
import com.garderix.planner.model.persistance.repositories.missionprogress.MissionProgressRepository
import com.garderix.planner.model.persistance.repositories.site.SiteRepository
import com.garderix.planner.model.persistance.repositories.state.StateRepository
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.persistance.repositories.userprogress.UserProgressRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class PersistenceManagerImpl @Inject constructor(
    override val flightRepository: FlightRepository,
    override val siteRepository: SiteRepository,
    override val missionProgressRepository: MissionProgressRepository,
    override val droneDataRepository: DroneDataRepository,
    override val stateRepository: StateRepository,
    override val userDataRepository: UserDataRepository,
    override val userProgressRepository : UserProgressRepository,
    globalSettingsRepository: GlobalSettings
) : PersistenceManager {
    /**
     * A getter rather than a stored value: it runs only after construction, so globalSettings,
     * declared below, has already been set when it is read, and the cast is made on every read.
     */
    override val globalSettingsRepository: GlobalSettingsRepository
        get() = globalSettings as GlobalSettingsRepository
    private val globalSettings = globalSettingsRepository
}
