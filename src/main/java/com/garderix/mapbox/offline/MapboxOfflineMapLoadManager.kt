/*
 * Keeps one process-wide list of offline map regions and publishes it as a stream of
 * OfflineMapsLoadState. A download request fetches the style pack for the map type and a tile
 * region under a fresh random id. Each event from the tile loader is mapped to a MapOfflineStatus
 * that replaces or appends that region's entry. A one-time disk scan fills the list only when it
 * is still empty, and deleting removes the region from both the tile store and the list. Every
 * read-modify-write of the list runs under the instance's monitor, so concurrent loader callbacks
 * cannot lose each other's updates.
 */
package com.garderix.mapbox.offline

import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.mapbox.MapboxMapType
import com.garderix.mapbox.offline.entities.TileRegionLoadState
import com.garderix.mapbox.offline.helpers.AllLoadedTileRegionsLoader
import com.garderix.mapbox.offline.helpers.AreaNameFetcher
import com.garderix.mapbox.offline.helpers.StylePackLoader
import com.garderix.mapbox.offline.helpers.TileRegionLoader
import com.garderix.mapbox.offline.helpers.implementation.AllLoadedTileRegionsLoaderImpl
import com.garderix.mapbox.offline.helpers.implementation.StylePackLoaderImpl
import com.garderix.mapbox.offline.helpers.implementation.TileRegionLoaderImpl
import com.garderix.maps.MapType
import com.garderix.maps.offline.OfflineMapLoadManager
import com.garderix.maps.offline.entities.MapOfflineStatus
import com.garderix.maps.offline.entities.OfflineMapRegionMetadata
import com.garderix.maps.offline.entities.OfflineMapsLoadState
import com.garderix.shared.utils.randomUUID
import com.mapbox.common.TileStore
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.ResourceOptions
import com.mapbox.maps.TileStoreUsageMode
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The constructor is private, so instances come only from getInstance, and callers share one
 * OfflineManager, one TileStore and one state stream.
 */
class MapboxOfflineMapLoadManager
private constructor(): OfflineMapLoadManager {
    companion object {

        @Volatile
        private var instance: MapboxOfflineMapLoadManager? = null

        /**
         * The volatile read skips the lock once the instance exists, and the second null check
         * inside synchronized stops two threads that both saw null from building two instances.
         */
        fun getInstance(): MapboxOfflineMapLoadManager {
            return instance ?: synchronized(this) {
                instance ?: MapboxOfflineMapLoadManager().also { instance = it }
            }
        }
    }

    // Guards the disk scan in postCurrentOfflineMapState; it is true while a scan runs and after
    // one has succeeded.
    private var alreadyDownloadedTileRegions = false

    private val offlineManager = makeOfflineManager()

    // Shared by the disk scan, the tile region loader and deleteRegion, so all three work on the
    // same set of stored regions.
    private val tileStore: TileStore = makeTileStore()
    private val areaNameFetcher by lazy { makeAreaNameFetcher() }
    // Seeded with a default OfflineMapsLoadState, so a current value exists before any update is
    // posted.
    private val offlineMapLoadStateSubject = StateFlowable(OfflineMapsLoadState())
    private val disposables = CompositeDisposable()

    init {
        startObservingOfflineMapLoadState()
    }

    // Repeated calls start at most one scan at a time, and calls after a successful scan do
    // nothing.
    override fun initLoadedOfflineMapsData() {

        postCurrentOfflineMapState()
    }

    override fun getOfflineAreaName(bounds: GeoBounds): Single<SingleValue<String>> {
        return areaNameFetcher.getNameOfArea(bounds)
    }

    override fun loadMapForOfflineUse(
        name: String,
        bounds: GeoBounds,
        mapType: MapType,
        zoomLevel: Double
    ) {
        // Other map types are only logged, with no state entry added, so observers see no change.
        if (mapType !is MapboxMapType) {
            Logger.logError("MapboxOfflineMapManager: map type is not MapboxMapType")
            return
        }

        // The two requests run independently; a style pack failure is only logged and never
        // changes the region's status.
        loadStylePack(mapType)
        loadTileRegion(name, bounds, mapType, zoomLevel)
    }

    @Synchronized
    override fun deleteRegion(regionId: String) {
        tileStore.removeTileRegion(regionId)
        // An unknown id removes nothing, but a new state with the same entries is still posted.
        updateOfflineMapLoadState(
            getCurrentOfflineMapState().let { currentState ->
                val substates = currentState.states.toMutableList()
                // removeAll drops every entry carrying this id, not just the first one.
                substates.removeAll { status -> status.metadata.regionId == regionId }
                OfflineMapsLoadState(substates)
            }
        )
    }

    override fun getOfflineMapLoadStateFlow(): Flowable<OfflineMapsLoadState> {
        return offlineMapLoadStateSubject.flowable
    }

    private fun loadStylePack(mapType: MapboxMapType) {
        val stylePackLoader = makeStylePackLoader()
        disposables.add(
            stylePackLoader
                .loadStylePack(mapType)
                .subscribe(
                    {
                    },
                    { error ->
                        Logger.logError("MapboxOfflineMapManager: style pack ${mapType.mapboxMapType} load error: $error")
                    }
                )
        )
    }

    private fun loadTileRegion(
        name: String,
        bounds: GeoBounds,
        mapType: MapboxMapType,
        zoomLevel: Double
    ) {
        val tileRegionLoader = makeTileRegionLoader()
        // Each request gets a new id, so loading the same name and bounds twice yields two
        // separate entries.
        val regionId = randomUUID()
        disposables.add(
            tileRegionLoader
                .loadTileRegion(
                    regionId,
                    name,
                    mapType,
                    bounds,
                    zoomLevel
                )
                .subscribe(
                    { newState ->
                        synchronized(this@MapboxOfflineMapLoadManager) {
                        // The lock spans the read and the write, so two regions reporting at once
                        // cannot both copy the old list and then overwrite each other.
                        val currentState = getCurrentOfflineMapState()
                        val currentSubstates = currentState.states.toMutableList()
                        // The first event for this id finds -1 and appends, and later events
                        // replace the entry in place, keeping list order stable. Example: with [A,
                        // B], region C's first Loading event gives [A, B, C], and its Completed
                        // event then replaces index 2.
                        val arrayIndex = currentSubstates.indexOfFirst { subState -> subState.metadata.regionId == regionId }
                        // NotStarted maps to null, so that event neither changes the list nor
                        // posts a state.
                        getOfflineStatusFromLoadState(newState)?.let {
                            if (arrayIndex != -1) currentSubstates[arrayIndex] = it else currentSubstates.add(it)
                            updateOfflineMapLoadState(
                                currentState.copy(states = currentSubstates)
                            )
                        }
                        }
                    },
                    { error ->
                        Logger.logError("MapboxOfflineMapManager: tile region $regionId load error: $error")
                    }
                )
        )
    }

    @Synchronized
    private fun postCurrentOfflineMapState() {
        if (alreadyDownloadedTileRegions) return
        // Set before subscribing, not when the scan finishes, so a slow scan is not started again;
        // a failed scan clears it so a later call can retry.
        alreadyDownloadedTileRegions = true
        val allLoadedTileRegionsLoader = makeAllLoadedTileRegionsLoader()
        disposables.add(
            allLoadedTileRegionsLoader
                .loadTileRegionsDataDeletingNotCompleted()
                .subscribe(
                    { regionsData ->
                        matchCurrentOfflineStateWithDiskState(regionsData)
                    },
                    { error ->
                        Logger.logError("MapboxOfflineMapManager: tile regions scan error: $error")
                        // Cleared under the same lock that checks and sets the flag, so a
                        // concurrent postCurrentOfflineMapState sees a consistent value.
                        synchronized(this@MapboxOfflineMapLoadManager) {
                            alreadyDownloadedTileRegions = false
                        }
                    }
                )
        )
    }

    @Synchronized
    private fun matchCurrentOfflineStateWithDiskState(diskState: List<OfflineMapRegionMetadata>) {
        // Disk data only fills an empty state; if a download has already posted entries, the scan
        // result is discarded and those entries stay as they are. Every region from disk is shown
        // as NoIssues.
        if (getCurrentOfflineMapState().states.isEmpty()) {
            updateOfflineMapLoadState(
                OfflineMapsLoadState(
                    diskState.map { metadata ->
                        MapOfflineStatus.AvailableOffline.NoIssues(metadata)
                    }
                )
            )
        }
    }

    // Java monitors are reentrant, so callers that already hold the lock can call this and
    // updateOfflineMapLoadState without deadlocking.
    @Synchronized
    private fun getCurrentOfflineMapState() =
        offlineMapLoadStateSubject.requireValue

    @Synchronized
    private fun updateOfflineMapLoadState(newState: OfflineMapsLoadState) {
        offlineMapLoadStateSubject.onNext(newState)
    }

    private fun startObservingOfflineMapLoadState() {

    }

    // Only Failed states can match. Both lookaheads must succeed from the same start position and
    // as whole words, and since . does not cross line breaks, both words must sit on one line. A
    // reason containing 7500 does not count as 750.
    private fun TileRegionLoadState.isLoadStateContainsQuotaError(): Boolean {
        // Failure reason mentions both "beyond" and the 750 limit
        val regex = Regex(pattern = "(?=.*\\bbeyond\\b)(?=.*\\b750\\b)")

        return (this as? TileRegionLoadState.Failed)?.reason?.contains(regex) ?: false
    }

    // Loading progress is truncated by toInt, so 99.9 percent is reported as 99.
    private fun getOfflineStatusFromLoadState(loadState: TileRegionLoadState): MapOfflineStatus? =
        when (loadState) {
            is TileRegionLoadState.NotStarted -> null
            is TileRegionLoadState.Loading ->
                MapOfflineStatus.Loading(
                    metadata = loadState.metadata,
                    progress = loadState.progressPercent.toInt()
                )
            is TileRegionLoadState.Completed ->
                MapOfflineStatus.AvailableOffline.NoIssues(loadState.metadata)
            is TileRegionLoadState.CompletedWithWarning ->
                MapOfflineStatus.AvailableOffline.WithWarning(
                    loadState.metadata,
                    loadState.reason
                )
            is TileRegionLoadState.Failed -> {
                // The quota check runs first, so a matching reason becomes QuotaExceeded and its
                // text is not carried into a General failure.
                if (loadState.isLoadStateContainsQuotaError()) {
                    MapOfflineStatus.Failed.QuotaExceeded(loadState.metadata)
                } else {
                    MapOfflineStatus.Failed.General(
                        metadata = loadState.metadata,
                        reason = loadState.reason
                    )
                }
            }
        }

    private fun makeOfflineManager(): OfflineManager {
        // READ_AND_UPDATE lets the offline manager use the tile store both to read tiles and to
        // update them.
        val offlineResourceOptions = ResourceOptions.Builder()
            .accessToken("YOUR_MAPBOX_ACCESS_TOKEN")
            .tileStoreUsageMode(TileStoreUsageMode.READ_AND_UPDATE)
            .build()
        return OfflineManager(offlineResourceOptions)
    }

    // Each factory call builds a new helper, but every helper receives the single shared tileStore
    // or offlineManager.
    private fun makeAllLoadedTileRegionsLoader(): AllLoadedTileRegionsLoader {
        return AllLoadedTileRegionsLoaderImpl(tileStore)
    }

    private fun makeStylePackLoader(): StylePackLoader {
        return StylePackLoaderImpl(offlineManager = offlineManager)
    }

    private fun makeTileRegionLoader(): TileRegionLoader {
        return TileRegionLoaderImpl(
            offlineManager = offlineManager,
            tileStore = tileStore
        )
    }

    private fun makeAreaNameFetcher(): AreaNameFetcher {
        return object : AreaNameFetcher {
            override fun getNameOfArea(bounds: GeoBounds): Single<SingleValue<String>> {
                // Area names are not resolved; always an empty value
                return Single.just(SingleValue(null))
            }
        }
    }

    private fun makeTileStore(): TileStore {
        return TileStore.create()
    }
}
