/*
 * Represents points on the mission line, each either the start position or a group of waypoints
 * with its MissionInfo. Every point has a position and can say whether a waypoint id belongs to
 * it. Only the start point matches a null id, so null stands for the start.
 */
package com.garderix.core.common.entities.missionprogress

import com.garderix.core.common.utils.missionprogress.MissionInfo
import com.garderix.shared.entities.Point3d

sealed class MissionLinePoint {

	data class StartPoint(override val position: Point3d) : MissionLinePoint() {
		override fun containsWaypointId(waypointId: Int?): Boolean {
			return waypointId == null
		}
	}


	data class Waypoint(val info: MissionInfo, val waypoints: List<com.garderix.shared.entities.Waypoint>, override val position: Point3d) : MissionLinePoint() {
		/**
		 * The first waypoint in the list is the main one; first() throws if the list is empty.
		 */
		val mainWaypoint get() = waypoints.first()

		override fun containsWaypointId(waypointId: Int?): Boolean {
			if (waypointId != null) {
				return waypoints.any { it.id == waypointId }
			}
			return false
		}
	}




	abstract fun containsWaypointId(waypointId: Int?): Boolean

	abstract val position: Point3d

	fun getMainWaypointId(): Int? {
		// This when expression covers both sealed subclasses with no else branch, so adding a
		// subclass makes it fail to compile until a new branch is added.
		return when (this) {
			is StartPoint -> null
			is Waypoint -> this.mainWaypoint.id
		}
	}

}
