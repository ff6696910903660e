/*
 * Bundles everything needed to launch a set of missions: the mission list, optional launch and
 * calibration parameters, the resume option, per-step action maps, the target asset and
 * calibration results. Instances are never changed in place, and every mission edit returns a new
 * copy. Launch parameters are resolved on demand, falling back to defaults and adjusting for the
 * connected drone. The whole object is serialized to JSON with kotlinx.serialization.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.DroneProfileTranslator
import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.utils.createDefaultLaunchParams
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.SelectedArea
import com.garderix.shared.entities.launch_new.CalibrationParams
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class ConsolidatedLaunchData(
    val missions: List<Mission>,
    val launchParams: LaunchParams?,
    val resumeOption: ResumeOption,
    val beforeStepAction: Map<Int, List<ActionType>>,
    val afterStepActions: Map<Int, List<ActionType>>,
    val targetAsset: TargetAsset?,
    val calibrationParams: CalibrationParams?,
    val calibratedAssetPosition: Point3d? = null,
    val calibrationTypePerformed: CalibrationType? = null,
    val photosTakenWithoutInspection: PhotosTakenWithoutInspection? = null
) {

    /**
     * Either no asset or a wrapped SelectedArea; being sealed, a when over it covers both cases
     * without an else.
     */
    @Serializable
    sealed class TargetAsset {
        @Serializable
        data object None : TargetAsset()

        @Serializable
        data class Selected(val asset: SelectedArea) : TargetAsset()
    }

    /**
     * Leaves launch and calibration params null and both action maps empty, while the trailing
     * calibration fields take their defaults.
     */
    constructor(
        missions: List<Mission>,
        resumeOption: ResumeOption,
        targetAsset: TargetAsset
    ) : this(
        missions,
        null,
        resumeOption,
        emptyMap(),
        emptyMap(),
        targetAsset,
        null
    )

    constructor(missions: List<Mission>) : this(missions, ResumeOption.None, TargetAsset.None)
    constructor(mission: Mission) : this(listOf(mission))

    fun getOrCreateLaunchParams(
        appSetupManager: AppSetupManager,
        droneProfileTranslator: DroneProfileTranslator
    ): LaunchParams {
        // Stored params win; otherwise defaults are built from the first mission's catalogId, or
        // from null when the list is empty.
        val params = this.launchParams
            ?: createDefaultLaunchParams(
                appSetupManager,
                droneProfileTranslator,
                (if (missions.isNotEmpty()) missions.first() else null)?.catalogId
            )
        // The override applies only to the returned copy and is never stored, so each call
        // re-checks whichever drone is connected at that moment.
        val drone = droneProfileTranslator.getConnectedDroneProfile()
        if (drone != null && drone.supportsOnlyVirtualStickFlying) {
            // Drones that can only fly via virtual stick are forced to that launch type
            return params.copy(launchType = LaunchType.VIRTUAL_STICK)
        }
        return params
    }

    fun getMissionByGuid(id: String): Mission? {
        return missions.firstOrNull { it.guid == id }
    }

    fun replaceMission(mission: Mission): ConsolidatedLaunchData {
        // Replaces the first mission with a matching guid, so that mission keeps its position in
        // the list.
        val index = missions.indexOfFirst { it.guid == mission.guid }
        val newMissions = missions.toMutableList()
        newMissions[index] = mission
        return copy(missions = newMissions)
    }

    fun addMission(index: Int, mission: Mission): ConsolidatedLaunchData {
        val newMissions = missions.toMutableList()
        // Later missions shift right by one, and an index equal to the size appends.
        newMissions.add(index, mission)
        return copy(missions = newMissions)
    }

    fun onlyMainMissions(): ConsolidatedLaunchData {
        // Drops every mission whose catalogId contains this substring; the match is
        // case-sensitive.
        return copy(missions = missions.filter { !it.catalogId.contains("calibration") })
    }

    fun toJsonString(): String {
        return Json.encodeToString(serializer(), this)
    }

    companion object {

        /**
         * With no missions, getOrCreateLaunchParams on this instance passes a null catalogId.
         */
        val EMPTY = ConsolidatedLaunchData(listOf())

    }

}
