/*
 * Turns each combined radar update into one overall obstacle proximity. The update overwrites its
 * sensor's entry in a shared map, and then the highest value across the map and the vertical alert
 * is published.
 */
package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.entities.perception.ObstacleProximity
import com.garderix.djiv5.ui.core.util.UnitConversionUtil
import dji.sdk.keyvalue.value.flightassistant.ObstacleDetectionSectorWarning
import dji.sdk.keyvalue.value.flightassistant.VisionDetectionState
import dji.sdk.keyvalue.value.flightassistant.VisionSensorPosition
import io.reactivex.rxjava3.functions.Consumer

// Records the worst proximity per vision sensor and publishes the highest proximity across all sensors and the vertical alert
internal class RadarStateConsumer(private val states: MutableMap<VisionSensorPosition, ObstacleProximity>) : Consumer<Pair<Triple<VisionDetectionState, UnitConversionUtil.UnitType, Boolean>, ObstacleProximity>> {
    override fun accept(zippedStates: Pair<Triple<VisionDetectionState, UnitConversionUtil.UnitType, Boolean>, ObstacleProximity>) {
        val states = zippedStates.first
        val verticalState = zippedStates.second

        // Locks on FlightControllerDroneDataApi so that the map write, the maximum over all
        // sensors and the publish run as one step with respect to other code that holds this lock.
        synchronized(FlightControllerDroneDataApi) {
            val sensorPosition = states.first.position
            // Here states is the incoming Triple and this.states is the map. Each sector warning
            // maps to a proximity, and the highest level wins. For example, sectors LEVEL_1 and
            // LEVEL_3 give NO_OBSTACLE and WARNING, so WARNING is stored; a sensor with no sectors
            // stores NO_OBSTACLE.
            this.states[sensorPosition] = states.first.detectionSectors.map {
                when (it.warningLevel) {
                    ObstacleDetectionSectorWarning.LEVEL_1, ObstacleDetectionSectorWarning.UNKNOWN, ObstacleDetectionSectorWarning.INVALID, null -> ObstacleProximity.NO_OBSTACLE
                    ObstacleDetectionSectorWarning.LEVEL_2, ObstacleDetectionSectorWarning.LEVEL_3 -> ObstacleProximity.WARNING
                    ObstacleDetectionSectorWarning.LEVEL_4, ObstacleDetectionSectorWarning.LEVEL_5, ObstacleDetectionSectorWarning.LEVEL_6 -> ObstacleProximity.DANGER
                }
            }.maxByOrNull {
                it.level
            } ?: ObstacleProximity.NO_OBSTACLE

            // Uses ObstacleProximity's natural ordering. For example, a DANGER sensor with a
            // WARNING vertical alert gives DANGER, and an empty map falls back to the vertical
            // state.
            val state = maxOf(this.states.values.maxOrNull() ?: ObstacleProximity.NO_OBSTACLE, verticalState)
            FlightControllerDroneDataApi.obstacleProximity.onNextIfChanged(state)
        }
    }
}
