package com.garderix.planner.utils

// Maximum (euclidean) norm of the vector used for pre-planned mission horizontal shift
const val MAX_HORIZONTAL_SHIFT_VECTOR_MAGNITUDE_METERS: Int = 300

// Name of the image used for the pre-planned mission
const val PRE_PLANNED_MISSION_IMAGE_NAME: String = "pre_planned_mission"

// Distance between the actual position and the first waypoint used when deciding
// whether launching the mission is blocked.
const val BLOCK_LAUNCH_MISSION_FIRST_WAYPOINT_DISTANCE = 0.5f
