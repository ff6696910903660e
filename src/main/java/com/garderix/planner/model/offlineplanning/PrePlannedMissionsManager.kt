/*
 * Builds flyable missions out of selected pieces of pre-planned missions held in the app state. A
 * mission counts as pre-planned when any of its waypoints carries SEQUENCE_REVERSIBLE or
 * YAW_ROTATABLE metadata. init takes a snapshot of every such mission from the state manager's
 * last state into two lookups: waypoint groups keyed by mission and component GUID, and each
 * mission's component order as a comma-joined string. A selection of towers and lines arrives as
 * GUID-to-number maps; it is ordered by number and checked against the stored order in either
 * direction. The matching groups are then concatenated, reversed when the selection runs against
 * the stored order, and framed by a new liftoff and landing, while the lookups stay stale until
 * reset and init run again.
 */
package com.garderix.planner.model.offlineplanning

import android.content.Context
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.State
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.implementation.adapters.mission.impl.getDroneCameraLensProfilesForPlanning
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.mapmode.MapMode
import com.garderix.planner.entities.exception.PrePlannedMissionException
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.state.StateManager
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hilt keeps one instance, so the two lookups below are shared by every caller in the application.
 */
@Singleton
class PrePlannedMissionsManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventBus: DhEventBus,
    private val stateManager: StateManager,
    private val droneProfileManager: DroneProfileManager,
) {

    companion object {
        /**
         * Added to the z of the first and last merged waypoints to place the liftoff and landing
         * above them, in whatever unit Waypoint positions use.
         */
        private const val LIFTOFF_LANDING_ADDITIONAL_ALTITUDE = 2
    }

    /**
     * Keyed by (mission GUID, component GUID); each value holds that component's regular and
     * control waypoints in mission order. Null until init, and waypoints without a GUID never
     * appear here.
     */
    private var missionParts: HashMap<Pair<String, String>, List<Waypoint>>? = null
    /**
     * Mission GUID to comma-joined component GUIDs in order of first appearance, with "null" for
     * each GUID-less waypoint; selections are matched against these strings by substring.
     */
    private var missionPartGuidSequences: HashMap<String, String>? = null

    fun init() {
        initMissionParts()
    }

    /**
     * Drops both lookups. Afterwards containsTheSequence rebuilds them on demand, while
     * getMissionBySelectedParts throws until init runs again.
     */
    fun reset() {
        missionParts = null
        missionPartGuidSequences = null
    }

    fun isInitialized(): Boolean {
        return missionParts != null && missionPartGuidSequences != null
    }

    /**
     * Looks the mission up in the latest state; an unknown GUID yields false rather than an error.
     */
    fun isPrePlannedMissionByGuid(guid: String): Boolean {
        val mission = stateManager.lastState.missionState.getMissionByGuid(guid)
        if (mission == null) {
            return false
        }

        return isPrePlannedMission(mission)
    }

    /**
     * Only the presence of the two metadata keys counts, whatever their value, so a waypoint with
     * SEQUENCE_REVERSIBLE set to "false" still marks the mission as pre-planned.
     */
    fun isPrePlannedMission(mission: Mission): Boolean {
        mission.waypoints.list.forEach { waypoint ->
            val guid = waypoint.metaData.getValue("GUID")
            if (
                waypoint.metaData.getValue("SEQUENCE_REVERSIBLE") != null ||
                waypoint.metaData.getValue("YAW_ROTATABLE") != null
            ) {
                return true
            }
        }
        return false
    }

    /**
     * True as soon as one mission in the given state qualifies; an empty mission list gives false.
     */
    fun containsPrePlannedMissions(state: State): Boolean {
        state.missionState.missions.forEach { mission ->
            if (isPrePlannedMission(mission)) {
                return true
            }
        }
        return false
    }

    /**
     * Missions that are not pre-planned are skipped. Each remaining mission goes through
     * containsTheSequence, which may trigger init from the state manager's last state rather than
     * from the state passed in here.
     */
    fun containsPrePlannedMissionsWithCorrectSequence(
        state: State,
        selectedTowers: Map<String, Int>,
        selectedLines: Map<String, Int>
    ): Boolean {
        state.missionState.missions.forEach { mission ->
            if (!isPrePlannedMission(mission)) {
                return@forEach
            }

            if (containsTheSequence(mission, selectedTowers, selectedLines)) {
                return true
            }
        }
        return false
    }

    /**
     * Reads only the stored lookup and never triggers init, so it returns false before init or for
     * an unknown mission. Order is ignored: the check passes when every selected tower and line
     * GUID appears somewhere in the stored sequence, and an empty selection passes trivially.
     */
    fun containsAllComponents(
        guid: String,
        selectedTowers: Map<String, Int>,
        selectedLines: Map<String, Int>,
    ): Boolean {
        val sequence = missionPartGuidSequences?.get(guid) ?: return false
        val securedComponents = sequence.split(',').toSet()
        val selectedComponents = mutableSetOf<String>()
        selectedComponents.addAll(selectedTowers.keys)
        selectedComponents.addAll(selectedLines.keys)

        return securedComponents.containsAll(selectedComponents)
    }

    fun containsTheSequence(
        mission: Mission,
        selectedTowers: Map<String, Int>,
        selectedLines: Map<String, Int>
    ): Boolean {
        // Lazy initialization, so the first call after reset rebuilds the lookups from the last
        // state.
        if (!isInitialized()) {
            init()
        }

        if (selectedTowers.isEmpty() && selectedLines.isEmpty()) {
            return false
        }

        return getSelectedComponentsSequence(mission, selectedTowers, selectedLines) != null
    }

    /**
     * Example of var missionParts: HashMap<Pair<String, String>, List<Waypoint>>:
     * [
     *     Pair(<first electric tower's mission guid>, <first electric tower's guid>) ->
     *     [
     *         Waypoint("metaData" : {"GUID" to <first electric tower's guid>})
     *         ...
     *     ]
     *     Pair(<first electric tower's mission guid>, <second electric tower's guid>) ->
     *     [
     *         Waypoint("metaData" : {"GUID" to <second electric tower's guid>})
     *         ...
     *     ]
     *     ...
     * ]
     * Waypoints without a GUID are not stored in missionParts.
     * See [initMissionParts] for an initialization.
     * **/
    @Throws(PrePlannedMissionException::class)
    fun getMissionBySelectedParts(
        guid: String,
        selectedTowers: Map<String, Int>,
        selectedLines: Map<String, Int>
    ): Mission {
        if (!isInitialized()) {
            throw PrePlannedMissionException(context.getString(R.string.pre_planned_missions_manager_not_initialized))
        }
        val selectedMission = stateManager.lastState.missionState.getMissionByGuid(guid)
            ?: throw PrePlannedMissionException(context.getString(R.string.mission_not_found))
        if (selectedTowers.isEmpty() && selectedLines.isEmpty()) {
            throw PrePlannedMissionException(context.getString(R.string.no_towers_or_lines_selected))
        }
        // Null here means the selection, ordered by number, appears in the stored sequence neither
        // forwards nor backwards; the returned string is always the ascending-number order.
        val requestedSequence = getSelectedComponentsSequence(selectedMission, selectedTowers, selectedLines) ?: throw PrePlannedMissionException(
            context.getString(R.string.towers_and_lines_not_sequential)
        )

        val missionGuid = selectedMission.guid

        val securedSequence = missionPartGuidSequences?.get(missionGuid)

        // Each GUID in the requested order maps to its stored waypoint group. A missing group
        // aborts with an error naming the component as tower or line, together with its selection
        // number, or "Unknown" when no number is found.
        val partsToMerge = requestedSequence.split(',').map {
            missionParts?.get(Pair(missionGuid, it))
                ?: run {
                    val type = if (selectedTowers.containsKey(it)) {
                        context.getString(R.string.tower).lowercase()
                    } else {
                        context.getString(R.string.line).lowercase()
                    }
                    val number = if (selectedTowers.containsKey(it)) {
                        selectedTowers[it]
                    } else {
                        selectedLines[it]
                    } ?: "Unknown"
                    throw PrePlannedMissionException(context.getString(R.string.no_mission_part_found_for, type, "$number"))
                }
        }

        // When the stored order contains the ascending form, the groups are used as stored.
        // Otherwise only the descending form matched, so the groups are joined against the
        // mission's direction and each reversible group's waypoints are flipped too.
        val waypoints = if (securedSequence != null && securedSequence.contains(requestedSequence)){
            // The requested sequence goes in the same order as in the secured sequence (in the state)
            partsToMerge.flatten()
        } else {
            // We need to reverse the requested sequence because it goes in the opposite order as in the secured sequence (in the state)
            partsToMerge.map { reverseMission(it) }.flatten()
        }.toMutableList()

        // The list is not empty here, because each group from groupBy holds at least one waypoint
        // and the sequence names at least one group. The liftoff goes in first, and the landing is
        // still built from the last merged waypoint.
        waypoints.add(0, createLiftoffAboveFirstRegular(selectedMission, waypoints))
        waypoints.add(createLandingAboveLastRegular(selectedMission, waypoints))

        // Uses the profiles currently chosen for planning, not those recorded on the source
        // mission.
        val (droneProfileGuid, cameraProfileGuid, lensProfileGuid) = getDroneCameraLensProfilesForPlanning(droneProfileManager)
        // The result reuses the source mission's GUID but takes a fresh mission id, fixed
        // anchoring and an empty original-area set; it is returned and not written into the state.
        return Mission(
            guid = missionGuid,
            id = IdManager.nextId(IdManager.Target.MISSION),
            name = selectedMission.name,
            catalogId = selectedMission.catalogId,
            waypoints = WaypointList(waypoints),
            anchoring = AnchoringType.FIXED,
            originalAreas = AreasGuidSet(),
            originalDroneProfile = droneProfileGuid,
            originalCameraProfile = cameraProfileGuid,
            originalLensProfile = lensProfileGuid,
            metaData = selectedMission.metaData,
            zNormalization = selectedMission.zNormalization,
            predefinedParams = selectedMission.predefinedParams,
            serializedCreationParams = selectedMission.serializedCreationParams,
        )
    }

    /**
     * Returns the last AreaSelection map-mode event the bus kept, or null.
     */
    fun getLastElectricTowerSelectingMapMode(): MapMode.AreaSelection? {
        return eventBus.getLastEvent(MapMode.AreaSelection::class)
    }

    /**
     * Collects the distinct GUIDs of regular and control waypoints and files each one under the
     * first area kind whose lookup finds it, checked in the order polygon, line, POI, composite;
     * GUIDs found in none are dropped.
     */
    fun getPrePlannedMissionAreas(
        mission: Mission,
        areaState: AreaState
    ): AreasGuidSet {
        val polygons: MutableSet<String> = mutableSetOf()
        val lines: MutableSet<String> = mutableSetOf()
        val pois: MutableSet<String> = mutableSetOf()
        val composites: MutableSet<String> = mutableSetOf()
        mission.waypoints.list.filter {
                it.type == Waypoint.Type.REGULAR || it.type == Waypoint.Type.CONTROL
            }.flatMap {
                val guid = it.metaData.getValue("GUID")
                if (guid != null) {
                    listOf(guid)
                } else {
                    listOf()
                }
            }.toSet()
            .forEach {
                if (areaState.getAreaPolygonByGuid(it) != null) {
                    polygons.add(it)
                } else if (areaState.getAreaLineByGuid(it) != null) {
                    lines.add(it)
                } else if (areaState.getPoiByGuid(it) != null) {
                    pois.add(it)
                } else if (areaState.getCompositeByGuid(it) != null) {
                    composites.add(it)
                }
            }
        return AreasGuidSet(polygons, lines, pois, composites)
    }

    /**
     * Copies the speed and orientations of the last merged waypoint and raises its position by
     * LIFTOFF_LANDING_ADDITIONAL_ALTITUDE. Metadata is left empty, so the landing carries no GUID.
     * The waypoint id bound is first raised to the source mission's highest waypoint id, and only
     * then is the next id taken.
     */
    private fun createLandingAboveLastRegular(
        mission: Mission,
        regulars: List<Waypoint>
    ): Waypoint {
        val lastRegularWaypoint = regulars.last()
        val position = lastRegularWaypoint.position
        IdManager.updateWaypointIdBound(mission.waypoints.findMaxWaypointId())
        return Waypoint(
            IdManager.nextId(IdManager.Target.WAYPOINT),
            position.copy(
                z = position.z + LIFTOFF_LANDING_ADDITIONAL_ALTITUDE
            ),
            Waypoint.Type.LANDING,
            speed = lastRegularWaypoint.speed,
            orientations = lastRegularWaypoint.orientations,
            metaData = WaypointMetaData(),
            pointToLookAt = null,
            panoramaParams = null,
        )
    }

    /**
     * Same construction as createLandingAboveLastRegular, applied to the first merged waypoint and
     * typed LIFTOFF.
     */
    private fun createLiftoffAboveFirstRegular(
        mission: Mission,
        regulars: List<Waypoint>
    ): Waypoint {
        val firstRegularWaypoint = regulars.first()
        val position = firstRegularWaypoint.position
        IdManager.updateWaypointIdBound(mission.waypoints.findMaxWaypointId())
        return Waypoint(
            IdManager.nextId(IdManager.Target.WAYPOINT),
            position.copy(
                z = position.z + LIFTOFF_LANDING_ADDITIONAL_ALTITUDE
            ),
            Waypoint.Type.LIFTOFF,
            speed = firstRegularWaypoint.speed,
            orientations = firstRegularWaypoint.orientations,
            metaData = WaypointMetaData(),
            pointToLookAt = null,
            panoramaParams = null,
        )
    }

    /**
     * Reversibility is decided once per group from its first waypoint, and a group that is not
     * reversible comes back unchanged. Walking the indices backwards turns [w1,w2,w3] into
     * [w3,w2,w1], passing the orientations of each YAW_ROTATABLE waypoint through rotateYaws; the
     * input list is left as it was.
     */
    private fun reverseMission(
        waypoints: List<Waypoint>
    ): List<Waypoint> {
        if (!isSequenceReversible(waypoints)) {
            return waypoints
        }

        val reversedList: MutableList<Waypoint> = mutableListOf()
        for (i in waypoints.indices.reversed()) {
            var waypoint = waypoints[i]
            if (isYawRotatable(waypoint)) {
                waypoint = waypoint.copy(orientations =  rotateYaws(waypoint.orientations))
            }
            reversedList.add(waypoint)
        }
        return reversedList
    }

    /**
     * Copies each orientation with its yaw replaced by yaw.inverse(), keeping the other fields.
     */
    private fun rotateYaws(orientations: List<DroneOrientation>): List<DroneOrientation> {
        return orientations.map { it.copy(yaw = it.yaw.inverse()) }
    }

    /**
     * An empty list, a missing key or any value other than "true" (compared ignoring case by
     * String.toBoolean) gives false.
     */
    private fun isSequenceReversible(waypoints: List<Waypoint>): Boolean {
        return (waypoints.firstOrNull()?.metaData?.getValue("SEQUENCE_REVERSIBLE")
                ?: "false").toBoolean()
    }

    private fun isYawRotatable(waypoint: Waypoint): Boolean {
        return (waypoint.metaData.getValue("YAW_ROTATABLE") ?: "false").toBoolean()
    }

    /**
     * Merges towers and lines, with a line entry replacing a tower entry of the same GUID, then
     * sorts the GUIDs by number (stable for ties) and joins them ascending and descending.
     * Example: towers {T1:1, T2:3} and lines {L1:2} give "T1,L1,T2" and "T2,L1,T1". With the
     * stored sequence "null,T2,L1,T1,null", the descending form matches and "T1,L1,T2" is
     * returned.
     */
    private fun getSelectedComponentsSequence(
        mission: Mission,
        selectedTowers: Map<String, Int>,
        selectedLines: Map<String, Int>
    ): String? {
        val mergedSelection = selectedTowers + selectedLines
        var aToB = ""
        var bToA = ""
        val sortedSelection: List<String> = mergedSelection.toList().sortedBy { it.second }
            .map { it.first }

        sortedSelection.forEach {
            aToB = if (aToB.isEmpty()) {
                it
            } else {
                "$aToB,$it"
            }
        }

        sortedSelection.reversed().forEach {
            bToA = if (bToA.isEmpty()) {
                it
            } else {
                "$bToA,$it"
            }
        }

        val securedSequence = missionPartGuidSequences?.get(mission.guid)
        if (
            aToB.isEmpty() ||
            bToA.isEmpty() ||
            securedSequence == null ||
            !securedSequence.contains(aToB) && !securedSequence.contains(bToA)
        ) {
            return null
        }

        return aToB
    }

    /**
     * Generates "missionParts" and "missionPartGuidSequences".
     * "missionParts" is an object that allows further searching for mission parts by pairs:
     * mission's GUID to pre-planned area's GUID in Pair.
     * "missionPartGuidSequences" maps each pre-planned mission's GUID to a comma-separated sequence
     * of its mission parts' GUIDs, in the order of the mission's regular and control waypoints.
     * Every such waypoint without a GUID forms a part of its own and is written as null, for example:
     * [
     *     "<first electric tower's mission guid> -- <first electric tower's guid>,null,<second electric tower's guid>,null"
     *     "<second electric tower's mission guid> -- null,<first electric tower's guid>,<second electric tower's guid>,null"
     *     "<third electric tower's mission guid> -- null,null"
     *     ...
     * ]
     * Parts without a GUID are not added to "missionParts".
     * **/
    private fun initMissionParts() {
        // Both maps are replaced before the loop, so a repeated init discards earlier contents.
        missionParts = HashMap()
        missionPartGuidSequences = HashMap()
        stateManager.lastState.missionState.missions.forEach { mission ->
            if (!isPrePlannedMission(mission)) {
                return@forEach
            }
            val missionGuid = mission.guid
            val guidWithNull: MutableSet<String> = mutableSetOf()
            val missionPartsWaypoints: Map<Pair<String, String>, List<Waypoint>> = mission.waypoints.list
                .filter { it.type == Waypoint.Type.REGULAR || it.type == Waypoint.Type.CONTROL }
                .groupBy {
                    // Each GUID-less waypoint gets a fresh generated key, remembered in
                    // guidWithNull, so it forms a one-waypoint group of its own and is later
                    // written as "null".
                    var guid = it.metaData.getValue("GUID")
                    if (guid == null) {
                        guid = generateGuid()
                        guidWithNull.add(guid)
                    }
                    Pair<String, String>(missionGuid, guid)
                }
            // Generated keys are filtered out, so only groups that carry a GUID become searchable.
            missionParts!!.putAll(missionPartsWaypoints.filter { !guidWithNull.contains(it.key.second) })
            // groupBy keeps keys in first-appearance order. A GUID that reappears after other
            // components is therefore listed once, at its first position, and its group holds all
            // of its waypoints.
            val missionPartsIds = missionPartsWaypoints.map { it.key.second }.toSet()
            missionPartGuidSequences!![missionGuid] = missionPartsIds.map {
                if (guidWithNull.contains(it)) {
                    null
                } else {
                    it
                }
            }.joinToString(separator = ",")
        }
    }
}
