/*
 * Turns an area polygon into one of two JSON shapes and rebuilds it. Rectangle polygons store
 * their main corner, direction, side flag and size. All other polygons store their outline and
 * their start and end heights. The circle flag, rectangle flag and scan direction are kept in both
 * shapes. On reading, the rectangle shape is used only when the flag is set and a main corner is
 * present; otherwise the outline is rebuilt through the builder.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.area.AreaRectPolygon

class JsonAreaPolygon(areaPolygon: AreaPolygon) : JsonAbstractArea<AreaPolygon>(areaPolygon) {

    var rectMainCorner: JsonGeoPoint? = null
    var rectDirectionYaw: JsonYaw? = null
    var rectSideGoesRight = false
    var rectLengthMeters = 0.0
    var rectWidthMeters = 0.0
    var polygon: JsonPolygon? = null
    /**
     * The start and end heights are filled only for non-rectangle polygons; for a rectangle they
     * stay 0.0.
     */
    private var startMeters = 0.0
    var heightMeters = 0.0
    var isCircle = false
    var isRectangle = false
    var scanDirection: JsonYaw? = null

    init {
        if (areaPolygon is AreaRectPolygon) {
            rectMainCorner = JsonGeoPoint(areaPolygon.mainCorner)
            rectDirectionYaw = JsonYaw(areaPolygon.directionYaw)
            rectSideGoesRight = areaPolygon.isSideGoesRight
            rectLengthMeters = areaPolygon.lengthMeters
            rectWidthMeters = areaPolygon.widthMeters
        } else {
            polygon = JsonPolygon(areaPolygon.polygon)
            startMeters = areaPolygon.startHeightMeters
            heightMeters = areaPolygon.endHeightMeters
        }
        isCircle = areaPolygon.isCircle
        isRectangle = areaPolygon.isRectangle
        scanDirection = areaPolygon.scanYaw?.let { JsonYaw(it) }
    }

    fun fromJson(): AreaPolygon {
        val mainCorner = rectMainCorner
        // If the flag is set but no corner was stored, the outline branch runs instead, and that
        // branch needs polygon to be non-null.
        return if (isRectangle && mainCorner != null) {
            val directionYaw = rectDirectionYaw!!
            var rect: AreaPolygon = AreaRectPolygon(
                id, guid, name, areaColorId, mainCorner.fromJson().asPoint2d(), directionYaw.fromJson(),
                rectSideGoesRight, rectLengthMeters, rectWidthMeters
            )
            scanDirection?.let {
                rect = rect.replaceScanYaw(it.fromJson())
            }
            (rect.copyReplaceZNormalization(zNormalization?.fromJson()) as AreaPolygon)
                .copyReplaceAreaMetadata(importedMetadata) as AreaPolygon
        } else {
            val builder = AreaPolygon.Builder().addId(id).addGuid(guid).addName(name).addColor(areaColorId)
            var polygon1 = builder.addPoints(polygon!!.fromJson().points).build()
            // A height of 0.0 counts as unset, so the built polygon keeps the builder's value; for
            // example, a stored startMeters of 0.0 skips the replace call.
            if (startMeters != 0.0) {
                polygon1 = polygon1.replaceStartHeight(startMeters)
            }
            if (heightMeters != 0.0) {
                polygon1 = polygon1.replaceEndHeight(heightMeters)
            }
            scanDirection?.let {
                polygon1 = polygon1.replaceScanYaw(it.fromJson())
            }
            if (isCircle) {
                polygon1 = polygon1.replaceIsCircle(true)
            }
            if (isRectangle) {
                polygon1 = polygon1.replaceIsRectangle(true)
            }
            (polygon1.copyReplaceZNormalization(zNormalization?.fromJson()) as AreaPolygon)
                .copyReplaceAreaMetadata(importedMetadata) as AreaPolygon
        }
    }

    companion object {

        fun areaPolygonsFromJson(json: Array<JsonAreaPolygon>?): List<AreaPolygon> {
            // Rebuilt polygons whose outline fails validatePolygon are dropped, so the list can be
            // shorter than the input. A null array gives an empty list.
            return json?.map { it.fromJson() }?.filter { it.polygon.validatePolygon() }
                ?: listOf()
        }

        fun areaPolygonsToJson(polygons: Collection<AreaPolygon>?): Array<JsonAreaPolygon> {
            return polygons?.map { JsonAreaPolygon(it) }?.toTypedArray() ?: arrayOf()
        }
    }
}
