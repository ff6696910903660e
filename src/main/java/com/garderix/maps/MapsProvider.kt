/*
 * Lists the map providers and looks up a map type or provider name from a map guid.
 */
package com.garderix.maps

interface MapsProvider {

    fun getAvailableMaps(): List<MapProvider>
    fun getMapTypeTypeByGuid(guid: String): MapType
    fun getMapProviderNameByMapGuid(guid: String): String
    fun isMapAvailable(mapProviderName: String): Boolean
}
