/*
 * Describes one captured media file and the drone position recorded when it was taken. It can
 * build a combined string key, turn the capture point into a regular waypoint, or return a copy
 * with a different position. Waypoint conversion takes a fresh id from IdManager's WAYPOINT
 * sequence.
 */
package com.garderix.core.common.entities.flight

import com.garderix.core.common.entities.mission.DronePositionRecord
import com.garderix.core.common.utils.IdManager
import com.garderix.shared.entities.DroneOrientation
import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Waypoint
import com.garderix.shared.entities.WaypointMetaData

data class MediaRecord(
    val id: Int,
    val mediaFolderIndex: Int,
    val mediaType: MediaType,
    val mediaLensType: MediaLensType,
    val fileSize: Long,
    val dronePosition: DronePositionRecord,
    val fileName: String = "",
    val directory: Int,
    val createTime: Long,
) {

    /**
     * Joins id, size and time with dashes; for example, id 7, size 2048 and time 1000 give
     * "7-2048-1000".
     */
    fun createCombinedId() = "$id-$fileSize-$createTime"

    /**
     * The lock is held only on this record. Each call uses up a new waypoint id, and a missing
     * gimbal orientation falls back to horizontal pitch.
     */
    @Synchronized
    fun convertMediaToWaypoint(): Waypoint = Waypoint(
        IdManager.nextId(IdManager.Target.WAYPOINT),
        dronePosition.position,
        Waypoint.Type.REGULAR,
        0f,
        listOf(
            DroneOrientation(
                dronePosition.yaw,
                dronePosition.gimbalOrientation?.pitch ?: GimbalPitch.HORIZONTAL
            )
        ),
        WaypointMetaData(),
        null,
        null
    )

    /**
     * Returns a copy with only dronePosition changed and every other field kept.
     */
    fun replacePosition(DronePositionRecord: DronePositionRecord): MediaRecord = MediaRecord(
        id = id,
        mediaFolderIndex = mediaFolderIndex,
        mediaType = mediaType,
        mediaLensType = mediaLensType,
        fileSize = fileSize,
        dronePosition = DronePositionRecord,
        fileName = fileName,
        directory = directory,
        createTime = createTime,
    )

    companion object {
        const val FOLDER_CREATION_NOT_SUPPORTED_INDEX: Int = 0
    }

}
