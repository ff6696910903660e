/*
 * Checks that applyMapAreaFilters keeps a fence on the map when showFences is the only filter flag
 * left on.
 */
package com.garderix.shared.entities

import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.state.AreaStateImpl
import org.junit.Assert.assertEquals
import org.junit.Test

class MapAreasFiltersTest {
    @Test
    fun aFenceStaysOnTheMapWhenEveryOtherKindIsHidden() {
        // Three points make the smallest closed outline a fence can have here.
        val yard = AreaFence.buildLatLng(1, "fence-1", "Yard", false,
            listOf(Point2d(46.52, 6.56), Point2d(46.52, 6.57), Point2d(46.53, 6.57)))
        val onlyFences = MapAreasFilters(showElectricTowers = false, showElectricPoles = false, showWindTurbines = false,
            showCellTowers = false, showPolygons = false, showLines = false, showPois = false, showFences = true)

        // updateFence returns a state that holds the yard, and that state is then filtered with no
        // other areas present.
        val shown = AreaStateImpl().updateFence(yard).applyMapAreaFilters(onlyFences, emptySet(), null)

        // Fences are compared by guid, so only the yard's identity matters, not its shape.
        assertEquals(listOf("fence-1"), shown.getFences().map { it.guid })
    }
}
