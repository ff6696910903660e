/*
 * Downloads a rectangular map area into a Mapbox TileStore for offline use and reports its
 * progress as TileRegionLoadState values on one shared stream. A call builds initial region
 * metadata, turns the bounds into a closed polygon and the zoom into a ten-level tileset range,
 * and starts the load. Any load already in progress is cancelled first. Progress callbacks emit
 * Loading with the initial metadata and record whether any resource errored. Completion emits
 * Failed, or Completed or CompletedWithWarning with metadata enriched by the stored region's size
 * and expiry. The cancellable, the warning flag and progressSubject are per-instance, so
 * overlapping calls on one instance interfere.
 */
package com.garderix.mapbox.offline.helpers.implementation

import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.mapbox.MapboxMapType
import com.garderix.mapbox.offline.entities.TileRegionLoadState
import com.garderix.mapbox.offline.helpers.TileRegionLoader
import com.garderix.maps.offline.entities.OfflineMapRegionMetadata
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.common.NetworkRestriction
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileRegionLoadProgress
import com.mapbox.common.TileStore
import com.mapbox.common.TilesetDescriptor
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.TilesetDescriptorOptions
import io.reactivex.rxjava3.core.Flowable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class TileRegionLoaderImpl(
	private val offlineManager: OfflineManager,
	private val tileStore: TileStore,
) :
	TileRegionLoader {
	private val progressSubject = StateFlowable<TileRegionLoadState>(TileRegionLoadState.NotStarted)
	private var loadTileRegionCancellable: Cancelable? = null
	private var someResourcesFailedToLoad = false

	override fun loadTileRegion(
		regionId: String,
		regionName: String,
		mapType: MapboxMapType,
		geoBounds: GeoBounds,
		zoomLevel: Double,
	): Flowable<TileRegionLoadState> {
		// The metadata built here is captured by both callbacks, so every Loading and Failed state
		// of this load carries the same creation timestamp and bounds.
		val tileRegionInitialMetadata = getTileRegionInitialMetadata(
			regionId = regionId,
			geoBounds = geoBounds,
			regionName = regionName,
		)
		val options = createTileRegionLoadOptions(mapType, geoBounds, zoomLevel, tileRegionInitialMetadata)

		// Starting a new load cancels the previous one, so the shared progressSubject receives
		// callbacks from only the latest region, and the warning flag starts clean for it.
		loadTileRegionCancellable?.cancel()
		someResourcesFailedToLoad = false
		loadTileRegionCancellable = tileStore.loadTileRegion(
			regionId,
			options,
			{ progress ->
				updateTileRegionProgress(progress, tileRegionInitialMetadata)
			},
			{ expected ->
				handleTileRegionLoadCompletion(expected, tileRegionInitialMetadata)
			},
		)

		return progressSubject.flowable
	}

	private fun updateTileRegionProgress(progress: TileRegionLoadProgress, metadata: OfflineMapRegionMetadata) {
		progressSubject.onNext(
			TileRegionLoadState.Loading(
				metadata = metadata,
				currentProgress = progress.completedResourceCount,
				total = progress.requiredResourceCount,
			),
		)

		// Once any update reports errored resources the flag stays true until the next
		// loadTileRegion call, which downgrades an otherwise successful completion to a warning.
		if (progress.erroredResourceCount > 0) {
			someResourcesFailedToLoad = true
		}
	}

	private fun handleTileRegionLoadCompletion(
		expected: Expected<TileRegionError, TileRegion>,
		metadata: OfflineMapRegionMetadata,
	) {
		expected.fold({ error ->
			progressSubject.onNext(
				TileRegionLoadState.Failed(metadata, "Tile region load failed: ${error.message}"),
			)
		}, { tileRegion ->
			val metadata = metadata.copy(
				sizeOnDiskBytes = tileRegion.completedResourceSize,
				expiryTimestamp = tileRegion.expires?.time,
			)
			when {
				someResourcesFailedToLoad -> {
					progressSubject.onNext(
						TileRegionLoadState.CompletedWithWarning(
							metadata,
							"Some resources failed to load for tile region",
						),
					)
				}

				else -> {
					progressSubject.onNext(TileRegionLoadState.Completed(metadata))
				}
			}
		})
	}

	private fun createTileRegionLoadOptions(
		mapType: MapboxMapType,
		geoBounds: GeoBounds,
		zoomLevel: Double,
		metadata: OfflineMapRegionMetadata
	): TileRegionLoadOptions {
		val tilesetDescriptor = createTilesetDescriptor(mapType, zoomLevel)
		val polygon = geoBoundsToPolygon(geoBounds)

		val metadataString = Json.encodeToString(metadata)

		// acceptExpired(true) lets already-expired tiles count toward the region, and
		// NetworkRestriction.NONE allows the download on any network type.
		return TileRegionLoadOptions.Builder()
			.geometry(polygon)
			.descriptors(listOf(tilesetDescriptor))
			.acceptExpired(true)
			.networkRestriction(NetworkRestriction.NONE)
			.metadata(Value(metadataString))
			.build()
	}

	private fun createTilesetDescriptor(mapType: MapboxMapType, zoomLevel: Double): TilesetDescriptor {
		// The zoom level is truncated, not rounded, and the range spans ten levels capped at 25;
		// for example 12.7 gives minZoom 12 and maxZoom 22, while 18.0 gives 28, which is capped
		// to 25.
		val minZoom = zoomLevel.toInt().toByte()
		val zoomRange = 10
		val maxZoom = (minZoom + zoomRange).toByte().coerceAtMost(25)
		val descriptorOptions = TilesetDescriptorOptions.Builder()
			.styleURI(styleUri = mapType.mapboxMapType)
			.minZoom(minZoom)
			.maxZoom(maxZoom)
			.build()
		return offlineManager.createTilesetDescriptor(descriptorOptions)
	}

	private fun getTileRegionInitialMetadata(
		regionId: String,
		regionName: String,
		geoBounds: GeoBounds,
	): OfflineMapRegionMetadata {
		// creationTimestamp is the wall-clock time of this call, not of completion.
		return OfflineMapRegionMetadata(
			regionId = regionId,
			bounds = geoBounds,
			creationTimestamp = System.currentTimeMillis(),
			name = regionName,
		)
	}

	private fun geoBoundsToPolygon(bounds: GeoBounds): Polygon {
		// The first point is kept in a variable so the ring can end on exactly the same position,
		// since GeoJSON polygon rings must start and finish at identical coordinates.
		val point = Point.fromLngLat(bounds.westLongitude, bounds.northLatitude)

		return Polygon.fromLngLats(
			listOf(
				listOf(
					// Closed ring: north-west, north-east, south-east, south-west, back to north-west
					point,
					Point.fromLngLat(bounds.eastLongitude, bounds.northLatitude),
					Point.fromLngLat(bounds.eastLongitude, bounds.southLatitude),
					Point.fromLngLat(bounds.westLongitude, bounds.southLatitude),
					point,
				),
			),
		)
	}
}
