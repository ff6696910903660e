/*
 * Enumerates mission kinds, each with a numeric id, two flags and a drone type, and maps ids back
 * to constants.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.generated.StringProvider
import java8.util.stream.RefStreams

enum class MissionType(
    val missionTypeId: Int,
    val isTopDownMission: Boolean,
    val isWaypointMission: Boolean,
    val droneType: DroneType
) {
    TOP_DOWN(1, true , true, DroneType.COPTER),
    PERIMETER(2, false, true, DroneType.COPTER),
    FLIGHT_GENERATED(3, false, true, DroneType.COPTER),
    /**
     * Only constant whose waypoint flag is false.
     */
    FLIGHT_GENERATED_SIM(4, false, false, DroneType.COPTER),
    MANUAL_WAYPOINT(5, false, true, DroneType.COPTER),
    SIMULATION_ONLY(20, false, true, DroneType.COPTER),
    LAUNCH(100, false, true, DroneType.COPTER);


    /**
     * FLIGHT_GENERATED_SIM, SIMULATION_ONLY and LAUNCH fall to the else branch and return an empty
     * string.
     */
    fun asString() : String {
        return when(this){
            TOP_DOWN -> StringProvider.getMissionTypeTopDown()
            PERIMETER -> StringProvider.getMissionTypePerimeter()
            FLIGHT_GENERATED -> StringProvider.getMissionTypeFlightGen()
            MANUAL_WAYPOINT -> StringProvider.getMissionTypeManual()
            else -> ""
        }
    }

    companion object {
        fun fromTypeId(typeId : Int): MissionType {
            // Scans constants in declaration order; an id matching none, such as 6, reaches
            // orElse(null).
            return RefStreams.of(*values()).filter { it.missionTypeId == typeId }.findFirst().orElse(null)
        }
    }
}
