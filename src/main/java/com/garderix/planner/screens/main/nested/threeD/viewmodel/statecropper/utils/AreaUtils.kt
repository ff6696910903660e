/*
 * Helpers that wrap lists of cropped areas as CroppedArea values, give split pieces distinct
 * guids, and raise the z-normalization of cropped results whose lowest point sits above the
 * original's lowest point. Standalone areas go through guid renaming, wrapping and normalization,
 * in that order. Pieces of a composite are renamed and wrapped but not normalized. An area's
 * lowest altitude is the minimum over its points; a composite's is the minimum over every area
 * with points in its state.
 */
package com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.utils

import com.garderix.core.common.entities.area.AbstractArea
import com.garderix.core.common.entities.area.AbstractAreaWithPoints
import com.garderix.core.common.entities.area.Area
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaWithPoints
import com.garderix.planner.screens.main.nested.threeD.viewmodel.statecropper.CroppedArea
import com.garderix.shared.entities.AreaZNormalization
import com.garderix.shared.entities.Point3d

internal fun <A : AbstractAreaWithPoints> getStandaloneCroppedAreasWithUpdatedGuids(
    areas: List<A>,
    originalArea: A,
): List<CroppedArea.Standalone<A>> {
    return getCroppedAreasWithUpdatedGuids(areas)
        .map { CroppedArea.Standalone(it) }
        .let { getZNormalizedCroppedAreas(originalArea, it) }
}

internal fun <A : AbstractAreaWithPoints> getPartOfCompositeCroppedAreasWithUpdatedGuids(
    areas: List<A>,
    parent: AreaComposite,
): List<CroppedArea.PartOfComposite<A>> {
    return getCroppedAreasWithUpdatedGuids(areas)
        .map { CroppedArea.PartOfComposite(it, parent) }
}

@Suppress("UNCHECKED_CAST")
internal fun <A : AbstractAreaWithPoints> getZNormalizedCroppedAreas(
    originalArea: A,
    croppedAreas: List<CroppedArea.Standalone<A>>,
): List<CroppedArea.Standalone<A>> {
    if (croppedAreas.isEmpty()) {
        return croppedAreas
    }

    val lowestPointAltitudeInArea = getLowestPointAltitudeInArea(originalArea)
    // This requires at least one cropped area with points; otherwise mapNotNull yields an empty
    // list and min() throws.
    val lowestPointAltitudeInChildAreas = croppedAreas.map { it.area }.mapNotNull { getLowestPointAltitudeInArea(it) }.min()
    // If the original has no points, or its lowest point is not below the pieces' lowest, the
    // pieces are returned unchanged, so they are only ever raised.
    if (lowestPointAltitudeInArea == null || lowestPointAltitudeInArea >= lowestPointAltitudeInChildAreas) {
        return croppedAreas
    }

    val normalization = originalArea.zNormalization ?: return croppedAreas
    // Example: original lowest 10.0, pieces lowest 14.0, aslMeters 100.0; every piece then gets
    // aslMeters 104.0.
    val altitudeDifference = lowestPointAltitudeInChildAreas - lowestPointAltitudeInArea

    return croppedAreas.map {
        CroppedArea.Standalone(
            it.area.copyReplaceZNormalization(
                AreaZNormalization(normalization.aslMeters + altitudeDifference)
            ) as A
        )
    }
}

fun getZNormalizedComposite(original: AreaComposite, cropped: AreaComposite): AreaComposite {
    val lowestPointAltitudeInOriginal = getLowestPointAltitudeInComposite(original)
    val lowestPointAltitudeInCropped = getLowestPointAltitudeInComposite(cropped)

    // The composite is returned unchanged when either one has no points or when cropping did not
    // raise its lowest point.
    if (lowestPointAltitudeInOriginal == null || lowestPointAltitudeInCropped == null || lowestPointAltitudeInOriginal >= lowestPointAltitudeInCropped) {
        return cropped
    }

    val normalization = original.zNormalization ?: return cropped
    val altitudeDifference = lowestPointAltitudeInCropped - lowestPointAltitudeInOriginal

    return cropped.copyReplaceZNormalization(
        AreaZNormalization(
            normalization.aslMeters + altitudeDifference
        )
    ) as AreaComposite
}

/**
 * A null parent means the area is standalone.
 */
internal fun <A : Area> asCroppedArea(area: A, parent: AreaComposite?): CroppedArea<A> {
    return if (parent == null) CroppedArea.Standalone(area) else CroppedArea.PartOfComposite(area, parent)
}

@Suppress("UNCHECKED_CAST")
internal fun <A : AbstractArea> getCroppedAreasWithUpdatedGuids(croppedAreas: List<A>): List<A> =
    when {
        // An empty or single result keeps its guid; two or more pieces get suffixes in list order,
        // so guid abc split in two gives abc-1 and abc-2.
        croppedAreas.size <= 1 -> croppedAreas
        else -> croppedAreas.mapIndexed { index, area ->
            val newGuid = "${area.guid}-${index + 1}"
            area.replaceGuid(newGuid) as A
        }
    }

internal fun getLowestPointAltitudeInComposite(composite: AreaComposite): Double? {
    var lowest: Double? = null
    composite.areaState.forEachArea {
        if (it is AreaWithPoints) {
            val lowestAltitude = getLowestPointAltitudeInArea(it)
            // While lowest is null it takes the next area's value, so leading areas without points
            // are skipped; once it is set, only a smaller altitude replaces it.
            if (lowest == null) {
                lowest = lowestAltitude
            }
            if (lowestAltitude != null && lowest!! > lowestAltitude) {
                lowest = lowestAltitude
            }
        }
    }
    return lowest
}

/**
 * Converts each point to Point3d and takes the smallest altitude; the result is null if the area
 * has no points.
 */
fun <A : AreaWithPoints> getLowestPointAltitudeInArea(area: A): Double? {
    return getLowestPointAltitude(area.points.map { it.asPoint3d() })
}

/**
 * Returns null for an empty point list.
 */
fun getLowestPointAltitude(points: List<Point3d>) = points.minByOrNull { it.altitude }?.altitude
