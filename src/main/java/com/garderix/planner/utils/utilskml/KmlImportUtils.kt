package com.garderix.planner.utils.utilskml

import com.garderix.core.common.entities.area.AreaFence
import com.garderix.core.common.entities.area.AreaLine
import com.garderix.core.common.entities.area.AreaPolygon
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.state.StateImpl
import com.garderix.core.common.utils.IdManager
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.ImportKMLOptions
import com.garderix.planner.entities.StateChangeDescriptor
import com.garderix.planner.entities.StateChangeOrigin
import com.garderix.planner.model.state.StateManager
import com.garderix.shared.entities.Point2d
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.StringReader
import java.util.UUID
import java.util.zip.ZipInputStream
import javax.inject.Inject
import javax.inject.Singleton
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Imports the polygons and lines of a KML file (or of the KML inside a KMZ archive) into the site
 * state. parseKml reads a file and keeps what it found; the counts and geoBoundsIntersect describe
 * it for the options dialog; importKml then adds it to the state as the chosen options say.
 */
@Singleton
class KmlImportUtils @Inject constructor(
    private val stateManager: StateManager,
) {
    enum class KmlImportType(val id: Int) {
        FLAT_AREAS(0),
    }

    private class Shape(val name: String, val points: List<Point2d>)

    var importType: KmlImportType = KmlImportType.FLAT_AREAS

    private var polygons: List<Shape> = emptyList()
    private var lines: List<Shape> = emptyList()

    val polygonsCount: Int get() = polygons.size

    val linesCount: Int get() = lines.size

    /**
     * True when the parsed shapes lie over the current site, so the user may keep the site and add
     * to it; otherwise the import starts a new site.
     */
    val geoBoundsIntersect: Boolean
        get() {
            val bounds = boundsOf(polygons + lines) ?: return false
            return stateManager.lastState.geoBounds?.intersects(bounds) ?: false
        }

    /**
     * Reads the file and keeps its polygons and lines. Returns an error text, or null when the file
     * holds at least one polygon or line.
     */
    fun parseKml(iStream: InputStream): String? {
        clearData()
        return try {
            val document = DocumentBuilderFactory.newInstance()
                .apply { isNamespaceAware = true }
                .newDocumentBuilder()
                // Outside DTDs and entities read as empty, so the file reads nothing beyond itself
                // (Android's parser takes no feature switches for this).
                .apply { setEntityResolver { _, _ -> InputSource(StringReader("")) } }
                .parse(kmlStream(iStream.use { it.readBytes() }))
            val foundPolygons = mutableListOf<Shape>()
            val foundLines = mutableListOf<Shape>()
            val placemarks = document.getElementsByTagNameNS("*", "Placemark")
            for (i in 0 until placemarks.length) {
                val placemark = placemarks.item(i) as Element
                val name = childText(placemark, "name")
                elements(placemark, "Polygon").forEach { polygon ->
                    val outer = elements(polygon, "outerBoundaryIs").firstOrNull() ?: polygon
                    val points = coordinates(outer).let { if (it.size > 1 && it.first() == it.last()) it.dropLast(1) else it }
                    if (points.size >= 3) {
                        foundPolygons.add(Shape(name ?: "KML polygon ${foundPolygons.size + 1}", points))
                    }
                }
                elements(placemark, "LineString").forEach { line ->
                    val points = coordinates(line)
                    if (points.size >= 2) {
                        foundLines.add(Shape(name ?: "KML line ${foundLines.size + 1}", points))
                    }
                }
            }
            polygons = foundPolygons
            lines = foundLines
            if (polygons.isEmpty() && lines.isEmpty()) "The file holds no polygons or lines" else null
        } catch (e: Exception) {
            Logger.logError("KML parsing failed: ${e.localizedMessage}")
            clearData()
            "Failed to read the KML file: ${e.localizedMessage}"
        }
    }

    /**
     * Adds the parsed shapes to the state: polygons as area polygons, geofences or no-fly zones,
     * lines as area lines. With clearState the shapes start a new site. Returns an error text, or
     * null on success.
     */
    fun importKml(options: ImportKMLOptions): String? {
        val newPolygons = if (options.addPolygons) polygons else emptyList()
        val newLines = if (options.addLines) lines else emptyList()
        if (newPolygons.isEmpty() && newLines.isEmpty()) return "Nothing to import"

        val baseState = if (options.clearState) StateImpl() else stateManager.lastState
        var areaState: AreaState = baseState.areaState
        var skipped = 0
        when (options.polygonType) {
            ImportKMLOptions.PolygonsType.POLYGONS -> {
                val areaPolygons = newPolygons.map {
                    AreaPolygon.Builder()
                        .addId(IdManager.nextId(IdManager.Target.AREA))
                        .addGuid(UUID.randomUUID().toString())
                        .addName(it.name)
                        .addColor(0)
                        .addLatLngPoints(it.points)
                        .build()
                }
                val valid = areaPolygons.filter { it.isValidPolygon() }
                skipped += areaPolygons.size - valid.size
                areaState = areaState.updatePolygons(valid)
            }
            ImportKMLOptions.PolygonsType.GEO_FENCES, ImportKMLOptions.PolygonsType.NO_FLY_ZONES -> {
                val exclusive = options.polygonType == ImportKMLOptions.PolygonsType.NO_FLY_ZONES
                val fences = newPolygons.map {
                    AreaFence.buildLatLng(IdManager.nextId(IdManager.Target.AREA), UUID.randomUUID().toString(), it.name, exclusive, it.points)
                }
                val valid = fences.filter { it.isValidPolygon() }
                skipped += fences.size - valid.size
                areaState = areaState.updateFences(valid)
            }
        }
        areaState = areaState.updateLines(newLines.map { AreaLine.buildLatLng(UUID.randomUUID().toString(), it.name, 0, it.points) })

        val descriptor = if (options.clearState) {
            StateChangeDescriptor("KML imported", StateChangeOrigin.Load.Regular)
        } else {
            StateChangeDescriptor("KML imported", StateChangeOrigin.Edit.Displayed)
        }
        val result = stateManager.pushState(baseState.replaceAreaState(areaState), descriptor)
        if (result == StateManager.PushStateResult.SCENE_TOO_LARGE) return "The imported areas make the scene too large"
        return if (skipped > 0) "$skipped invalid polygons were not imported" else null
    }

    fun clearData() {
        polygons = emptyList()
        lines = emptyList()
    }

    /** A KMZ file is a zip archive; its first .kml entry is the document. */
    private fun kmlStream(bytes: ByteArray): InputStream {
        if (bytes.size < 2 || bytes[0] != 'P'.code.toByte() || bytes[1] != 'K'.code.toByte()) return ByteArrayInputStream(bytes)
        ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                if (!entry.isDirectory && entry.name.endsWith(".kml", ignoreCase = true)) {
                    return ByteArrayInputStream(zip.readBytes())
                }
                entry = zip.nextEntry
            }
        }
        throw IllegalArgumentException("No KML document in the KMZ archive")
    }

    private fun elements(parent: Element, localName: String): List<Element> {
        val nodes = parent.getElementsByTagNameNS("*", localName)
        return (0 until nodes.length).map { nodes.item(it) as Element }
    }

    private fun childText(parent: Element, localName: String): String? {
        var node = parent.firstChild
        while (node != null) {
            if (node is Element && (node.localName ?: node.nodeName) == localName) {
                return node.textContent?.trim()?.takeIf { it.isNotEmpty() }
            }
            node = node.nextSibling
        }
        return null
    }

    /** KML writes "longitude,latitude[,altitude]" tuples separated by white space. */
    private fun coordinates(parent: Element): List<Point2d> {
        val text = elements(parent, "coordinates").firstOrNull()?.textContent ?: return emptyList()
        return text.trim().split(Regex("\\s+")).mapNotNull { tuple ->
            val parts = tuple.split(",")
            val lon = parts.getOrNull(0)?.toDoubleOrNull()
            val lat = parts.getOrNull(1)?.toDoubleOrNull()
            if (lon == null || lat == null) null else Point2d(lat, lon)
        }
    }

    private fun boundsOf(shapes: List<Shape>): GeoBounds? {
        val points = shapes.flatMap { it.points }
        if (points.isEmpty()) return null
        return GeoBounds(
            northLatitude = points.maxOf { it.latitude },
            eastLongitude = points.maxOf { it.longitude },
            southLatitude = points.minOf { it.latitude },
            westLongitude = points.minOf { it.longitude },
        )
    }
}
