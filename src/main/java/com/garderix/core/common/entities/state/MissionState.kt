/*
 * Collection of missions keyed by guid; in MissionStateImpl, addMission and deleteMission return a
 * new MissionState built from a copied map and leave the receiver untouched.
 */
package com.garderix.core.common.entities.state

import com.garderix.shared.entities.Mission

import java.io.Serializable

interface MissionState : Serializable {

    fun deleteMission(id: String?): MissionState
    fun addMission(mission: Mission): MissionState

    fun getMissionByGuid(guid: String?): Mission?
    fun findMaxMissionId(): kotlin.Int
    val contentHash: Int

    val missions: Collection<Mission>
    val size: kotlin.Int
    fun isEmpty(): kotlin.Boolean
    enum class MissionChangeType
    {
        WP_MOVE, WP_YAW, GIMBAL_CHANGE, ALT_CHANGE, SINGLE_MULTI_SHOT
    }
}
