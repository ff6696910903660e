/*
 * Lists the kinds of shape or zone that map drawing can be in.
 */
package com.garderix.planner.entities

enum class MapDrawMode { POLYGON, LINE, POI, GEOFENCE, NO_FLY_ZONE }
