package com.garderix.planner.screens.telemetry.viewmodel

import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.common.entities.SingleValue
import com.garderix.shared.entities.PointWithOrientation

import io.reactivex.rxjava3.functions.BiFunction

/** Pairs the calibration data with the current position. */
internal val calibrationDataWithPosition =
    BiFunction<SingleValue<CalibrationData>, PointWithOrientation, Pair<SingleValue<CalibrationData>, PointWithOrientation>> { calibrationData, position ->
        Pair(calibrationData, position)
    }
