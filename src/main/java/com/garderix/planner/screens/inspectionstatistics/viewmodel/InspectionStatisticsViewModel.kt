/*
 * Contract for the inspection statistics screen: a mutable state flow the view reads, plus a
 * back-navigation callback.
 */
package com.garderix.planner.screens.inspectionstatistics.viewmodel

import com.garderix.planner.screens.inspectionstatistics.InspectionStatisticsState

import kotlinx.coroutines.flow.MutableStateFlow

interface InspectionStatisticsViewModel {
    val inspectionStatisticsState: MutableStateFlow<InspectionStatisticsState>
    fun onBackClick()
}
