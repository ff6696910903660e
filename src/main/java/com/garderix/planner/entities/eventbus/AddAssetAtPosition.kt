/*
 * Event carrying an asset type and the 2D point where it is to be added.
 */
package com.garderix.planner.entities.eventbus

import com.garderix.planner.services.eventbus.Event
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.Point2d

data class AddAssetAtPosition(val type: AssetType, val position: Point2d) : Event()
