/*
 * Exposes observable values for a device camera inspection session: the photo count, the elapsed
 * inspection seconds and the number of findings.
 */
package com.garderix.planner.model.devicecamerainspection

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.virtstick.FlowableWrapper

interface DeviceCameraInspectionManager {

    val photoCount: FlowableWrapper<SingleValue<Int>>

    val inspectionTimeSeconds: FlowableWrapper<SingleValue<Int>>

    val findingsCount: FlowableWrapper<Int>

}
