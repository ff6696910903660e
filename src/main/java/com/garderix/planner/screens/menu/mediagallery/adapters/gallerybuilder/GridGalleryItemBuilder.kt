/*
 * Turns a list of media file metadata into a flat gallery list in which a date header is followed
 * by group headers, and each group header is followed by its image items. One builder instance
 * makes a single pass in which `build` seeds the first date and group headers and walks the files
 * in input order. Each time a new header opens, the headers already in `allItems` are rewritten in
 * place with totals, child ids and flags gathered from their children. When a previous item list
 * is supplied, open, visible and selected flags are carried over by matching item ids.
 * `VisibleItemsBuilder` then derives the visible subset from the finished list.
 */
package com.garderix.planner.screens.menu.mediagallery.adapters.gallerybuilder

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.screens.main.nested.menu.SelectionState
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds the running state of one pass, and nothing is reset afterwards, so `build` is meant to be
 * called once per instance. A second call would append to the same lists and keep counting header
 * ids from where the first call stopped.
 */
internal class GridGalleryItemBuilder(
    private val allFilesMetadata: List<MediaFileMetadata>,
    private val getThumbnailFileFromCache: (MediaFileMetadata) -> String? = { null },
    //Builder has to detect state changes. This list represents previous state for GalleryItems
    private val previousGalleryItemsState: List<GalleryItem>? = emptyList(),
) {
    // Set together with `currentDay` and `currentGroup` by `initProperties`, and
    // `getPropertiesInitialized` checks all three before any item is added.
    private lateinit var firstFileMetadata: MediaFileMetadata
    private lateinit var currentDay: String
    private lateinit var currentGroup: MediaFileMetadata.Group

    // Counter for date header ids, starting at 0 and used post-increment by `getNextDateHeaderId`.
    // A header therefore matches a previous-state item only if it was created at the same position
    // among its kind in that earlier build.
    private var currentDateHeaderId = 0
    private var currentGroupHeaderId = 0
    private lateinit var currentDateHeader: GalleryItem.DateHeader
    private lateinit var currentGroupHeader: GalleryItem.GroupHeader
    // Counts the group headers and image items added since the current date header, but not the
    // header itself. The date header's index in `allItems` is found by subtracting this count from
    // the last index.
    private var numberOfItemsInCurrentDay = 0

    // Holds every item in output order, and it is edited in place when headers are finalised.
    // `Output` receives this same list, not a copy.
    private val allItems = mutableListOf<GalleryItem>()
    private val visibleItems = mutableListOf<GalleryItem>()

    // Days are compared as formatted strings in the default locale and the JVM default time zone.
    // Two files fall on the same day only if they format to the same text.
    private val dateHeaderFormat = SimpleDateFormat(
        "yyyy-MM-dd",
        Locale.getDefault(),
    )

    // These three lists collect the current day's and the current group's children. They drive the
    // header rewrites, and they are cleared when a day or a group is closed.
    private val currentDateGroupHeaders = mutableListOf<GalleryItem.GroupHeader>()
    private val currentDateImageItems = mutableListOf<GalleryItem.ImageItem>()
    private val currentGroupImageItems = mutableListOf<GalleryItem.ImageItem>()

    // Built on first use, and `associateBy` keeps the last item when two previous items share an
    // id.
    private val previousStateMap by lazy {
        previousGalleryItemsState.orEmpty().associateBy { it.id }
    }

    // `isEmpty` looks only at `allItems`, because `visibleItems` is derived from it.
    data class Output(
        val allItems: List<GalleryItem> = listOf(),
        val visibleItems: List<GalleryItem> = listOf(),
    ) {
        fun isEmpty() = allItems.isEmpty()

        companion object {
            val EMPTY = Output()
        }
    }

    // An empty input returns the shared `EMPTY` instance without touching any builder state.
    fun build(): Output {
        if (allFilesMetadata.isEmpty()) return Output.EMPTY

        initProperties()
        processMediaFiles()

        return Output(
            allItems = allItems,
            visibleItems = visibleItems,
        )
    }

    // Each early return leaves the remaining `lateinit` fields unset, and `processMediaFiles` then
    // adds nothing.
    private fun initProperties() {
        firstFileMetadata = getFirstFileMetadata() ?: return
        currentDay = getDayFormat(firstFileMetadata) ?: return
        currentGroup = getFirstGroup() ?: return
    }

    private fun processMediaFiles() {
        if (!getPropertiesInitialized()) return

        // Both headers exist before the first file is processed. As a result, `currentDateHeader`
        // and `currentGroupHeader` are always set when `addImageItem` reads them.
        addAlwaysVisibleTopmostHeaders()
        addItemsAndProcessGalleryStructure()
    }

    private fun addAlwaysVisibleTopmostHeaders() {
        addFirstDateHeader()
        addFirstGroupHeader()
    }

    private fun addItemsAndProcessGalleryStructure() {
        allFilesMetadata.forEach(::addItemsForFile)

        // The last day and the last group are never followed by a new header, so their totals and
        // child ids are written here. The visible list must be built after this step, because it
        // reads the finished headers.
        updateFinalDateAndGroupHeaders()
        buildVisibleItemsListFromAllItems()
    }

    private fun updateFinalDateAndGroupHeaders() {
        updateChildrenDataForLastDateHeader()
        updateChildrenDataForLastGroup()
    }

    // Example: files (D1,G1), (D1,G2), (D2,G2), (D2,G3) after the seeded DateHeader0 and
    // GroupHeader0 produce img, GroupHeader1, img, img, DateHeader1, GroupHeader2, img. The third
    // file changes only the day, so it stays under DateHeader0.
    private fun addItemsForFile(metadata: MediaFileMetadata) {
        if (isDateAndGroupChanged(metadata)) {
            addDateHeader(metadata)
        }

        if (isGroupChanged(metadata)) {
            addGroupHeader(metadata)
        }

        addImageItem(metadata)
    }

    private fun isDateAndGroupChanged(metadata: MediaFileMetadata): Boolean {
        val day = getMediaFileDay(metadata) ?: return false

        // A new date header opens only when the group also changes. This keeps the
        // `isGroupChanged` check that follows true, so each date header is immediately followed by
        // a group header.
        return day != currentDay && isGroupChanged(metadata)
    }

    private fun isGroupChanged(metadata: MediaFileMetadata) = metadata.group != currentGroup

    // The first date header takes its time from the first file. Its `isOpen` is later replaced by
    // whether any of its groups is visible.
    private fun addFirstDateHeader() {
        addDateHeaderItem(
            dateHeader = GalleryItem.DateHeader(
                id = getNextDateHeaderId(),
                createTime = firstFileMetadata.createTimestamp,
                allChildrenUploadedToTarget = false,
                totalImagesNumber = 0,
                isOpen = false,
            ),
        )
    }

    private fun addFirstGroupHeader() {
        addGroupHeaderItem(
            groupHeader = GalleryItem.GroupHeader(
                id = getNextGroupHeaderId(),
                group = currentGroup,
                parentId = currentDateHeader.id,
                isOpen = false,
                isVisible = false,
            ),
        )
    }

    // The previous date must be finalised before the previous group. The date step makes the day's
    // groups visible in `allItems`, and the group step then reads that header back from
    // `allItems`, so the change is kept.
    private fun addDateHeader(metadata: MediaFileMetadata) {
        val day = getMediaFileDay(metadata) ?: return

        updateChildrenDataForLastDateHeader()
        updateChildrenDataForLastGroup()

        addDateHeaderItem(
            dateHeader = GalleryItem.DateHeader(
                id = getNextDateHeaderId(),
                createTime = metadata.createTimestamp,
                allChildrenUploadedToTarget = false,
                totalImagesNumber = 0,
                isOpen = false,
            ),
        )

        // `currentGroup` is left unchanged here, so the caller's group check still sees a change
        // and adds the group header.
        currentDay = day
    }

    // A missing previous entry maps to `false`, which falls into the `else` branch. Without
    // previous state, the header's own `isOpen` is used, and that value is always `false` for
    // headers built here.
    private fun isGalleryItemWasOpened(galleryItem: GalleryItem): Boolean {
        return if (!previousGalleryItemsState.isNullOrEmpty()) {
            when (val previousState = previousStateMap[galleryItem.id] ?: false) {
                is GalleryItem.DateHeader -> previousState.isOpen
                is GalleryItem.GroupHeader -> previousState.isOpen
                else -> false
            }
        } else {
            when (galleryItem) {
                is GalleryItem.DateHeader -> galleryItem.isOpen
                is GalleryItem.GroupHeader -> galleryItem.isOpen
                else -> false
            }
        }
    }

    // This restores a header's selection from the previous item with the same id, or uses `NONE`
    // when there is no such item. Group headers later have this value replaced by
    // `getCurrentGroupSelectionState`, while date headers keep it.
    private fun getGalleryHeaderItemSelectionState(galleryItem: GalleryItem): SelectionState {
        return if (!previousGalleryItemsState.isNullOrEmpty()) {
            when (val dateHeader = previousStateMap[galleryItem.id] ?: false) {
                is GalleryItem.DateHeader -> dateHeader.selectionState
                is GalleryItem.GroupHeader -> dateHeader.selectionState
                else -> SelectionState.NONE
            }
        } else {
            when (galleryItem) {
                is GalleryItem.DateHeader -> galleryItem.selectionState
                is GalleryItem.GroupHeader -> galleryItem.selectionState
                else -> SelectionState.NONE
            }
        }
    }

    // When a previous state exists, date headers always count as visible. Group headers take the
    // previous visibility, or their own `false` if no previous item has that id. Image items
    // depend on their group through `checkImageItemVisibility`.
    private fun isGalleryItemWasVisible(galleryItem: GalleryItem): Boolean {
        return if (!previousGalleryItemsState.isNullOrEmpty()) {
            val previousState = previousStateMap[galleryItem.id]
            when (galleryItem) {
                is GalleryItem.DateHeader -> true
                is GalleryItem.GroupHeader -> previousState?.isVisible ?: galleryItem.isVisible
                is GalleryItem.ImageItem.Thumbnail, is GalleryItem.ImageItem.Loading -> checkImageItemVisibility(
                    currentItem = galleryItem,
                    previousItem = previousState,
                )

                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            galleryItem.isVisible
        }
    }

    // Image items are matched by an id built from `metadata.id`, so selection follows the file
    // rather than its position in the list.
    private fun isThumbnailWasSelected(galleryItemId: GalleryItem.ID): Boolean {
        return if (!previousGalleryItemsState.isNullOrEmpty()) {
            when (val previousState = previousStateMap[galleryItemId]) {
                is GalleryItem.ImageItem.Thumbnail -> previousState.isSelected
                is GalleryItem.ImageItem.Loading -> previousState.isSelected
                else -> false
            }
        } else {
            false
        }
    }

    private fun checkImageItemVisibility(currentItem: GalleryItem, previousItem: GalleryItem?): Boolean {
        // The group is looked up by header id among headers already added. The current group
        // header is the parent of the image being built, so each image follows its own header.
        val groups = allItems.filterIsInstance<GalleryItem.GroupHeader>()
        val metadata = (currentItem as? GalleryItem.ImageItem)?.metadata ?: return false

        // Reads the copy of the current group header stored in `allItems`. Because
        // `showAllGroupsInsideCurrentDateIfAnyOfThemIsVisible` runs only when a day closes, an
        // open group of the current day is seen here with the visibility it had when it was added.
        val currentGroup = groups.find { item -> item.id == currentGroupHeader.id }
        val groupWasOpen = currentGroup?.isOpen ?: false
        val groupWasVisible = currentGroup?.isVisible ?: false

        // An image can only be visible inside a group that is both open and visible. In that case
        // it keeps its previous visibility, or falls back to its own `false`.
        if (groupWasOpen && groupWasVisible) {
            return previousItem?.isVisible ?: (currentItem as GalleryItem.ImageItem).isVisible
        }

        return false
    }

    private fun addGroupHeader(metadata: MediaFileMetadata) {
        // The previous group's index is computed from the last item, so it must be finalised
        // before the new header is appended.
        updateChildrenDataForLastGroup()

        addGroupHeaderItem(
            groupHeader = GalleryItem.GroupHeader(
                id = getNextGroupHeaderId(),
                group = getNextCommonGroup(metadata),
                parentId = currentDateHeader.id,
                isOpen = false,
                isVisible = false,
            ),
        )

        // The header stores a copy of the group made by `getNextCommonGroup`, while later
        // comparisons use the file's own group value.
        currentGroup = metadata.group
    }

    private fun getMediaFileDay(metadata: MediaFileMetadata): String? {
        return getDayFormat(metadata)
    }

    private fun updateChildrenDataForLastDateHeader() {
        val updatedLastDateHeader = getDateHeaderUpdatedWithDataCollectedFromChildren() ?: return

        // This has to run before `updateLastDateHeader`, which writes the header at the index
        // derived from `numberOfItemsInCurrentDay`. `resetDataForNextDay` then zeroes that count,
        // so the order of these three calls must stay as it is.
        showAllGroupsInsideCurrentDateIfAnyOfThemIsVisible()

        updateLastDateHeader(updatedLastDateHeader)
        resetDataForNextDay()
    }

    // If the last item is not an image, no update is made and the group's collected images are not
    // cleared.
    private fun updateChildrenDataForLastGroup() {
        val updatedLastGroupHeader = getGroupHeaderUpdatedWithDataCollectedFromChildren() ?: return

        updateLastGroupHeader(updatedLastGroupHeader)
        resetDataForNextGroup()
    }

    // The visible list is derived from the finished `allItems` and appended to `visibleItems`.
    private fun buildVisibleItemsListFromAllItems() {
        allItems
            .let(::VisibleItemsBuilder)
            .build()
            .let(visibleItems::addAll)
    }

    // Restored `isOpen` and selection are applied before the header is stored. It also becomes
    // `currentDateHeader`, which later group headers use as their `parentId`.
    private fun addDateHeaderItem(dateHeader: GalleryItem.DateHeader) =
        dateHeader
            .copy(
                isOpen = isGalleryItemWasOpened(dateHeader),
                selectionState = getGalleryHeaderItemSelectionState(dateHeader),
            )
            .also(::addItem)
            .also { currentDateHeader = it }

    // Each group header counts toward `numberOfItemsInCurrentDay` and is recorded in the current
    // day's group list. It becomes the parent for the images that follow.
    private fun addGroupHeaderItem(groupHeader: GalleryItem.GroupHeader) =
        groupHeader
            .copy(
                isOpen = isGalleryItemWasOpened(groupHeader),
                isVisible = isGalleryItemWasVisible(groupHeader),
                selectionState = getGalleryHeaderItemSelectionState(groupHeader),
            )
            .also(::addItem)
            .also(::addGroupHeaderToCurrentDate)
            .also { incrementNumberOfItemsInCurrentDay() }
            .also { currentGroupHeader = it }

    // A cached thumbnail location gives a `Thumbnail` item, and no location gives a `Loading`
    // item. Visibility is computed after creation, because `checkImageItemVisibility` needs the
    // item and its metadata.
    private fun addImageItem(metadata: MediaFileMetadata) {
        val thumbnail = getThumbnailFileFromCache(metadata)

        val defaultImageItem = if (thumbnail != null) {
            GalleryItem.ImageItem.Thumbnail(
                thumbnailFileLocation = thumbnail,
                metadata = metadata,
                isVisible = false,
                isSelected = isThumbnailWasSelected(GalleryItem.ImageItem.ID(value = metadata.id)),
                parentId = currentGroupHeader.id,
            )
        } else {
            GalleryItem.ImageItem.Loading(
                metadata = metadata,
                isVisible = false,
                isSelected = isThumbnailWasSelected(GalleryItem.ImageItem.ID(value = metadata.id)),
                parentId = currentGroupHeader.id,
            )
        }

        val isWasVisible = isGalleryItemWasVisible(defaultImageItem)

        defaultImageItem.let {
            when (defaultImageItem) {
                is GalleryItem.ImageItem.Loading -> defaultImageItem.copy(isVisible = isWasVisible)
                is GalleryItem.ImageItem.Thumbnail -> defaultImageItem.copy(isVisible = isWasVisible)
                else -> throw NoWhenBranchMatchedException()
            }
        }.also(::addItem)
            .also { imageItem -> addImageItemToCurrentGroup(imageItem) }
            .also { imageItem -> addImageItemToCurrentDate(imageItem) }
            .also { incrementNumberOfItemsInCurrentDay() }
    }

    private fun addItem(item: GalleryItem) {
        allItems.add(item)
    }

    // The rewritten header lists its group ids and counts only image items, so `totalImagesNumber`
    // excludes group headers. `isOpen` is replaced by whether any of the day's groups was visible
    // when added.
    private fun getDateHeaderUpdatedWithDataCollectedFromChildren(): GalleryItem.DateHeader? {
        val dateHeader = getLastDateHeader() ?: return null

        val isAnyGroupOfCurrentDayVisible = currentDateGroupHeaders.any { it.isVisible }
        val allItemsAreUploaded = allItemsInCurrentDateAreUploaded()
        val groupIds = currentDateGroupHeaders.map { it.id }

        return dateHeader.copy(
            childGroupIds = groupIds,
            allChildrenUploadedToTarget = allItemsAreUploaded,
            totalImagesNumber = getItemsAmountInCurrentDate(),
            isOpen = isAnyGroupOfCurrentDayVisible,
        )
    }

    private fun allItemsInCurrentDateAreUploaded(): Boolean {
        return currentDateImageItems.all { item -> item.metadata.isUploadedToAnyTarget }
    }

    private fun getItemsAmountInCurrentDate() = currentDateImageItems.size

    // `until` excludes the last index. Group headers between the date header and the last item are
    // set visible, while image items are left as they are.
    private fun showAllGroupsInsideCurrentDateIfAnyOfThemIsVisible() {
        currentDateGroupHeaders.firstOrNull { it.isVisible }?.let {
            // Example: with DateHeader at 4, groups at 5 and 7 and images at 6 and 8, the count is
            // 4. So `firstIndex` is 8 - 4 = 4, and both groups are updated.
            val firstIndex = getLastDateHeaderIndex()
            val lastIndex = getLastItemIndex()

            (firstIndex until lastIndex).forEach { index ->
                allItems[index] =
                    allItems[index]
                        .takeIf { it is GalleryItem.GroupHeader }
                        ?.let { it as GalleryItem.GroupHeader }
                        ?.copy(isVisible = true)
                        ?: return@forEach
            }
        }
    }

    // `earliestFileInGroupTime` comes from the last item in `allItems`, which is the last image
    // added to this group, in the order the input lists it.
    private fun getGroupHeaderUpdatedWithDataCollectedFromChildren(): GalleryItem.GroupHeader? {
        val groupHeader = getLastGroupHeader() ?: return null
        val lastChildItem = getLastFileItem() ?: return null

        val selectionState = getCurrentGroupSelectionState()
        val allItemsAreUploaded = allItemsInCurrentGroupAreUploaded()
        val imageIds = currentGroupImageItems.map { it.id }

        return groupHeader.copy(
            childFileItemIds = imageIds,
            allChildrenUploadedToTarget = allItemsAreUploaded,
            earliestFileInGroupTime = lastChildItem.metadata.createTimestamp,
            selectionState = selectionState,
        )
    }

    private fun allItemsInCurrentGroupAreUploaded(): Boolean {
        return currentGroupImageItems.all { item -> item.metadata.isUploadedToAnyTarget }
    }

    private fun updateLastDateHeader(updatedHeader: GalleryItem.DateHeader) {
        allItems[getLastDateHeaderIndex()] = updatedHeader
    }

    private fun updateLastGroupHeader(updatedHeader: GalleryItem.GroupHeader) {
        allItems[getLastGroupHeaderIndex()] = updatedHeader
    }

    private fun resetDataForNextDay() {
        currentDateGroupHeaders.clear()
        currentDateImageItems.clear()
        numberOfItemsInCurrentDay = 0
    }

    private fun resetDataForNextGroup() {
        currentGroupImageItems.clear()
    }

    private fun addGroupHeaderToCurrentDate(groupHeader: GalleryItem.GroupHeader) {
        currentDateGroupHeaders.add(groupHeader)
    }

    private fun incrementNumberOfItemsInCurrentDay() {
        numberOfItemsInCurrentDay++
    }

    private fun addImageItemToCurrentGroup(item: GalleryItem.ImageItem) {
        currentGroupImageItems.add(item)
    }

    private fun addImageItemToCurrentDate(item: GalleryItem.ImageItem) {
        currentDateImageItems.add(item)
    }

    private fun getCurrentGroupSelectionState(): SelectionState {
        return when {
            //Everything is selected
            currentGroupImageItems.all { it.isSelected } -> {
                // An empty group also yields `ALL`, because `all` returns true on an empty list.
                SelectionState.ALL
            }
            //Everything is unselected
            currentGroupImageItems.all { !it.isSelected } -> {
                SelectionState.NONE
            }
            //At least one item is selected
            else -> {
                SelectionState.PARTIAL
            }
        }
    }

    private fun getFirstFileMetadata(): MediaFileMetadata? {
        return allFilesMetadata.firstOrNull()
    }

    private fun getFirstGroup(): MediaFileMetadata.Group? {
        val firstFileMetadata = getFirstFileMetadata() ?: return null

        return getGroupFromInput(firstFileMetadata)
    }

    private fun getNextCommonGroup(metadata: MediaFileMetadata): MediaFileMetadata.Group {
        return getGroupFromInput(metadata)
    }

    // Produces a copy of the file's group that keeps the same `inspectionReportData`.
    private fun getGroupFromInput(inputMetadata: MediaFileMetadata) =
        inputMetadata.group.copy(inspectionReportData = inputMetadata.group.inspectionReportData)

    private fun getLastDateHeader() = allItems[getLastDateHeaderIndex()] as? GalleryItem.DateHeader

    private fun getLastGroupHeader() = allItems[getLastGroupHeaderIndex()] as? GalleryItem.GroupHeader

    private fun getLastFileItem() = allItems[getLastItemIndex()] as? GalleryItem.ImageItem

    // Example: date header at 0, a group at 1 and images at 2 and 3 give a count of 3 and a last
    // index of 3, so the result is index 0.
    private fun getLastDateHeaderIndex() = getLastItemIndex() - numberOfItemsInCurrentDay

    // Example: a group header at 5 with images at 6 and 7 gives 7 - 2 = 5. This holds only while
    // the group's images are the last items in `allItems`.
    private fun getLastGroupHeaderIndex() = getLastItemIndex() - getNumberOfFilesInCurrentGroup()

    private fun getNumberOfFilesInCurrentGroup() = currentGroupImageItems.size

    private fun getDayFormat(metadata: MediaFileMetadata) = dateHeaderFormat.format(metadata.createDate)

    private fun getLastItemIndex() = allItems.lastIndex

    private fun getNextDateHeaderId() = GalleryItem.DateHeader.ID(value = currentDateHeaderId++)

    private fun getNextGroupHeaderId() = GalleryItem.GroupHeader.ID(value = currentGroupHeaderId++)

    //Check if data is already collected
    private fun getPropertiesInitialized(): Boolean {
        // All three fields are required. `initProperties` stops at the first one it cannot set.
        return ::firstFileMetadata.isInitialized && ::currentDay.isInitialized && ::currentGroup.isInitialized
    }
}
