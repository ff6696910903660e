/*
 * Stateless Function6 that merges six RxJava stream values into one OrbitInspectionTelemetry
 * snapshot. Three inputs arrive wrapped in SingleValue and are unwrapped before use. The history
 * list is narrowed by type, and the findings count passes through unchanged.
 */
package com.garderix.planner.screens.main.viewmodel.handlers.inspectioncontrols.orbit

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionHistoryItem
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionPhotosProgress
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitInspectionState
import com.garderix.core.implementation.adapters.mission.logic.orbitinspection.model.OrbitRadius
import com.garderix.planner.entities.OrbitInspectionTelemetry
import io.reactivex.rxjava3.functions.Function6

internal object OrbitInspectionTelemetryCombiner :
	Function6<OrbitInspectionState, SingleValue<Int>, List<OrbitInspectionHistoryItem>, SingleValue<OrbitRadius>, SingleValue<OrbitInspectionPhotosProgress>, Int, OrbitInspectionTelemetry> {

	override fun apply(
		state: OrbitInspectionState,
		currentOrbitIndex: SingleValue<Int>,
		history: List<OrbitInspectionHistoryItem>,
		radius: SingleValue<OrbitRadius>,
		photosProgress: SingleValue<OrbitInspectionPhotosProgress>,
		findingsCount: Int
	): OrbitInspectionTelemetry {
		// Arguments map to the constructor by position, so reordering either side silently swaps
		// fields. Filtering keeps only OrbitItem entries: a history of two OrbitItem and one other
		// item yields a two-item list.
		return OrbitInspectionTelemetry(
			state,
			currentOrbitIndex.value,
			history.filterIsInstance(OrbitInspectionHistoryItem.OrbitItem::class.java),
			radius.value,
			photosProgress.value,
			findingsCount
		)
	}
}
