/*
 * Holds an immutable snapshot of the map overlays (polygons, lines and markers), each kept in a
 * map keyed by its guid. Every update or remove copies only the affected map into a new mutable
 * map and returns a new state through copy(). The receiver is left unchanged, and the other two
 * maps are passed on by reference. Adding an item whose guid is already present replaces the old
 * entry.
 */
package com.garderix.maps

import java.util.HashMap

data class MapOverlayState(
    val polygons : Map<String, MapPolygon>,
    val lines: Map<String, MapLine>,
    val markers: Map<String, MapMarker>
) {

    companion object {

        /**
         * Sharing one EMPTY instance works because the methods below copy a map before changing
         * it, never writing into these HashMaps.
         */
        val EMPTY: MapOverlayState = MapOverlayState(polygons = HashMap(), lines = HashMap(), markers = HashMap())

    }

    fun updatePolygonInState(polygon: MapPolygon): MapOverlayState = copy(
        polygons = polygons.toMutableMap().also { it[polygon.guid] = polygon }
    )

    fun updateMarkerInState(marker: MapMarker): MapOverlayState = copy(
        markers = markers.toMutableMap().also { it[marker.guid] = marker }
    )

    fun updateMarkersInState(markersList: List<MapMarker>): MapOverlayState = copy(
        markers = markers.toMutableMap().apply {
            // Entries are written in list order, so if two markers share a guid, the later one
            // wins.
            markersList.forEach { this[it.guid] = it }
        }
    )

    fun updateLineInState(mapLine: MapLine): MapOverlayState = copy(
        lines = lines.toMutableMap().also { it[mapLine.guid] = mapLine }
    )

    /**
     * A null or unknown id removes nothing, because the keys are non-null Strings. The returned
     * state then equals the old one.
     */
    fun deleteLineFromState(id: String?): MapOverlayState = copy(
        lines = lines.toMutableMap().also { it.remove(id) }
    )


    fun removeMarker(guid: String): MapOverlayState = copy(
        markers = markers.toMutableMap().also { it.remove(guid) }
    )


    fun removePolygon(id: String?): MapOverlayState = copy(
        polygons = polygons.toMutableMap().also { it.remove(id) }
    )

     fun removeLine(id: String): MapOverlayState = copy(
        lines = lines.toMutableMap().also { it.remove(id) }
    )
}
