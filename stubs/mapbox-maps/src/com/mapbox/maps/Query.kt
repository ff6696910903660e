// Stand-in for the Mapbox Maps SDK's feature query types (com.mapbox.maps, not served), for asking the map
// which kept features lie at a screen point.
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature

class RenderedQueryGeometry(val screenCoordinate: ScreenCoordinate)

/** layerIds null asks all layers. */
class RenderedQueryOptions(val layerIds: List<String>?)

class QueriedFeature(val feature: Feature, val source: String)

fun interface QueryFeaturesCallback {
    fun run(features: Expected<String, List<QueriedFeature>>)
}
