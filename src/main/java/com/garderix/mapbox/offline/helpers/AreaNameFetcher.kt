/*
 * Declares a one-shot lookup that turns a geographic bounding box into a name wrapped in
 * SingleValue.
 */
package com.garderix.mapbox.offline.helpers

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.GeoBounds

import io.reactivex.rxjava3.core.Single

interface AreaNameFetcher {
    fun getNameOfArea(bounds: GeoBounds): Single<SingleValue<String>>
}
