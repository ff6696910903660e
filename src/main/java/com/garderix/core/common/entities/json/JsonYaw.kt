/*
 * Wraps a yaw's clockwise-from-north angle in degrees for serialization, and converts single yaws
 * or collections of yaws in both directions.
 */
package com.garderix.core.common.entities.json

import com.garderix.shared.entities.Yaw

class JsonYaw(
    yaw: Yaw
): JsonSerializable() {

    var angle = yaw.clockwiseFromNorthDegrees

    fun fromJson(): Yaw {
        return Yaw(angle)
    }

    companion object{
        /**
         * A null array gives an empty list rather than null.
         */
        fun yawsFromJson(json: Array<JsonYaw>?) = json?.map { it.fromJson() }?.toList() ?: listOf()
        fun yawsToJson(yaws: Collection<Yaw>) = Array(yaws.size){ i -> JsonYaw(yaws.elementAt(i)) }
    }

}
