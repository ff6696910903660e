/*
 * Carries two counts together, assets matched and new assets created, as one value with data-class
 * equality and copy.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate

data class SuccessStats(
    val assetsMatched: Int,
    val newAssetsCreated: Int
)
