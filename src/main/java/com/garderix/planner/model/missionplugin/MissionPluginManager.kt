/*
 * Declares plugin initialisation and mission computation, returned as RxJava Single or Completable
 * values. One computeMissions overload takes a ResponseInitPlugin, the type initMissions emits,
 * with the three hardware profiles; the other takes a plugin id and settings.
 */
package com.garderix.planner.model.missionplugin

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.entities.hardware.profile.ProfileLens
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.planner.parametric.planning.pluginprofile.MissionPluginProfileSettings
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin
import com.garderix.core.planner.parametric.service.response.ResponsePluginCompute

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface MissionPluginManager {
    /**
     * Any of the three profiles may be null, so implementations must accept that.
     */
    fun initMissions(
        droneProfile: ProfileDrone?,
        cameraProfile: ProfileCamera?,
        lensProfile: ProfileLens?
    ): Single<ResponseInitPlugin>

    /**
     * Signals only completion or failure; unlike initMissions, it emits no response value.
     */
    fun initManualWaypointMission(
        droneProfile: ProfileDrone?,
        cameraProfile: ProfileCamera?,
        lensProfile: ProfileLens?
    ): Completable

    /**
     * Chooses the plugin by its id rather than by an init response.
     */
    fun computeMissions(pluginId: String, profileSettings: MissionPluginProfileSettings): Single<ResponsePluginCompute>
    fun computeMissions(pluginSetupDescriptor: ResponseInitPlugin, droneProfile: ProfileDrone?, cameraProfile: ProfileCamera?, lensProfile: ProfileLens?): Single<ResponsePluginCompute>

    /** Whether missions are currently being computed. */
    fun isComputingFlowable(): FlowableWrapper<Boolean>
}
