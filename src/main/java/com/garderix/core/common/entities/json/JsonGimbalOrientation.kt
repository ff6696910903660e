/*
 * Keeps only the gimbal pitch in degrees, so a rebuilt orientation gets back its pitch and nothing
 * else.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.shared.entities.GimbalPitch

class JsonGimbalOrientation(gimbalOrientations: GimbalOrientation) : JsonSerializable() {
    var pitchDegrees = 0.0

    init {
        pitchDegrees = gimbalOrientations.pitch.pitchDegrees
    }

    fun fromJson(): GimbalOrientation {
        return GimbalOrientation(GimbalPitch(pitchDegrees))
    }

    companion object {
        fun gimbalOrientationsFromJson(json: Array<JsonGimbalOrientation>?): List<GimbalOrientation> {
            // A null array becomes an empty list.
            return if (json == null) listOf() else json.map {jgo -> jgo.fromJson() }
        }

        /**
         * Null in gives null out here, whereas reading treats null as empty.
         */
        fun gimbalOrientationsToJson(gos: Collection<GimbalOrientation>?): Array<JsonGimbalOrientation>? {
            return gos?.map(::JsonGimbalOrientation)?.toTypedArray()
        }
    }
}
