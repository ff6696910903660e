/*
 * Plans a circular mission around a central anchor, and rescales or describes missions of this
 * kind that already exist. build creates the five parameter objects, and it must run before
 * ManualFunctions reads their values. computeDronePositionRecordList turns those values into
 * position records through createRecordsListForOrbit, and updateMission adds the chosen target
 * area to the mission metadata. For a saved mission, getMissionAnchor finds the anchor waypoint.
 * getRadiusIfPossible then recovers the radius when all regular waypoints are equally distant from
 * it, and setRadius moves the waypoints onto a new radius. getEditOptions, editMission and
 * generateDescription are built on these helpers.
 */
package com.garderix.core.planner.parametric.plugins

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.utils.AppStringProvider
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.NumberUtils
import com.garderix.core.common.utils.addElementToBeginning
import com.garderix.core.common.utils.asPoint
import com.garderix.core.implementation.adapters.mission.impl.prettifyScreamingSnake
import com.garderix.core.planner.parametric.MissionCreationEnvironment
import com.garderix.core.planner.parametric.basics.Tuple
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction.DiscretizationPositionRecord
import com.garderix.core.planner.parametric.functions.ParametricMissionFunctionBase
import com.garderix.core.planner.parametric.params.ParametricMissionParamChoice
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelType
import com.garderix.core.planner.parametric.planning.StartPositionType
import com.garderix.core.planner.parametric.service.response.MissionEditOption
import com.garderix.core.planner.parametric.utils.ElectricTowerUtils
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreaType
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.cartesianMetersToGeo
import com.garderix.shared.utils.geoToCartesianMeters

import java.util.Locale

import java8.util.Lists

import kotlin.math.abs

/**
 * Plans an orbit of evenly spaced waypoints around the start position, each facing the centre.
 */
class ParametricMissionPluginCustomOrbit : ParametricMissionPluginBase() {

    override fun getId(): String = "custom-orbit"
    override fun getTitle(): String =
        AppStringProvider.formatString("R.string.parametricPluginCustomOrbitTitle")
    /**
     * The plan name uses the same string resource as the title.
     */
    override fun getPlanName(): String =
        AppStringProvider.formatString("R.string.parametricPluginCustomOrbitTitle")
    override fun getDescription(): String =
        AppStringProvider.formatString("R.string.customOrbitDescription")
    override fun getStartPositionType(): StartPositionType = StartPositionType.LAUNCH_POINT_OR_LIFTOFF
    /**
     * There is a single tab, and constructParameters assigns every parameter to it through
     * TAB_PARAMS.
     */
    override fun getTabIds(): List<Tuple<String, String>> = Lists.of(Tuple(TAB_PARAMS, "R.string.parameters"))

    /**
     * The parameter fields are lateinit and are assigned only in constructParameters, which is
     * called from build; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var paramPoints: ParametricMissionParamRangeDouble
    private lateinit var paramRadius: ParametricMissionParamRangeDouble
    private lateinit var paramAltitude: ParametricMissionParamInputDouble
    private lateinit var paramGimbalPitch: ParametricMissionParamRangeDouble
    private lateinit var paramTargetAreaType: ParametricMissionParamChoice

    /**
     * ManualFunctions is an inner class, so it reads the current values of this plugin's parameter
     * fields.
     */
    private val manualFunctions = ManualFunctions()
    override fun getFunctions(): ParametricMissionFunction = manualFunctions

    /**
     * The pair -90 to 30 is the same as the bounds of the gimbal pitch parameter in
     * buildParamGimbalPitch.
     */
    override fun getPluginCameraParams(): ParametricMissionPlugin.PluginCameraParams = ParametricMissionPlugin.PluginCameraParams(
        false,
        Tuple(-90, 30),
        0,
        false,
        true,
        0
    )

    /**
     * Parameters are constructed first because setPluginParams receives the freshly assigned
     * lateinit fields.
     */
    override fun build(environment: MissionCreationEnvironment) {
        constructParameters()
        setPluginParams(
            paramPoints,
            paramRadius,
            paramAltitude,
            paramGimbalPitch,
            paramTargetAreaType,
        )
    }

    override fun onEnvironmentChange(environment: MissionCreationEnvironment) {
        // nothing to refresh
    }

    override fun getPermissions(): List<String> = Lists.of("ADVANCED_PLANS")

    override fun isProMission(): Boolean = false

    /**
     * The single radius option takes its bounds from the unit system: metres (3 to 60) or feet (10
     * to 200). Its default is the radius recovered from the mission, which is always in metres and
     * is converted for imperial users, for example 15 m times 3.2808 gives about 49.2 ft.
     * DEFAULT_RADIUS is used when no radius can be recovered.
     */
    override fun getEditOptions(mission: Mission, units: MeasurementSystem): List<MissionEditOption> = listOf(
        MissionEditOption(
            id = EDIT_RADIUS_ID,
            name = "Set radius",
            description = "Set mission radius",
            inputType = MissionEditOption.InputType.RangeDoubleInput(
                min = if (units === MeasurementSystem.METRIC) RADIUS_MIN_VALUE_M.toDouble() else RADIUS_MIN_VALUE_F.toDouble(),
                max = if (units === MeasurementSystem.METRIC) RADIUS_MAX_VALUE_M.toDouble() else RADIUS_MAX_VALUE_F.toDouble(),
                default = (getRadiusIfPossible(mission) ?: DEFAULT_RADIUS.toDouble()).let { r -> if (units === MeasurementSystem.METRIC) r else r * METERS_TO_FEET }
            )
        )
    )

    /**
     * Returns null when the mission belongs to another catalog id or the option id is unknown;
     * value is read in the caller's units.
     */
    override fun editMission(
        editOptionId: String,
        value: Double,
        units: MeasurementSystem,
        mission: Mission
    ): Mission? {
        if (mission.catalogId != id) {
            return null
        }
        return when (editOptionId) {
            EDIT_RADIUS_ID -> setRadius(mission = mission, radius = value, units = units)
            else -> null
        }
    }

    override fun simplifyPlan(): Boolean {
        return true
    }

    /**
     * Only REGULAR waypoints are counted. The radius part is added only when getRadiusIfPossible
     * finds one, giving text such as "6 points, 15.0 m radius" or the feet version after
     * multiplying by METERS_TO_FEET.
     */
    override fun generateDescription(mission: Mission, units: MeasurementSystem): String? {
        if (mission.catalogId != id) {
            return null
        }
        val list = mission.waypoints.list
        val waypoints = list.count { it.type === Waypoint.Type.REGULAR }
        var result = "$waypoints points"
        getRadiusIfPossible(mission)?.let { r ->
            val radiusString = if (units === MeasurementSystem.METRIC) {
                ", ${NumberUtils.round(r, 1)} m radius"
            } else {
                ", ${NumberUtils.round(r * METERS_TO_FEET, 1)} ft radius"
            }
            result += radiusString
        }
        return result
    }

    /**
     * Waypoints are converted to cartesian coordinates relative to the anchor's position and
     * midYaw, and the horizontal distance of each REGULAR waypoint is measured. Take distances of
     * 14.996 and 15.004: their spread of 0.008 is under 0.01, so the result is their mean, 15.0. A
     * wider spread means the shape is not a circle, and the result is null.
     */
    private fun getRadiusIfPossible(mission: Mission): Double? {
        val waypoints = mission.waypoints
        val missionAnchor = getMissionAnchor(mission)
            ?: return null
        val list = waypoints.getInCartCoordinates(PointWithOrientation(missionAnchor.position, missionAnchor.midYaw), AnchoringType.RELATIVE).list
        val distances = list.filter { it.type === Waypoint.Type.REGULAR }.map { w -> w.position.point2d.magnitude() }
        val min = distances.min()
        val max = distances.max()
        return if (abs(max - min) < 0.01) { // all (non-anchored) waypoints have the same distance
            distances.average() // that we interpret as a radius
        } else {
            null
        }
    }

    /**
     * Compares horizontal positions exactly. If the last waypoint sits where the last REGULAR
     * waypoint is, the first waypoint is the anchor. Otherwise, if the first waypoint matches the
     * first REGULAR one, the last waypoint is the anchor. Any other layout gives null. The !! on
     * first and last requires a non-empty waypoint list, or a NullPointerException is thrown.
     */
    private fun getMissionAnchor(mission: Mission): Waypoint? {
        val waypoints = mission.waypoints
        val first: Waypoint = waypoints.first!!
        val last: Waypoint = waypoints.last!!
        val actualFirst: Waypoint? = waypoints.getFirstByType(Waypoint.Type.REGULAR)
        val actualLast: Waypoint? = waypoints.getLastByType(Waypoint.Type.REGULAR)
        val missionAnchor: Waypoint? = if (actualLast != null && last.position.point2d == actualLast.position.point2d) {
            first
        } else if (actualFirst != null && first.position.point2d == actualFirst.position.point2d) {
            last
        } else {
            null
        }
        return missionAnchor
    }

    /**
     * Each parameter is tagged with the only tab, so the UI groups all five together.
     */
    private fun constructParameters() {
        paramPoints = buildParamWaypoints()
        paramPoints.tabId = TAB_PARAMS
        paramRadius = buildParamRadius()
        paramRadius.tabId = TAB_PARAMS
        paramAltitude = buildParamAltitude()
        paramAltitude.tabId = TAB_PARAMS
        paramGimbalPitch = buildParamGimbalPitch()
        paramGimbalPitch.tabId = TAB_PARAMS
        paramTargetAreaType = buildParamTargetArea()
        paramTargetAreaType.tabId = TAB_PARAMS
    }

    /**
     * Point count ranges from 2 to 20 in steps of 1, with a default of 6;
     * computeDronePositionRecordList rounds the value to an Int.
     */
    private fun buildParamWaypoints() =
        ParametricMissionParamRangeDouble(
            "Points",
            null,
            ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER,
                "customOrbitWaypointsCount",
                0,
            ),
            MIN_POINTS.toDouble(),
            MAX_POINTS.toDouble(),
            1.toDouble(),
            DEFAULT_POINTS,
        )

    /**
     * Radius bounds here are the metre values (3 to 60, default 15); getEditOptions supplies
     * separate feet bounds.
     */
    private fun buildParamRadius(): ParametricMissionParamRangeDouble {
        return ParametricMissionParamRangeDouble(
            "Radius",
            null,
            ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER,
                "customOrbitRadius",
                0,
            ),
            RADIUS_MIN_VALUE_M.toDouble(),
            RADIUS_MAX_VALUE_M.toDouble(),
            1.toDouble(),
            DEFAULT_RADIUS
        )
    }

    /**
     * Reads the plugin's inherited environment, because build does not pass its argument here.
     * With a liftoff position the default is 15, within 5 to 1500; without one the default is 0,
     * within 0 to 50.
     */
    private fun buildParamAltitude() =
        ParametricMissionParamInputDouble(
            "Altitude",
            ParametricMissionParamNumberType.DISTANCE_SHORT,
            null,
            ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.STATIC_TEXT,
                "R.string.customOrbitAltitude",
                0,
            ),
            getStringMetersOrFeet(false),
            false,
            if (environment.liftoffPosition != null) {
                DEFAULT_FIXED_ALTITUDE
            } else {
                MIN_FLOATING_ALTITUDE
            },
            if (environment.liftoffPosition == null) {
                Tuple(MIN_FLOATING_ALTITUDE, MAX_FLOATING_ALTITUDE)
            } else {
                Tuple(MIN_FIXED_ALTITUDE, MAX_FIXED_ALTITUDE)
            },
        )

    /**
     * Pitch ranges from -90 to 30 in steps of 1, with a default of 0.
     */
    private fun buildParamGimbalPitch() =
        ParametricMissionParamRangeDouble(
            "Gimbal pitch",
            null,
            ParametricMissionParamRangeDoubleLabelDescriptor(
                ParametricMissionParamRangeDoubleLabelType.NUMBER,
                "orbitGimbalPitch",
                0,
            ),
            -90.toDouble(),
            30.toDouble(),
            1.toDouble(),
            0
        )

    /**
     * The options are "None" followed by the prettified names of three area types. updateMission
     * maps the selection back by replacing spaces with underscores and uppercasing. A label only
     * yields an area when that transform reproduces the enum name, and "None" never matches.
     */
    private fun buildParamTargetArea(): ParametricMissionParamChoice {
        val options = listOf(AreaType.ELECTRIC_TOWER, AreaType.ELECTRIC_POLE, AreaType.WIND_TURBINE)
            .map { o -> o.name.prettifyScreamingSnake() }
        val newOptions = options.addElementToBeginning("None")
        return ParametricMissionParamChoice(
            "targetArea",
            newOptions,
            "None",
            { "Target area type:" },
            { it },
        )
    }

    /**
     * An imperial value is first divided into metres, for example 49.2 ft becomes about 15.0 m.
     * Every waypoint in the list is then moved along its own direction from the anchor to the new
     * distance. With relative anchoring, points are already offsets; otherwise they pass through
     * cartesian metres around the anchor and back to geo. A relative point (9, 12) at length 15
     * becomes (18, 24) for a radius of 30. Without an anchor the mission is returned unchanged.
     */
    private fun setRadius(mission: Mission, radius: Double, units: MeasurementSystem): Mission {
        val normalizedRadius = if (units === MeasurementSystem.METRIC) radius else radius / METERS_TO_FEET
        val waypoints = mission.waypoints
        val list = waypoints.list
        val missionAnchor = getMissionAnchor(mission)
        return missionAnchor?.position?.point2d?.let { origin ->
            val newWaypoints = list.map { w: Waypoint ->
                val pointRelativeToHome = if (mission.waypoints.anchoringType.isRelative) {
                    w.position.point2d
                } else {
                    geoToCartesianMeters(origin, w.position.point2d)
                }
                val pointMoved =
                    pointRelativeToHome.normalize().multiply(normalizedRadius)
                val pointMovedGeo =
                    if (mission.waypoints.anchoringType.isRelative) {
                        pointMoved
                    } else {
                        cartesianMetersToGeo(origin, pointMoved)
                    }
                w.copy(
                    position = w.position.copy(
                        point2d = pointMovedGeo
                    )
                )
            }
            mission.replaceWaypoints(newWaypoints)
        } ?: mission
    }

    /**
     * Points are spaced by 360 / pointsCount degrees, so 6 points are 60 degrees apart, starting
     * at startYaw. Each point is moved radius metres from the origin along its yaw and set at
     * altitude. Each one gets the inverse yaw, the gimbal pitch and metadata numbered from 1.
     */
    private fun createRecordsListForOrbit(
        pointsCount: Int,
        radius: Double,
        altitude: Double,
        gimbalPitch: Double
    ): List<DiscretizationPositionRecord> {
        val gimbal = GimbalPitch(gimbalPitch)
        val list = mutableListOf<DiscretizationPositionRecord>()
        val startYaw = Yaw.NORTH.inverse()
        val degreeIncrement = 360.0 / pointsCount

        // create real points
        for (i in 0 until pointsCount) {
            val currentYaw = startYaw.rotate(i * degreeIncrement)
            val offset =
                GeoUtils.movePointInCartCoordinatesByMeters(
                    cartPoint = Point2d.ZERO.asPoint(),
                    yaw = currentYaw,
                    meters = radius
                )
            list += DiscretizationPositionRecord(
                DronePositionRecord(
                    position = offset.asPoint3d().replaceZ(altitude),
                    yaw = currentYaw.inverse(),
                    gimbalOrientation = GimbalOrientation(gimbal)
                ),
                null,
                ElectricTowerUtils.buildMetadata(
                    Tuple("LOG_POINT", (i + 1).toString()),
                    Tuple("IMAGE_EXIF", (i + 1).toString()),
                    Tuple("WP_FORCE_CAPTURE_WIDE", true.toString()),
                )
            )
        }

        // start above the centre, then close with a copy of the last point
        list.add(0, DiscretizationPositionRecord(list[0].dronePositionRecord.replacePosition(Point3d.ZERO.replaceZ(altitude)), null, null))

        // The final list holds pointsCount + 2 records. Index 0 is above the centre and copies the
        // first orbit point's yaw and gimbal. Indices 1 to n are the orbit points, and the last
        // element repeats point n without metadata.
        list.add(DiscretizationPositionRecord(list.last().dronePositionRecord, null, null))

        return list
    }

    /**
     * Builds the plan from the outer plugin's parameters and is returned by getFunctions.
     */
    private inner class ManualFunctions : ParametricMissionFunctionBase() {
        override fun computeDronePositionRecordList(
            environment: MissionCreationEnvironment,
            plugin: ParametricMissionPlugin,
            previous: DiscretizationPositionRecord?,
        ): List<DiscretizationPositionRecord> {
            val points = paramPoints.value
            val radius = paramRadius.value
            val gimbalPitch = paramGimbalPitch.value
            val altitude = paramAltitude.value
            val liftoff = environment.liftoffPosition?.asPoint2d()
            // Math.round maps a point value such as 5.5 to 6 before the orbit is built.
            val list = createRecordsListForOrbit(Math.round(points).toInt(), radius, altitude, gimbalPitch)
            return list.toMutableList().apply {
                // Without a liftoff position the opening centre record is placed at Point3d.ZERO,
                // so its altitude becomes 0 while the orbit keeps the altitude parameter.
                if (liftoff == null) {
                    this[0] = this[0].replacePositionRecord(this[0].dronePositionRecord.replacePosition(Point3d.ZERO))
                }
            }
        }

        override fun updateMission(
            mission: Mission,
            environment: MissionCreationEnvironment
        ): Mission {
            // For "None", or any label that does not turn back into an enum name, valueOf throws
            // IllegalArgumentException and the result is null. The mission then reaches the base
            // updateMission without target area metadata.
            val area = try {
                val areaName = paramTargetAreaType.value.replace(" ", "_").uppercase(Locale.ROOT)
                AreaType.valueOf(areaName)
            } catch (e: Exception) {
                null
            }
            return super.updateMission(
                area?.let {
                    val newMetaData = mission.metaData.addTargetAreasMetadata(setOf(area))
                    mission.copy(metaData = newMetaData)
                } ?: mission, environment
            )
        }
    }

    companion object {
        private const val EDIT_RADIUS_ID = "edit-radius"
        private const val TAB_PARAMS = "params"

        private const val MIN_POINTS = 2
        private const val MAX_POINTS = 20f
        private const val DEFAULT_POINTS = 6

        private const val RADIUS_MIN_VALUE_M = 3f
        private const val RADIUS_MAX_VALUE_M = 60f
        private const val DEFAULT_RADIUS = 15
        private const val RADIUS_MIN_VALUE_F = 10f
        private const val RADIUS_MAX_VALUE_F = 200f

        /**
         * Multiplying converts metres to feet, and dividing converts feet back to metres;
         * setRadius, getEditOptions and generateDescription all rely on it.
         */
        private const val METERS_TO_FEET = 3.280839895

        /**
         * The floating range (0 to 50) applies when there is no liftoff position, and the fixed
         * range (5 to 1500, default 15) applies when there is one.
         */
        private const val MIN_FLOATING_ALTITUDE : Double = 0.toDouble()
        private const val MAX_FLOATING_ALTITUDE : Double = 50.toDouble()
        private const val MIN_FIXED_ALTITUDE : Double = 5.toDouble()
        private const val MAX_FIXED_ALTITUDE : Double = 1500.toDouble()
        private const val DEFAULT_FIXED_ALTITUDE : Double = 15.toDouble()
    }
}
