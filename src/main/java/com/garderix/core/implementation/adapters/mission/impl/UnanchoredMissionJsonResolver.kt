/*
 * Converts a JSON mission description into a Mission of type "manual-precise-positions", or
 * returns null when any part of the input fails to parse or validate. resolve has Gson parse the
 * text into JsonUnanchoredMission, then passes that object to separate helpers for the anchoring,
 * name, waypoints, metadata and launch parameters. The helpers throw IllegalArgumentException on
 * bad input, and resolve's catch turns that or any other exception into null. The steps become
 * waypoints in their JSON order, with a liftoff added at the front and a landing at the end.
 * Distances are converted from feet to meters when units is "feet".
 */
package com.garderix.core.implementation.adapters.mission.impl

import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw
import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import com.garderix.shared.entities.launch_new.OptionalLaunchParams
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Locale
import java8.util.Lists

/**
 * Holds no state, and each resolve call creates its own Gson, so one instance can be reused for
 * many calls.
 */
class UnanchoredMissionJsonResolver {

    /**
     * Every failure ends here as null: malformed JSON, unknown enum names, a missing name, missing
     * or empty steps, null coordinates, or non-numeric coordinate text. Callers cannot tell these
     * causes apart.
     */
    fun resolve(missionId: String, json: String): Mission? {
        try {
            val jsonMission = parseJsonMission(json)
            // Parsed before the Mission is built because parseWaypointList takes the anchoring
            // type as an argument.
            val anchoringType = parseAnchoringType(jsonMission)

            return Mission(
                missionId,
                0,
                parseMissionName(jsonMission),
                MISSION_MANUAL_UNANCHORED,
                parseWaypointList(jsonMission, anchoringType),
                anchoringType,
                AreasGuidSet(),
                "",
                "",
                "",
                buildMissionMetadata(jsonMission),
                null,
                parseOptionalLaunchParams(jsonMission),
                null
            )
        } catch (e: Exception) {
            // The messages of the IllegalArgumentExceptions thrown by the helpers are lost at this
            // point.
            return null
        }
    }

    private fun parseJsonMission(json: String): JsonUnanchoredMission {
        return try {
            // Gson returns null for empty input, and the !! then throws a NullPointerException.
            // That exception escapes this catch, but the catch in resolve still handles it.
            Gson().fromJson(json, JsonUnanchoredMission::class.java)!!
        } catch (e: JsonSyntaxException) {
            throw IllegalArgumentException("Could not parse json. Check structure and parameters names")
        }
    }

    private fun parseAnchoringType(jsonMission: JsonUnanchoredMission): AnchoringType {
        var anchoringType: AnchoringType
        // A missing field defaults to RELATIVE; any other value must match an AnchoringType
        // constant name exactly, including case.
        when (jsonMission.anchoring) {
            null -> anchoringType = AnchoringType.RELATIVE
            else -> {
                anchoringType = try {
                    AnchoringType.valueOf(jsonMission.anchoring!!)
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException("Wrong anchoring type")
                }
            }
        }
        return anchoringType
    }

    private fun parseMissionName(jsonMission: JsonUnanchoredMission): String {
        val missionName = jsonMission.missionName
        // Only null or an empty string is rejected, so a name made only of spaces is accepted.
        return if (missionName == null || missionName.isEmpty()) {
            throw IllegalArgumentException("No mission name provided")
        } else {
            missionName
        }
    }

    private fun parseWaypointList(
        jsonMission: JsonUnanchoredMission,
        anchoringType: AnchoringType
    ): WaypointList {
        val waypointUnitsInMeters = isInMeters(jsonMission)
        val jsonSteps = jsonMission.steps
        // Null steps throw through the !!, and an empty list throws explicitly; resolve returns
        // null in both cases.
        if (jsonSteps!!.isEmpty()) {
            throw IllegalArgumentException("Waypoints list is empty")
        }

        val regularWaypoints: MutableList<Waypoint> = mutableListOf()
        // Regular waypoints get ids 0 to n-1 in step order.
        var stepOrder = 0
        for (jsonStep in jsonSteps) {
            regularWaypoints.add(
                parseWaypoint(
                    stepOrder,
                    waypointUnitsInMeters,
                    jsonStep!!
                )
            )
            stepOrder++
        }

        // After the loop stepOrder equals the step count n, so the liftoff gets id n and the
        // landing gets n+1, even though the liftoff sits at index 0. With 3 steps the ids in list
        // order read 3, 0, 1, 2, 4.
        regularWaypoints.add(0, createLiftoff(stepOrder, regularWaypoints[0]))
        // The index is jsonSteps.size, not size-1, because inserting the liftoff moved every
        // regular waypoint up by one, so this index reads the last regular waypoint.
        regularWaypoints.add(createLanding(stepOrder + 1, regularWaypoints[jsonSteps.size]))

        return WaypointList(regularWaypoints, anchoringType)
    }

    private fun parseTargetAreaTypes(jsonMission: JsonUnanchoredMission): Set<AreaType> {
        var targetAreasTypes: MutableSet<AreaType> = HashSet()

        val assetTypes = jsonMission.assetTypes
        // A non-null assetTypes list takes precedence over the single assetType; when both are
        // absent the set is empty. Upper-casing with Locale.ROOT lets "x" and "X" resolve to the
        // same constant regardless of the device locale.
        if (assetTypes != null) {
            for (assetType in assetTypes) {
                try {
                    targetAreasTypes.add(AreaType.valueOf(assetType!!.uppercase(Locale.ROOT)))
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException("Invalid area type")
                }
            }
        } else {
            val assetType = jsonMission.assetType
            if (assetType != null) {
                try {
                    targetAreasTypes = hashSetOf(AreaType.valueOf(assetType.uppercase(Locale.ROOT)))
                } catch (e: IllegalArgumentException) {
                    throw IllegalArgumentException("Invalid area type")
                }
            }
        }

        return targetAreasTypes
    }

    private fun parseCalibrationType(jsonMission: JsonUnanchoredMission): CalibrationType {
        var calibrationType: CalibrationType

        if (jsonMission.calibrationType != null) {
            try {
                // Unlike asset types, the value is not upper-cased, so it must match a
                // CalibrationType name exactly; a missing value defaults to NONE.
                calibrationType = CalibrationType.valueOf(jsonMission.calibrationType!!)
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("Invalid calibration type")
            }
        } else {
            calibrationType = CalibrationType.NONE
        }

        return calibrationType
    }

    private fun buildMissionMetadata(jsonMission: JsonUnanchoredMission): MissionMetaData {
        return MissionMetaData()
            .addTargetAreasMetadata(parseTargetAreaTypes(jsonMission))
            .addCalibrationTypeMetaData(parseCalibrationType(jsonMission))
    }

    private fun parseWaypoint(
        id: Int,
        waypointUnitsInMeters: Boolean,
        jsonStep: JsonMissionRow
    ): Waypoint {
        // Only the exact shotMode "none" marks a control waypoint; any other value, including
        // null, gives a regular one.
        val isControlShot = "none" == jsonStep.shotMode

        val orientations = Lists.of(
            DroneOrientation(
                Yaw(jsonStep.heading.toDouble()),
                GimbalPitch(jsonStep.gimbalPitch.toDouble())
            )
        )
        // A null x, y or z throws through its !!, which makes resolve return null.
        return Waypoint(
            id,
            Point3d(
                getDistance(jsonStep.x!!, waypointUnitsInMeters),
                getDistance(jsonStep.y!!, waypointUnitsInMeters),
                getDistance(jsonStep.z!!, waypointUnitsInMeters)
            ),
            if (isControlShot) Waypoint.Type.CONTROL else Waypoint.Type.REGULAR,
            0.0f,
            orientations!!,
            parseWaypointMetadata(jsonStep),
            null,
            null
        )
    }

    /**
     * Placed at the origin with empty metadata, reusing the first step's yaw and gimbal pitch.
     */
    private fun createLiftoff(id: Int, firstRegularWaypoint: Waypoint): Waypoint {
        return Waypoint(
            id,
            Point3d(0.0, 0.0, 0.0),
            Waypoint.Type.LIFTOFF,
            0.0f,
            firstRegularWaypoint.orientations,
            WaypointMetaData.EMPTY,
            null,
            null
        )
    }

    /**
     * Placed at the last step's position and reusing its orientations.
     */
    private fun createLanding(id: Int, lastRegularWaypoint: Waypoint): Waypoint {
        return Waypoint(
            id,
            lastRegularWaypoint.position,
            Waypoint.Type.LANDING,
            0.0f,
            lastRegularWaypoint.orientations,
            WaypointMetaData.EMPTY,
            null,
            null
        )
    }

    /**
     * Each write result is reassigned to metaData, so the flags build up in order. For example,
     * camera "wide" with shotMode "manual" yields the wide lens switch plus the pause and no
     * forced capture; with any other shotMode it yields the wide lens switch plus the forced wide
     * capture.
     */
    private fun parseWaypointMetadata(jsonStep: JsonMissionRow): WaypointMetaData {
        var metaData = WaypointMetaData()

        val isManualShotMode = isManualShotMode(jsonStep)
        if (isCameraWide(jsonStep)) {
            metaData = metaData.writeSwitchLensToWideMetaData()
            if (!isManualShotMode) {
                metaData = metaData.writeForceCaptureWideMetaData()
            }
        }
        if (isCameraZoom(jsonStep)) {
            // "zoom:4" gives "4". A bare "zoom" gives null, which skips the zoom level but still
            // switches to the zoom lens.
            val zoomLevel = getCameraZoomValue(jsonStep)
            if (zoomLevel != null) {
                metaData = metaData.writeSetZoomLevelMetaData(zoomLevel)
            }

            metaData = metaData.writeSwitchLensToZoomMetaData()
            if (!isManualShotMode) {
                metaData = metaData.writeForceCaptureZoomMetaData()
            }
        }
        if (isManualShotMode) {
            metaData = metaData.writePauseMissionMetaData()
        }

        return metaData
    }

    private fun isInMeters(jsonMission: JsonUnanchoredMission): Boolean {
        val units = jsonMission.units
        // Only the exact, case-sensitive "feet" selects feet; null or any other string, such as
        // "Feet", is treated as meters.
        return units == null || units != "feet"
    }

    private fun parseOptionalLaunchParams(jsonMission: JsonUnanchoredMission): OptionalLaunchParams? {
        // The value must match a LaunchRecordingPhotoMode name exactly; when it is absent the
        // mission has no optional launch parameters.
        if (jsonMission.forceFlightMode != null) {
            try {
                return OptionalLaunchParams(
                    null,
                    null,
                    LaunchRecordingParams(
                        LaunchRecordingType.PHOTO,
                        LaunchRecordingPhotoMode.valueOf(jsonMission.forceFlightMode!!),
                        0.0f,
                        false,
                        null,
                        null,
                        null
                    ),
                    null,
                    null,
                    null
                )
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("Invalid force flight mode")
            }
        }
        return null
    }

    private fun isManualShotMode(step: JsonMissionRow): Boolean {
        return "manual" == step.shotMode
    }

    private fun isCameraWide(step: JsonMissionRow): Boolean {
        return "wide" == getCamera(step)
    }

    private fun isCameraZoom(step: JsonMissionRow): Boolean {
        // Uses a prefix test, so "zoom", "zoom:2" and "zoomx" all count as zoom. A camera missing
        // from the JSON can arrive as null through Gson, and the call then throws, which resolve
        // turns into null.
        return getCamera(step).startsWith("zoom")
    }

    private fun getCameraZoomValue(step: JsonMissionRow): String? {
        if (!isCameraZoom(step)) {
            return null
        }
        // dropLastWhile removes trailing empty parts, so "zoom:" yields one part and gives null.
        // "zoom:2:3" yields three parts and also gives null; only exactly two parts return the
        // value after the colon.
        return getCamera(step).split(":".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray().takeIf { it.size == 2 }?.get(1)
    }

    private fun getDistance(distance: String, isMeters: Boolean): Double {
        // For example, 10 feet becomes 10 / 3.2808, about 3.048 meters.
        val distanceValue = parseDouble(distance)
        // feet to meters
        return if (isMeters) distanceValue else distanceValue / 3.2808
    }

    private fun parseDouble(value: String?): Double {
        if (value == null) {
            throw IllegalArgumentException("Invalid coordinate value")
        }
        return value.toDouble()
    }

    private fun getCamera(step: JsonMissionRow): String {
        return step.camera
    }

    companion object {
        /**
         * Passed as the mission type for every Mission that resolve builds.
         */
        private const val MISSION_MANUAL_UNANCHORED = "manual-precise-positions"
    }
}
