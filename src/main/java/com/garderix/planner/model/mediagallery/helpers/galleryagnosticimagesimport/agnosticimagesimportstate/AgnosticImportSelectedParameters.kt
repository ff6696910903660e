/*
 * Holds the user's import choices: a shot sheet size plus the import type and image source, both
 * stored as enum name strings that the getters turn back into enums.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser.ImagesSourceType

data class AgnosticImportSelectedParameters(
    val shotSheetSize: Int = 20,
    val agnosticImportTypeByName: String = AgnosticImportType.DISTRIBUTION.name,
    val imagesSourceTypeByName: String = ImagesSourceType.SKYDIO.name,
) {
    val agnosticImportType: AgnosticImportType get() =
        try {
            AgnosticImportType.valueOf(agnosticImportTypeByName)
        } catch (e: Exception) {
            AgnosticImportType.DISTRIBUTION
        }

    val imagesSourceType: ImagesSourceType get() =
        try {
            ImagesSourceType.valueOf(imagesSourceTypeByName)
        } catch (e: Exception) {
            ImagesSourceType.SKYDIO
        }
}
