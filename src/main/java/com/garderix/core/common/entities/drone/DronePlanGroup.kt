package com.garderix.core.common.entities.drone

import com.garderix.core.common.entities.waypoints.Waypoint
import com.garderix.core.common.entities.waypoints.WaypointType
import java.util.Objects
import java8.util.function.BiFunction
import java8.util.function.Consumer
import java8.util.function.Predicate
import java8.util.stream.StreamSupport

/**
 * Container for multiple drone plans.
 */
class DronePlanGroup private constructor(plansMap: Map<Int, DronePlan>) {

    /**
     * Order follows the builder's HashMap iteration by plan id, not insertion order, and every
     * other method inherits it.
     */
    val plans: List<DronePlan> = plansMap.values.toList()

    val size get() = plans.size

    val waypointCount get() = plans.sumOf { it.waypoints.getSize() }

    /**
     * Sum of the total distances of all drone plans.
     */
    @get:Synchronized
    val totalDistanceMeters get() =
        plans.map { it.waypoints.getTotalDistanceMeters(true) }.sum()

    /**
     * Total distance from the first regular waypoint of first plans to the last waypoint in last plan
     */
    @get:Synchronized
    val totalDistanceFromFirstRegularToLanding
        get() = plans.map {
            // Per plan, this is the full distance minus the leg up to its first regular waypoint,
            // e.g. 1200 - 200 = 1000.
            it.waypoints.getTotalDistanceMeters(false) -
                    it.waypoints.getDistanceToFirstRegularWp(false)
        }.sum()

    /**
     * Gets waypoint with given id from any plan.
     */
    fun getWaypoint(wpId: Int) =
        plans.firstNotNullOfOrNull { it.waypoints.getWaypoint(wpId) }

    fun getWaypointCount(includeWpPredicate: Predicate<Waypoint>) =
        plans.sumOf { it.waypoints.getSize(includeWpPredicate) }

    fun getDronePlanForWaypoint(waypointId: Int) =
        plans.find { it.waypoints.containsWaypoint(waypointId) }

    /**
     * Applies given function to all waypoints in all drone plans.
     */
    fun forEachWaypoint(waypointConsumer: Consumer<Waypoint>) {
        plans.flatMap { it.waypoints.getWaypoints() }.forEach { waypointConsumer.accept(it) }
    }

    /**
     * Applies given function to all waypoints in all drone plans.
     * Function result is passed to the next waypoint.
     */
    fun <T> forEachWaypointWithResult(
        initialValue: T,
        waypointConsumer: BiFunction<Waypoint, T, T>
    ): T {
        var result = initialValue
        plans.forEach { plan -> plan.waypoints.getWaypoints().forEach { wp ->
            result = waypointConsumer.apply(wp, result)
        } }
        return result
    }

    /**
     * Applies given function to all waypoints in all plans matched by filter test.
     */
    fun forEachWaypointFiltered(filter: Predicate<Waypoint>, waypointConsumer: Consumer<Waypoint>) {
        plans.flatMap { it.waypoints.getWaypoints() }.filter(filter::test).forEach { waypointConsumer.accept(it) }
    }

    /**
     * Gets next waypoint with given type after supplied waypoint id
     */
    fun getNextWaypoint(wpId: Int, waypointType: WaypointType) = sequence {
        // The match flag resets for each plan, so only waypoints after wpId in the same plan
        // qualify; the result is null if none match.
        plans.forEach { plan ->
            var getNext = false
            plan.waypoints.getWaypoints().forEach { wp ->
                if (getNext && waypointType == wp.type) {
                    yield(wp)
                    return@sequence
                }
                if (wp.id == wpId) {
                    getNext = true
                }
            }
        }
    }.firstOrNull()

    fun replaceDronePlan(oldPlanId: Int, dronePlan: DronePlan): DronePlanGroup {
        return builder()
            .apply {
                // The replacement is keyed by its own id. If that differs from oldPlanId and
                // matches another plan, one overwrites the other.
                plans.forEach { plan ->
                    add(if (plan.id==oldPlanId) dronePlan else plan)
                }
            }
            .build()
    }

    fun removePlan(planId: Int): DronePlanGroup {
        return builder()
            .apply {
                plans.filter { it.id != planId }.forEach(this::add)
            }
            .build()
    }

    fun reverse() = builder()
        .apply {
            // Each plan is reversed, but plan order is still set by ids.
            plans.map(DronePlan::reverse).forEach(this::add)
        }
        .build()

    fun getContentHash(): Int {
        var contentHash = 0
        // The hash is folded in plan order, so it depends on that order as well as on content.
        plans.forEach { contentHash = Objects.hash(contentHash, it.contentHash()) }
        return contentHash
    }

    class Builder {
        private val builder: MutableMap<Int, DronePlan> = HashMap()

        fun add(dronePlan: DronePlan) = apply {
            // A plan whose id was already added replaces the earlier one.
            builder[dronePlan.id] = dronePlan
        }

        fun addAll(dronePlans: List<DronePlan>) = apply {
            StreamSupport.stream(dronePlans).forEach { add(it) }
        }

        fun addAll(waypoint: Collection<DronePlan>) = apply {
            StreamSupport.stream(waypoint).forEach { add(it) }
        }

        /**
         * The map is copied, so later adds to this builder don't change the built group.
         */
        fun build() = DronePlanGroup(builder.toMap())
    }

    companion object {
        fun builder() = Builder()
    }
}
