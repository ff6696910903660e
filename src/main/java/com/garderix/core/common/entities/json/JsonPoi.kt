/*
 * Stores a point of interest as the shared area fields plus its 3D position. It rebuilds the point
 * with its z-normalization and imported metadata put back.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.area.Poi
import com.garderix.core.common.utils.asPoint

class JsonPoi(poi: Poi) : JsonAbstractArea<Poi>(poi) {
    var position: JsonGeoPoint?

    init {
        position = JsonGeoPoint(poi.point3d.asPoint())
    }

    fun fromJson(): Poi {
        val poi = Poi(id, guid, name, areaColorId, position!!.fromJson().asPoint3d())
        return (poi.copyReplaceZNormalization(zNormalization?.fromJson()) as Poi)
            .copyReplaceAreaMetadata(importedMetadata) as Poi
    }

    companion object {
        fun poiListFromJson(pois: Array<JsonPoi>?): List<Poi> {
            return pois?.map { it.fromJson() } ?: emptyList()
        }

        fun poiListToJson(list: Collection<Poi>?): Array<JsonPoi> {
            // Null and empty inputs both give an empty array, never null.
            return if (list.isNullOrEmpty()) arrayOf() else list.map(::JsonPoi).toTypedArray()
        }
    }
}
