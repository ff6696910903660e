/*
 * Declares the strategy that orders poles into a battery-limited route, returning the result
 * asynchronously as a Single.
 */
package com.garderix.planner.model.taskorder

import com.garderix.planner.entities.TaskOrderItem
import com.garderix.shared.entities.Point2d
import io.reactivex.rxjava3.core.Single

interface TaskOrderResolver {
    fun resolve(
        rcPosition: Point2d,
        dronePosition: Point2d,
        poles: List<TaskOrderItem>,
        timePerPoleMinutes: Float,
        averageSpeed: Float,
        batteryTimeLeftMinutes: Double
    ): Single<List<TaskOrderItem>>
}
