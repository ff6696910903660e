/*
 * Once this singleton is constructed, it listens for ClearCalibration events and clears the shift
 * vector on the connected aircraft for each one.
 */
package com.garderix.planner.model

import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.eventbus.ClearCalibration
import com.garderix.planner.services.eventbus.DhEventBus

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClearCalibrationObserver @Inject constructor(
    private val eventBus: DhEventBus,
    private val coreApi: CoreApi,
) {
    init {
        startListeningToClearCalibrationEvent()
    }

    private fun startListeningToClearCalibrationEvent() {
        eventBus.getEvents(ClearCalibration::class).subscribe({
            // Does nothing when no aircraft is connected or it has no action API; the empty error
            // handler ignores stream errors.
            coreApi.connectedAircraftApi?.let {
                it.actionApi?.setShiftVector(null)
            }
        }, {})
    }
}
