/*
 * Wraps a LineData as a map overlay component with optional tap and long-press callbacks. Its guid
 * and graphic hash both come from the wrapped data. Every editing method returns a new MapLine
 * through copy and hands point changes to LineData, so callers must keep the returned instance.
 * getSections turns the ordered points into consecutive segments.
 */
package com.garderix.maps

import com.garderix.core.common.entities.overlaystate.InteractionState
import com.garderix.core.common.entities.overlaystate.LineData
import com.garderix.core.common.entities.overlaystate.LineType
import com.garderix.core.common.entities.overlaystate.OverlayComponent
import com.garderix.shared.entities.Point2d

data class MapLine(
    val lineData: LineData,
    val onClickListener: ((MapLine, Point2d) -> Unit)? = null,
    val onLongPressListener: ((MapLine) -> Unit)? = null,
) : OverlayComponent {

    override val guid: String
        get() = lineData.id
    override fun getGraphicContentHash(): Int = lineData.getGraphicContentHash()

    data class LineSection(
        val startPointId: String,
        val startPointPosition: Point2d,
        val endPointId: String,
        val endPointPosition: Point2d,
    )

    /**
     * Points are taken in the map's iteration order. For n points the loop yields n-1 sections, so
     * A, B, C gives A-B and B-C. Zero or one point gives an empty list.
     */
    fun getSections(): List<LineSection> {
        val list = mutableListOf<LineSection>()

        val points = lineData.points.entries.toList()

        // With no points, lastIndex is -1, so the range is empty and the loop does not run.
        for (i in 0 until  points.lastIndex) {
            list.add(LineSection(
                points[i].key, points[i].value,
                points[i+1].key, points[i+1].value,
            ))
        }

        // Closed shapes also get a section from the last point back to the first
        if (lineData.type.isClosed() && points.size > 2) {
            // For A, B, C this adds C-A, for three sections in all. Two points never close,
            // because the extra section would only retrace the single segment backwards.
            list.add(LineSection(
                points.last().key, points.last().value,
                points.first().key, points.first().value
            ))
        }

        return list
    }

    /**
     * A LinkedHashMap keeps insertion order, and getSections relies on that order to pair
     * neighbouring points.
     */
    fun replacePoints(points: LinkedHashMap<String, Point2d>) = copy(
        lineData = lineData.replacePoints(points = points)
    )

    fun removePoint(
        id: String
    ) = copy(
        lineData = lineData.removePoint(id = id)

    )

    fun updateLineType(
        newLineType: LineType
    ) = copy(
        lineData = lineData.copy(type = newLineType)
    )

    /**
     * Only Area.Line and Area.Polygon get interactionState reset here. Any other type returns this
     * same instance unchanged.
     */
    fun unselect(): MapLine {
        return when (lineData.type) {
            is LineType.Area.Line -> {
                copy(lineData = lineData.copy(type = (lineData.type as LineType.Area.Line).copy(interactionState = InteractionState.NOT_SELECTED)))
            }
            is LineType.Area.Polygon -> {
                copy(lineData = lineData.copy(type = (lineData.type as LineType.Area.Polygon).copy(interactionState = InteractionState.NOT_SELECTED)))
            }
            else -> this
        }
    }

    fun movePoint(id: String, newPosition: Point2d) = copy(
        lineData = lineData.movePoint(id, newPosition)
    )

    fun addPoint(
        id: String,
        position2d: Point2d
    ) = copy(
        lineData = lineData.addPoint(
            id = id,
            position = position2d
        )
    )

    /**
     * idBefore names an existing vertex and is passed on as vertexBeforeId for LineData to place
     * the new point.
     */
    fun addPointAtPosition(
        id: String,
        idBefore: String,
        point: Point2d
    ) = copy(
        lineData = lineData.addPointAtPosition(
            id = id,
            vertexBeforeId = idBefore,
            position2d = point
        )
    )
}
