/*
 * Marker label text sizes in sp, from 4 up to 12.
 */
package com.garderix.maps

enum class MarkerTextSize(val sp: Float) {
    MINIMIZED_SMALL(4f), SMALL(8f), BIG(12f)
}
