/*
 * Declares a style pack download for one map type, reported as a stream of StylePackLoadState
 * updates.
 */
package com.garderix.mapbox.offline.helpers

import com.garderix.mapbox.MapboxMapType
import com.garderix.mapbox.offline.entities.StylePackLoadState

import io.reactivex.rxjava3.core.Flowable

interface StylePackLoader {
    fun loadStylePack(mapType: MapboxMapType): Flowable<StylePackLoadState>
}
