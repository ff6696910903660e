/*
 * Exposes observable photo, elapsed-second and findings counters for a manual inspection; the
 * first two wrap a nullable Int in SingleValue.
 */
package com.garderix.planner.model.manualinspection

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

interface ManualInspectionManager {
    val photoCount: FlowableWrapper<SingleValue<Int>>
    val inspectionTimeSeconds: FlowableWrapper<SingleValue<Int>>
    val findingsCount: FlowableWrapper<Int>
}
