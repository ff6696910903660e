/*
 * Declares adding a cluster at a map position and deleting one by id.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay.cluster

import com.garderix.shared.entities.Point2d

interface ClusterHandler {
    fun addCluster(position: Point2d)
    fun deleteCluster(clusterId: String)
}
