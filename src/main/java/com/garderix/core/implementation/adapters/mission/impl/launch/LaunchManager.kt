package com.garderix.core.implementation.adapters.mission.impl.launch

import com.garderix.core.common.entities.geo.Position3d
import com.garderix.core.common.entities.launch.LaunchParams
import com.garderix.core.common.entities.mission.Mission

import io.reactivex.Completable

/**
 * Interface for launching Launch Missions
 */
interface LaunchManager {

    /**
     *
     * @param mission mission to launch
     * @param homeLocation drone home location
     * @param maxSpeed mission max speed
     * @param maxFlightHeight max flight height
     * @param maxFlighRadius max flight radius
     * @param launchParams initial params for the mission
     */
    fun launchMission(mission: Mission,
                      homeLocation: Position3d,
                      maxSpeed: Float,
                      maxFlightHeight: Float,
                      maxFlighRadius: Float,
                      launchParams: LaunchParams): Completable

}
