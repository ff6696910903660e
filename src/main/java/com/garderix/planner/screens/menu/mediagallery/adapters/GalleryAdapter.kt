/*
 * Feeds a RecyclerView with a sectioned media gallery of date headers, group headers and image
 * thumbnails, plus an optional loading footer placed after the submitted list. The view type comes
 * from the list entry and the footer flag. Each type has its own view holder, which binds header
 * state, selection checkboxes and thumbnails and passes clicks to the constructor callbacks with
 * the adapter position. Thumbnails for items still in the Loading state are fetched through
 * requestThumbnail, and a set of pending ids keeps each item from being requested twice until it
 * completes. setScopeAndMonitorUpdates should run before image holders are created so that they
 * pick up the shared loader, and it also starts a loop that drains queued updates every 100 ms.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garderix.core.common.entities.mediagallery.MediaFileType
import com.garderix.core.common.utils.logger.Logger
import com.garderix.planner.R
import com.garderix.planner.customui.gallery.GalleryThumbnailView
import com.garderix.planner.customui.other.ThreeStateCheckBox
import com.garderix.planner.databinding.GalleryThumbnailBinding
import com.garderix.planner.databinding.GroupHeaderGalleryItemBinding
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.screens.menu.mediagallery.adapters.shared.ThumbnailLoadScheduler
import com.garderix.planner.screens.menu.mediagallery.adapters.shared.ThumbnailLoaderImpl
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * All callbacks default to no-ops, and every Int they receive is the adapter position read from
 * bindingAdapterPosition at click time.
 */
class GalleryAdapter(
    private val onGalleryItemClick: (GalleryItem.ImageItem, Int) -> Unit = { _, _ -> },
    private val onGalleryItemLongClick: (GalleryItem.ImageItem) -> Unit = { _ -> },
    private val onDateHeaderClick: (Int) -> Unit = { _ -> },
    private val onDateHeaderCheckBoxClick: (Int) -> Unit = { _ -> },
    private val onGroupHeaderClick: (Int) -> Unit = { _ -> },
    private val onGroupHeaderCheckBoxClick: (Int) -> Unit = { _ -> },
    private val requestThumbnail: (item: GalleryItem.ImageItem.Loading, position: Int, callback: () -> Unit) -> Unit = { _, _, _ -> }
) : ListAdapter<GalleryItem, RecyclerView.ViewHolder>(GalleryItemsCallback()) {

    // The id is just the index, so an item's id follows its position in the list rather than its
    // content.
    override fun getItemId(position: Int): Long = position.toLong()

    /** For an image view position returns the position of the image within its section (0-based), null otherwise */
    fun getImagePositionFromViewPosition(viewPosition: Int): Int? = viewPositionToImagePosition[viewPosition]

    // Declared lateinit, so setRecyclerView has to be called before removeLoadingFooter, because
    // forceRecyclerViewRedraw reads this reference and would otherwise throw
    // UninitializedPropertyAccessException.
    private lateinit var recyclerViewReference: WeakReference<RecyclerView>
    // Set only by setScopeAndMonitorUpdates; startMonitoringRecyclerViewAvailability refuses to
    // start while this is null.
    private var scope: LifecycleCoroutineScope? = null
    // Handed to each GalleryThumbnailView when its holder is created, so holders created while
    // this is null keep a null loader.
    private var thumbnailLoader: ThumbnailLoadScheduler? = null
    // Kept so a second call to setScopeAndMonitorUpdates can cancel the previous polling loop
    // before starting a new one.
    private var recyclerViewAvailabilityJob: Job? = null

    /** Maps view position -> image position within its section */
    private val viewPositionToImagePosition = mutableMapOf<Int, Int>()

    /** Ids of items with pending thumbnail requests. Used to avoid sending multiple thumbnail requests for the same item */
    private val requestedThumbnailIds = mutableSetOf<GalleryItem.ImageItem.ID>()

    /** Queue for recyclerView updates to ensure they are processed in order */
    private val recyclerViewUpdatesQueue = ConcurrentLinkedQueue<() -> Unit>()

    /** Handler for posting to the main thread */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Date formatter for date headers */
    private val dateHeaderFormatter = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())

    /** Time format for group headers */
    private val groupHeaderFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())

    /** Flag to indicate whether to show the loading item */
    @Volatile
    private var isLoadingAdded: Boolean = false

    // Written by onFirstVisibleItemPositionChanged, which skips -1, so it keeps the last real
    // position reported.
    @Volatile
    private var firstVisibleItemPosition: Int? = null

    /** Flag to indicate if selection mode is enabled */
    @Volatile
    private var selectionModeEnabled: Boolean = false

    /** Lock object for synchronization */
    private val galleryItemsLock = Any()

    /** Cancels all pending loads in thumbnail loaders */
    fun cancelAllPendingThumbnailLoads() = thumbnailLoader?.cancelAllPendingLoads()

    /*************************** Binding ******************************/

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemCount includes the footer, so this check lets the footer position through while
        // rejecting stale positions past the end.
        if (itemCount > position) {
            val viewType = getItemViewType(position)
            // The footer position lies beyond currentList, so it must be handled before getItem,
            // which would fail for that index.
            if (viewType == GalleryViewType.LOADING.value && holder is LoadingViewHolder) {
                holder.bind()
                return
            }
            // An image item is bound only when its view type is one of the image types, so it
            // never reaches a holder of another class.
            when (val item = getItem(position)) {
                is GalleryItem.DateHeader -> bindDateHeader(item, holder)
                is GalleryItem.GroupHeader -> bindGroupHeader(item, holder)
                is GalleryItem.ImageItem -> if (viewType == GalleryViewType.PREVIEW_IMAGE.value || viewType == GalleryViewType.HIDDEN_IMAGE.value) bindImageItem(item, holder)
            }
        }
    }

    // If several selection payloads were merged, only the last one counts: for payloads
    // [change(true), change(false)], the checkbox ends up unselected. Any other payload falls
    // through to the full bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val payload = payloads.filterIsInstance<GalleryItemSelectionChange>().lastOrNull()
        if (payload != null && holder is ThumbnailViewHolder) {
            holder.updateSelection(payload.isSelected)
            return
        }
        // The selection-mode payload only toggles checkbox visibility, so the thumbnail is not
        // rebound when selection mode flips.
        if (payloads.contains(SELECTION_MODE_PAYLOAD) && holder is ThumbnailViewHolder) {
            holder.updateSelectionMode()
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    // Stops the thumbnail view's pending load for the previous item before the holder is reused
    // for another position.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ThumbnailViewHolder)?.galleryThumbnailView?.cancelThumbnailLoad()
    }

    /*************************** View Holders ******************************/

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (GalleryViewType.fromValue(viewType)) {
        GalleryViewType.DATE_HEADER -> makeDateHeaderViewHolder(parent)
        GalleryViewType.GROUP_HEADER -> makeGroupHeaderViewHolder(parent)
        GalleryViewType.PREVIEW_IMAGE -> makePreviewImageViewHolder(parent)
        // Hidden images reuse the preview holder; ThumbnailViewHolder.bind then collapses it to
        // zero size because the item is not visible.
        GalleryViewType.HIDDEN_IMAGE -> makePreviewImageViewHolder(parent)
        GalleryViewType.LOADING -> makeLoadingViewHolder(parent)
        // An unknown type gets a 0×0, GONE view, so a bad position takes up no space in the grid.
        GalleryViewType.UNDEFINED -> makeEmptyViewHolder(parent)
    }

    private fun makeDateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.date_header_gallery_item, parent, false)
        return DateHeaderViewHolder(view)
    }

    private fun makeGroupHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = GroupHeaderGalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupHeaderViewHolder(binding)
    }

    // Each grid cell is a FrameLayout wrapping a GalleryThumbnailView, and the loader is captured
    // at creation time rather than on each bind.
    private fun makePreviewImageViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val container = makeGridCellContainer(parent)
        val view = GalleryThumbnailView(parent.context).apply {
            thumbnailLoader = this@GalleryAdapter.thumbnailLoader
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
        container.addView(view)
        return ThumbnailViewHolder(
            itemView = container,
            galleryThumbnailView = view
        )
    }

    private fun makeGridCellContainer(parent: ViewGroup): FrameLayout {
        return FrameLayout(parent.context).apply {
            // With clipping off on the cell, the thumbnail's drawing is not cut off at the cell
            // edges.
            clipChildren = false
            clipToPadding = false
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun makeLoadingViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading_footer, parent, false)
        return LoadingViewHolder(view)
    }

    private fun makeEmptyViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = View(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(0, 0)
            visibility = View.GONE
        }
        return EmptyViewHolder(view)
    }

    /*************************** View Holders classes ******************************/

    private inner class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * The non-null assertions mean the date header layout must contain every one of these ids,
         * or creating the holder throws.
         */
        private val filesNumber: TextView = itemView.findViewById<TextView>(R.id.dateFilesNumber)!!
        private val textView: TextView = itemView.findViewById<TextView>(R.id.dateText)!!
        private val directionArrowView: ImageView = itemView.findViewById<ImageView>(R.id.dateDirectionArrow)!!
        private val checkBoxDateSelected: ThreeStateCheckBox = itemView.findViewById<ThreeStateCheckBox>(R.id.checkBoxDateSelected)!!
        private val cloudUploadedIcon: ImageView = itemView.findViewById<ImageView>(R.id.cloudUploadedIcon)!!

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The list can change between layout and tap, so the click is forwarded only if the
            // position is valid and still holds a date header.
            if (bindingAdapterPosition >= 0 && currentList.getOrNull(bindingAdapterPosition) is GalleryItem.DateHeader) {
                onDateHeaderClick(bindingAdapterPosition)
            }
        }

        fun bind(item: GalleryItem.DateHeader) {
            // An open header shows the arrow at 0°, a closed one at 180°.
            if (item.isOpen) rotateArrowUp() else rotateArrowDown()
            handleVisibleHeader(item)
            setTitleFromDate(item.date)
            handleItemUploaded(item.allChildrenUploadedToTarget)
        }

        private fun handleVisibleHeader(header: GalleryItem.DateHeader) {
            show()
            handleCheckedState(header)
            setFilesNumber(header)
        }

        private fun setFilesNumber(header: GalleryItem.DateHeader) {
            filesNumber.text = header.filesNumber.toString()
        }

        private fun setTitleFromDate(date: Date) {
            textView.text = formatDate(date)
        }

        private fun handleCheckedState(header: GalleryItem.DateHeader) {
            // The checkbox is only driven when its state differs from the header's, so rebinding a
            // header with an unchanged state makes no state calls.
            if (header.selectionState != checkBoxDateSelected.selectionState) {
                when (header.selectionState) {
                    SelectionState.ALL -> checkBoxDateSelected.setSelected()
                    SelectionState.NONE -> checkBoxDateSelected.setUnselected()
                    SelectionState.PARTIAL -> checkBoxDateSelected.setPartiallySelected()
                }
            }
            // The listener is reinstalled on every bind and reads bindingAdapterPosition when
            // tapped; it ignores taps while the holder has no position (-1).
            checkBoxDateSelected.setOnClickListener {
                if (bindingAdapterPosition < 0) return@setOnClickListener
                onDateHeaderCheckBoxClick(bindingAdapterPosition)
            }
        }

        private fun handleItemUploaded(isUploadedToAnyTarget: Boolean) {
            // The cloud icon is shown only when every child is uploaded to the target; otherwise
            // it is GONE and leaves no gap.
            if (isUploadedToAnyTarget) cloudUploadedIcon.visibility = View.VISIBLE
            else cloudUploadedIcon.visibility = View.GONE
        }

        private fun rotateArrowUp() {
            directionArrowView.rotation = 0f
        }

        private fun rotateArrowDown() {
            directionArrowView.rotation = 180f
        }

        private fun formatDate(date: Date): String {
            return dateHeaderFormatter.format(date)
        }
    }

    private inner class GroupHeaderViewHolder(
        private val binding: GroupHeaderGalleryItemBinding,
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Same guard as for date headers: the tap is forwarded only when the current entry at
            // this position is still a group header.
            if (bindingAdapterPosition >= 0 && currentList.getOrNull(bindingAdapterPosition) is GalleryItem.GroupHeader) {
                onGroupHeaderClick(bindingAdapterPosition)
            }
        }

        fun bind(header: GalleryItem.GroupHeader) {
            // Hidden group headers are collapsed to zero size instead of being removed from the
            // list.
            if (header.isVisible) handleVisibleHeader(header)
            else hide()
        }

        private fun handleVisibleHeader(header: GalleryItem.GroupHeader) {
            show()
            handleOpenClose(header)
            handleCheckedState(header)
            setGroupTitle(header)
            setFilesAmount(header)
            handleItemUploaded(header.allChildrenUploadedToTarget)
        }

        private fun handleOpenClose(header: GalleryItem.GroupHeader) {
            if (header.isOpen) rotateArrowUp()
            else rotateArrowDown()
        }

        private fun handleCheckedState(header: GalleryItem.GroupHeader) {
            // Same compare-then-set pattern as the date header, so the three-state checkbox
            // changes only when the header's state differs.
            if (header.selectionState != binding.checkBoxGroupSelected.selectionState) {
                when (header.selectionState) {
                    SelectionState.ALL -> binding.checkBoxGroupSelected.setSelected()
                    SelectionState.NONE -> binding.checkBoxGroupSelected.setUnselected()
                    SelectionState.PARTIAL -> binding.checkBoxGroupSelected.setPartiallySelected()
                }
            }
            binding.checkBoxGroupSelected.setOnClickListener {
                if (bindingAdapterPosition < 0) return@setOnClickListener
                onGroupHeaderCheckBoxClick(bindingAdapterPosition)
            }
        }

        private fun rotateArrowUp() {
            binding.groupDirectionArrow.rotation = 0f
        }

        private fun rotateArrowDown() {
            binding.groupDirectionArrow.rotation = 180f
        }

        private fun setGroupTitle(header: GalleryItem.GroupHeader) {
            // The title falls back in order: the group name, then the earliest file's time as
            // HH:mm, then an empty string. For example, with no name and an earliest file at
            // 14:05, the title is "14:05".
            val groupTitle = header.group.name
                ?: header.dateOfEarliestFileInGroup?.let { groupHeaderFormatter.format(it) }
                ?: ""
            binding.groupNameText.text = groupTitle
        }

        private fun setFilesAmount(header: GalleryItem.GroupHeader) {
            binding.groupFilesNumber.text = header.filesNumber.toString()
        }

        private fun handleItemUploaded(isUploadedToAnyTarget: Boolean) {
            if (isUploadedToAnyTarget) binding.cloudUploadedIcon.visibility = View.VISIBLE
            else binding.cloudUploadedIcon.visibility = View.GONE
        }
    }

    private inner class ThumbnailViewHolder(
        itemView: View,
        val galleryThumbnailView: GalleryThumbnailView
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

        private val binding: GalleryThumbnailBinding
            get() = galleryThumbnailView.binding

        init {
            // Runs when the thumbnail view reports a Loading item. It sets the checkbox from the
            // item, then asks for the thumbnail using the current adapter position, which may be
            // -1 if the holder is detached.
            galleryThumbnailView.setOnLoadingItemListener { item ->
                resolveLoadingSelection(item)
                requestThumbnailIfLoadingAndVisible(item, bindingAdapterPosition)
            }
            // Runs when a real thumbnail is shown. Clearing its id from the pending set lets a
            // later Loading bind of the same id request again.
            galleryThumbnailView.setOnThumbnailItemListener { item ->
                resolveThumbnailSelection(item)
                resolveDurationText(item)
                completeThumbnailRequest(item.id)
                showOrHideItemCheckbox()
            }
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View) {
            if (bindingAdapterPosition >= 0) {
                currentList.getOrNull(bindingAdapterPosition)?.let { item ->
                    if (item is GalleryItem.ImageItem) onGalleryItemClick(item, bindingAdapterPosition)
                }
            }
        }

        override fun onLongClick(v: View): Boolean {
            // Returning false leaves the long press unconsumed when the position is invalid or the
            // entry is not an image.
            if (bindingAdapterPosition < 0) return false
            currentList.getOrNull(bindingAdapterPosition)?.let { item ->
                if (item is GalleryItem.ImageItem) {
                    onGalleryItemLongClick(item)
                    return true
                }
            }
            return false
        }

        fun bind(item: GalleryItem.ImageItem) {
            // Invisible items are hidden at zero size; visible ones are shown and passed to the
            // thumbnail view, which decides between the loading and thumbnail paths.
            if (item.isVisible) handleVisibleItem(item)
            else hide()
        }

        private fun handleVisibleItem(item: GalleryItem.ImageItem) {
            show()
            galleryThumbnailView.bindItem(item)
        }

        /** Updates the checkbox and the thumbnail border for the given selection state */
        fun updateSelection(isSelected: Boolean) {
            // The border change is posted to the thumbnail's message queue while the checkbox
            // updates immediately, so the two can land in different frames.
            binding.thumbnail.post {
                updateViewSelection(isSelected)
            }
            if (isSelected) {
                binding.checkBoxThumbnailSelected.setSelected()
            } else {
                binding.checkBoxThumbnailSelected.setUnselected()
            }
            // After the selected state is set, checkbox visibility is refreshed from the current
            // selection mode.
            updateSelectionMode()
        }

        fun updateSelectionMode() {
            showOrHideItemCheckbox()
        }

        private fun resolveLoadingSelection(item: GalleryItem.ImageItem.Loading) {
            setupCheckboxWithSelectionForItem(item)
        }

        private fun resolveThumbnailSelection(item: GalleryItem.ImageItem.Thumbnail) {
            updateSelection(item.isSelected)
        }

        private fun resolveDurationText(item: GalleryItem.ImageItem.Thumbnail) {
            // A duration exists only for video file types; any other type hides the label.
            val durationSeconds: Int? = (item.metadata.downloadableFileType as? MediaFileType.Video)?.durationSeconds
            if (durationSeconds != null) {
                // Whole seconds are split for the format string: 125 seconds gives minutes 2 and
                // seconds 5.
                val minutes = durationSeconds / 60
                val seconds = durationSeconds % 60

                binding.textVideoTotalDuration.visibility = View.VISIBLE
                binding.textVideoTotalDuration.text = binding.root.context.getString(
                    R.string.video_duration_minutes_colon_seconds, minutes, seconds
                )
            } else {
                binding.textVideoTotalDuration.visibility = View.GONE
            }
        }

        private fun setupCheckboxWithSelectionForItem(item: GalleryItem.ImageItem) {
            if (item.isSelected) {
                binding.checkBoxThumbnailSelected.setSelected()
            } else binding.checkBoxThumbnailSelected.setUnselected()
        }

        private fun completeThumbnailRequest(id: GalleryItem.ImageItem.ID) {
            // Drops the id from the pending set when a thumbnail is bound, even if the request
            // callback has not fired yet.
            requestedThumbnailIds.remove(id)
        }

        private fun updateViewSelection(isSelected: Boolean) {
            binding.thumbnail.isSelectedBorder = isSelected
        }

        private fun showOrHideItemCheckbox() {
            // INVISIBLE rather than GONE keeps the checkbox's space, so thumbnails do not shift
            // when selection mode toggles.
            binding.checkBoxThumbnailSelected.visibility = if (selectionModeEnabled) View.VISIBLE else View.INVISIBLE
        }
    }

    private inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progressBar)!!

        fun bind() {
            progressBar.visibility = View.VISIBLE
        }
    }

    private inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /*************************** Public setters ******************************/
    /** Sets the scope for the adapter - needed to start monitoring recyclerView */
    fun setScopeAndMonitorUpdates(scope: LifecycleCoroutineScope) {
        this.scope = scope
        /**
         * Each call makes a new loader. Holders that already exist keep the loader they were
         * created with, and only later holders get this one.
         */
        thumbnailLoader = ThumbnailLoaderImpl(scope)
        /**
         * Starting the loop here needs the scope assigned just above; the loop logs and returns if
         * no scope is set.
         */
        startMonitoringRecyclerViewAvailability()
    }

    /** Keeps a weak reference to the recyclerView, used to force redraws */
    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerViewReference = WeakReference(recyclerView)
    }

    /** Enables selection mode for the gallery items */
    fun enableSelectionMode(selectedItemPosition: Int? = null) {
        // Repeated calls are no-ops, so items are only re-notified when the mode actually changes.
        if (selectionModeEnabled) return
        selectionModeEnabled = true
        updateSelectionModeForAllItems()
    }

    /** Disables selection mode for the gallery items */
    fun disableSelectionMode() {
        if (!selectionModeEnabled) return
        selectionModeEnabled = false
        updateSelectionModeForAllItems()
    }

    /** Updates the first visible item position in the recyclerView */
    fun onFirstVisibleItemPositionChanged(position: Int) {
        // -1 is RecyclerView's NO_POSITION and is skipped, so a transient missing position does
        // not overwrite the last known one.
        if (position == -1) return
        firstVisibleItemPosition = position
    }

    /*************************** Class methods ******************************/
    fun updateAllItems(newItems: List<GalleryItem>) {
        // The position mapping is rebuilt from newItems before submitList, so it describes the new
        // list even while currentList may still hold the previous one during diffing.
        reloadGalleryItems(newItems)
        submitList(newItems)
    }

    /* Loading management */

    fun addLoadingFooter() {
        // With an empty list, itemCount - 1 is -1, which resolves through getItemViewType to
        // UNDEFINED (and logs), so the footer is still added.
        if (getItemViewType(itemCount - 1) != GalleryViewType.LOADING.value) {
            isLoadingAdded = true
            // The flag is set first so itemCount already includes the footer, making itemCount - 1
            // its index: with 10 items, the footer is inserted at 10.
            notifyItemInserted(itemCount - 1)
        }
    }

    fun removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false
            // After the flag is cleared, itemCount equals the list size, which is the old footer
            // index: with 10 items, position 10 is removed.
            notifyItemRemoved(itemCount)
            // The view is nudged after the removal so the rows that remain are laid out again.
            forceRecyclerViewRedraw()
        }
    }

    /* Item access */

    override fun getItemCount(): Int = super.getItemCount() + if (isLoadingAdded) 1 else 0

    public override fun getItem(position: Int): GalleryItem = super.getItem(position)

    // The footer always takes the last position while the flag is set, ahead of any list entry.
    override fun getItemViewType(position: Int): Int = if (isLoadingAdded && position == itemCount - 1) {
        GalleryViewType.LOADING.value
    } else when (val item = currentList.getOrNull(position)) {
        is GalleryItem.DateHeader -> GalleryViewType.DATE_HEADER.value
        is GalleryItem.GroupHeader -> GalleryViewType.GROUP_HEADER.value
        is GalleryItem.ImageItem -> if (item.isVisible) GalleryViewType.PREVIEW_IMAGE.value
        else {
            // Invisible image items get their own type so they can still be bound into a collapsed
            // thumbnail holder.
            Logger.logError("Returning HIDDEN_IMAGE view type at position $position which should not normally happen")
            GalleryViewType.HIDDEN_IMAGE.value
        }
        // A position outside currentList, such as -1 or an index past the end, lands here.
        null -> {
            Logger.logError("Returning UNDEFINED view type at position $position which should not normally happen")
            GalleryViewType.UNDEFINED.value
        }
    }

    private fun bindDateHeader(item: GalleryItem.DateHeader, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as DateHeaderViewHolder).bind(item)
    }

    /** Updates group header properties - times and files lengths */
    private fun bindGroupHeader(item: GalleryItem.GroupHeader, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as GroupHeaderViewHolder).bind(item)
    }

    /** Loads thumbnail for the item and its video duration */
    private fun bindImageItem(item: GalleryItem.ImageItem, viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ThumbnailViewHolder)?.bind(item)
    }

    private fun requestThumbnailIfLoadingAndVisible(item: GalleryItem.ImageItem.Loading, position: Int) {
        // Hidden items never trigger a thumbnail request.
        if (!item.isVisible) return
        requestThumbnailForItem(item, position)
    }

    private fun requestThumbnailForItem(item: GalleryItem.ImageItem.Loading, position: Int) {
        // The id is recorded before the request so that rebinding the same item while the request
        // is pending sends nothing.
        if (!requestedThumbnailIds.contains(item.id)) {
            requestedThumbnailIds.add(item.id)
            requestThumbnail(item, position) {
                // The completion callback may arrive on another thread, so the removal is posted
                // to the main thread, where the view holders also change this set.
                mainHandler.post {
                    requestedThumbnailIds.remove(item.id)
                }
            }
        }
    }

    private fun reloadGalleryItems(items: List<GalleryItem>) {
        // An empty list only clears the mapping, so lookups for every position return null.
        if (items.isEmpty()) {
            viewPositionToImagePosition.clear()
            return
        }
        mapViewPositionToImagePositionInSection(items)
    }

    /** Sets mapping of view position to image position within its section */
    private fun mapViewPositionToImagePositionInSection(items: List<GalleryItem>) {
        // The counter restarts at 0 after each entry whose isHeader is true, and only image items
        // are mapped. For [date header, group header, image, image, group header, image], this
        // gives 2→0, 3→1 and 5→0.
        viewPositionToImagePosition.clear()
        var imagePosition = 0
        items.onEachIndexed { viewPosition, item ->
            // Reset image position on header
            if (item.isHeader) imagePosition = 0
            if (item !is GalleryItem.ImageItem) return@onEachIndexed
            viewPositionToImagePosition[viewPosition] = imagePosition++
        }
    }

    private fun processQueuedUpdates() {
        // The lock makes each drain run as one uninterrupted pass, while the concurrent queue
        // still lets other threads add updates during the drain.
        synchronized(galleryItemsLock) {
            while (recyclerViewUpdatesQueue.isNotEmpty()) {
                // poll can return null if the queue empties between the check and the poll, hence
                // the safe call.
                val update = recyclerViewUpdatesQueue.poll()
                update?.invoke()
            }
        }
    }

    private fun forceRecyclerViewRedraw() {
        recyclerViewReference.get()?.let { recyclerView ->
            recyclerView.post {
                recyclerView.scrollBy(0, 1)
                recyclerView.scrollBy(0, -1)
            }
        }
    }

    // Restores the full-width, wrap-height size that hide set to zero, so a reused holder that had
    // been hidden becomes visible again.
    private fun RecyclerView.ViewHolder.show(): RecyclerView.ViewHolder {
        itemView.apply {
            visibility = View.VISIBLE
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return this
    }

    // Zero width and height together with GONE make hidden items leave no gap in the grid.
    private fun RecyclerView.ViewHolder.hide(): RecyclerView.ViewHolder {
        itemView.apply {
            visibility = View.GONE
            layoutParams.width = 0
            layoutParams.height = 0
        }
        return this
    }

    /** Updates the selection mode for all items in the adapter */
    private fun updateSelectionModeForAllItems() {
        // With no items there is nothing to notify, so the call is skipped.
        if (itemCount == 0) return
        // Passing the payload makes every bound row, footer included, take the partial bind path
        // that only refreshes checkbox visibility.
        notifyItemRangeChanged(0, itemCount, SELECTION_MODE_PAYLOAD)
    }

    private fun startMonitoringRecyclerViewAvailability() {
        if (scope == null) {
            Logger.logError("GalleryAdapter.scope should be initialized")
            return
        }
        // Cancelling the previous job keeps exactly one polling loop running per adapter.
        recyclerViewAvailabilityJob?.cancel()
        recyclerViewAvailabilityJob = scope!!.launch {
            // The loop ends when the scope is cancelled; between passes it waits 100 ms, so queued
            // updates run at most about that long after being added.
            while (isActive) {
                processQueuedUpdates()
                delay(100.toDuration(DurationUnit.MILLISECONDS))
            }
        }
    }

    companion object {
        /** Payload to use when updating the selection mode for items */
        private val SELECTION_MODE_PAYLOAD = Any()
    }
}
