package com.garderix.planner.screens.telemetry.viewmodel

import java.util.Comparator

import kotlin.comparisons.compareValues

/** Orders storage states by their type. */
val storageStateTypeComparator: Comparator<TelemetryViewModel.StorageState> =
    Comparator { first, second -> compareValues(first.type, second.type) }
