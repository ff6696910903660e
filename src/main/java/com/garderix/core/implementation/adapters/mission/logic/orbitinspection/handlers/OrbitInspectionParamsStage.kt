/*
 * Names the two dialog stages: main parameters, orbit name.
 */
package com.garderix.core.implementation.adapters.mission.logic.orbitinspection.handlers

internal enum class OrbitInspectionParamsStage {
    MAIN_PARAMS,
    ORBIT_NAME
}
