/*
 * Models the rows of a media gallery as a tree of immutable items. Date headers list their group
 * header IDs, group headers list their image item IDs, and each child points back to its parent
 * through a nullable parent ID. Every change to open, visible or selected state returns a new
 * copy, so callers must put the returned item in place of the old one. Image items start as
 * Loading and become Thumbnail once a thumbnail location is known.
 */
package com.garderix.planner.entities.mediagallery

import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.planner.screens.main.nested.menu.SelectionState
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Being sealed, the item kinds are fixed here, so when expressions over items can be exhaustive.
 */
sealed class GalleryItem {

    abstract val id: ID
    /**
     * Both header classes override this to true, while image items keep false.
     */
    open val isHeader = false

    /**
     * Date headers are always visible. Group headers and image items take visibility as a
     * constructor field that defaults to false, so new ones start hidden unless told otherwise.
     */
    abstract val isVisible: Boolean

    interface Selectable {
        val isSelected: Boolean
    }

    interface PartiallySelectable {
        val selectionState: SelectionState
    }

    interface Hidable {
        val isVisible: Boolean
    }

    interface Collapsible {
        val isOpen: Boolean
    }

    /**
     * Each item kind has its own ID subclass, so a DateHeader ID and a GroupHeader ID with the
     * same number are not equal.
     */
    sealed class ID

    @Serializable
    data class DateHeader(
        override val id: ID,
        val createTime: Long,
        val childGroupIds: List<GroupHeader.ID> = emptyList(),
        val allChildrenUploadedToTarget: Boolean = false,
        val totalImagesNumber: Int,
        override val isOpen: Boolean = false,
        override val selectionState: SelectionState = SelectionState.NONE,
    ) : GalleryItem(), Collapsible, PartiallySelectable {

        @Serializable
        data class ID(val value: Int) : GalleryItem.ID()

        override val isHeader = true

        override val isVisible = true

        /**
         * This count comes from the stored totalImagesNumber, unlike GroupHeader, which counts its
         * child file IDs.
         */
        val filesNumber: Int
            get() = totalImagesNumber

        val date: Date
            get() = Date(createTime)

        fun toggleOpenClose() = if (isOpen) close() else open()

        fun open() = copy(isOpen = true)

        fun close() = copy(isOpen = false)

        /**
         * PARTIAL toggles to ALL, just as NONE does, and only ALL toggles back to NONE.
         */
        fun toggleSelection() = when (selectionState) {
            SelectionState.NONE, SelectionState.PARTIAL -> select()
            SelectionState.ALL -> unselect()
        }

        fun select() = copy(selectionState = SelectionState.ALL)

        /**
         * toggleSelection never produces PARTIAL, so that state appears only when this is called
         * directly.
         */
        fun partiallySelect() = copy(selectionState = SelectionState.PARTIAL)

        fun unselect() = copy(selectionState = SelectionState.NONE)
    }

    @Serializable
    data class GroupHeader(
        override val id: ID,
        val group: MediaFileMetadata.Group,
        val childFileItemIds: List<ImageItem.ID> = emptyList(),
        val allChildrenUploadedToTarget: Boolean = false,
        val earliestFileInGroupTime: Long? = null,
        val parentId: DateHeader.ID?,
        override val isOpen: Boolean = false,
        override val isVisible: Boolean = false,
        override val selectionState: SelectionState = SelectionState.NONE
    ) : GalleryItem(), Collapsible, Hidable, PartiallySelectable {

        @Serializable
        data class ID(val value: Int) : GalleryItem.ID()

        override val isHeader = true

        /**
         * This is null when no earliest time is stored. Otherwise the stored milliseconds become a
         * Date.
         */
        val dateOfEarliestFileInGroup: Date?
            get() = earliestFileInGroupTime?.let { Date(it) }

        val filesNumber: Int
            get() = childFileItemIds.size

        fun toggleOpenClose() = if (isOpen) close() else open()

        fun open() = copy(isOpen = true)

        fun close() = copy(isOpen = false)

        fun hide() = copy(isVisible = false)

        fun show() = copy(isVisible = true)

        /**
         * This follows the same rule as the date header: NONE or PARTIAL becomes ALL, and ALL
         * becomes NONE.
         */
        fun toggleSelection() = when (selectionState) {
            SelectionState.NONE, SelectionState.PARTIAL -> select()
            SelectionState.ALL -> unselect()
        }

        fun select() = copy(selectionState = SelectionState.ALL)

        fun partiallySelect() = copy(selectionState = SelectionState.PARTIAL)

        fun unselect() = copy(selectionState = SelectionState.NONE)
    }

    @Serializable
    sealed class ImageItem : GalleryItem(), Hidable, Selectable {

        @Serializable
        data class ID(val value: String
        ) : GalleryItem.ID()

        @Serializable
        data class Loading(
            override val metadata: MediaFileMetadata,
            override val isVisible: Boolean = false,
            override val isSelected: Boolean = false,
            override val parentId: GroupHeader.ID?,
        ) : ImageItem() {

            override fun show() = copy(isVisible = true)

            override fun hide() = copy(isVisible = false)

            override fun toggleSelection() = if (isSelected) unselect() else select()

            override fun select() = copy(isSelected = true)

            override fun unselect() = copy(isSelected = false)

            /**
             * Metadata, visibility, selection and parent carry over unchanged, so only the
             * thumbnail location is new.
             */
            fun toThumbnail(thumbnailFileLocation: String): Thumbnail =
                Thumbnail(thumbnailFileLocation, metadata, isVisible, isSelected, parentId)

        }

        @Serializable
        data class Thumbnail(
            val thumbnailFileLocation: String,
            override val metadata: MediaFileMetadata,
            override val isVisible: Boolean = false,
            override val isSelected: Boolean = false,
            override val parentId: GroupHeader.ID?,
        ) : ImageItem() {

            override fun hide() = copy(isVisible = false)

            override fun show() = copy(isVisible = true)

            override fun toggleSelection() = if (isSelected) unselect() else select()

            override fun select() = copy(isSelected = true)

            override fun unselect() = copy(isSelected = false)
        }

        abstract val metadata: MediaFileMetadata

        /**
         * The ID is rebuilt from metadata.id on each access. A Loading item and the Thumbnail made
         * from it therefore have equal IDs and can stand for the same row.
         */
        override val id: ID
            get() = ID(metadata.id)

        abstract val parentId: GroupHeader.ID?

        abstract fun show(): ImageItem

        /**
         * These operations return ImageItem, so code holding either state can update it without a
         * cast. Each subclass implements them with copy.
         */
        abstract fun hide(): ImageItem

        abstract fun toggleSelection(): ImageItem

        abstract fun select(): ImageItem

        abstract fun unselect(): ImageItem

    }

}
