/*
 * Describes saving map areas for offline use: load state comes as a Flowable, an area's name as a
 * Single wrapping SingleValue, and regions are deleted by id.
 */
package com.garderix.maps.offline

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.maps.MapType
import com.garderix.maps.offline.entities.OfflineMapsLoadState
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface OfflineMapLoadManager {

    fun initLoadedOfflineMapsData()

    fun getOfflineMapLoadStateFlow(): Flowable<OfflineMapsLoadState>

    fun loadMapForOfflineUse(name: String, bounds: GeoBounds, mapType: MapType, zoomLevel: Double )

    fun getOfflineAreaName(bounds: GeoBounds): Single<SingleValue<String>>

    fun deleteRegion(regionId: String)

}
