/*
 * Wraps an area group as an array of JSON polygons. Reading it back gives the set of guids of the
 * polygons that pass validation.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.area.AreaGroup
import com.garderix.shared.entities.AreasGuidSet

class JsonAreaGroup(areaGroup: AreaGroup) : JsonSerializable() {
    var polygons: Array<JsonAreaPolygon>

    init {
        polygons = JsonAreaPolygon.areaPolygonsToJson(areaGroup.polygons)
    }

    fun fromJson(): AreasGuidSet = AreasGuidSet(JsonAreaPolygon.areaPolygonsFromJson(polygons).map { it.guid }.toSet())
}
