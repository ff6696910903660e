/*
 * Groups a list of areas into one value, split by kind into read-only sets of polygons, lines,
 * fence polygons and composites, and answers size, id lookup, surface, altitude and distance
 * queries over the polygon set alone. Instances come only from AreaGroupBuilder or the shared
 * EMPTY, because the constructor is private. Equality and hashing depend only on the de-duplicated
 * id list, so two groups holding the same ids in the same first-seen order are equal.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.entities.math.Polygon
import com.garderix.core.common.entities.math.VectorUtils
import com.garderix.core.common.utils.GeoUtils
import com.garderix.shared.entities.Point2d
import java.io.Serializable
import java.util.Collections
import java8.util.Lists
import java8.util.stream.StreamSupport

/**
 * The areas list is kept as given, duplicates included, while each kind set and areaIds drop
 * duplicates.
 */
class AreaGroup private constructor(areas: List<AbstractArea>) : Serializable {
    private val areaIds: List<Int>
    private val areas: List<AbstractArea>

    val polygons: Set<AreaPolygon>
    val lines: Set<AreaLine>
    val fencePolygons: Set<AreaFencePolygon>
    val composites: Set<AreaComposite>

    /**
     * Throws unless exactly one polygon is present, so check isSinglePolygon first when the count
     * is uncertain.
     */
    val singlePolygon: AreaPolygon
        get() {
            if (!isSinglePolygon) throw RuntimeException("Not single polygon group")
            return polygons.iterator().next()
        }

    val isSinglePolygon: Boolean
        get() = polygons.size == 1

    /**
     * Throws unless exactly one line is present, so check isSingleLine first when the count is
     * uncertain.
     */
    val singleLine: AreaLine
        get() {
            if (!isSingleLine) throw RuntimeException("Not single line group")
            return lines.iterator().next()
        }

    val isSingleLine: Boolean
        get() = lines.size == 1

    init {
        this.areas = areas
        // toSet keeps first-seen order, so ids [3, 1, 3] become [3, 1], and equals then compares
        // that ordered list.
        areaIds = Lists.copyOf(areas.map { a -> a.id }.toSet().toList())
        polygons = Collections.unmodifiableSet(areas.filterIsInstance<AreaPolygon>().toSet())
        lines = Collections.unmodifiableSet(areas.filterIsInstance<AreaLine>().toSet())
        fencePolygons = Collections.unmodifiableSet(areas.filterIsInstance<AreaFencePolygon>().toSet())
        composites = Collections.unmodifiableSet(areas.filterIsInstance<AreaComposite>().toSet())
    }

    /**
     * Counts every added area, duplicates included, so it can exceed the number of distinct ids.
     */
    fun size(): Int {
        return areas.size
    }

    fun containsId(areaId: Int): Boolean {
        return areaIds.contains(areaId)
    }

    /**
     * Sums surfaceArea over polygons only, which gives 0.0 for a group of only lines or
     * composites.
     */
    val totalAreaSqM: Double
        get() = StreamSupport.stream(polygons).mapToDouble { polygon -> polygon.surfaceArea }.sum()

    /**
     * The highest end height and the lowest start height, or 0.0 when there are no polygons.
     */
    val maxAltitudeMeters: Double
        get() = StreamSupport.stream(polygons)
            .mapToDouble { a -> a.endHeightMeters }
            .max()
            .orElse(0.0)

    /**
     * Lowest startHeightMeters among the polygons, or 0.0 when there are none.
     */
    val minAltitudeMeters: Double
        get() = StreamSupport.stream(polygons)
            .mapToDouble { a -> a.startHeightMeters }
            .min()
            .orElse(0.0)

    /**
     * Returns the first polygon in set iteration order whose isPointInside accepts the point, or
     * null when none does.
     */
    fun findContainingPolygon(point: Point2d): AreaPolygon? {
        return StreamSupport.stream(polygons).filter { p -> p.isPointInside(point) }.findFirst().orElse(null)
    }

    /**
     * Takes the smallest per-polygon distance, so with polygons at 40 m and 15 m the result is
     * 15.0, and it is 0.0 when the group has no polygons.
     */
    fun closestDistancePointToPolygon(geoPoint: Point): Double {
        return StreamSupport.stream(polygons)
            .map { area ->
                geoPointsToPolygonDistanceInMetersNoInsideConsideration(
                    geoPoint,
                    area.polygon
                )
            }
            .mapToDouble { it }
            .min()
            .orElse(0.0).toDouble()
    }

    /**
     * Compares only areaIds, so groups whose areas differ in other fields still count as equal if
     * their ids match.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val areaGroup = o as AreaGroup
        return areaIds == areaGroup.areaIds
    }

    override fun hashCode(): Int {
        return areaIds.hashCode()
    }

    /**
     * Joins the area strings with ", " inside brackets, so an empty group prints "[  ]".
     */
    override fun toString(): String {
        return "[ " + (areas.map { area -> area.toString() }.reduceOrNull { s1, s2 -> "$s1, $s2" } ?: "") + " ]"
    }

    /**
     * Collects areas in insertion order, and build copies that list, so adding more areas
     * afterwards does not change groups already built.
     */
    class AreaGroupBuilder {
        private val builder: MutableList<AbstractArea> = ArrayList()
        fun addAreaPolygon(areaPolygon: AreaPolygon): AreaGroupBuilder {
            builder.add(areaPolygon)
            return this
        }

        fun addAreaLine(areaLine: AreaLine): AreaGroupBuilder {
            builder.add(areaLine)
            return this
        }

        fun addAreaPolygons(areaPolygons: Collection<AreaPolygon>): AreaGroupBuilder {
            builder.addAll(areaPolygons)
            return this
        }

        fun addAreaComposite(composite: AreaComposite): AreaGroupBuilder {
            builder.add(composite)
            return this
        }

        fun addAreaLines(areaLines: Collection<AreaLine>): AreaGroupBuilder {
            builder.addAll(areaLines)
            return this
        }

        fun addAreaFencePolygon(fencePolygon: AreaFencePolygon): AreaGroupBuilder {
            builder.add(fencePolygon)
            return this
        }

        fun build(): AreaGroup {
            return AreaGroup(builder.toList())
        }
    }

    companion object {
        val EMPTY = AreaGroup(emptyList())
        /**
         * Projects the polygon into cartesian meters around geoPoint and then measures from the
         * origin, which makes the result the distance from geoPoint to the projected polygon.
         */
        fun geoPointsToPolygonDistanceInMetersNoInsideConsideration(
            geoPoint: Point,
            geoPolygon: Polygon
        ): Double {
            return VectorUtils.pointToPolygonDistance(
                Point.ZERO2,
                GeoUtils.geoPolygonToCartesian(geoPoint, geoPolygon)
            )
        }
    }
}
