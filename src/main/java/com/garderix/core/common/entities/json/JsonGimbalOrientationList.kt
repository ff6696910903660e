/*
 * Holds a gimbal list as its orientation array, filled at construction. Reading rebuilds it with
 * GimbalList.build, which gets an empty list if the array is null.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.mission.GimbalList

class JsonGimbalOrientationList(gimbals: GimbalList) : JsonSerializable() {
    private var orientations = JsonGimbalOrientation.gimbalOrientationsToJson(gimbals.gimbalOrientations)

    fun fromJson(): GimbalList {
        return GimbalList.build(JsonGimbalOrientation.gimbalOrientationsFromJson(orientations))
    }
}
