/*
 * Models a tower as stacked circular polygon cylinders: one base cylinder at the tower center plus
 * one cylinder per antenna descriptor. buildCylinders makes all of them before the superclass gets
 * them. The public constructor keeps the descriptors sorted by altitude and reads the base id back
 * from the first cylinder. Instances are not changed in place: move, addAntenna, replaceAntenna
 * and removeAntenna each call the public constructor again with the current base id, which
 * rebuilds every cylinder. copy reuses the existing cylinders and antenna list through the private
 * constructor, and descriptor objects are shared between the towers made this way.
 */
package com.garderix.core.common.entities.area

import com.garderix.core.common.entities.geo.Point
import com.garderix.core.common.utils.GeoUtils
import com.garderix.shared.entities.Point2d

@Deprecated("remove this and all AreaPolygonComposite with it")
class AreaCommTower : AreaPolygonComposite
{
    // Altitude is where the antenna cylinder starts, and the vertical height is added to it to get
    // where the cylinder ends.
    class AntennaDescriptor(radiusMeters: Double, altitudeMeters: Double, verticalHeightMeters: Double, colorId: Int) {
        val radiusMeters: Double = radiusMeters
        val altitudeMeters: Double = altitudeMeters
        val verticalHeightMeters: Double = verticalHeightMeters
        val colorId: Int = colorId

        /**
         * Zero means no polygon id has been given yet; buildCylinders then writes the new
         * polygon's id here, so later rebuilds of the same descriptor keep that id.
         */
        @get:Synchronized
        @set:Synchronized
        var id = 0
    }

    var baseId: Int = 0
        private set
    val geoCenter: Point
    val baseRadiusMeters: Double
    val baseAltitudeMeters: Double
    val antennas: List<AntennaDescriptor>

    constructor(
        id: Int?, guid: String, baseId: Int?, name: String, colorId: Int,
        geoCenter: Point2d, baseRadius: Double, baseAltitude: Double,
        antennas: List<AntennaDescriptor>
    ) :
            super(
                id,
                guid,
                name,
                colorId,
                buildCylinders(geoCenter, baseId, baseRadius, baseAltitude, antennas, colorId)
            )
    {
        // buildCylinders always puts the base first, so this reads the base polygon id, including
        // the one the builder gave when baseId was null.
        this.baseId = cylinders[0].id
        this.geoCenter = Point(geoCenter)
        this.baseRadiusMeters = baseRadius
        this.baseAltitudeMeters = baseAltitude
        // Sorted ascending by altitude, so altitudes 30, 10, 20 become 10, 20, 30; the cylinders
        // keep the caller's order, so indices here and in cylinders need not match.
        this.antennas = ArrayList(antennas
            .sortedWith { a1, a2 -> a1.altitudeMeters.compareTo(a2.altitudeMeters) }
            .toList())
    }

    // Stores the cylinders, geoCenter and antennas as given, without sorting, so callers must pass
    // antennas already in altitude order.
    private constructor(id: Int?, guid: String, name: String, colorId: Int, cylinders: List<AreaPolygon>,
                        geoCenter: Point, baseRadius: Double, baseAltitude: Double,
                        antennas: List<AntennaDescriptor>) :
            super(id, guid, name, colorId, cylinders)
    {
        this.baseId = cylinders[0].id
        this.geoCenter = geoCenter
        this.baseRadiusMeters = baseRadius
        this.baseAltitudeMeters = baseAltitude
        this.antennas = antennas
    }

    override fun copy(): AreaCommTower = AreaCommTower(id, guid, name, colorId, cylinders,
        geoCenter, baseRadiusMeters, baseAltitudeMeters, antennas)

    fun getNofAntennas(): Int = antennas.size
    fun getAntennaHeights(): List<Double> = antennas.map { a -> a.altitudeMeters }
    // Both rely on the altitude sort: the last antenna is the highest and the first is the lowest,
    // with null when there are no antennas.
    fun getHighestAntenna(): AntennaDescriptor? = if (antennas.size > 0) antennas[antennas.size - 1] else null
    fun getLowestAntenna(): AntennaDescriptor? = if (antennas.size > 0) antennas[0] else null

    // With no antennas, both return the base radius instead of null.
    fun getLargestAntennaRadius(): Double = antennas.map { a -> a.radiusMeters }.maxOrNull() ?: baseRadiusMeters
    fun getSmallestAntennaRadius(): Double = antennas.map { a -> a.radiusMeters }.minOrNull() ?: baseRadiusMeters

    fun move(newCenter: Point2d): AreaCommTower =
        AreaCommTower(
            id, guid, baseId, name, colorId, newCenter, baseRadiusMeters, baseAltitudeMeters, antennas
        )

    // If the added descriptor has id 0, it gets a polygon id while the cylinders are rebuilt, and
    // the constructor then places it by altitude.
    fun addAntenna(descriptor: AntennaDescriptor): AreaCommTower {
        val list = antennas.toMutableList()
        list.add(descriptor)
        return AreaCommTower(
            id, guid, baseId, name, colorId, geoCenter.asPoint2d(), baseRadiusMeters, baseAltitudeMeters, list.toList()
        )
    }

    fun replaceAntenna(descriptor: AntennaDescriptor): AreaCommTower {
        // Matches by id, so an id that no antenna has gives a tower with the same antennas as
        // before.
        val list = antennas.map { ant -> if (ant.id == descriptor.id) descriptor else ant }
        return AreaCommTower(
            id, guid, baseId, name, colorId, geoCenter.asPoint2d(), baseRadiusMeters, baseAltitudeMeters, list.toList()
        )
    }

    fun removeAntenna(antennaId: Int): AreaCommTower {
        // Drops every antenna with this id; an unknown id leaves the list unchanged.
        val list = antennas.filter { ant -> ant.id != antennaId }
        return AreaCommTower(
            id, guid, baseId, name, colorId, geoCenter.asPoint2d(), baseRadiusMeters, baseAltitudeMeters, list.toList()
        )
    }

    companion object {
        private const val CIRCLE_ANGLE_FOR_BASE = 24.0
        private const val CIRCLE_ANGLE_FOR_ANTENNA = 10.0
        private const val ANTENNA_TO_TOWER_RADIUS_MIN_DELTA_METERS = 0.01

        // Base cylinder first, then one cylinder per antenna; antennas without an id get the id of their new polygon
        private fun buildCylinders(geoCenter: Point2d, baseId: Int?, baseRadius: Double, baseAltitude: Double,
                                           antennas: List<AntennaDescriptor>, baseColorId: Int): List<AreaPolygon> {
            val list: MutableList<AreaPolygon> = ArrayList()
            // The base gets only an end height, equal to its altitude, and carries an explicit id
            // only when baseId is not null.
            val base =
                if (baseId != null) {
                    AreaPolygon.Builder()
                        .addColor(baseColorId)
                        .addId(baseId)
                        .addName("Base")
                        .addPoints(GeoUtils.createGeoCircle(geoCenter, CIRCLE_ANGLE_FOR_BASE, baseRadius))
                        .build()
                        .replaceEndHeight(baseAltitude)
                        .replaceIsCircle(true)
                }
                else {
                    AreaPolygon.Builder()
                        .addColor(baseColorId)
                        .addName("Base")
                        .addPoints(GeoUtils.createGeoCircle(geoCenter, CIRCLE_ANGLE_FOR_BASE, baseRadius))
                        .build()
                        .replaceEndHeight(baseAltitude)
                        .replaceIsCircle(true)
                }
            list.add(base)

            antennas
                .map { ant ->
                    val circle = GeoUtils.createGeoCircle(
                        geoCenter,
                        CIRCLE_ANGLE_FOR_ANTENNA,
                        ant.radiusMeters + ANTENNA_TO_TOWER_RADIUS_MIN_DELTA_METERS
                    )

                    val startHeight = ant.altitudeMeters
                    // An altitude of 30 with a vertical height of 5 gives a cylinder from 30 to
                    // 35, named Antenna 30 because the name rounds the start altitude.
                    val endHeight = startHeight + ant.verticalHeightMeters
                    var antenna: AreaPolygon
                    if (ant.id == 0) {
                        antenna = AreaPolygon.Builder()
                            .addColor(ant.colorId)
                            .addName("Antenna " + Math.round(startHeight))
                            .addPoints(circle)
                            .build()
                        ant.id = antenna.id
                    }
                    else {
                        antenna = AreaPolygon.Builder()
                            .addColor(ant.colorId)
                            .addId(ant.id)
                            .addName("Antenna " + Math.round(startHeight))
                            .addPoints(circle)
                            .build()
                    }
                    antenna
                        .replaceIsCircle(true)
                        .replaceStartHeight(startHeight)
                        .replaceEndHeight(endHeight)
                }
                .forEach { cylinder -> list.add(cylinder) }

            return list
        }
    }
}
