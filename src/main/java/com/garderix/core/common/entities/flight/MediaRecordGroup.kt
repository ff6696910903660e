/*
 * Collects media records in an instance-locked list and builds one regular waypoint from them. The
 * waypoint's position is the averaged record position, and it gets one drone orientation per
 * record, taken from that record's yaw and gimbal pitch. The first convertMediasToWaypoint call
 * stores its result, so records added after that call do not change the waypoint it returns.
 * Equality and hash code both depend only on the record list.
 */
package com.garderix.core.common.entities.flight

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.core.common.entities.mission.GimbalList
import com.garderix.core.common.entities.mission.YawList
import com.garderix.core.common.utils.GeoUtils
import com.garderix.core.common.utils.IdManager
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.Point3d
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointMetaData

class MediaRecordGroup {

    private val mediaRecords = mutableListOf<MediaRecord>()
    /**
     * Cache for convertMediasToWaypoint. It is set once, and add and addAll never reset it.
     */
    private var waypointRegular: Waypoint? = null

    @get:Synchronized
    val size: Int
        get() = mediaRecords.size

    @get:Synchronized
    val records: List<MediaRecord>
        get() = mediaRecords.toList()

    @Synchronized
    private fun getGimbalListForMediaRecords(): GimbalList? {
        when (mediaRecords.size) {
            0 -> {
                return null
            }
            1 -> {
                val gimbalOrientationForMediaRecordOne = mediaRecords[0].dronePosition.gimbalOrientation

                // A record with no gimbal orientation counts as HORIZONTAL, so the list has
                // exactly one entry per record.
                return (gimbalOrientationForMediaRecordOne ?: GimbalOrientation.HORIZONTAL).let {
                    GimbalList.build(it)
                }
            }
            else -> {
                val allGimbalOrientations = mediaRecords.map { it.dronePosition }.map { it.gimbalOrientation }
                val allGimbalOrientationsNotNull = mutableListOf<GimbalOrientation>()
                allGimbalOrientations.forEach {
                    // Order is kept. For example, orientations [null, X] become [HORIZONTAL, X],
                    // which lines up index by index with the yaw list.
                    allGimbalOrientationsNotNull.add(it ?: GimbalOrientation.HORIZONTAL)
                }

                val allGimbalOrientationsSafe = allGimbalOrientationsNotNull.toList()

                return allGimbalOrientationsSafe.let { GimbalList.build(it) }
            }
        }
    }

    @Synchronized
    fun getYawListForMediaRecords(): YawList? {

        when (mediaRecords.size) {
            0 -> {
                return null
            }
            1 -> {
                return YawList(mediaRecords[0].dronePosition.yaw)
            }
            else -> {
                val allYaws = mediaRecords.map { it.dronePosition }.map { it.yaw }
                val listOfYaws = allYaws.toList()
                return YawList(listOfYaws)
            }
        }
    }

    @Synchronized
    fun getPositionForMediaRecords(): Point3d? {

        return when (mediaRecords.size) {
            0 -> {
                null
            }
            1 -> {
                mediaRecords[0].dronePosition.position
            }
            else -> {
                val positions = mediaRecords.map { it.dronePosition }.map { it.position }
                // Positions are passed in record order. A single record skips the averaging and
                // uses its position as it is.
                GeoUtils.averagePosition(positions.toList())
            }
        }
    }

    @Synchronized
    operator fun get(index: Int): MediaRecord? {
        if (index < 0 || index >= mediaRecords.size) {
            return null
        }
        return mediaRecords[index]
    }

    @Synchronized
    fun add(mediaRecord: MediaRecord) {
        mediaRecords.add(mediaRecord)
    }

    @Synchronized
    fun addAll(mediaRecords: Collection<MediaRecord>) {
        this.mediaRecords.addAll(mediaRecords)
    }

    @Synchronized
    fun convertMediasToWaypoint(): Waypoint {
        if (waypointRegular == null) {
            // With an empty group the builder returns null, so the non-null assertion below
            // throws. Callers must add at least one record first.
            waypointRegular = _convertMediasToWaypoint()
        }
        return waypointRegular!!
    }

    @Synchronized
    private fun _convertMediasToWaypoint(): Waypoint? {
        // The waypoint altitude is kept at 1 or above
        val point3d = getPositionForMediaRecords()?.let { position ->
            if (position.altitude < 1) {
                // For example, an averaged altitude of 0.4 becomes 1.0, while latitude and
                // longitude stay unchanged.
                Point3d(position.latitude, position.longitude, 1.0)
            }
            else {
                position
            }
        }

        val yawListForMediaRecords = getYawListForMediaRecords()

        val gimbalListForMediaRecords = getGimbalListForMediaRecords()

        // All three values are null only when the group is empty, because each getter returns null
        // only for zero records.
        return if (point3d != null && yawListForMediaRecords != null && gimbalListForMediaRecords != null)
            // The orientations pair yaws[index] with the gimbal pitch at the same index. This
            // works because both lists come from the same records in the same order.
            Waypoint(
                id = IdManager.nextId(IdManager.Target.WAYPOINT),
                position = point3d,
                type = Waypoint.Type.REGULAR,
                speed = 0.0F,
                orientations = gimbalListForMediaRecords.gimbalOrientations.mapIndexed { index, gimbalOrientation ->
                    DroneOrientation(yawListForMediaRecords.yaws[index], gimbalOrientation.pitch)
                },
                metaData = WaypointMetaData(),
                null,
                null,
            )
        else
            null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaRecordGroup

        // Compares copies obtained through the locked getter on both sides.
        return records == other.records
    }

    @Synchronized
    override fun hashCode(): Int {
        // Hashes the same list content that equals compares, so equal groups have equal hash
        // codes.
        return mediaRecords.hashCode()
    }
}
