/*
 * Describes one cluster for display: its asset type and name, image count, an optional review
 * message, whether matching was correct, and a click callback.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate

import com.garderix.shared.entities.AssetType

data class ClusterInfo(
    val assetType: AssetType?,
    val assetName: String,
    val imagesCount: Int,
    val isReviewRequired: ClusterReviewRequiredInfo? = null,
    val matchingCorrectness: MatchingCorrectness,
    val onClick: () -> Unit,
    ) {
    /**
     * Present only when a review is needed, because null is the default.
     */
    data class ClusterReviewRequiredInfo(
        val message: String
    )
    /**
     * Sealed, so a when over it handles just Correct and Incorrect; Incorrect lists folders, each
     * with a nullable image count.
     */
    sealed class MatchingCorrectness {
        data object Correct : MatchingCorrectness()
        data class Incorrect(val folders: List<FolderInfo>) : MatchingCorrectness() {
            data class FolderInfo(
                val name: String,
                val imagesNumber: Int?,
            )
        }
    }
}
