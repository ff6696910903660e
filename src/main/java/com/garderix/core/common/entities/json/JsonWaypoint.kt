/*
 * Converts between the domain Waypoint and a Gson-friendly mirror whose type is an Int code and
 * whose orientations are split into yaw and gimbal-pitch parts. Liftoff and landing waypoints
 * store a single yaw, every other type stores a yaw list, and only regular waypoints carry a
 * look-at direction or panorama. fromJson rebuilds a Waypoint from whichever yaw form is present
 * and attaches the first gimbal pitch to each orientation. The companion functions convert whole
 * arrays and collections.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.mission.GimbalList
import com.garderix.core.common.entities.mission.YawList
import com.garderix.core.common.entities.waypoints.WaypointActionsData
import com.garderix.core.common.entities.waypoints.WaypointCameraAction
import com.garderix.core.common.entities.waypoints.WaypointDirection
import com.garderix.core.common.entities.waypoints.WaypointType
import com.garderix.core.common.utils.asPoint
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointMetaData

class JsonWaypoint : JsonSerializable {
    var id: Int = 0
    var type: Int = 0
    var speed: Float = 0f
    var point: JsonGeoPoint? = null
    var yaw: JsonYaw? = null
    var yawList: JsonYawList? = null
    var gimbals: JsonGimbalOrientationList? = null
    var waypointDirection: JsonWaypointDirection? = null
    var actionsData: JsonWaypointActionsData? = null
    var metaData: JsonWaypointMetaData? = null
    var panoParams: JsonWaypointPanoramaParams? = null
    /**
     * Read only by fromJson; the Waypoint-based constructor leaves it null, as it does
     * actionsData.
     */
    var hoverMillis: Int? = null

    constructor()

    constructor(waypoint: Waypoint) {
        id = waypoint.id
        // Codes written here are REGULAR 0, LIFTOFF 1, LANDING 2, CONTROL 3 and CALIBRATION 4;
        // fromJson maps them back through WaypointType.fromJsonValue.
        type = when (waypoint.type) {
            Waypoint.Type.REGULAR -> 0
            Waypoint.Type.LIFTOFF -> 1
            Waypoint.Type.LANDING -> 2
            Waypoint.Type.CONTROL -> 3
            Waypoint.Type.CALIBRATION -> 4
        }
        point = JsonGeoPoint(waypoint.position.asPoint())
        speed = waypoint.speed

        actionsData = null

        // Empty or missing metadata is written as null, and fromJson turns null into an empty
        // WaypointMetaData, so both cases come back empty.
        metaData =
            if (waypoint.metaData == null || waypoint.metaData!!.size() == 0) {
                null
            } else {
                JsonWaypointMetaData(waypoint.metaData!!)
            }
        // One gimbal entry per orientation, keeping only its pitch; fromJson later uses only the
        // first entry's pitch.
        gimbals =
            JsonGimbalOrientationList(
                GimbalList.build(
                    waypoint.orientations.map {
                        GimbalOrientation(
                            it.gimbalPitch
                        )
                    }
                )
            )

        // Liftoff and landing keep just midYaw; other types keep every orientation's yaw in order,
        // so fromJson can rebuild one orientation per yaw.
        if (waypoint.type == Waypoint.Type.LIFTOFF || waypoint.type == Waypoint.Type.LANDING) {
            yaw = JsonYaw(waypoint.midYaw)
            yawList = null
        } else {
            yaw = null
            yawList = JsonYawList(YawList(waypoint.orientations.map { it.yaw }))
        }

        // Only regular waypoints get a look-at direction and panorama; other types leave both
        // null.
        if (waypoint.type == Waypoint.Type.REGULAR) {
            waypointDirection =
                waypoint.pointToLookAt?.let {
                    JsonWaypointDirection(WaypointDirection(it.asPoint()))
                } ?: run { null }

            waypoint.panoramaParams?.let {
                // A panorama with no levels is not written, leaving panoParams null.
                if (it.levels.isNotEmpty()) {
                    panoParams = JsonWaypointPanoramaParams(it)
                }
            }
        }
    }

    constructor(
        id: Int,
        type: Int,
        speed: Float,
        point: JsonGeoPoint?,
        yaw: JsonYaw?,
        yawList: JsonYawList?,
        gimbals: JsonGimbalOrientationList?,
        waypointDirection: JsonWaypointDirection?,
        actionsData: JsonWaypointActionsData?,
        metaData: JsonWaypointMetaData?,
        panoParams: JsonWaypointPanoramaParams?,
        hoverMillis: Int?

    ) {
        this.id = id
        this.type = type
        this.speed = speed
        this.point = point
        this.yaw = yaw
        this.yawList = yawList
        this.gimbals = gimbals
        this.waypointDirection = waypointDirection
        this.actionsData = actionsData
        this.metaData = metaData
        this.panoParams = panoParams
        this.hoverMillis = hoverMillis
    }

    /**
     * Needs point set, or its !! throws, and either yaw or yawList; with both null the yawList!!
     * access throws before any branch runs.
     */
    fun fromJson(): Waypoint {
        // A code that fromJsonValue cannot map yields null here and aborts conversion with a
        // RuntimeException naming the code.
        val type = WaypointType.fromJsonValue(this.type) ?: throw RuntimeException(
            "Unknown waypoint type ${this.type}"
        )

        // Missing gimbals fall back to GimbalList.DEFAULT, whose first entry supplies the pitch
        // below.
        val gimbals = this.gimbals?.fromJson() ?: GimbalList.DEFAULT

        val actionsData = this.actionsData?.fromJson()
        val metaData = metaData?.fromJson() ?: WaypointMetaData()
        if (actionsData == null && hoverMillis != null && hoverMillis!! > 0) {
            WaypointActionsData(hoverMillis!!, WaypointCameraAction.NONE, 0.0)
        } // else assume there are no actions

        // Single orientation for non-regular types: the stored yaw, or the yaw list's midYaw when
        // only a list was written, paired with the first gimbal pitch.
        val orientations = mutableListOf<DroneOrientation>()
        val yaw =
            if (this.yaw != null) {
                this.yaw!!.fromJson()
            } else {
                this.yawList!!.fromJson().midYaw
            }
        orientations.add(DroneOrientation(yaw, gimbals.getFirstGimbalOrientation().pitch))

        return when (type) {
            // Regular waypoints prefer the yaw list and make one orientation per yaw, all sharing
            // the first gimbal's pitch: yaws [0.1, 0.5] with pitches [-30, -60] give (0.1, -30)
            // and (0.5, -30). Without a list they fall back to the single yaw.
            WaypointType.REGULAR -> Waypoint(
                id = this.id,
                position = this.point!!.fromJson().asPoint3d(),
                type = Waypoint.Type.REGULAR,
                speed = this.speed,
                orientations = this.yawList?.fromJson()?.yaws?.map {
                    DroneOrientation(
                        it,
                        gimbals.gimbalOrientations[0].pitch
                    )
                } ?: listOf(
                    DroneOrientation(
                        this.yaw!!.fromJson(),
                        gimbals.gimbalOrientations[0].pitch
                    )
                ),
                metaData = metaData,
                pointToLookAt = waypointDirection?.fromJson()?.geoPointToLookAt?.asPoint3d(),
                panoramaParams =
                if (panoParams == null ||
                    panoParams!!.levels.isEmpty() ||
                    panoParams!!.levels.size != panoParams!!.counts.size
                ) {
                    // The panorama is dropped when missing, empty, or when levels and counts
                    // differ in length, for example three levels with two counts.
                    null
                } else {
                    panoParams!!.fromJson()
                }
            )

            // Landing, liftoff, control and calibration never carry a look-at point or panorama.
            WaypointType.LANDING -> Waypoint(
                id = this.id,
                position = this.point!!.fromJson().asPoint3d(),
                type = Waypoint.Type.LANDING,
                speed = this.speed,
                orientations = orientations,
                metaData = metaData,
                pointToLookAt = null,
                panoramaParams = null
            )

            WaypointType.LIFTOFF -> Waypoint(
                id = this.id,
                position = this.point!!.fromJson().asPoint3d(),
                type = Waypoint.Type.LIFTOFF,
                speed = this.speed,
                orientations = orientations,
                metaData = metaData,
                pointToLookAt = null,
                panoramaParams = null
            )

            WaypointType.CONTROL -> Waypoint(
                id = this.id,
                position = this.point!!.fromJson().asPoint3d(),
                type = Waypoint.Type.CONTROL,
                speed = this.speed,
                orientations = orientations,
                metaData = metaData,
                pointToLookAt = null,
                panoramaParams = null
            )

            WaypointType.CALIBRATION -> Waypoint(
                id = this.id,
                position = this.point!!.fromJson().asPoint3d(),
                type = Waypoint.Type.CALIBRATION,
                speed = this.speed,
                orientations = orientations,
                metaData = metaData,
                pointToLookAt = null,
                panoramaParams = null
            )

            else -> {
                // Any other WaypointType value stops conversion with a RuntimeException.
                throw RuntimeException("Need to add support for new waypoint type $type")
            }
        }
    }

    override fun toString(): String {
        return "JsonWaypoint(type=$type, point=$point)"
    }

    companion object {
        /**
         * A null array yields an empty list, null entries are skipped, and an exception from any
         * entry's fromJson propagates.
         */
        fun waypointsFromJson(json: Array<JsonWaypoint?>?): List<Waypoint> {
            return json?.mapNotNull { it?.fromJson() }?.toList() ?: listOf()
        }

        /**
         * Null input gives null rather than an empty array.
         */
        fun waypointsToJson(waypoints: Collection<Waypoint>?): Array<JsonWaypoint>? {
            return waypoints?.map { JsonWaypoint(it) }?.toTypedArray()
        }
    }
}
