/*
 * Holds four rectangle edges; toString prints two corners, e.g. (0.1,0.2) (0.9,0.8).
 */
package com.garderix.djiv5.entities

data class SuperResolutionGrid(
    val left: Double,
    val top: Double,
    val right: Double,
    val bottom: Double
) {

    override fun toString(): String {
        return "($left,$top) ($right,$bottom)"
    }
}
