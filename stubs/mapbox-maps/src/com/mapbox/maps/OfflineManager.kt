// Stand-in for the Mapbox Maps SDK's offline manager (com.mapbox.maps, not served), written from the app's calls.
// Style packs live in memory for the life of the process. A load reports its one resource (the style) on the
// tile store's worker thread and keeps the pack; nothing is fetched.
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.common.TileStore
import com.mapbox.common.TilesetDescriptor
import java.util.concurrent.atomic.AtomicBoolean

enum class TileStoreUsageMode { READ_AND_UPDATE }

enum class GlyphsRasterizationMode { IDEOGRAPHS_RASTERIZED_LOCALLY }

enum class StylePackErrorType { CANCELED, DOES_NOT_EXIST }

data class StylePackError(val type: StylePackErrorType, val message: String)

class StylePack internal constructor(val styleURI: String, val metadata: Value?)

class StylePackLoadProgress internal constructor(
    val completedResourceCount: Long,
    val erroredResourceCount: Long,
    val requiredResourceCount: Long,
)

class ResourceOptions private constructor(val accessToken: String, val tileStoreUsageMode: TileStoreUsageMode) {
    class Builder {
        private var accessToken = ""
        private var tileStoreUsageMode = TileStoreUsageMode.READ_AND_UPDATE
        fun accessToken(accessToken: String) = apply { this.accessToken = accessToken }
        fun tileStoreUsageMode(mode: TileStoreUsageMode) = apply { tileStoreUsageMode = mode }
        fun build() = ResourceOptions(accessToken, tileStoreUsageMode)
    }
}

class StylePackLoadOptions private constructor(val glyphsRasterizationMode: GlyphsRasterizationMode?, val metadata: Value?) {
    class Builder {
        private var glyphsRasterizationMode: GlyphsRasterizationMode? = null
        private var metadata: Value? = null
        fun glyphsRasterizationMode(mode: GlyphsRasterizationMode) = apply { glyphsRasterizationMode = mode }
        fun metadata(metadata: Value?) = apply { this.metadata = metadata }
        fun build() = StylePackLoadOptions(glyphsRasterizationMode, metadata)
    }
}

class TilesetDescriptorOptions private constructor(val styleURI: String, val minZoom: Byte, val maxZoom: Byte) {
    class Builder {
        private var styleURI = ""
        private var minZoom: Byte = 0
        private var maxZoom: Byte = 16
        fun styleURI(styleUri: String) = apply { styleURI = styleUri }
        fun minZoom(minZoom: Byte) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Byte) = apply { this.maxZoom = maxZoom }
        fun build() = TilesetDescriptorOptions(styleURI, minZoom, maxZoom)
    }
}

class OfflineManager(val resourceOptions: ResourceOptions) {
    fun createTilesetDescriptor(options: TilesetDescriptorOptions) =
        TilesetDescriptor(options.styleURI, options.minZoom.toInt(), options.maxZoom.toInt())

    fun getStylePack(styleUri: String, callback: (Expected<StylePackError, StylePack>) -> Unit) {
        val pack = synchronized(stylePacks) { stylePacks[styleUri] }
        TileStore.worker.execute {
            callback(
                pack?.let { Expected.value(it) }
                    ?: Expected.error(StylePackError(StylePackErrorType.DOES_NOT_EXIST, "Style pack $styleUri does not exist")),
            )
        }
    }

    fun getAllStylePacks(callback: (Expected<StylePackError, List<StylePack>>) -> Unit) {
        val all = synchronized(stylePacks) { stylePacks.values.toList() }
        TileStore.worker.execute { callback(Expected.value(all)) }
    }

    fun loadStylePack(
        styleUri: String,
        loadOptions: StylePackLoadOptions,
        onProgress: (StylePackLoadProgress) -> Unit,
        onFinished: (Expected<StylePackError, StylePack>) -> Unit,
    ): Cancelable {
        val canceled = AtomicBoolean()
        TileStore.worker.execute {
            if (canceled.get()) {
                onFinished(Expected.error(StylePackError(StylePackErrorType.CANCELED, "Style pack $styleUri: load canceled")))
                return@execute
            }
            onProgress(StylePackLoadProgress(1, 0, 1))
            val pack = StylePack(styleUri, loadOptions.metadata)
            synchronized(stylePacks) { stylePacks[styleUri] = pack }
            onFinished(Expected.value(pack))
        }
        // Cancelling only stops a load whose task has not yet started on the worker. Once started,
        // it completes and keeps the pack. The Mapbox offline manager can cancel a load in
        // progress, which then finishes with a CANCELED error.
        return Cancelable { canceled.set(true) }
    }

    fun removeStylePack(styleUri: String) {
        synchronized(stylePacks) { stylePacks.remove(styleUri) }
    }

    private companion object {
        val stylePacks = LinkedHashMap<String, StylePack>()
    }
}
