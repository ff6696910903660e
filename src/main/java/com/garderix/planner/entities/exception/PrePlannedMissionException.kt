package com.garderix.planner.entities.exception

/** Requested operation cannot be performed on a particular flight because it is pre-planned. */
class PrePlannedMissionException(message: String): Exception(message)
