/*
 * Immutable latitude and longitude pair; it accepts any Double values unchecked.
 */
package com.garderix.planner.entities

data class LatLng(val lat: Double, val lng: Double)
