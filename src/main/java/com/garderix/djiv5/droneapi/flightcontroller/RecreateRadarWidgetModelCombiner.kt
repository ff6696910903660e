package com.garderix.djiv5.droneapi.flightcontroller

import com.garderix.core.common.entities.perception.ObstacleProximity
import com.garderix.djiv5.ui.core.util.UnitConversionUtil
import dji.sdk.keyvalue.value.flightassistant.VisionDetectionState
import io.reactivex.rxjava3.functions.BiFunction

// pairs the vision detection state with the vertical obstacle proximity so both can be handled by one consumer
internal object RecreateRadarWidgetModelCombiner : BiFunction<Triple<VisionDetectionState, UnitConversionUtil.UnitType, Boolean>, ObstacleProximity, Pair<Triple<VisionDetectionState, UnitConversionUtil.UnitType, Boolean>, ObstacleProximity>> {
    /**
     * Passes both inputs through unchanged, so the radar consumer gets the latest vision state and
     * vertical proximity together in one pair.
     */
    override fun apply(
        visionState: Triple<VisionDetectionState, UnitConversionUtil.UnitType, Boolean>,
        verticalAlertState: ObstacleProximity
    ) = Pair(visionState, verticalAlertState)
}
