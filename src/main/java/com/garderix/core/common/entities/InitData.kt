/*
 * Mutable holder for an optional screen size pair and saved shift vector.
 */
package com.garderix.core.common.entities

class InitData(
    var screenWidthHeight: Pair<Int,Int>? = null,
    var savedShiftVectorData: ShiftVectorData? = null
)
