/*
 * Exposes a stream of lost flight control dialog data, where a null inner value means no dialog
 * should be shown.
 */
package com.garderix.planner.model.dualcontrol

import com.garderix.core.common.entities.SingleValue
import com.garderix.planner.entities.DualControlLostControlData
import io.reactivex.rxjava3.core.Flowable

interface DualControlManager {
    val dualControlLostControlDataFlow: Flowable<SingleValue<DualControlLostControlData?>>
}
