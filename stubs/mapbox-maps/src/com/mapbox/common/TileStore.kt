// Stand-in for the Mapbox Maps SDK's com.mapbox.common tile store (not served), written from the app's calls.
// Regions live in memory for the life of the process. A load counts the Web Mercator tiles that cover the
// region's geometry for each zoom level of its descriptors and reports them zoom level by zoom level on a
// worker thread; no tile data is fetched, so the stored size is 0.
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Geometry
import com.mapbox.turf.TurfMeasurement
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

fun interface Cancelable {
    fun cancel()
}

enum class NetworkRestriction { NONE }

class TilesetDescriptor internal constructor(val styleURI: String, val minZoom: Int, val maxZoom: Int)

class TileRegion internal constructor(
    val id: String,
    val requiredResourceCount: Long,
    val completedResourceCount: Long,
    val completedResourceSize: Long,
    val expires: Date?,
)

data class TileRegionError(val message: String)

class TileRegionLoadProgress internal constructor(
    val completedResourceCount: Long,
    val erroredResourceCount: Long,
    val requiredResourceCount: Long,
)

class TileRegionLoadOptions private constructor(
    val geometry: Geometry?,
    val descriptors: List<TilesetDescriptor>,
    val acceptExpired: Boolean,
    val networkRestriction: NetworkRestriction,
    val metadata: Value?,
) {
    class Builder {
        private var geometry: Geometry? = null
        private var descriptors: List<TilesetDescriptor> = emptyList()
        private var acceptExpired = false
        private var networkRestriction = NetworkRestriction.NONE
        private var metadata: Value? = null
        fun geometry(geometry: Geometry?) = apply { this.geometry = geometry }
        fun descriptors(descriptors: List<TilesetDescriptor>) = apply { this.descriptors = descriptors }
        fun acceptExpired(acceptExpired: Boolean) = apply { this.acceptExpired = acceptExpired }
        fun networkRestriction(restriction: NetworkRestriction) = apply { networkRestriction = restriction }
        fun metadata(metadata: Value?) = apply { this.metadata = metadata }
        fun build() = TileRegionLoadOptions(geometry, descriptors, acceptExpired, networkRestriction, metadata)
    }
}

class TileStore private constructor() {
    private val regions = LinkedHashMap<String, Pair<TileRegion, Value?>>()

    fun loadTileRegion(
        id: String,
        loadOptions: TileRegionLoadOptions,
        onProgress: (TileRegionLoadProgress) -> Unit,
        onFinished: (Expected<TileRegionError, TileRegion>) -> Unit,
    ): Cancelable {
        val canceled = AtomicBoolean()
        worker.execute {
            val geometry = loadOptions.geometry
            if (geometry == null || loadOptions.descriptors.isEmpty()) {
                onFinished(Expected.error(TileRegionError("Tile region $id: no geometry or tileset descriptors")))
                return@execute
            }
            val bbox = TurfMeasurement.bbox(geometry)
            // Tiles are counted over the geometry's whole bounding box, so a thin diagonal line
            // counts every tile in its box. Mapbox, by contrast, loads only the tiles that cover
            // the geometry itself.
            val perZoom = loadOptions.descriptors.flatMap { d -> (d.minZoom..d.maxZoom).map { tileCount(bbox, it) } }
            val required = perZoom.sum()
            var completed = 0L
            for (count in perZoom) {
                if (canceled.get()) {
                    onFinished(Expected.error(TileRegionError("Tile region $id: load canceled")))
                    return@execute
                }
                completed += count
                // Errored resources are always 0 here, whereas Mapbox counts resources that failed
                // to load. The counts here cover map tiles alone, while Mapbox also counts the
                // style's other resources, such as sprites and glyphs.
                onProgress(TileRegionLoadProgress(completed, 0, required))
            }
            val region = TileRegion(id, required, completed, 0, null)
            synchronized(regions) { regions[id] = region to loadOptions.metadata }
            onFinished(Expected.value(region))
        }
        return Cancelable { canceled.set(true) }
    }

    fun getAllTileRegions(callback: (Expected<TileRegionError, List<TileRegion>>) -> Unit) {
        val all = synchronized(regions) { regions.values.map { it.first } }
        worker.execute { callback(Expected.value(all)) }
    }

    fun getTileRegionMetadata(id: String, callback: (Expected<TileRegionError, Value>) -> Unit) {
        val metadata = synchronized(regions) { regions[id] }?.let { it.second ?: Value(null) }
        worker.execute {
            callback(metadata?.let { Expected.value(it) } ?: Expected.error(TileRegionError("Tile region $id does not exist")))
        }
    }

    fun removeTileRegion(id: String) {
        synchronized(regions) { regions.remove(id) }
    }

    companion object {
        private val store = TileStore()
        internal val worker: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "TileStore").apply { isDaemon = true } }

        @JvmStatic
        fun create(): TileStore = store

        /** Tiles at zoom [zoom] covering the box west, south, east, north. */
        private fun tileCount(bbox: DoubleArray, zoom: Int): Long {
            val n = 2.0.pow(zoom)
            fun x(lng: Double) = floor((lng + 180) / 360 * n).coerceIn(0.0, n - 1)
            fun y(lat: Double): Double {
                val r = lat.coerceIn(-85.0511, 85.0511) * PI / 180
                return floor((1 - ln(tan(r) + 1 / cos(r)) / PI) / 2 * n).coerceIn(0.0, n - 1)
            }
            return ((x(bbox[2]) - x(bbox[0]) + 1) * (y(bbox[1]) - y(bbox[3]) + 1)).toLong()
        }
    }
}
