/*
 * Prepares a map style for offline use by building metadata from the map type, serializing it into
 * load options, and then asking the OfflineManager whether that style pack is already stored. An
 * existing pack emits Completed, a missing one starts a download, and any other lookup error emits
 * Failed. Download progress and completion callbacks push Loading, Completed, CompletedWithWarning
 * or Failed into one progressSubject. Its flowable is returned to every caller, so all loads made
 * through one instance report on the same stream.
 */
package com.garderix.mapbox.offline.helpers.implementation

import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.mapbox.MapboxMapType
import com.garderix.mapbox.offline.entities.StylePackLoadState
import com.garderix.mapbox.offline.entities.StylePackMetadata
import com.garderix.mapbox.offline.helpers.StylePackLoader
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.maps.GlyphsRasterizationMode
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.StylePack
import com.mapbox.maps.StylePackError
import com.mapbox.maps.StylePackErrorType
import com.mapbox.maps.StylePackLoadOptions
import com.mapbox.maps.StylePackLoadProgress
import io.reactivex.rxjava3.core.Flowable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class StylePackLoaderImpl(private val offlineManager: OfflineManager) : StylePackLoader {
	private val progressSubject = StateFlowable<StylePackLoadState>(StylePackLoadState.NotStarted)
	private var loadStylePackCancellable: Cancelable? = null
	private var someResourcesFailedToLoad = false

	override fun loadStylePack(mapType: MapboxMapType): Flowable<StylePackLoadState> {
		// The metadata's stylePackId is mapType.mapboxMapType, the same string used as the style
		// URI in the lookup, so the lookup and the download address the same pack.
		val stylePackMetadata = getStylePackMetadata(mapType)
		val options = createStylePackLoadOptions(stylePackMetadata)
		loadPackIfNotLoaded(stylePackId = stylePackMetadata.stylePackId, mapType = mapType, loadOptions = options)

		return progressSubject.flowable
	}

	private fun loadPackIfNotLoaded(
		stylePackId: String,
		mapType: MapboxMapType,
		loadOptions: StylePackLoadOptions,
	) {
		// Only DOES_NOT_EXIST triggers a download; a null error type means the pack is present,
		// and every other error type ends the request as Failed without retrying.
		offlineManager.getStylePack(styleUri = mapType.mapboxMapType) { expected ->
			when (expected.error?.type) {
				null -> {
					progressSubject.onNext(StylePackLoadState.Completed)
				}

				StylePackErrorType.DOES_NOT_EXIST -> {
					loadStylePack(stylePackId, loadOptions)
				}

				else -> {
					progressSubject.onNext(StylePackLoadState.Failed("Style pack load failed: ${expected.error?.message}"))
				}
			}
		}
	}

	private fun loadStylePack(stylePackId: String, loadOptions: StylePackLoadOptions) {
		// Cancelling the previous download keeps an older request's callbacks from writing into
		// the shared progressSubject, and clearing the flag stops an earlier download's errors
		// from turning this one into a warning.
		loadStylePackCancellable?.cancel()
		someResourcesFailedToLoad = false
		loadStylePackCancellable = offlineManager.loadStylePack(
			stylePackId,
			loadOptions,
			{ progress ->
				updateStylePackProgress(progress)
			}, { expected ->
				handleStylePackLoadCompletion(expected)
			},
		)
	}

	/**
	 * Each progress callback emits a Loading state with completed and required resource counts;
	 * for example 40 of 120 gives Loading(40, 120).
	 */
	private fun updateStylePackProgress(progress: StylePackLoadProgress) {
		progressSubject.onNext(
			StylePackLoadState.Loading(
				currentProgress = progress.completedResourceCount,
				total = progress.requiredResourceCount,
			),
		)

		// The flag is sticky: one update reporting, say, 2 errored resources makes completion
		// report a warning even if later updates report none.
		if (progress.erroredResourceCount > 0) {
			someResourcesFailedToLoad = true
		}
	}

	private fun handleStylePackLoadCompletion(expected: Expected<StylePackError, StylePack>) {
		// An error result always emits Failed regardless of the flag; only a successful result
		// chooses between the warning and plain completion.
		expected.fold({ error ->
			progressSubject.onNext(StylePackLoadState.Failed("Style pack load failed: ${error.message}"))
		}, { stylePack ->
			when {
				someResourcesFailedToLoad -> {
					progressSubject.onNext(StylePackLoadState.CompletedWithWarning("Some resources failed to load for style pack"))
				}

				else -> {
					progressSubject.onNext(StylePackLoadState.Completed)
				}
			}
		})
	}

	/**
	 * The metadata travels as a JSON string inside a Value so it is stored with the pack, and
	 * ideographic glyphs are rendered on the device instead of being downloaded.
	 */
	private fun createStylePackLoadOptions(metadata: StylePackMetadata): StylePackLoadOptions {
		val metadataString = Json.encodeToString(metadata)
		val metadataValue = Value(metadataString)

		return StylePackLoadOptions.Builder()
			.glyphsRasterizationMode(GlyphsRasterizationMode.IDEOGRAPHS_RASTERIZED_LOCALLY)
			.metadata(metadataValue)
			.build()
	}

	private fun getStylePackMetadata(mapType: MapboxMapType): StylePackMetadata {
		return StylePackMetadata(
			stylePackId = mapType.mapboxMapType,
			mapTheme = mapType.mapTheme,
			mapStyle = mapType.style,
			mapTypeGuid = mapType.guid,
		)
	}
}
