/*
 * Small extension helpers: replacing set elements, turning underscore-separated upper-case keys
 * into readable text, a fallback for null or empty strings, building a status alert that can
 * append a converted maximum altitude, posting LiveData only on change, and flattening an
 * AreaState tree of composites into flat lists. All five getAllNested* functions follow one
 * pattern. Each copies the accumulator, appends the current state's own items, then recurses
 * depth-first into every composite's areaState, so parent items come before child items.
 */
package com.garderix.planner.utils

import androidx.lifecycle.MutableLiveData

import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaLine3D
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.entities.globalsettings.GlobalSettings
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.core.common.entities.measurementsystems.UnitData
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.systemmessages.SystemStatus
import com.garderix.core.common.utils.MeasurementSystemUtils
import com.garderix.planner.R

import java.util.Locale

/**
 * Removing first matters because add leaves an already present equal element in place, so without
 * it the old instance would stay in the set instead of value.
 */
fun <E> MutableSet<E>.addOrReplace(value: E) {
    remove(value)
    add(value)
}

/**
 * Only the very first character is capitalized, so "MAX_ALTITUDE" becomes "Max altitude".
 */
fun String.prettify() = lowercase(Locale.getDefault())
    .replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }
    .replace("_", " ")

/**
 * Splitting on underscores capitalizes every word, so "MAX_ALTITUDE" becomes "Max Altitude"; a
 * doubled underscore leaves an empty word and therefore two spaces.
 */
fun String.prettifyEachWorkUppercase() = this.lowercase(Locale.getDefault()).split("_")
    .map { word ->
        word.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }.joinToString(" ")

/**
 * Being inline, action may contain a non-local return from the caller.
 */
inline fun String?.ifNullOrEmpty(action: () -> String): String =
    if (this.isNullOrEmpty()) action() else this

/**
 * For max-altitude statuses the message gets the converted maxAltitude, with a meters or feet
 * suffix chosen by GlobalSettings.measurementSystem; maxAltitude must be non-null then or the !!
 * throws, and every other status returns message unchanged.
 */
fun SystemStatus.composeAlertMessage() = if (isMaxAltitudeStatus) {
    "$message - ${
        MeasurementSystemUtils.getConvertedValueAsString(
            UnitData(
                maxAltitude!!.toDouble(),
                MeasurementSystemCategory.LENGTH,
                0,
                true,
                textAfter = hashMapOf(
                    MeasurementSystem.METRIC to AndroidUtils.formatString(R.string.meters_short_lower),
                    MeasurementSystem.IMPERIAL to AndroidUtils.formatString(R.string.feet_short_lower)
                )
            ),
            GlobalSettings.measurementSystem
        )
    }"
} else message

/**
 * The check uses equals against the currently set value, and postValue delivers on the main thread
 * later.
 */
fun <T> MutableLiveData<T>.postIfHasChanged(value: T) {
    if (value != this.value) {
        postValue(value)
    }
}

/**
 * Example: root polygons [A], a composite holding [B] whose own composite holds [D], gives [A, B,
 * D]; duplicates are kept.
 */
fun AreaState.getAllNestedPolygons(
    currentAreas: List<AreaPolygon> = emptyList()
): List<AreaPolygon> {
    // Copying means the caller's currentAreas list is never modified.
    var allAreas = currentAreas.toMutableList()
    allAreas.addAll(areaPolygons)
    getComposites().forEach { composite ->
        allAreas = composite.areaState.getAllNestedPolygons(allAreas).toMutableList()
    }
    return allAreas
}

/**
 * Same accumulation as getAllNestedPolygons, over areaLines.
 */
fun AreaState.getAllNestedLines(
    currentAreas: List<AreaLine> = emptyList()
): List<AreaLine> {
     	var allAreas = currentAreas.toMutableList()
     	allAreas.addAll(areaLines)
     	getComposites().forEach { composite ->
     		allAreas = composite.areaState.getAllNestedLines(allAreas).toMutableList()
     	}
     	return allAreas
}

/**
 * Same accumulation, over areaLines3D.
 */
fun AreaState.getAllNestedLines3d(
	currentAreas: List<AreaLine3D> = emptyList()
): List<AreaLine3D> {
	var allAreas = currentAreas.toMutableList()
	allAreas.addAll(areaLines3D)
	getComposites().forEach { composite ->
		allAreas = composite.areaState.getAllNestedLines3d(allAreas).toMutableList()
	}
	return allAreas
}

/**
 * Same accumulation, over getPois().
 */
fun AreaState.getAllNestedPois(
	currentAreas: List<Poi> = emptyList()
): List<Poi> {
	var allAreas = currentAreas.toMutableList()
	allAreas.addAll(getPois())
	getComposites().forEach { composite ->
		allAreas = composite.areaState.getAllNestedPois(allAreas).toMutableList()
	}
	return allAreas
}

/**
 * Same accumulation, over getFences().
 */
fun AreaState.getAllNestedFences(
	currentAreas: List<AreaFence> = emptyList()
): List<AreaFence> {
	var allAreas = currentAreas.toMutableList()
	allAreas.addAll(getFences())
	getComposites().forEach { composite ->
		allAreas = composite.areaState.getAllNestedFences(allAreas).toMutableList()
	}
	return allAreas
}
