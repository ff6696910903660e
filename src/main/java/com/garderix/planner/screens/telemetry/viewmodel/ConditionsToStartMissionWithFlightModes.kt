package com.garderix.planner.screens.telemetry.viewmodel

import com.garderix.core.common.entities.hardware.profile.ProfileFlightMode

import io.reactivex.rxjava3.functions.Function3

/** Combines the flight mode and the two mode flags into a triple. */
internal val conditionsToStartMissionWithFlightModes =
    Function3<ProfileFlightMode, Boolean, Boolean, Triple<ProfileFlightMode, Boolean, Boolean>> { flightMode, isWpFlightPlanningMode, isVsFlightPlanningMode ->
        Triple(flightMode, isWpFlightPlanningMode, isVsFlightPlanningMode)
    }
