/*
 * Holds eight nullable map-layer flags, each defaulting to true, and derives four summary booleans
 * from them when the object is built; the summaries tell true, false and null apart.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable

/**
 * The summaries are fixed at construction, so changed filters come from copy, which runs the
 * initializers again.
 */
@Serializable
data class MapAreasFilters(
    val showElectricTowers: Boolean? = true,
    val showElectricPoles: Boolean? = true,
    val showWindTurbines: Boolean? = true,
    val showCellTowers: Boolean? = true,
    val showPolygons: Boolean? = true,
    val showLines: Boolean? = true,
    val showPois: Boolean? = true,
    val showFences: Boolean? = true,
) {
    // Computed once at construction and serialized along with the filters
    val isShowingAll: Boolean =
        showElectricTowers != false &&
                showElectricPoles != false &&
                showWindTurbines != false &&
                showCellTowers != false &&
                showPolygons != false &&
                showFences != false &&
                showLines != false &&
                showPois != false

    /**
     * True only when every flag is exactly false; a single null or true makes it false.
     */
    val isShowingNone: Boolean =
        showElectricTowers == false &&
                showElectricPoles == false &&
                showWindTurbines == false &&
                showCellTowers == false &&
                showPolygons == false &&
                showFences == false &&
                showLines == false &&
                showPois == false

    /**
     * Null flags count as shown in isShowingAll, so all-null filters make both isAllHidden and
     * isShowingAll true.
     */
    val isAllHidden: Boolean =
        showElectricTowers == null &&
                showElectricPoles == null &&
                showWindTurbines == null &&
                showCellTowers == null &&
                showPolygons == null &&
                showFences == null &&
                showLines == null &&
                showPois == null

    /**
     * One false among otherwise true flags gives true; all-null flags give false.
     */
    val isShowingPartially: Boolean =
        !isShowingAll && !isShowingNone
}
