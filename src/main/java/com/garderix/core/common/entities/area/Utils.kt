/*
 * Rounds using rint, so 0.125 at 2 decimals gives 0.12.
 */
package com.garderix.core.common.entities.area


fun Double.round(decimals: Int): Double {
    var scale = 1.0
    for(i in 0 until decimals)
        scale *= 10
    return Math.rint(this * scale) / scale
}
