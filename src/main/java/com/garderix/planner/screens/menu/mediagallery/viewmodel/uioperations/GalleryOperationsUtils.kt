/*
 * Turns gallery taps on date headers, group headers and image items into new lists of visible
 * items and new sets of selected image ids, for a list that nests date headers over group headers
 * over image items. Each public method first computes a private GalleryActionResult from the
 * tapped position, and that step writes the changed headers and items into AllGalleryItemsIndexer
 * as it goes. A second step then applies the result to a mutable copy of the visible list, finding
 * header rows through VisibleGalleryItemsIndexer. Both indexers must describe the same list that
 * is passed in as visibleItems, because positions from them are written straight into that copy.
 */
package com.garderix.planner.screens.menu.mediagallery.viewmodel.uioperations

import com.garderix.planner.entities.mediagallery.GalleryItem
import com.garderix.planner.screens.main.nested.menu.SelectionState
import com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers.AllGalleryItemsIndexer
import com.garderix.planner.screens.menu.mediagallery.viewmodel.indexers.VisibleGalleryItemsIndexer

/**
 * Holds no state of its own. The full item tree lives in allGalleryItemsIndexer, and
 * positionStorage maps item ids to rows of the current visible list; every method reads or writes
 * through these two.
 */
class GalleryOperationsUtils(
    private val allGalleryItemsIndexer: AllGalleryItemsIndexer,
    private val positionStorage: VisibleGalleryItemsIndexer,
) {
    /**
     * Public results of the operations. NotUpdated means the caller keeps its current list, while
     * Updated carries a whole new list, and for selection changes the new selected-id set as well.
     */
    sealed class Output {
        sealed class UpdateSelection : Output() {
            object NotUpdated : UpdateSelection()
            data class Updated(
                val items: List<GalleryItem>,
                val selectedItemIds: Set<GalleryItem.ImageItem.ID>
            ) : UpdateSelection()
        }

        sealed class UpdateVisibleItems : Output() {
            object NotUpdated : UpdateVisibleItems()
            data class Updated(val items: List<GalleryItem>) : UpdateVisibleItems()
        }
    }

    /**
     * The two private helpers share a name and are chosen by argument type. The first reads the
     * Set and returns a GalleryActionResult after writing to the indexer; the second takes that
     * SelectedDate and patches the visible list.
     */
    fun toggleDateHeaderSelection(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): Output.UpdateSelection {
        return when (val result =
            getToggleDateHeaderSelectionResult(visibleItems, selectedItemIds, position)) {
            is GalleryActionResult.SelectedDate -> {
                // Only reached when the tapped row was a DateHeader; any other row gives Nothing
                // and so NotUpdated.
                getToggleDateHeaderSelectionResult(visibleItems, result, position)
            }
            else -> Output.UpdateSelection.NotUpdated
        }
    }

    /**
     * Works like toggleDateHeaderSelection, but for a group header: first compute and store the
     * new selection, then patch the visible list.
     */
    fun toggleGroupHeaderSelection(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): Output.UpdateSelection {
        return when (val result =
            getToggleGroupHeaderSelectionResult(visibleItems, selectedItemIds, position)) {
            is GalleryActionResult.SelectedGroup -> {
                getToggleGroupHeaderSelectionResult(visibleItems, result, position)
            }
            else -> Output.UpdateSelection.NotUpdated
        }
    }

    /**
     * Toggles one image's selection. Its group header and date header are recomputed from their
     * children, so all three rows may change in the returned list.
     */
    fun toggleItemSelection(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): Output.UpdateSelection {
        return when (val result =
            getToggleItemSelectionResult(visibleItems, selectedItemIds, position)) {
            is GalleryActionResult.ItemSelectionToggled -> {
                getToggleItemsSelectionResult(visibleItems, result, position)
            }
            else -> {
                Output.UpdateSelection.NotUpdated
            }
        }
    }

    /**
     * Expands or collapses a date header. Opening gives Added and inserts rows after the header;
     * closing gives Removed and deletes the rows below it.
     */
    fun toggleDateHeader(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): Output.UpdateVisibleItems {
        return when (val result =
            getDateHeaderToggleResult(visibleItems, selectedItemIds, position)) {
            is GalleryActionResult.Added -> {
                // Added and Removed carry a Header wrapper; the apply step checks that it is a
                // Date wrapper before touching the list.
                getToggleDateHeaderAddedItems(visibleItems, result, position)
            }
            is GalleryActionResult.Removed -> {
                getToggleDateHeaderRemovedItemsResult(visibleItems, result, position)
            }
            else -> Output.UpdateVisibleItems.NotUpdated
        }
    }

    /**
     * Expands or collapses a group header, which only ever shows or hides that group's image
     * items.
     */
    fun toggleGroupHeader(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): Output.UpdateVisibleItems {
        return when (val result =
            getGroupHeaderToggleResult(visibleItems, selectedItemIds, position)) {
            is GalleryActionResult.Added -> {
                getToggleGroupHeaderAddItemsResult(visibleItems, result, position)
            }
            is GalleryActionResult.Removed -> {
                getToggleGroupHeaderRemoveItemsResult(visibleItems, result, position)
            }
            else -> Output.UpdateVisibleItems.NotUpdated
        }
    }

    /**
     * Replaces the header row with its toggled copy, then splices the revealed rows in right after
     * it. For example, a header at position 2 with items [G1, f1] in a list of 5 gives G1 at 3 and
     * f1 at 4.
     */
    private fun getToggleDateHeaderAddedItems(
        visibleItems: List<GalleryItem>,
        result: GalleryActionResult.Added,
        position: Int
    ): Output.UpdateVisibleItems {
        if (result.updatedHeader !is GalleryActionResult.Header.Date) {
            return Output.UpdateVisibleItems.NotUpdated
        }
        val listWithNewItems = visibleItems.toMutableList()
        listWithNewItems[position] = result.updatedHeader.item
        // When the header is the last row, position + 1 would be one past lastIndex, so the rows
        // are appended instead.
        if (position + 1 <= listWithNewItems.lastIndex) {
            listWithNewItems.addAll(position + 1, result.items)
        } else {
            listWithNewItems.addAll(result.items)
        }
        return Output.UpdateVisibleItems.Updated(listWithNewItems)
    }

    /**
     * positionsToDelete holds indices in the all-items indexer, not visible rows, so each one is
     * turned back into an item and then located in visibleItems by id.
     */
    private fun getToggleDateHeaderRemovedItemsResult(
        visibleItems: List<GalleryItem>,
        result: GalleryActionResult.Removed,
        position: Int
    ): Output.UpdateVisibleItems {

        if (result.updatedHeader !is GalleryActionResult.Header.Date) {
            return Output.UpdateVisibleItems.NotUpdated
        }
        val itemList = visibleItems.toMutableList()

        // Removed from the end so that the remaining positions stay valid
        val positions = result.positionsToDelete.map { position ->
            allGalleryItemsIndexer.getItemAtIndexOrNull(position)?.let { item ->
                visibleItems.indexOfFirst { it.id == item.id }.takeIf { it >= 0 }
            }
        }.filterNotNull().distinct().sortedDescending()


        // The header is written before removal. Its own all-items index is also in
        // positionsToDelete, but the type check below keeps DateHeader rows, so the header
        // survives.
        itemList[position] = result.updatedHeader.item

        positions.forEach { reversedPosition ->
            val itemResult = itemList.getOrNull(reversedPosition)
            // Only group headers and image items are deleted. A stray index that lands on another
            // date header leaves that row in place.
            if (itemResult is GalleryItem.GroupHeader || itemResult is GalleryItem.ImageItem)
                itemList.removeAt(reversedPosition)
        }
        return Output.UpdateVisibleItems.Updated(itemList)
    }

    /**
     * Same splice as the date-header case, placing the group's image items directly below the
     * group header row.
     */
    private fun getToggleGroupHeaderAddItemsResult(
        visibleItems: List<GalleryItem>,
        result: GalleryActionResult.Added,
        position: Int
    ): Output.UpdateVisibleItems {
        if (result.updatedHeader !is GalleryActionResult.Header.Group) {
            return Output.UpdateVisibleItems.NotUpdated
        }
        val listWithNewItems = visibleItems.toMutableList()
        listWithNewItems[position] = result.updatedHeader.item
        if (position <= listWithNewItems.lastIndex) {
            listWithNewItems.addAll(position + 1, result.items)
        } else {
            listWithNewItems.addAll(result.items)
        }

        return Output.UpdateVisibleItems.Updated(listWithNewItems)
    }

    /**
     * positionsToDelete are visible rows, counted on from position + 1 by
     * getFileItemIndicesToRemove. Going through them from the end keeps the rows not yet removed
     * at their original indices.
     */
    private fun getToggleGroupHeaderRemoveItemsResult(
        visibleItems: List<GalleryItem>,
        result: GalleryActionResult.Removed,
        position: Int
    ): Output.UpdateVisibleItems {
        if (result.updatedHeader !is GalleryActionResult.Header.Group) {
            return Output.UpdateVisibleItems.NotUpdated
        }
        val itemList = visibleItems.toMutableList()
        val reverseOrderPositions = result.positionsToDelete.reversed()

        itemList[position] = result.updatedHeader.item

        reverseOrderPositions.forEach { reversedPosition ->
            if (itemList.getOrNull(reversedPosition) is GalleryItem.ImageItem)
                itemList.removeAt(reversedPosition)
        }
        return Output.UpdateVisibleItems.Updated(itemList)
    }

    /**
     * Writes the date header at the row positionStorage gives for its id, then overwrites the rows
     * below the tapped position with the recomputed children, in order.
     */
    private fun getToggleDateHeaderSelectionResult(
        visibleItems: List<GalleryItem>,
        result: GalleryActionResult.SelectedDate,
        position: Int
    ): Output.UpdateSelection {
        if (result.updatedHeader !is GalleryActionResult.Header.Date) {
            return Output.UpdateSelection.NotUpdated
        }
        val itemsList = visibleItems.toMutableList()
        val selectedItemIds = result.selectedItemIds

        // With no visible row for the header the whole update is dropped, although the indexer has
        // already been changed by the first step.
        val dateHeaderToUpdate =
            positionStorage.getVisibleGalleryItemPosition(result.updatedHeader.item.id)
                ?: return Output.UpdateSelection.NotUpdated

        itemsList[dateHeaderToUpdate] = result.updatedHeader.item

        var index = position + 1
        // childItems lists every group and file of the date, including hidden ones. Only children
        // found in the list by id take a slot, and only they advance index. For example, [G1
        // closed, f1, G2 open, f2] with f1 hidden fills position+1 with G1 and position+2 with G2,
        // and f2 with position+3.
        result.childItems.forEach { item ->
            if (index > itemsList.lastIndex) return@forEach
            itemsList.find { it.id == item.id } ?: return@forEach
            itemsList[index] = item
            index++
        }
        return Output.UpdateSelection.Updated(itemsList, selectedItemIds)
    }

    /**
     * Needs both header wrappers to be of the right kind. The date header is placed through
     * positionStorage and the group header at the tapped position.
     */
    private fun getToggleGroupHeaderSelectionResult(
        visibleItems: List<GalleryItem>,
        result: GalleryActionResult.SelectedGroup,
        position: Int
    ): Output.UpdateSelection {
        if (result.updatedDateHeader !is GalleryActionResult.Header.Date) {
            return Output.UpdateSelection.NotUpdated
        }
        if (result.updatedHeader !is GalleryActionResult.Header.Group) {
            return Output.UpdateSelection.NotUpdated
        }
        val itemsList = visibleItems.toMutableList()
        val selectedItemIds = result.selectedItemIds

        val dateHeaderToUpdate =
            positionStorage.getVisibleGalleryItemPosition(result.updatedDateHeader.item.id)
                ?: return Output.UpdateSelection.NotUpdated

        itemsList[dateHeaderToUpdate] = result.updatedDateHeader.item
        itemsList[position] = result.updatedHeader.item

        // Only image items are written into the rows after the group header. The date header that
        // getToggleGroupHeaderSelectionResult adds at the end of childItems is skipped here,
        // having been placed above. For a closed group childItems is empty and only the two
        // headers change.
        var index = position + 1
        result.childItems.forEach { item ->
            if (item !is GalleryItem.ImageItem) return@forEach
            if (index > itemsList.lastIndex) return@forEach
            itemsList[index] = item
            index++
        }
        return Output.UpdateSelection.Updated(itemsList, selectedItemIds)
    }

    /**
     * The tapped row gets the toggled image. Both header rows are found by id through
     * positionStorage, and if either is missing the result is NotUpdated.
     */
    private fun getToggleItemsSelectionResult(
        visibleItems: List<GalleryItem>,
        result: GalleryActionResult.ItemSelectionToggled,
        position: Int
    ): Output.UpdateSelection {
        if (result.updatedDateHeader !is GalleryActionResult.Header.Date) {
            return Output.UpdateSelection.NotUpdated
        }
        if (result.updatedHeader !is GalleryActionResult.Header.Group) {
            return Output.UpdateSelection.NotUpdated
        }
        val itemsList = visibleItems.toMutableList()
        val selectedItemIds = result.selectedItemIds

        itemsList[position] = result.item
        val dateHeaderToUpdate =
            positionStorage.getVisibleGalleryItemPosition(result.updatedDateHeader.item.id)
                ?: return Output.UpdateSelection.NotUpdated

        itemsList[dateHeaderToUpdate] = result.updatedDateHeader.item

        val groupHeaderToUpdate =
            positionStorage.getVisibleGalleryItemPosition(result.updatedHeader.item.id)
                ?: return Output.UpdateSelection.NotUpdated
        itemsList[groupHeaderToUpdate] = result.updatedHeader.item

        return Output.UpdateSelection.Updated(itemsList, selectedItemIds)
    }

    /**
     * Positions outside the list, and rows that are not DateHeader, give Nothing. Otherwise the
     * open/closed-toggled header is stored in the indexer before the children are collected.
     */
    private fun getDateHeaderToggleResult(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): GalleryActionResult {
        if (position !in visibleItems.indices) return GalleryActionResult.Nothing

        return (visibleItems[position] as? GalleryItem.DateHeader)?.let { selectedHeader ->
            val toggleSelectedHeader = selectedHeader.toggleOpenClose()
            allGalleryItemsIndexer.updateDateHeaderItem(toggleSelectedHeader)
            // isOpen is read from the toggled copy, so a header that was closed now builds the
            // Added result, and an open one builds Removed.
            if (toggleSelectedHeader.isOpen) {
                getDateHeaderOpenResult(toggleSelectedHeader, selectedItemIds)
            } else {
                getDateHeaderCloseResult(toggleSelectedHeader, position)
            }
        } ?: GalleryActionResult.Nothing
    }

    /**
     * Group-level counterpart of getDateHeaderToggleResult, with the same bounds check and the
     * same step of storing in the indexer first.
     */
    private fun getGroupHeaderToggleResult(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): GalleryActionResult {
        if (position !in visibleItems.indices) return GalleryActionResult.Nothing

        return (visibleItems[position] as? GalleryItem.GroupHeader)?.let { selectedHeader ->
            val toggleSelectedHeader = selectedHeader.toggleOpenClose()
            allGalleryItemsIndexer.updateGroupHeaderItem(toggleSelectedHeader)

            if (toggleSelectedHeader.isOpen) {
                getGroupHeaderOpenResult(toggleSelectedHeader, selectedItemIds)
            } else {
                getGroupHeaderClosedResult(toggleSelectedHeader, position)
            }
        } ?: GalleryActionResult.Nothing
    }

    /**
     * The returned selected-id set is always empty when the result is Updated.
     */
    fun unselectAllItems(
        visibleItems: List<GalleryItem>,
        selectedItems: List<GalleryItem>
    ): Output.UpdateSelection {
        return when (val result = getUnselectAllItemsResult(visibleItems, selectedItems)) {
            is GalleryActionResult.SelectionComplete -> {
                Output.UpdateSelection.Updated(result.visibleItems, setOf())
            }
            else -> Output.UpdateSelection.NotUpdated
        }
    }

    /**
     * The first pass writes unselected copies of each selected item, and of its parent group and
     * date headers, to the indexer, updating visible rows where they exist. The second pass then
     * clears selection on every visible row, so rows missed by the first pass end up unselected
     * too.
     */
    private fun getUnselectAllItemsResult(
        visibleItems: List<GalleryItem>,
        selectedItems: List<GalleryItem>
    ): GalleryActionResult {
        val currentVisibleItems = visibleItems.toMutableList()

        selectedItems.forEach { item ->
            when (item) {
                is GalleryItem.DateHeader -> {
                    updateItemInList(item.unselect(), currentVisibleItems)
                }
                is GalleryItem.GroupHeader -> {
                    // For a GroupHeader, its own id is passed as the group id, so
                    // updateParentHeaders unselects the group itself and then its date header.
                    updateParentHeaders(item.id, currentVisibleItems)
                }
                is GalleryItem.ImageItem -> {
                    updateItemInList(item.unselect(), currentVisibleItems)
                    updateParentHeaders(item.parentId, currentVisibleItems)
                }
            }
        }
        val unselectedVisibleItems = currentVisibleItems.map { item ->
            when (item) {
                is GalleryItem.DateHeader -> item.unselect()
                is GalleryItem.GroupHeader -> item.unselect()
                is GalleryItem.ImageItem -> item.unselect()
            }
        }
        return GalleryActionResult.SelectionComplete(unselectedVisibleItems)
    }

    /**
     * The indexer is always updated. The visible copy changes only when positionStorage knows a
     * row for the id, so hidden items just stay unlisted.
     */
    private fun updateItemInList(item: GalleryItem, itemsList: MutableList<GalleryItem>) {

        when (item) {
            is GalleryItem.DateHeader -> allGalleryItemsIndexer.updateDateHeaderItem(item)
            is GalleryItem.GroupHeader -> allGalleryItemsIndexer.updateGroupHeaderItem(item)
            is GalleryItem.ImageItem -> allGalleryItemsIndexer.updateFileItem(item)
        }
        val groupPosition =
            positionStorage.getVisibleGalleryItemPosition(item.id) ?: return
        itemsList[groupPosition] = item
    }

    /**
     * A null groupId does nothing. Otherwise the group header fetched from the indexer is
     * unselected, and then its parent date header, each written through updateItemInList. If the
     * group is missing from the indexer, the date step is skipped too.
     */
    private fun updateParentHeaders(
        groupId: GalleryItem.GroupHeader.ID?,
        itemsList: MutableList<GalleryItem>
    ) {
        groupId?.let {
            val unselectGroupHeader = allGalleryItemsIndexer.getGroupItem(groupId)?.unselect()
            unselectGroupHeader?.let { updateItemInList(unselectGroupHeader, itemsList) }

            unselectGroupHeader?.parentId?.let { parentId ->
                val unselectDateHeader = allGalleryItemsIndexer.getDateItem(parentId)?.unselect()
                unselectDateHeader?.let { updateItemInList(unselectDateHeader, itemsList) }
            }
        }
    }

    /**
     * toggleSelection decides the date header's new state. ALL selects every group and file under
     * it and adds the file ids, NONE unselects them and removes the ids, and PARTIAL leaves
     * children and ids as they are.
     */
    private fun getToggleDateHeaderSelectionResult(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): GalleryActionResult {
        return when (val selectedHeader = visibleItems.getOrNull(position)) {
            is GalleryItem.DateHeader -> {
                val selectedItemIdsCopy: MutableSet<GalleryItem.ImageItem.ID> =
                    selectedItemIds.toMutableSet()

                val dateHeader = selectedHeader.toggleSelection()
                allGalleryItemsIndexer.updateDateHeaderItem(dateHeader)

                // Filled as each group followed by its files, whether or not they are visible; the
                // apply step keeps only the ones it finds in the list.
                val newChildItems = mutableListOf<GalleryItem>()

                allGalleryItemsIndexer.getGroupItemsForDate(dateHeader.id).forEach { group ->
                    val newGroup = when (dateHeader.selectionState) {
                        SelectionState.ALL -> group.select()
                        SelectionState.NONE -> group.unselect()
                        SelectionState.PARTIAL -> group
                    }
                    allGalleryItemsIndexer.updateGroupHeaderItem(newGroup)
                    newChildItems.add(newGroup)

                    allGalleryItemsIndexer.getFileItemsForGroup(newGroup.id).forEach { fileItem ->
                        val newFileItem = when (dateHeader.selectionState) {
                            // apply returns fileItem itself after adding its id to the copied set,
                            // so select() still runs on the original item.
                            SelectionState.ALL -> fileItem.apply { selectedItemIdsCopy.add(fileItem.id) }.select()
                            SelectionState.NONE -> fileItem.apply { selectedItemIdsCopy.remove(fileItem.id) }.unselect()
                            SelectionState.PARTIAL ->  fileItem
                        }
                        allGalleryItemsIndexer.updateFileItem(newFileItem)
                        newChildItems.add(newFileItem)
                    }
                }

                GalleryActionResult.SelectedDate(
                    GalleryActionResult.Header.Date(dateHeader),
                    newChildItems,
                    selectedItemIdsCopy
                )
            }
            else -> GalleryActionResult.Nothing
        }
    }

    /**
     * Toggles the group header's selection and pushes the result down to its files. The parent
     * date header's state is then derived from all groups of that date.
     */
    private fun getToggleGroupHeaderSelectionResult(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): GalleryActionResult {
        return when (val selectedItem = visibleItems.getOrNull(position)) {
            is GalleryItem.GroupHeader -> {
                val selectedItemIdsCopy: MutableSet<GalleryItem.ImageItem.ID> =
                    selectedItemIds.toMutableSet()

                val groupHeader = selectedItem.toggleSelection()
                allGalleryItemsIndexer.updateGroupHeaderItem(groupHeader)

                val newChildItems = mutableListOf<GalleryItem>()

                allGalleryItemsIndexer.getFileItemsForGroup(groupHeader.id).forEach { fileItem ->
                    val newFileItem = when (groupHeader.selectionState) {
                        SelectionState.ALL ->  fileItem.apply { selectedItemIdsCopy.add(fileItem.id) }.select()
                        SelectionState.NONE -> fileItem.apply { selectedItemIdsCopy.remove(fileItem.id) }.unselect()
                        // In PARTIAL each file keeps its own selection, and the id set is only
                        // brought in line with isSelected.
                        SelectionState.PARTIAL -> {
                            if (fileItem.isSelected) {
                                fileItem.apply { selectedItemIdsCopy.add(fileItem.id) }
                            } else {
                                fileItem.apply { selectedItemIdsCopy.remove(fileItem.id) }
                            }
                        }
                    }
                    allGalleryItemsIndexer.updateFileItem(newFileItem)
                    newChildItems.add(newFileItem)
                }
                // A group with no parent date, or a date missing from the indexer, gives Nothing.
                // The indexer writes made above stay in place.
                val dateId = groupHeader.parentId ?: return GalleryActionResult.Nothing
                val date = allGalleryItemsIndexer.getDateItem(dateId) ?: return GalleryActionResult.Nothing
                // Groups are read after the toggled group was written to the indexer, so this step
                // must come after updateGroupHeaderItem.
                val groups = allGalleryItemsIndexer.getGroupItemsForDate(dateId)
                val selectedGroups = groups.filter { it.selectionState == SelectionState.ALL }
                val partiallySelectedGroups = groups.filter { it.selectionState == SelectionState.PARTIAL }

                // All groups ALL gives a selected date, none ALL and none PARTIAL gives an
                // unselected one, and anything else gives partial. For example, 3 groups with 1
                // ALL and 2 NONE make the date partial.
                val dateHeaderToAdd = if (groups.size == selectedGroups.size) {
                     date.select()
                }else if (partiallySelectedGroups.isEmpty() && selectedGroups.isEmpty()) {
                    date.unselect()
                } else {
                    date.partiallySelect()
                }
                allGalleryItemsIndexer.updateDateHeaderItem(dateHeaderToAdd)
                // The date header goes last in newChildItems; the apply step only writes ImageItem
                // children and places the date header through positionStorage.
                newChildItems.add(dateHeaderToAdd)
                // A closed group shows no file rows, so there is nothing to rewrite below it.
                val childrenList: List<GalleryItem> = if (groupHeader.isOpen) {
                    newChildItems
                } else {
                    emptyList()
                }

                GalleryActionResult.SelectedGroup(
                    GalleryActionResult.Header.Date(dateHeaderToAdd),
                    GalleryActionResult.Header.Group(groupHeader),
                    childrenList,
                    selectedItemIdsCopy
                )
            }
            else -> GalleryActionResult.Nothing
        }
    }

    /**
     * No bounds check is made on position before indexing visibleItems. A row that is not an
     * ImageItem gives Nothing.
     */
    private fun getToggleItemSelectionResult(
        visibleItems: List<GalleryItem>,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>,
        position: Int
    ): GalleryActionResult {
        val selectedItemIdsCopy: MutableSet<GalleryItem.ImageItem.ID> =
            selectedItemIds.toMutableSet()
        return when (val selectedItem = visibleItems[position]) {
            is GalleryItem.ImageItem -> {
                val imageItem = selectedItem.toggleSelection()
                allGalleryItemsIndexer.updateFileItem(imageItem)

                // The id set follows the toggled item: selected adds its id, unselected removes
                // it.
                if (imageItem.isSelected) {
                    selectedItemIdsCopy.add(imageItem.id)
                } else {
                    selectedItemIdsCopy.remove(imageItem.id)
                }

                val groupId = imageItem.parentId
                    ?: return GalleryActionResult.Nothing
                val groupHeader = allGalleryItemsIndexer.getGroupItem(groupId)
                    ?: return GalleryActionResult.Nothing
                // The group's files are read after the toggled file was stored, so the toggled
                // state is counted. For 4 files with 2 selected the group becomes partial. With no
                // files at all, 0 == 0 and the group is selected.
                val groups = allGalleryItemsIndexer.getFileItemsForGroup(groupId)
                val selectedGroups = groups.filter {  it.isSelected }

                val groupHeaderToAdd = if (groups.size == selectedGroups.size) {
                    groupHeader.select()
                } else if (selectedGroups.isNotEmpty()) {
                    groupHeader.partiallySelect()
                } else {
                    groupHeader.unselect()
                }
                allGalleryItemsIndexer.updateGroupHeaderItem(groupHeaderToAdd)

                val dateId =
                    groupHeader.parentId ?: return GalleryActionResult.Nothing
                val dateHeader = allGalleryItemsIndexer.getDateItem(dateId)
                    ?: return GalleryActionResult.Nothing
                // dates holds the group headers of the date, read after the group header was
                // stored. The date rule is the same as in getToggleGroupHeaderSelectionResult.
                val dates = allGalleryItemsIndexer.getGroupItemsForDate(dateId)
                val selectedDates = dates.filter { it.selectionState == SelectionState.ALL }
                val partiallySelectedDates = dates.filter { it.selectionState == SelectionState.PARTIAL }

                val dateHeaderToAdd = if (dates.size == selectedDates.size) {
                    dateHeader.select()
                } else if (partiallySelectedDates.isEmpty() && selectedDates.isEmpty()) {
                    dateHeader.unselect()
                } else {
                    dateHeader.partiallySelect()
                }
                allGalleryItemsIndexer.updateDateHeaderItem(dateHeaderToAdd)
                GalleryActionResult.ItemSelectionToggled(
                    GalleryActionResult.Header.Date(dateHeaderToAdd),
                    GalleryActionResult.Header.Group(groupHeaderToAdd),
                    imageItem,
                    selectedItemIdsCopy
                )
            }
            else -> GalleryActionResult.Nothing
        }
    }

    /**
     * The returned items are the rows to insert below an opened date header, already stored in the
     * indexer as shown.
     */
    private fun getDateHeaderOpenResult(
        header: GalleryItem.DateHeader,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>
    ): GalleryActionResult.Added {
        val newItems = getVisibleItemsAfterDateHeaderToggle(header, selectedItemIds)
        return GalleryActionResult.Added(GalleryActionResult.Header.Date(header), newItems)
    }

    /**
     * The position argument is not used; the indices come entirely from the all-items indexer.
     */
    private fun getDateHeaderCloseResult(
        header: GalleryItem.DateHeader,
        position: Int
    ): GalleryActionResult.Removed {
        val positionsToRemove = getIndicesToRemoveWhenDateHeaderClosed(header)
        return GalleryActionResult.Removed(GalleryActionResult.Header.Date(header), positionsToRemove)
    }

    /**
     * Each group of the date is marked shown and listed. Only groups that are themselves open
     * bring their files along, so a closed group contributes just its header row.
     */
    private fun getVisibleItemsAfterDateHeaderToggle(
        dateHeader: GalleryItem.DateHeader,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>
    ): List<GalleryItem> {
        val result = mutableListOf<GalleryItem>()
        allGalleryItemsIndexer.getGroupItemsForDate(dateHeader.id).forEach { child ->
            val newChild = child.show()
            allGalleryItemsIndexer.updateGroupHeaderItem(newChild)
            result.add(newChild)
            if (newChild.isOpen) result.addAll(
                getFileItemsToShowAfterDateHeaderOpen(child, selectedItemIds)
            )
        }
        return result
    }

    /**
     * Opening a group lists all of its files, each shown and with selection set from
     * selectedItemIds.
     */
    private fun getGroupHeaderOpenResult(
        header: GalleryItem.GroupHeader,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>
    ): GalleryActionResult.Added {
        val newItems = getVisibleFileItemsAfterGroupHeaderToggle(header, selectedItemIds)
        return GalleryActionResult.Added(GalleryActionResult.Header.Group(header), newItems)
    }

    private fun getGroupHeaderClosedResult(
        header: GalleryItem.GroupHeader,
        position: Int
    ): GalleryActionResult.Removed {
        // Rows are counted from the one just below the header, so this relies on the group's files
        // sitting contiguously there.
        val itemsToRemove = getFileItemIndicesToRemove(header, position + 1)
        return GalleryActionResult.Removed(GalleryActionResult.Header.Group(header), itemsToRemove)
    }

    /**
     * Files get their selection from the caller's id set rather than their stored flag, so the
     * inserted rows match the current selection.
     */
    private fun getVisibleFileItemsAfterGroupHeaderToggle(
        groupHeader: GalleryItem.GroupHeader,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>
    ): List<GalleryItem> {
        val result = mutableListOf<GalleryItem>()
        allGalleryItemsIndexer.getFileItemsForGroup(groupHeader.id).forEach { child ->
            val newChild = getVisibleItemWithSelectionIfInSelected(child, selectedItemIds)
            allGalleryItemsIndexer.updateFileItem(newChild)
            result.add(newChild)
        }
        return result
    }

    /**
     * Same per-file work as getVisibleFileItemsAfterGroupHeaderToggle, used for each open group
     * while a date header opens.
     */
    private fun getFileItemsToShowAfterDateHeaderOpen(
        group: GalleryItem.GroupHeader,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>
    ): List<GalleryItem> {
        val result = mutableListOf<GalleryItem>()

        allGalleryItemsIndexer.getFileItemsForGroup(group.id).forEach { child ->
            val newChild = getVisibleItemWithSelectionIfInSelected(child, selectedItemIds)
            allGalleryItemsIndexer.updateFileItem(newChild)
            result.add(newChild)
        }
        return result
    }

    /**
     * Collects all-items indices for the header, each of its groups and each group's files. Along
     * the way, groups are stored hidden and closed and files hidden, so reopening the date shows
     * every group collapsed.
     */
    private fun getIndicesToRemoveWhenDateHeaderClosed(
        header: GalleryItem.DateHeader
    ): List<Int> {
        val itemsList = mutableListOf<Int>()
        val dateHeaderIndex = allGalleryItemsIndexer.getIndexOfItemForId(header.id)
        if (dateHeaderIndex != null) {
            // A closed copy is stored only when the header has an index. The header passed in is
            // already the toggled, closed one.
            val newHeader = header.close()
            allGalleryItemsIndexer.updateDateHeaderItem(newHeader)
            itemsList.add(dateHeaderIndex)
        }
        allGalleryItemsIndexer.getGroupItemsForDate(header.id).forEach { child ->
            val newChild = child.hide().close()
            allGalleryItemsIndexer.updateGroupHeaderItem(newChild)

            val childIndex = allGalleryItemsIndexer.getIndexOfItemForId(child.id)
            if (childIndex != null) itemsList.add(childIndex)

            allGalleryItemsIndexer.getFileItemsForGroup(child.id).forEach { child ->
                val newChild = child.hide()
                allGalleryItemsIndexer.updateFileItem(newChild)

                val fileItemIndex = allGalleryItemsIndexer.getIndexOfItemForId(child.id)
                if (fileItemIndex != null) itemsList.add(fileItemIndex)
            }
        }
        return itemsList
    }

    /**
     * Returns one consecutive row per file of the group, starting at startingFrom, and stores each
     * file as hidden. For example, startingFrom 6 with 3 files gives [6, 7, 8].
     */
    private fun getFileItemIndicesToRemove(
        parent: GalleryItem.GroupHeader,
        startingFrom: Int
    ): List<Int> {
        val itemsList = mutableListOf<Int>()
        var index = startingFrom
        allGalleryItemsIndexer.getFileItemsForGroup(parent.id).forEach { child ->
            val newChild = child.hide()
            allGalleryItemsIndexer.updateFileItem(newChild)
            itemsList.add(index++)
        }
        return itemsList
    }

    /**
     * Marks the item shown, and selected exactly when its id is in selectedItemIds, whatever its
     * previous flag.
     */
    private fun getVisibleItemWithSelectionIfInSelected(
        item: GalleryItem.ImageItem,
        selectedItemIds: Set<GalleryItem.ImageItem.ID>
    ): GalleryItem.ImageItem {
        val newItem = item.show()
        return if (newItem.id in selectedItemIds) {
            newItem.select()
        } else {
            newItem.unselect()
        }
    }


    /**
     * Results computed from the indexer before the visible list is touched. Nothing means the tap
     * did not hit a row of the expected kind.
     */
    private sealed class GalleryActionResult {
        object Nothing : GalleryActionResult()

        /**
         * Wraps the updated header so that one result type can carry either a date header or a
         * group header; each apply step checks the wrapper kind.
         */
        sealed class Header {
            data class Date(val item: GalleryItem.DateHeader) : Header()
            data class Group(val item: GalleryItem.GroupHeader) : Header()
        }

        data class SelectionComplete(val visibleItems: List<GalleryItem>) : GalleryActionResult()

        data class Added(
            val updatedHeader: Header,
            val items: List<GalleryItem>
        ) : GalleryActionResult()

        /**
         * positionsToDelete are all-items indices for date headers, but visible rows for group
         * headers.
         */
        data class Removed(
            val updatedHeader: Header,
            val positionsToDelete: List<Int>
        ) : GalleryActionResult()

        data class SelectedDate(
            val updatedHeader: Header,
            val childItems: List<GalleryItem>,
            val selectedItemIds: Set<GalleryItem.ImageItem.ID>
        ) : GalleryActionResult()

        /**
         * childItems is empty when the group is closed; otherwise it holds the group's files
         * followed by the date header.
         */
        data class SelectedGroup(
            val updatedDateHeader: Header,
            val updatedHeader: Header,
            val childItems: List<GalleryItem>,
            val selectedItemIds: Set<GalleryItem.ImageItem.ID>
        ) : GalleryActionResult()

        data class ItemSelectionToggled(
            val updatedDateHeader: Header,
            val updatedHeader: Header,
            val item: GalleryItem,
            val selectedItemIds: Set<GalleryItem.ImageItem.ID>
        ) : GalleryActionResult()
    }
}
