/*
 * Sorts area list items by where the search string first occurs in each lowercased description.
 */
package com.garderix.planner.screens.windows.nested.map.handler

import com.garderix.planner.entities.AreaListItem
import java.util.Comparator
import java.util.Locale

// Orders items by the position of the input within their lowercased description.
class MapHandlerImplInputComparator(private val inputLowercase: String) :
    Comparator<AreaListItem> {
    override fun compare(first: AreaListItem, second: AreaListItem): Int {
        val firstDescriptionLowercase = first.description.lowercase(Locale.ROOT)
        val secondDescriptionLowercase = second.description.lowercase(Locale.ROOT)

        // For input "oak", "Oak Row" scores 0 and "Red Oak" 4, so Oak Row comes first; a
        // description without the input scores -1 and sorts before every match.
        return compareValues(
            firstDescriptionLowercase.indexOf(inputLowercase, 0, false),
            secondDescriptionLowercase.indexOf(inputLowercase, 0, false)
        )
    }
}
