/*
 * Picks the drawable icon shown for a point of interest or a composite area, as plain lookups on
 * the area's fields with a fallback icon for unmatched values.
 */
package com.garderix.planner.utils

import androidx.annotation.DrawableRes
import com.garderix.core.common.entities.area.AreaCommunicationTower
import com.garderix.core.common.entities.area.AreaComposite
import com.garderix.core.common.entities.area.AreaElectricLine
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.area.Poi
import com.garderix.planner.R

object ResourceIdForAreaUtils {

    /**
     * Each colorId from 1 through 11 has its own icon; any other value, including 0 and negative
     * numbers, falls back to ic_poi_0.
     */
    @DrawableRes
    fun getResourceIdForPoi(poi: Poi) = when (poi.colorId) {
        1 -> R.drawable.ic_poi_1
        2 -> R.drawable.ic_poi_2
        3 -> R.drawable.ic_poi_3
        4 -> R.drawable.ic_poi_4
        5 -> R.drawable.ic_poi_5
        6 -> R.drawable.ic_poi_6
        7 -> R.drawable.ic_poi_7
        8 -> R.drawable.ic_poi_8
        9 -> R.drawable.ic_poi_9
        10 -> R.drawable.ic_poi_10
        11 -> R.drawable.ic_poi_11
        else -> R.drawable.ic_poi_0
    }

    /**
     * Electric poles choose between two icons by isDistributionTower, and a composite of any class
     * not listed gets the cell tower icon.
     */
    @DrawableRes
    fun getResourceIdForComposite(composite: AreaComposite) = if (composite is AreaElectricPole) {
        if (composite.isDistributionTower) {
            R.drawable.ic_electric_d_tower_0
        } else {
            R.drawable.ic_electric_tower_0
        }
    } else if (composite is AreaWindTurbine) {
        R.drawable.ic_wind_turbine_0
    } else if (composite is AreaElectricLine) {
        R.drawable.ic_electric_line
    } else if (composite is AreaCommunicationTower) {
        R.drawable.ic_cell_tower
    } else {
        R.drawable.ic_cell_tower
    }
}
