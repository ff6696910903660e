/*
 * Records a flight pattern by sampling the connected aircraft's position and gimbal pitch into
 * waypoints that are stored in meters relative to an anchor captured at start. All recording state
 * lives in `anchor`, `waypoints` and `isRecordingOn`, and `lock` guards its changes.
 * `startRecording` must run first, because points are dropped while the anchor is null.
 * `finishRecording` adds liftoff and landing points and rotates everything into the anchor's
 * heading. It then saves the result as a relative mission and stops. An aircraft disconnect, or
 * `cancelRecording`, discards everything.
 */
package com.garderix.planner.model.pluginrecording

import com.garderix.core.common.entities.connection.api.AircraftApiConnectionState
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.asPoint
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.planner.R
import com.garderix.planner.entities.eventbus.message.MessageEvent
import com.garderix.planner.model.droneprofile.DroneProfileManager
import com.garderix.planner.model.mission.MissionManager
import com.garderix.planner.model.string.StringProvider
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.shared.entities.AnchoringType
import com.garderix.shared.entities.AreasGuidSet
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Mission
import com.garderix.shared.entities.MissionMetaData
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.PointWithOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointList
import com.garderix.shared.entities.WaypointMetaData
import com.garderix.shared.entities.Yaw

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.PI

@Singleton
class PatternRecordingManagerImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val eventBus: DhEventBus,
    private val stringProvider: StringProvider,
    private val missionManager: MissionManager,
    private val droneProfileManager: DroneProfileManager,
) : PatternRecordingManager {

    /**
     * Calibrated aircraft position taken when recording starts, used as the origin and reference
     * heading; it is null whenever recording is off.
     */
    private var anchor: PointWithOrientation? = null
    /**
     * Monitor held by start, add, finish and stop so that anchor, list and flag change together.
     */
    private val lock = Any()

    private val isRecordingOn: StateFlowable<Boolean> = StateFlowable(false)
    /**
     * Recorded points in meters relative to the anchor; `getRecordedWaypoints` hands out this same
     * mutable list, so callers see later additions and clears.
     */
    private var waypoints: MutableList<Waypoint> = mutableListOf()

    /**
     * Subscribing at construction lets a disconnect end any recording for the lifetime of this
     * singleton.
     */
    init {
        startObservingAircraftConnection()
    }

    override fun isRecording(): FlowableWrapper<Boolean> {
        return isRecordingOn
    }

    override fun startRecording() {
        synchronized(lock) {
            // A second start while recording is ignored, which keeps the current anchor and
            // points.
            if (isRecordingOn.requireValue) {
                return
            }
            // Without a connected aircraft or a known position it returns without changing
            // anything, and the flag stays false.
            val newAnchor = coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value ?: return

            anchor = newAnchor
            waypoints = mutableListOf()

            isRecordingOn.onNext(true)
        }
    }

    override fun addRegularPoint() {
       addPoint(type = Waypoint.Type.REGULAR)
    }

    override fun addControlPoint() {
        addPoint(type = Waypoint.Type.CONTROL)
    }

    override fun getAnchor(): PointWithOrientation? {
        return anchor
    }

    override fun finishRecording(name: String) {
        synchronized(lock) {
            // With no points, nothing is saved and recording stays on.
            if (waypoints.isEmpty()) {
                return
            }

            val droneProfileId = droneProfileManager.connectedDroneProfile?.id ?: ""
            val cameraProfileId = droneProfileManager.connectedCameraProfile?.id ?: ""
            val lensProfileId = droneProfileManager.connectedLensProfile?.id ?: ""

            // Liftoff and landing are copies of the first and last recorded points, raised 2 m
            // with new ids; for example, a first point at z=5 gives liftoff z=7, with that point's
            // orientations.
            val heightAboveToAdd = 2.0
            val liftoffWaypoint = waypoints.first().let { waypoint ->
                val liftoffPosition = waypoint.position.copy(z = waypoint.position.z + heightAboveToAdd)
                return@let waypoint.copy(
                    id = IdManager.nextId(IdManager.Target.WAYPOINT),
                    type = Waypoint.Type.LIFTOFF,
                    position = liftoffPosition
                )
            }


            val landingWaypoint = waypoints.last().let { waypoint ->
                val landingPosition = waypoint.position.copy(z = waypoint.position.z + heightAboveToAdd)
                return@let waypoint.copy(
                    id = IdManager.nextId(IdManager.Target.WAYPOINT),
                    type = Waypoint.Type.LANDING,
                    position = landingPosition
                )
            }
            // The final order is liftoff, the recorded points, then landing.
            waypoints.add(0, liftoffWaypoint)
            waypoints.add(landingWaypoint)

            // This local non-null copy lets the nested helper below use the anchor without null
            // checks.
            val anchor = anchor ?: return

            // Rotates positions and yaws so that the mission is relative to the anchor heading
            fun Waypoint.addHeightFromAnchorAndRotate(): Waypoint {
                // For example, with an anchor yaw of 90, the rotation angle is -π/2 and an
                // orientation yaw of 120 becomes 30.
                val anchorYaw = anchor.yaw.clockwiseFromNorthDegrees
                val rotationAngle = -1 * anchorYaw * PI / 180.0

                fun Point3d.rotate(): Point3d {
                    // Only the horizontal x/y part is rotated; z is kept.
                    val rotated = VectorUtils.clockwise2DRotate(point2d.asPoint(), rotationAngle).asPoint2d()
                    return copy(point2d = rotated)
                }

                fun DroneOrientation.rotate(): DroneOrientation {
                    // The raw degree value is subtracted with no wrapping here, so a yaw of 10
                    // with an anchor of 90 passes -80 to `Yaw`.
                    return copy(yaw = Yaw(yaw.clockwiseFromNorthDegrees + -1 * anchorYaw))
                }

                return copy(
                    position = position.rotate(),
                    orientations = orientations.map {
                        it.rotate()
                    }
                )
            }

            val waypointList = WaypointList(
                list = waypoints.map { it.addHeightFromAnchorAndRotate() },
                anchoringType = AnchoringType.RELATIVE,
            )

            // Each save gets a random guid and the next mission id; missing profiles give empty
            // ids from the fallbacks above.
            val mission = Mission(
                guid = UUID.randomUUID().toString(),
                id = IdManager.nextId(IdManager.Target.MISSION),
                name = name,
                catalogId = "recorded-from-flight",
                waypoints = waypointList,
                anchoring = AnchoringType.RELATIVE,
                originalAreas = AreasGuidSet.EMPTY,
                originalDroneProfile = droneProfileId,
                originalCameraProfile = cameraProfileId,
                originalLensProfile = lensProfileId,
                metaData = MissionMetaData(),
                zNormalization = null,
                predefinedParams = null,
                serializedCreationParams = null,
            )

            // The mission is saved before `stopRecording` clears the list and anchor and emits
            // false.
            missionManager.saveUnanchoredMission(mission)
            stopRecording()
        }
    }

    override fun cancelRecording() {
        stopRecording()
    }

    override fun isRecordedMissionValid(): Boolean {
        // This is valid only when at least one REGULAR point exists, so control points alone are
        // not enough.
        if (waypoints.isEmpty()) {
            return false
        }
        waypoints.forEach {
            if (it.type == Waypoint.Type.REGULAR) {
                return true
            }
        }
        return false
    }

    override fun getRecordedWaypoints(): List<Waypoint> {
        return waypoints
    }

    private fun addPoint(type: Waypoint.Type) {
        synchronized(lock) {
            // Each early return here, including a missing gimbal pitch below, drops the point
            // silently with no message posted.
            val position = coreApi.connectedAircraftApi?.dataApi?.calibratedAircraftPosition?.value ?: return
            val anchor = anchor?.point3d?.asPoint() ?: return

            // Converts the geodetic fix into meters from the anchor, with altitude taken relative
            // to the anchor.
            val cartesianPosition = GeoUtils.geoToCartesianMetersRelativeAlt(anchor, position.point3d.asPoint()).asPoint3d()
            val droneOrientation = listOf(
                DroneOrientation(
                    position.yaw,
                    GimbalPitch(coreApi.connectedGimbalApi?.dataApi?.gimbalPitchDegrees?.value ?: return)
                )
            )
            waypoints.add(
                Waypoint(
                    IdManager.nextId(IdManager.Target.WAYPOINT),
                    type = type,
                    position = cartesianPosition,
                    speed = 0f,
                    orientations = droneOrientation,
                    metaData = WaypointMetaData(),
                    pointToLookAt = null,
                    panoramaParams = null,
                )
            )

            // Only REGULAR and CONTROL reach this method through the public add calls, and each
            // posts its own confirmation.
            when (type) {
                Waypoint.Type.REGULAR -> {
                    eventBus.postEvent(MessageEvent(
                        stringProvider.getString(R.string.regular_point_added)
                    ))
                }
                Waypoint.Type.CONTROL -> {
                    eventBus.postEvent(MessageEvent(
                        stringProvider.getString(R.string.control_point_added)
                    ))
                }
                else -> {}
            }
        }
    }

    private fun startObservingAircraftConnection() {
        // Errors on the connection stream are swallowed and do not stop recording.
        coreApi.aircraftApi.flowable.subscribe(
            { aircraftConnectionState ->
                when (aircraftConnectionState) {
                    is AircraftApiConnectionState.Disconnected -> {
                        // A disconnect discards all unsaved points and the anchor.
                        stopRecording()
                    }
                    else -> {
                        //Do nothing
                    }
                }
            },
            { throwable ->
                //do nothing
            })
    }

    /**
     * Calling this when not recording just emits false again on an empty state.
     */
    private fun stopRecording() {
        synchronized(lock) {
            isRecordingOn.onNext(false)
            waypoints.clear()
            anchor = null
        }
    }
}
