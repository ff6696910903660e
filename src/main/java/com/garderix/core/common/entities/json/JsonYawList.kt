/*
 * Serializes a yaw list as an array of JsonYaw and restores it through JsonYaw's helpers.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.mission.YawList

class JsonYawList(
    yaws: YawList
): JsonSerializable() {

    var yaws: Array<JsonYaw> = JsonYaw.yawsToJson(yaws.yaws)

    fun fromJson(): YawList {
        val yaws = JsonYaw.yawsFromJson(this.yaws)
        // An empty or null array restores as YawList.NORTH, not as an empty list.
        return if (yaws.isNotEmpty()) YawList(yaws) else YawList.NORTH
    }

}
