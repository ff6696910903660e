/*
 * Shows gallery items in a RecyclerView. Image items get a GalleryThumbnailView, and every other
 * item collapses to a hidden, zero-sized view. When a bound thumbnail view reports a visible item
 * that is still loading, the adapter asks its caller for that thumbnail once per item id. When the
 * view reports the finished thumbnail, the id is cleared and the selection border is animated.
 * setScopeAndMonitorUpdates creates the thumbnail loader and starts a loop that drains queued
 * updates every 100 ms; holders created before that call get no loader. Clicks pass the image and
 * its adapter position to the caller.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.customui.gallery.GalleryThumbnailView
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.screens.menu.mediagallery.adapters.shared.ThumbnailLoadScheduler
import com.garderix.planner.screens.menu.mediagallery.adapters.shared.ThumbnailLoaderImpl
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class FullscreenGalleryAdapter(
    private val onGalleryItemClick: (GalleryItem.ImageItem, Int) -> Unit = { _: GalleryItem.ImageItem, _: Int -> },
    private val requestThumbnail: (GalleryItem.ImageItem.Loading, Int) -> Unit =
        { _: GalleryItem.ImageItem.Loading, _: Int -> /** do nothing **/ },
) : ListAdapter<GalleryItem, RecyclerView.ViewHolder>(GalleryItemsCallback()) {

    // Created from the scope in setScopeAndMonitorUpdates and null until then; holders made while
    // it is null keep that null loader.
    private var thumbnailLoader: ThumbnailLoadScheduler? = null

    // Maps an adapter position to the image's index within its section, restarting at 0 after each
    // header; header, image, image, header, image gives 1→0, 2→1, 4→0.
    private val viewPositionToImagePosition = mutableMapOf<Int, Int>()

    // Ids already passed to requestThumbnail and not yet reported back as thumbnails, so rebinding
    // the same item does not ask again.
    private val requestedThumbnailIds = mutableSetOf<GalleryItem.ImageItem.ID>()

    private var scope: LifecycleCoroutineScope? = null

    // Held weakly, so this reference alone does not keep the RecyclerView from being collected.
    private var recyclerViewReference: WeakReference<RecyclerView>? = null

    private var recyclerViewAvailabilityJob: Job? = null

    // Closures run on the scope by processQueuedUpdates while holding galleryItemsLock.
    private val recyclerViewUpdatesQueue = ConcurrentLinkedQueue<() -> Unit>()

    private val galleryItemsLock = Any()

    // Made public so callers outside the adapter can read items by position.
    public override fun getItem(position: Int): GalleryItem {
        return super.getItem(position)
    }

    // getOrNull makes positions past the end of the list report UNDEFINED instead of throwing.
    override fun getItemViewType(position: Int) =
        when (currentList.getOrNull(position)) {
            is GalleryItem.ImageItem -> FullscreenGalleryViewType.PREVIEW_IMAGE.value
            else -> FullscreenGalleryViewType.UNDEFINED.value
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips a stale position beyond the current list.
        if (itemCount <= position) return

        val galleryItem = getItem(position)
        // Binds only when the item is an image and the view type confirms it, matching the holder
        // type chosen in onCreateViewHolder.
        if (galleryItem is GalleryItem.ImageItem && getItemViewType(position) == FullscreenGalleryViewType.PREVIEW_IMAGE.value) {
            bindImageItem(galleryItem, holder)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // If this is a ThumbnailViewHolder, cancel any ongoing load
        if (holder is ThumbnailViewHolder) {
            holder.galleryThumbnailView.cancelThumbnailLoad()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (FullscreenGalleryViewType.fromValue(viewType)) {
            FullscreenGalleryViewType.PREVIEW_IMAGE -> makePreviewImageViewHolder(parent)
            FullscreenGalleryViewType.UNDEFINED -> makeEmptyViewHolder(parent)
        }
    }

    // Ids equal positions, so an item moved to another index gets a different id.
    override fun getItemId(position: Int) = position.toLong()

    // Each call replaces the loader and restarts the drain loop, cancelling the previous job.
    fun setScopeAndMonitorUpdates(scope: LifecycleCoroutineScope) {
        this.scope = scope
        this.thumbnailLoader = ThumbnailLoaderImpl(scope)
        startMonitoringRecyclerViewAvailability()
    }

    fun setRecyclerView(recyclerView: RecyclerView) {
        recyclerViewReference = WeakReference(recyclerView)
    }

    fun updateAllItems(items: List<GalleryItem>) {
        reloadGalleryItems(items)
        submitList(items)
    }

    private fun reloadGalleryItems(items: List<GalleryItem>) {
        // An empty list leaves the existing position map untouched.
        if (items.isEmpty()) return

        mapViewPositionToImagePositionInSection()
    }

    private fun mapViewPositionToImagePositionInSection() {
        // position counts every item, headers included, while imagePositionInSection counts only
        // images since the last header.
        var position = 0
        var imagePositionInSection = 0
        currentList.forEach {
            if (it.isHeader) imagePositionInSection = 0
            if (it is GalleryItem.ImageItem) {
                viewPositionToImagePosition[position] = imagePositionInSection++
            }
            position++
        }
    }

    private fun bindImageItem(item: GalleryItem.ImageItem, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ThumbnailViewHolder)?.bind(item)
    }

    private fun makePreviewImageViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val thumbnailView = GalleryThumbnailView(parent.context)
        // The view keeps whatever loader exists now; a later setScopeAndMonitorUpdates does not
        // reach views already created.
        thumbnailView.setThumbnailLoader(thumbnailLoader)
        return ThumbnailViewHolder(thumbnailView)
    }

    private fun makeEmptyViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = EmptyViewHolder(View(parent.context))
        // Zero size plus GONE makes non-image items take no space in the list.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        holder.itemView.visibility = View.GONE
        return holder
    }

    private fun requestThumbnailIfLoadingAndVisible(item: GalleryItem.ImageItem.Loading, position: Int) {
        // Loading items that are not visible are never requested.
        if (item.isVisible) {
            requestThumbnailForItem(item, position)
        }
    }

    private fun requestThumbnailForItem(item: GalleryItem.ImageItem.Loading, position: Int) {
        // The id is recorded after the callback; repeats of the same id are ignored until
        // completeThumbnailRequest removes it.
        if (!requestedThumbnailIds.contains(item.id)) {
            requestThumbnail(item, position)
            requestedThumbnailIds.add(item.id)
        }
    }

    private fun RecyclerView.ViewHolder.show(): RecyclerView.ViewHolder {
        itemView.visibility = View.VISIBLE
        // Restores a real size after hide() collapsed the view to 0×0; width wraps content and
        // height matches the parent.
        itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        return this
    }

    private fun RecyclerView.ViewHolder.hide(): RecyclerView.ViewHolder {
        itemView.visibility = View.GONE
        itemView.layoutParams = RecyclerView.LayoutParams(0, 0)  // Set width to 0
        return this
    }

    private fun startMonitoringRecyclerViewAvailability() {
        // Without a scope nothing is launched; the error is logged and the method returns.
        if (scope == null) {
            Logger.logError("FullscreenGalleryAdapter.scope should be initialized")
            return
        }

        recyclerViewAvailabilityJob?.cancel()
        recyclerViewAvailabilityJob = scope!!.launch {
            // Runs until the scope is cancelled or the job is replaced, with one drain every 100
            // ms.
            while (isActive) {
                processQueuedUpdates()
                delay(100.milliseconds)
            }
        }
    }

    private fun processQueuedUpdates() {
        // The lock lets only one drain run at a time, and closures added during a drain also run
        // before it returns.
        synchronized(galleryItemsLock) {
            while (!recyclerViewUpdatesQueue.isEmpty()) {
                recyclerViewUpdatesQueue.poll()?.invoke()
            }
        }
    }

    private inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class ThumbnailViewHolder(val galleryThumbnailView: GalleryThumbnailView) : RecyclerView.ViewHolder(galleryThumbnailView),
        View.OnClickListener,
        View.OnLongClickListener {

        fun bind(item: GalleryItem.ImageItem) {
            // Hidden items collapse to 0×0 instead of being removed from the list.
            if (item.isVisible) {
                handleVisibleItem(item)
            } else {
                hide()
            }
        }

        init {
            // bindingAdapterPosition is read when the view reports, so it can be -1 (NO_POSITION)
            // if the holder is no longer bound.
            galleryThumbnailView.setOnLoadingItemListener { item ->
                requestThumbnailIfLoadingAndVisible(item, bindingAdapterPosition)
            }
            // A finished thumbnail both applies its selection look and frees its id for a later
            // request.
            galleryThumbnailView.setOnThumbnailItemListener { item ->
                resolveThumbnailSelection(item)
                completeThumbnailRequest(item.id)
            }
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View?) {
            // -1 is NO_POSITION, for example while the item is being removed.
            if (bindingAdapterPosition < 0) return

            val position = bindingAdapterPosition
            val item = currentList.getOrNull(position) ?: return
            if (item is GalleryItem.ImageItem) {
                onGalleryItemClick(item, position)
            }
        }

        override fun onLongClick(v: View?): Boolean {
            // Returning false leaves the long press unconsumed.
            return false
        }

        private fun handleVisibleItem(item: GalleryItem.ImageItem) {
            this.show()
            galleryThumbnailView.bindItem(item)
        }

        private fun resolveThumbnailSelection(item: GalleryItem.ImageItem.Thumbnail) {
            val view = galleryThumbnailView.binding.thumbnail
            // Posted so the width is read after a layout pass; before layout it can be 0.
            view.post {
                updateViewSelection(view, item.isSelected)
            }
        }

        private fun updateViewSelection(view: View, isSelected: Boolean) = view
            .takeIf {
                val borderThicknessPx = getSelectionBorderWidthPx()
                val viewWidth = it.width
                // A width of 0 means the view is not laid out; nothing changes and takeIf yields
                // null.
                if (viewWidth <= 0) return@takeIf false

                updateSelectionBackground(isSelected)
                val scale = getSelectionScale(viewWidth, borderThicknessPx, isSelected)
                scaleViewWithAnimation(it, scale)
                true
            }

        private fun updateSelectionBackground(isSelected: Boolean): View {
            return if (isSelected) {
                showSelectionBackground()
            } else {
                hideSelectionBackground()
            }
        }

        private fun showSelectionBackground(): View {
            val viewThumbnailSelectionBackground = galleryThumbnailView.binding.viewThumbnailSelectionBackground
            // The visibility change is applied later through post rather than immediately.
            viewThumbnailSelectionBackground.post {
                viewThumbnailSelectionBackground.visibility = View.VISIBLE
            }
            return viewThumbnailSelectionBackground
        }

        private fun hideSelectionBackground(): View {
            val viewThumbnailSelectionBackground = galleryThumbnailView.binding.viewThumbnailSelectionBackground
            viewThumbnailSelectionBackground.post {
                // INVISIBLE keeps the background's space in the layout, unlike GONE.
                viewThumbnailSelectionBackground.visibility = View.INVISIBLE
            }
            return viewThumbnailSelectionBackground
        }

        private fun scaleViewWithAnimation(view: View, targetScale: Float) {
            view.animate()
                .scaleX(targetScale)
                .scaleY(targetScale)
                .setDuration(SELECTION_ANIMATION_DURATION_MS)
                .start()
        }

        private fun getSelectionBorderWidthPx(): Float {
            // The dimension is resolved to whole pixels, then converted to Float for the scale
            // math.
            return itemView.context.resources.getDimensionPixelSize(R.dimen.gallery_thumbnail_border_width).toFloat()
        }

        private fun completeThumbnailRequest(id: GalleryItem.ImageItem.ID) {
            requestedThumbnailIds.remove(id)
        }

        private fun getSelectionScale(
            originalSize: Int,
            borderWidthPx: Float,
            isSelected: Boolean,
        ): Float {
            // Shrinks the thumbnail so a border on each side fits inside the original width; 100
            // px with a 4 px border gives (100 - 8) / 100 = 0.92.
            val effectiveScale = if (isSelected) {
                (originalSize - 2 * borderWidthPx) / originalSize
            } else {
                1f
            }
            return effectiveScale
        }
    }

    companion object {
        /**
         * Length in milliseconds of the scale animation when selection changes.
         */
        private const val SELECTION_ANIMATION_DURATION_MS = 200L
    }
}
