/*
 * Lists every tile region in the TileStore, sorts out the ones that are incomplete, expired or
 * lack metadata, and returns the metadata of the rest ordered by creation timestamp. Data flows
 * from one callback that lists all regions, through a per-region state check that may make a
 * second metadata callback, then into a removal step and a filter. Deletion happens as a side
 * effect of subscribing, so each subscription repeats it.
 */
package com.garderix.mapbox.offline.helpers.implementation

import com.garderix.mapbox.offline.helpers.AllLoadedTileRegionsLoader
import com.garderix.mapbox.offline.helpers.utils.getRegionMetadata
import com.garderix.maps.offline.entities.OfflineMapRegionMetadata
import com.mapbox.bindgen.Expected
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileStore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Date

internal class AllLoadedTileRegionsLoaderImpl(
    private val tileStore: TileStore
) : AllLoadedTileRegionsLoader {

    private sealed class TileRegionState {
        abstract val tileRegion: TileRegion
        data class Usable(override val tileRegion: TileRegion, val metadata: OfflineMapRegionMetadata) : TileRegionState()
        data class MetadataMissing(override val tileRegion: TileRegion) : TileRegionState()
        data class PartiallyLoaded(override val tileRegion: TileRegion) : TileRegionState()
        data class Expired(override val tileRegion: TileRegion) : TileRegionState()
    }

    /**
     * flatMapSingle can emit states out of order, since metadata callbacks complete independently,
     * so the final sortedBy fixes the order.
     */
    override fun loadTileRegionsDataDeletingNotCompleted(): Single<List<OfflineMapRegionMetadata>> {
        return getAllRegions()
            .flatMapSingle {
                getTileRegionState(it)
            }
            .doOnNext {
                // The removal result is never awaited or checked before the region is dropped by
                // the filter below.
                removeTileRegionIfUnusable(it)
            }
            .filter {
                it is TileRegionState.Usable
            }.map {
                (it as TileRegionState.Usable).metadata
            }
            .toList()
            .map {
                it.sortedBy { metadata ->
                    metadata.creationTimestamp
                 }
            }
    }

    private fun getAllRegions(): Observable<TileRegion> {
        return getAllTilesExpected().flatMapObservable { getAllRegions(it) }
    }

    private fun getAllTilesExpected(): Single<Expected<TileRegionError, List<TileRegion>>> {
        // Both success and failure arrive through onSuccess wrapped in Expected; onError is never
        // called here.
        return Single.create { emitter ->
            tileStore.getAllTileRegions { emitter.onSuccess(it) }
        }
    }

    private fun getAllRegions(expectedAllRegions: Expected<TileRegionError, List<TileRegion>>): Observable<TileRegion> {
        expectedAllRegions.error?.let {
            // An error result fails the whole Single before any region is classified, so nothing
            // gets removed.
            return Observable.error { RuntimeException("Get all tile regions error: $it") }
        }
        // A missing value is treated as an empty list, giving an empty result.
        return Observable.fromIterable(expectedAllRegions.value ?: emptyList())
    }

    private fun getTileRegionState(tileRegion: TileRegion): Single<TileRegionState> {
        // Order matters: with 40 of 50 resources completed, a region counts as PartiallyLoaded
        // even if it is also expired, and neither case looks up metadata.
        if (isPartiallyLoaded(tileRegion)) {
            return Single.just(TileRegionState.PartiallyLoaded(tileRegion))
        }
        if (isExpired(tileRegion)) {
            return Single.just(TileRegionState.Expired(tileRegion))
        }

        return Single.create { emitter ->
            tileStore.getRegionMetadata(tileRegion) {
                if (it == null) {
                    emitter.onSuccess(TileRegionState.MetadataMissing(tileRegion))
                } else {
                    emitter.onSuccess(TileRegionState.Usable(tileRegion, it))
                }
            }
        }
    }

    private fun removeTileRegionIfUnusable(state: TileRegionState) {
        if (state !is TileRegionState.Usable) {
            removeTileRegion(state.tileRegion)
        }
    }

    private fun isPartiallyLoaded(tileRegion: TileRegion) =
        tileRegion.completedResourceCount < tileRegion.requiredResourceCount

    private fun isExpired(tileRegion: TileRegion): Boolean {
        val expires: Date? = tileRegion.expires
        // A null expiry never expires, and an expiry equal to the current time counts as expired.
        return (expires != null && expires.time <= System.currentTimeMillis())
    }

    private fun removeTileRegion(tileRegion: TileRegion) {
        tileStore.removeTileRegion(tileRegion.id)
    }
}
