/*
 * Lists the three import types, each pairing a drawable icon with a string label for display.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garderix.planner.R

/**
 * Both values are Android resource ids checked by the annotations, while
 * AgnosticImportSelectedParameters stores only the constant's name.
 */
enum class AgnosticImportType(@DrawableRes val iconResId: Int, @StringRes val textResId: Int) {
    DISTRIBUTION(R.drawable.ic_asset_type_distribution, R.string.distribution),
    TRANSMISSION(R.drawable.ic_asset_type_transmission, R.string.transmission),
    MIXED(R.drawable.ic_asset_type_mixed, R.string.mixed),
}
