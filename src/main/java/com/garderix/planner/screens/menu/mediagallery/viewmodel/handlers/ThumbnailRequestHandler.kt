/*
 * Turns requests for gallery image thumbnails into batched updates of the item list. A request
 * first checks the in-memory thumbnail cache. A hit goes straight to the update stream; a miss is
 * deduplicated by metadata id and queued for fetching, with at most four fetches running at once.
 * Fetched locations join cache hits on the update stream, which is cut into batches of up to ten
 * updates or 100 ms and applied to a copy of the current list that is then passed to updateItems.
 * startSendingBatchedThumbnailUpdates must run before requests are made, because the subjects keep
 * no history.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel.handlers

import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.model.mediagallery.GalleryManager
import com.garderix.planner.root.RootHandler
import com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers.AllGalleryItemsIndexer
import com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers.VisibleGalleryItemsIndexer
import com.garderix.planner.services.eventbus.DhEventBus
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class ThumbnailRequestHandler(
    eventBus: DhEventBus,
    private val filePositionStorage: VisibleGalleryItemsIndexer,
    private val galleryManager: GalleryManager,
    private val allGalleryItemsIndexer: AllGalleryItemsIndexer,
    private val getItems: () -> List<GalleryItem>?,
    private val updateItems: (List<GalleryItem>) -> Unit
) : RootHandler(eventBus) {

    /**
     * Keeps the fetch pipeline subscribed only once, even if startSendingBatchedThumbnailUpdates
     * is called again.
     */
    @Volatile
    private var isStarted: Boolean = false

    /**
     * toSerialized lets onNext be called safely from several threads, such as UI callers and the
     * io scheduler.
     */
    private val thumbnailRequests: Subject<ThumbnailRequest> =
        PublishSubject.create<ThumbnailRequest>().toSerialized()

    private val thumbnailUpdates: Subject<ThumbnailUpdate> =
        PublishSubject.create<ThumbnailUpdate>().toSerialized()

    /**
     * Holds the metadata ids whose fetch is queued or running. An id is removed only in
     * completeThumbnailRequest.
     */
    private val inFlightThumbnailRequestIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun requestThumbnail(item: GalleryItem.ImageItem.Loading, position: Int) {
        requestThumbnail(item, position) {}
    }

    fun preloadThumbnailsAroundVisibleRange(
        items: List<GalleryItem>,
        firstVisibleItemPosition: Int,
        lastVisibleItemPosition: Int
    ) {
        // For example, with a visible range of 100..110 in a 200-item list, the start is 40 and
        // the end is min(290, 199) = 199. For an empty list, lastIndex is -1, so the range is
        // empty and the loop never runs.
        val preloadStart = (firstVisibleItemPosition - PRELOAD_ITEMS_BEFORE_VISIBLE_RANGE)
            .coerceAtLeast(0)
        val preloadEnd = (lastVisibleItemPosition + PRELOAD_ITEMS_AFTER_VISIBLE_RANGE)
            .coerceAtMost(items.lastIndex)

        for (index in preloadStart..preloadEnd) {
            (items[index] as? GalleryItem.ImageItem.Loading)
                ?.let { loadingItem -> requestThumbnail(loadingItem, index) }
        }
    }

    /**
     * onComplete runs once the request is resolved: immediately for a duplicate, or after its
     * batch is applied or dropped.
     */
    fun requestThumbnail(
        item: GalleryItem.ImageItem.Loading,
        position: Int,
        onComplete: () -> Unit
    ) {
        val cachedThumbnailLocation = galleryManager.fileAccessor
            .getThumbnailFileFromInMemoryCache(item.metadata)

        // A cache hit skips the in-flight set and the fetch, but it still goes through batching so
        // that it updates the list together with the other results.
        if (cachedThumbnailLocation != null) {
            thumbnailUpdates.onNext(
                ThumbnailUpdate(
                    request = ThumbnailRequest(item, position, onComplete),
                    position = position,
                    location = cachedThumbnailLocation
                )
            )
            return
        }

        // A fetch for this item is already running; don't queue a duplicate
        if (!inFlightThumbnailRequestIds.add(item.metadata.id)) {
            // The duplicate finishes at once. The original request's callback fires later, when
            // its fetch resolves.
            onComplete()
            return
        }

        thumbnailRequests.onNext(ThumbnailRequest(item, position, onComplete))
    }

    fun startSendingBatchedThumbnailUpdates() {
        startProcessingThumbnailRequests()

        addDisposable(
            thumbnailUpdates
                .buffer(THUMBNAIL_BATCH_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS, THUMBNAIL_BATCH_SIZE)
                .filter { updatesBatch -> updatesBatch.isNotEmpty() }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { updatesBatch -> processThumbnailUpdates(updatesBatch) },
                    { error -> Logger.logError("Failed to send batched thumbnail update: ${error.localizedMessage}") }
                )
        )
    }

    @Synchronized
    private fun startProcessingThumbnailRequests() {
        if (isStarted) return
        isStarted = true

        // BUFFER keeps every queued request under backpressure, and flatMapSingle runs at most
        // MAX_CONCURRENT_THUMBNAIL_REQUESTS fetches together.
        addDisposable(
            thumbnailRequests
                .toFlowable(BackpressureStrategy.BUFFER)
                .flatMapSingle(
                    { request ->
                        galleryManager.fileAccessor.fetchThumbnail(request.item.metadata)
                            .subscribeOn(Schedulers.io())
                            .map { result -> ThumbnailFetchResult(request, result.value) }
                            .onErrorReturn { error ->
                                Logger.logError("Get Thumbnail error: ${error.localizedMessage}")
                                // A failed fetch becomes a null location instead of an error, so
                                // one failure does not end the whole stream.
                                ThumbnailFetchResult(request, null)
                            }
                    },
                    false,
                    MAX_CONCURRENT_THUMBNAIL_REQUESTS
                )
                .doOnNext { result ->
                    if (result.location == null) {
                        // Null results are filtered out below, so they must be completed here.
                        // Otherwise their id would stay in the in-flight set and block every later
                        // request for that item.
                        Logger.logError("Thumbnail null: ${result.request.item.metadata.id}")
                        completeThumbnailRequest(result.request)
                    }
                }
                .filter { result -> result.location != null }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { result ->
                        val location = result.location ?: return@subscribe
                        // Fetched locations join cache hits on the same batching stream.
                        thumbnailUpdates.onNext(
                            ThumbnailUpdate(
                                request = result.request,
                                position = result.request.position,
                                location = location
                            )
                        )
                    },
                    { error -> Logger.logError("Failed to process thumbnail request: ${error.localizedMessage}") }
                )
        )
    }

    /**
     * Synchronized so that two batches never read and write the item list at the same time.
     */
    @Synchronized
    private fun processThumbnailUpdates(updatesBatch: List<ThumbnailUpdate>) {
        val currentItems = getItems()
        // Without a list there is nothing to update, but each request is still completed to
        // release its id and fire its callback.
        if (currentItems == null) {
            updatesBatch.forEach { update ->
                completeThumbnailRequest(update.request)
            }
            return
        }

        val updatedItems = currentItems.toMutableList()
        updatesBatch.forEach { update ->
            val request = update.request
            val location = update.location
            val requestedItem = request.item
            // Fall back to searching the list when the item isn't in the visible index
            val currentPosition = filePositionStorage
                .getVisibleGalleryItemPosition(requestedItem.id)
                ?: updatedItems.indexOfFirst { galleryItem -> galleryItem.id == requestedItem.id }

            // The stored position can be stale, and indexOfFirst returns -1 when the item is gone.
            // For example, if the index says 5 but slot 5 holds another id, the update is skipped.
            // Either way the request is completed.
            if (currentPosition in updatedItems.indices && updatedItems[currentPosition].id == requestedItem.id) {
                val updatedItem = requestedItem.toThumbnail(location)
                // Keeps the index of all items in step with the list that is shown.
                allGalleryItemsIndexer.updateFileItem(updatedItem)
                updatedItems[currentPosition] = updatedItem
                completeThumbnailRequest(request)
            } else {
                completeThumbnailRequest(request)
            }
        }

        // Called once per batch, even when no slot changed.
        updateItems(updatedItems)
    }

    /**
     * Removing the id lets a later request for the same item fetch again.
     */
    private fun completeThumbnailRequest(request: ThumbnailRequest) {
        inFlightThumbnailRequestIds.remove(request.item.metadata.id)
        request.onComplete()
    }

    internal data class ThumbnailRequest(
        val item: GalleryItem.ImageItem.Loading,
        val position: Int,
        val onComplete: () -> Unit
    )

    /**
     * Carries the resolved location of the thumbnail together with its request, so the request can
     * be completed after the list is applied.
     */
    private data class ThumbnailUpdate(
        val request: ThumbnailRequest,
        val position: Int,
        val location: String
    )

    /**
     * A null location means the fetch failed or returned no file.
     */
    internal data class ThumbnailFetchResult(
        val request: ThumbnailRequest,
        val location: String?
    )

    /**
     * Batches close at ten updates or 100 ms, whichever comes first. The preload window reaches 60
     * items before and 180 after the visible range.
     */
    companion object {
        private const val THUMBNAIL_BATCH_SIZE = 10
        private const val THUMBNAIL_BATCH_TIMEOUT_MILLIS = 100L
        private const val MAX_CONCURRENT_THUMBNAIL_REQUESTS = 4
        private const val PRELOAD_ITEMS_BEFORE_VISIBLE_RANGE = 60
        private const val PRELOAD_ITEMS_AFTER_VISIBLE_RANGE = 180
    }
}
