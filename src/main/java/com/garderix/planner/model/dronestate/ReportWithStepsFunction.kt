/*
 * Rx mapping function that pairs an inspection report, enriched with photos taken before
 * inspection, with the step list emitted upstream.
 */
package com.garderix.planner.model.dronestate

import com.garderix.core.common.entities.PhotosTakenWithoutInspection
import com.garderix.planner.entities.InspectionReport
import com.garderix.planner.entities.InspectionReportStep
import io.reactivex.rxjava3.functions.Function

internal class ReportWithStepsFunction(
    private val impl: DroneStateObserverImpl,
    private val report: InspectionReport?,
    private val photosTakenWithoutInspection: PhotosTakenWithoutInspection
) : Function<List<InspectionReportStep>, Pair<InspectionReport, List<InspectionReportStep>>> {
    /**
     * The report is unwrapped with !!, so a null report throws NullPointerException inside the
     * stream; the steps pass through unchanged as the pair's second element.
     */
    override fun apply(steps: List<InspectionReportStep>): Pair<InspectionReport, List<InspectionReportStep>> =
        impl.enrichRestoredInspectionReportWithPhotosTakenWithoutInspection(report!!,
            photosTakenWithoutInspection) to steps
}
