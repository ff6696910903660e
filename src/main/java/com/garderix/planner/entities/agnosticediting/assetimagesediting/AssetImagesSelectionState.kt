/*
 * Models image selection as either nothing selected or a list of selected image ids tied to one
 * source asset id. Both cases answer the same count, id list and membership queries, so callers
 * can ask them without first checking which case they hold.
 */
package com.garderix.planner.entities.agnosticediting.assetimagesediting

/**
 * State of image selection in gallery editing.
 */
sealed class AssetImagesSelectionState {
    abstract val selectedCount: Int
    abstract val selectedImageIds: List<String>
    abstract fun isImageSelected(id: String): Boolean

    /**
     * True only for Selected; a Selected holding an empty id list still reports true here.
     */
    val isSelected: Boolean
        get() = this is Selected

    object NotSelected : AssetImagesSelectionState() {
        override fun isImageSelected(id: String) = false
        override val selectedCount = 0
        override val selectedImageIds = emptyList<String>()
    }

    data class Selected(
        val sourceAssetId: String,
        override val selectedImageIds: List<String>,
    ) : AssetImagesSelectionState() {
        /**
         * Derived from the list each time, so a duplicated id is counted twice.
         */
        override val selectedCount: Int
            get() = selectedImageIds.size

        override fun isImageSelected(id: String): Boolean {
            // Linear search over the list.
            return id in selectedImageIds
        }
    }
}
