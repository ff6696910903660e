/*
 * Picks up to three poles closest to the drone and orders them into a greedy nearest-neighbour
 * route that fits the remaining battery time. resolve wraps the synchronous compute step in a
 * Single on the RxJava computation scheduler, so the work runs only when subscribed. compute
 * converts battery and per-pole times to seconds and turns each distance into seconds by dividing
 * it by averageSpeed. It then adds up flight and per-pole time, checking at each pole that the leg
 * back home still fits.
 */
package com.garderix.planner.model.taskorder

import com.garderix.core.common.utils.GeoUtils.geoPointsDistanceInMeters
import com.garderix.planner.entities.TaskOrderItem
import com.garderix.shared.entities.Point2d
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class GreedyResolver : TaskOrderResolver {
    override fun resolve(
        rcPosition: Point2d,
        dronePosition: Point2d,
        poles: List<TaskOrderItem>,
        timePerPoleMinutes: Float,
        averageSpeed: Float,
        batteryTimeLeftMinutes: Double
    ): Single<List<TaskOrderItem>> =
        Single
            .create { emitter ->
                emitter.onSuccess(
                    compute(
                        homePosition = rcPosition,
                        dronePosition = dronePosition,
                        poles = poles,
                        timePerPoleMinutes = timePerPoleMinutes,
                        averageSpeed = averageSpeed,
                        batteryTimeLeftMinutes = batteryTimeLeftMinutes
                    )
                )
            }
            .subscribeOn(Schedulers.computation())

    private fun compute(
        homePosition: Point2d,
        dronePosition: Point2d,
        poles: List<TaskOrderItem>,
        timePerPoleMinutes: Float,
        averageSpeed: Float,
        batteryTimeLeftMinutes: Double
    ) : List<TaskOrderItem> {
        // The comparisons below divide meters by averageSpeed and compare the result with these
        // seconds, which assumes averageSpeed is in meters per second.
        val batteryTimeLeftSeconds = batteryTimeLeftMinutes * 60
        val timePerPoleSeconds = timePerPoleMinutes * 60

        // Sorts by distance from the drone and keeps only the first MAX_TOWERS_COUNT entries;
        // poles beyond those are never considered.
        val filteredPolesList = poles
            .sortedBy { geoPointsDistanceInMeters(dronePosition, it.position) }
            .mapIndexedNotNull { index, towerModel ->
                towerModel.takeIf { index < MAX_TOWERS_COUNT }
            }
            .toMutableList()

        return when {
            filteredPolesList.isEmpty() -> { emptyList() }
            // Example: a pole 300 m from the drone and 600 m from home, at 10 m/s with 2 minutes
            // per pole, needs 30 + 120 + 60 = 210 s, so it is kept when 5 minutes (300 s) of
            // battery remain.
            filteredPolesList.size == 1 -> {
                filteredPolesList.filter { pole ->
                    geoPointsDistanceInMeters(pole.position, homePosition).div(averageSpeed) +
                        (0.0 + timePerPoleSeconds + geoPointsDistanceInMeters(pole.position, dronePosition).div(averageSpeed)) <=
                        batteryTimeLeftSeconds
                }
            }
            else -> {
                val routeFromDroneToFirstTower = mutableListOf<TaskOrderItem>()

                var timeOfFlight = 0.0
                // The nearest pole is always visited first; if the drone cannot reach it, service
                // it and fly home within the battery time, the whole result is empty.
                with(filteredPolesList.first()) {
                    routeFromDroneToFirstTower.add(this)
                    filteredPolesList.removeAt(0)

                    timeOfFlight += timePerPoleSeconds
                    timeOfFlight += geoPointsDistanceInMeters(position, dronePosition)
                        .div(averageSpeed)

                    // The way back home is only checked, not added to the accumulated flight time
                    if (geoPointsDistanceInMeters(position, homePosition).div(averageSpeed) + timeOfFlight > batteryTimeLeftSeconds) {
                        return emptyList()
                    }
                }

                while (filteredPolesList.isNotEmpty()) {
                    // The next stop is whichever remaining pole is closest to the last pole
                    // already in the route.
                    val pole = filteredPolesList
                        .minByOrNull { geoPointsDistanceInMeters(routeFromDroneToFirstTower.last().position, it.position) }
                        ?: return routeFromDroneToFirstTower.orEmpty()
                    timeOfFlight += timePerPoleSeconds
                    timeOfFlight += geoPointsDistanceInMeters(routeFromDroneToFirstTower.last().position, pole.position)
                        .div(averageSpeed)

                    // The first pole that would leave too little time to return home ends the
                    // search, so farther remaining poles are not tried.
                    if (geoPointsDistanceInMeters(pole.position, homePosition).div(averageSpeed) + timeOfFlight > batteryTimeLeftSeconds) {
                        break
                    }

                    filteredPolesList.remove(pole)
                    routeFromDroneToFirstTower.add(pole)
                }
                routeFromDroneToFirstTower.orEmpty()
            }
        }
    }

    companion object {
        /**
         * Caps how many of the nearest poles go into a route.
         */
        private const val MAX_TOWERS_COUNT = 3
    }
}
