/*
 * Loads map tile images for a geographic area and publishes them as a growing MapTileState stream.
 * Each bounds request runs on a single-thread coroutine that resolves the tile grid and crops the
 * tiles to the bounds. If the tile set changed or a reload is forced, it cancels the previous
 * batch's subscriptions, resets the state and fetches every tile from the on-disk cache or the
 * network. Downloads are stored as JPEG files, and cropped variants are stored as separate files
 * derived from them. Each finished tile is appended to the state under a shared lock. Map type
 * events and a regained connection force a reload of the last processed bounds, and nothing loads
 * unless the advanced map feature is granted.
 */
package com.garderix.planner.model.tiles.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.garderix.core.common.entities.PaidFeatureAccessResult
import com.garderix.core.common.entities.PaidFeatureAccessTarget
import com.garderix.core.common.entities.SingleValue
import com.garderix.core.common.entities.geo.GeoBounds
import com.garderix.core.common.entities.maptiles.SlippyMapTile
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.common.utils.tiles.getAndMakeTileCacheDirectoryPath
import com.garderix.core.implementation.adapters.mission.logic.virtstick.StateFlowable
import com.garderix.maps.MapType
import com.garderix.maps.MapsProvider
import com.garderix.maps.tiles.TileUrlProvider
import com.garderix.planner.customui.threed.MapTileState
import com.garderix.planner.customui.threed.ThreeDMapTile
import com.garderix.planner.entities.eventbus.MapTypeUpdated
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.licence.LicenceManager
import com.garderix.planner.model.network.NetworkManager
import com.garderix.planner.model.networkconnection.NetworkConnectionManager
import com.garderix.planner.model.persistance.repositories.userdata.UserDataRepository
import com.garderix.planner.model.tiles.gridresolver.TileGridResolver
import com.garderix.planner.model.tiles.gridresolver.TileGridResolverImpl
import com.garderix.planner.model.tiles.manager.utils.BitmapCropper
import com.garderix.planner.model.tiles.manager.utils.BitmapCropperImpl
import com.garderix.planner.model.tiles.manager.utils.GeoBoundsTileCropper
import com.garderix.planner.model.tiles.manager.utils.TileCacheCleaner
import com.garderix.planner.services.eventbus.DhEventBus
import com.garderix.planner.utils.getTileUrlProvider
import com.garderix.planner.utils.getTileZoomLevelOffset
import com.garderix.planner.utils.services.maptype.MapTypeProvider
import com.garderix.planner.utils.services.maptype.MapTypeProviderImpl

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.concurrent.Executors

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The init block subscribes to map type events and connectivity at construction, so both triggers
 * are active as soon as the instance is injected.
 */
class MapTileLoaderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val eventBus: DhEventBus,
    private val mapsProvider: MapsProvider,
    private val networkManager: NetworkManager,
    private val licenceManager: LicenceManager,
    private val appSetupManager: AppSetupManager,
    private val userDataRepository: UserDataRepository,
    private val networkConnectionManager: NetworkConnectionManager,
) : MapTileLoader {

    private val mapTypeProvider: MapTypeProvider = makeMapTypeProvider()

    private val bitmapCropper: BitmapCropper = makeBitmapCropper()

    private val tileCacheCleaner: TileCacheCleaner = makeTileCacheCleaner()

    /**
     * The single-thread executor runs the launched computations one at a time in submission order,
     * so two bounds updates never resolve and compare tiles concurrently.
     */
    private val tileLoadScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    /**
     * Holds the current batch state. It starts empty, is replaced by an empty state when a new
     * batch starts, and is republished with one more tile each time a tile finishes loading.
     */
    private val tileStateSubject = StateFlowable(MapTileState())

    /**
     * Emits once when a new batch starts, before any tile of that batch is appended to the state.
     */
    private val tileSetChangedSubject = StateFlowable(Unit)

    /**
     * The last cropped tile list, compared by equality to skip reloads when new bounds yield the
     * same tiles. Null makes the next comparison differ.
     */
    private var previousTiles: List<SlippyMapTile>? = null

    /**
     * Written only after a launched computation finishes, so forced reloads reuse the last bounds
     * that were actually processed.
     */
    private var lastStateBounds: GeoBounds? = null

    /**
     * Cleared when a new batch starts, disposing pending tile loads so results of the old batch
     * are not appended to the new state.
     */
    private val tilesLoadingDisposables = CompositeDisposable()

    /**
     * Starts as null, so the first MapTypeUpdated event always counts as a change and wipes the
     * cache.
     */
    private var lastMapType: MapType? = null

    private val disposables = CompositeDisposable()

    /**
     * Stays null until the first connectivity value, so only a false-to-true transition triggers a
     * reload, never the first emission.
     */
    private var previousConnectionState: Boolean? = null

    init {
        startObservingMapTypeUpdates()
        startObservingNoInternetConnection()
    }

    override fun startLoadingMapTilesIfNeeded(bounds: GeoBounds) {
        loadTilesIfNeeded(bounds)
    }

    /**
     * Both the cleared list and the forced flag make the next computation reload. Without stored
     * bounds nothing happens, and the licence check still applies.
     */
    @Synchronized
    override fun resetTiles() {
        previousTiles = null
        lastStateBounds?.let { bounds ->
            loadTilesIfNeeded(bounds, true)
        }
    }

    /**
     * Each access builds a new Flowable, and subscribing to it happens on the io scheduler.
     */
    override val tileStateFlow: Flowable<MapTileState> get() =
        tileStateSubject.flowable.subscribeOn(Schedulers.io())

    override val tileSetChangedFlow: Flowable<Unit> get() =
        tileSetChangedSubject.flowable.subscribeOn(Schedulers.io())

    private fun startObservingMapTypeUpdates() {
        val disposable = eventBus.getEvents(MapTypeUpdated::class).subscribe({ mapTypeChangedEvent ->
            val newMapType = mapTypeChangedEvent.mapType
            // Cache file names carry only zoom, x and y, so the whole cache is wiped before the
            // reload; otherwise tiles of the previous map type would be reused.
            if (isNewMapTypeReceived(newMapType)) {
                lastMapType = newMapType
                tileCacheCleaner.cleanupTileCache()
                reloadTilesForNewMapType()
            }
        }, { })
        disposables.add(disposable)
    }

    private fun startObservingNoInternetConnection() {
        val disposable = networkConnectionManager.deviceConnectivityFlow
            .subscribeOn(Schedulers.io())
            .subscribe({ isConnected ->
                // When the connection is restored, reload all tiles.
                if (previousConnectionState == false && isConnected) {
                    // Returning here also skips the update below, so the stored state stays false
                    // and a later true emission retries the reload.
                    val lastBounds = lastStateBounds ?: return@subscribe
                    loadTilesWithMandatoryReload(lastBounds)
                }
                previousConnectionState = isConnected
            }, { })
        disposables.add(disposable)
    }

    private fun isNewMapTypeReceived(mapType: MapType): Boolean = mapType != lastMapType

    private fun reloadTilesForNewMapType() {
        val lastBounds = lastStateBounds ?: return
        loadTilesWithMandatoryReload(lastBounds)
    }

    private fun loadTilesWithMandatoryReload(bounds: GeoBounds) {
        loadTilesIfNeeded(bounds, true)
    }

    private fun loadTilesIfNeeded(bounds: GeoBounds, shouldReloadTiles: Boolean = false) {
        // The licence is checked on the caller's thread before any work is queued.
        if (!isUsingTilesAllowed()) return

        tileLoadScope.launch {
            computeTilesAndStartUpdating(bounds, shouldReloadTiles)
            // The bounds are recorded even when the tile set was unchanged and nothing was loaded.
            lastStateBounds = bounds
        }
    }

    private fun isUsingTilesAllowed(): Boolean =
        (licenceManager.resolveAccessToPaidFeature(PaidFeatureAccessTarget.AdvancedMapFeatures) == PaidFeatureAccessResult.Granted)

    private fun computeTilesAndStartUpdating(bounds: GeoBounds, shouldReloadTiles: Boolean = false) {
        // A resolver is built per call, so the zoom offset from the current settings is read each
        // time, falling back to 0 when none is set.
        val newTiles = makeTileGridResolver().getOptimalTilesForBounds(bounds)
        updateWithNewTileInBounds(newTiles, bounds, shouldReloadTiles)
    }

    /**
     * This shares the instance lock with resetTiles, so the comparison and the assignment of
     * previousTiles cannot interleave with a reset.
     */
    @Synchronized
    private fun updateWithNewTileInBounds(
        newTiles: List<SlippyMapTile>,
        bounds: GeoBounds,
        shouldReloadTiles: Boolean = false,
    ) {
        val croppedTiles = getCroppedTiles(newTiles, bounds)
        // For example, the same bounds sent twice give equal cropped lists, so the second call
        // loads nothing unless a reload is forced.
        if (croppedTilesAreDifferent(croppedTiles) || shouldReloadTiles) {
            loadNewTileImages(croppedTiles, bounds)
        }
        previousTiles = croppedTiles
    }

    private fun getCroppedTiles(tiles: List<SlippyMapTile>, bounds: GeoBounds) =
        GeoBoundsTileCropper(bounds).cropTiles(tiles)

    private fun croppedTilesAreDifferent(newTiles: List<SlippyMapTile>) =
        newTiles != previousTiles

    /**
     * Order matters: the old subscriptions are disposed and the state is reset before the change
     * signal, and only then do the new loads start. Each load receives the batch size so consumers
     * can judge completeness.
     */
    private fun loadNewTileImages(tiles: List<SlippyMapTile>, bounds: GeoBounds) {
        tileCacheCleaner.cleanupTileCacheIfNeeded()
        clearPreviousTileLoading()
        tileSetChangedSubject.onNext(Unit)
        tiles.forEach { tile -> loadTile(tile, bounds, tiles.size) }
    }

    private fun clearPreviousTileLoading() {
        tilesLoadingDisposables.clear()
        tileStateSubject.onNext(MapTileState())
    }

    private fun loadTile(tile: SlippyMapTile, bounds: GeoBounds, totalTilesCount: Int) {
        // A null path or an error leaves the tile out of the state, so the state can stay below
        // the total count of its batch.
        val disposable = getTileImagePath(tile)
            .observeOn(Schedulers.io())
            .subscribe({ tileImagePathWrapped ->
                tileImagePathWrapped.value?.let { tileImagePath ->
                    updateTileWithLoadedTileImage(tileImagePath, tile, bounds, totalTilesCount)
                }
            }, { error ->
                Logger.logError("getTileImage error: " + error.message)
            })
        tilesLoadingDisposables.add(disposable)
    }

    private fun getTileImagePath(tile: SlippyMapTile): Single<SingleValue<String?>> {
        // The network is used only when the base tile file is missing. A cropped tile is derived
        // from that cached base file.
        return getCachedTilePath(tile) ?: downloadAndStoreTile(tile)
    }

    private fun getCachedTilePath(tile: SlippyMapTile): Single<SingleValue<String?>>? {
        val tileCacheFile = getTileCacheFile(tile)
        if (!isFileValid(tileCacheFile)) return null

        // Decoding, cropping and saving touch the disk, so the cropped path is computed lazily on
        // the io scheduler.
        return if (tile.isCropped) {
            Single.fromCallable {
                val croppedTileCacheFile = createCroppedTileIfNeeded(tile)
                SingleValue(croppedTileCacheFile?.absolutePath)
            }.subscribeOn(Schedulers.io())
        } else {
            Single.just(SingleValue(tileCacheFile.absolutePath))
        }
    }

    private fun downloadAndStoreTile(tile: SlippyMapTile): Single<SingleValue<String?>> {
        // A missing URL provider becomes an error Single, which loadTile only logs.
        val tileUrlProvider = makeTileUrlProvider() ?: return Single.error(RuntimeException("Tile url provider is null"))
        // The URL uses the map style that is current when the download starts.
        return networkManager.getMapTileByUrl(
            tileUrlProvider.getTileUrl(mapTypeProvider.getCurrentOrDefaultMapType().style, tile),
        )
            .observeOn(Schedulers.io())
            .map { tileByteArray ->
                SingleValue(storeLoadedTileImageOnDiskAndGetPath(tile, tileByteArray))
            }
    }

    @Synchronized
    private fun updateTileWithLoadedTileImage(
        tileImagePath: String,
        tile: SlippyMapTile,
        bounds: GeoBounds,
        totalTilesCount: Int,
    ) {
        // The bounds hash tags the state with the request it belongs to. Reloading the same bounds
        // produces the same hash again.
        val boundsHash = bounds.hashCode()
        tileStateSubject.requireValue.let {
            tileStateSubject.onNext(it.copy(totalTilesInBatchCount = totalTilesCount, tileStateIdentityHash = boundsHash))
        }
        updateTileInState(tile, tileImagePath)
    }

    @Synchronized
    private fun updateTileInState(tile: SlippyMapTile, imagePath: String) {
        // Read, copy and publish run under the lock, so two tiles finishing on different io
        // threads cannot copy the same state and drop one tile.
        val state = tileStateSubject.requireValue
        val newTiles = state.tiles.toMutableList()
        newTiles.add(slippyMapTileToThreeDMapTile(tile, imagePath))
        tileStateSubject.onNext(state.copy(tiles = newTiles))
    }

    /**
     * The tile's corners come from its cropped bounds, and the source tile's hash serves as its
     * identity.
     */
    private fun slippyMapTileToThreeDMapTile(slippyMapTile: SlippyMapTile, imagePath: String) =
        ThreeDMapTile(
            bottomLeft = slippyMapTile.croppedBounds.southWest(),
            topRight = slippyMapTile.croppedBounds.northEast(),
            imageLocationPath = imagePath,
            slippyMapTileIdentity = slippyMapTile.hashCode(),
        )

    private fun storeLoadedTileImageOnDiskAndGetPath(
        tile: SlippyMapTile,
        byteArray: ByteArray
    ): String? {
        tileCacheCleaner.cleanupTileCacheIfNeeded() // Do the cache cleanup before new tile is saved.

        // Bytes that cannot be decoded give null, and the tile is skipped.
        val bitmap = decodeImage(byteArray) ?: return null
        val tileCacheFile = getTileCacheFile(tile)
        // The image is re-encoded as JPEG rather than written as the raw downloaded bytes. A
        // failed save yields null.
        try {
            saveBitmapToFile(bitmap, tileCacheFile)
        } catch (e: Exception) {
            return null
        }

        return if (tile.isCropped) {
            createCroppedTileIfNeeded(tile)?.absolutePath
        } else {
            tileCacheFile.absolutePath
        }
    }

    /**
     * On failure the partial file is deleted, so isFileValid cannot later accept a truncated tile.
     * The exception is rethrown for the caller to handle.
     */
    private fun saveBitmapToFile(bitmap: Bitmap, file: File) {
        try {
            file.outputStream().use { outputStream ->
                val isSaved = bitmap.compress(TILE_COMPRESS_FORMAT, TILE_IMAGE_QUALITY, outputStream)
                if (!isSaved) {
                    throw RuntimeException("Failed to save bitmap to file")
                }
            }
        } catch (e: Exception) {
            Logger.logError("Failed to save bitmap to file: ${e.message}")
            file.delete()
            throw e
        }
    }

    /**
     * An existing cropped file is reused. Otherwise the base file is decoded, cropped and saved,
     * and a failure at any step returns null.
     */
    private fun createCroppedTileIfNeeded(tile: SlippyMapTile): File? {
        if (!tile.isCropped) return null

        val croppedTileCacheFile = getCroppedTileCacheFile(tile)
        if (isFileValid(croppedTileCacheFile)) return croppedTileCacheFile

        val tileBitmap = BitmapFactory.decodeFile(getTileCacheFile(tile).absolutePath) ?: return null
        val croppedTileBitmap = bitmapCropper.cropBitmapToMatchTile(tileBitmap, tile) ?: return null

        return try {
            saveBitmapToFile(croppedTileBitmap, croppedTileCacheFile)
            croppedTileCacheFile
        } catch (e: Exception) {
            null
        }
    }

    private fun getTileCacheFile(tile: SlippyMapTile) =
        File(getAndMakeTileCacheDirectoryPath(context), getTileCacheFileName(tile))

    private fun getCroppedTileCacheFile(tile: SlippyMapTile) =
        File(getAndMakeTileCacheDirectoryPath(context), getCroppedTileCacheFileName(tile))

    private fun isFileValid(file: File) =
        file.exists() && file.isFile

    private fun decodeImage(byteArray: ByteArray): Bitmap? =
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

    /**
     * For example, zoom 15, x 100 and y 200 give "15_100_200.jpg", matching the JPEG format used
     * for saving.
     */
    private fun getTileCacheFileName(tile: SlippyMapTile): String = "${tile.zoom}_${tile.x}_${tile.y}.jpg"

    /**
     * The hash of the cropped bounds keeps different crops of the same tile in separate files.
     */
    private fun getCroppedTileCacheFileName(tile: SlippyMapTile): String = "${tile.zoom}_${tile.x}_${tile.y}_${tile.croppedBounds.hashCode()}.jpg"

    private fun makeTileUrlProvider(): TileUrlProvider? = getTileUrlProvider(userDataRepository, mapsProvider, appSetupManager)

    private fun makeMapTypeProvider() = MapTypeProviderImpl(userDataRepository, mapsProvider, appSetupManager)

    private fun makeTileGridResolver(): TileGridResolver = TileGridResolverImpl(getTileZoomLevelOffset(userDataRepository, mapsProvider, appSetupManager) ?: 0)

    private fun makeBitmapCropper(): BitmapCropper = BitmapCropperImpl()

    private fun makeTileCacheCleaner(): TileCacheCleaner = TileCacheCleaner(context)

    companion object {
        private const val NEW_STATE_PUBLISH_DEBOUNCE_MS = 200L
        // 100 is the highest quality value Bitmap.compress accepts.
        private const val TILE_IMAGE_QUALITY = 100
        private val TILE_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
    }
}
