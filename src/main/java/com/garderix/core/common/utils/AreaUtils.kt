package com.garderix.core.common.utils

import com.garderix.core.common.entities.overlaystate.MarkerData
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import kotlin.comparisons.compareValues

/**
 * Method for comparing two lists of overlay components with each other
 *
 * @return A list of the differences between the 2 lists. Each difference contains an overlay component and if it
 * was added, removed or updated. Components whose guid only exists in the old list are marked as removed, components
 * whose guid only exists in the new list are marked as added, and changed components present in both lists are
 * marked as updated
 */
fun <T : OverlayComponent> findDiffs(oldComponents: List<T>?, newComponents: List<T>): List<Pair<T, ActionType>> {
    // Only an absent or empty old list takes this path. An empty new list with old items continues
    // below and reports removals.
    if (oldComponents.isNullOrEmpty()) {
        //there are no old components, so all new ones shall be added
        return newComponents.map { Pair(it, ActionType.ADD) }
    }

    // Sorting by guid lets both lists be compared index by index, whatever their input order.
    val sortedComponents = oldComponents.sortedWith { o1, o2 -> compareValues(o1.guid, o2.guid) }
    val newSortedComponents = newComponents.sortedWith { o1, o2 -> compareValues(o1.guid, o2.guid) }

    // same size and the same contents -> nothing changed
    if (sortedComponents.size == newSortedComponents.size &&
        sortedComponents.indices.all {
            sortedComponents[it].getGraphicContentHash() == newSortedComponents[it].getGraphicContentHash()
        }
    ) {
        return emptyList()
    }

    val diffs = mutableListOf<Pair<T, ActionType>>()
    val oldIds = sortedComponents.map { it.guid }
    val newIds = newSortedComponents.map { it.guid }

    // Diffs are ordered as removals, then additions, then updates.
    if (oldIds != newIds) {
        val commonIds = oldIds intersect newIds
        diffs.addAll(oldIds.filter { it !in commonIds }.map { id ->
            Pair(sortedComponents.find { it.guid == id }!!, ActionType.REMOVE)
        })
        diffs.addAll(newIds.filter { it !in commonIds }.map { id ->
            Pair(newSortedComponents.find { it.guid == id }!!, ActionType.ADD)
        })

        val oldCommon = sortedComponents.filter { it.guid in commonIds }
        val newCommon = newSortedComponents.filter { it.guid in commonIds }
        // The counts can differ only when a guid repeats within one list. In that case the common
        // components are replaced wholesale.
        if (oldCommon.size != newCommon.size) {
            // remove all old, add all new
            oldCommon.forEach { diffs.add(Pair(it, ActionType.REMOVE)) }
            newCommon.forEach { diffs.add(Pair(it, ActionType.ADD)) }
            return diffs
        }
        for (i in oldCommon.indices) {
            // Here components are compared with equals, while the same-ids path below compares
            // graphicContentHash.
            if (oldCommon[i] != newCommon[i]) {
                diffs.add(Pair(newCommon[i], ActionType.UPDATE))
            }
        }
        return diffs
    }

    // everything has the same IDs in the same order, therefore just compare contents
    for (i in oldIds.indices) {
        if (sortedComponents[i].getGraphicContentHash() != newSortedComponents[i].getGraphicContentHash()) {
            diffs.add(Pair(newSortedComponents[i], ActionType.UPDATE))
        }
    }
    return diffs
}

/**
 * Copies md1's position and azimuth into md2, so equal hashes mean any difference lies only in
 * those two fields.
 */
fun onlyPositionAndAzimuthDiffers(md1: MarkerData, md2: MarkerData): Boolean =
    md2.copy(position = md1.position, azimuth = md1.azimuth).getGraphicContentHash() == md1.getGraphicContentHash()
