/*
 * Lists supported image sources, each paired with a string resource for its display name.
 */
package com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.xmpparser

import com.garderix.planner.R

enum class ImagesSourceType(val typeTextResId: Int) {
    SKYDIO(R.string.skydio),
    DJI(R.string.dji),
    PHASE_ONE(R.string.phase_one),
    SONY(R.string.sony),
    SOTEN(R.string.soten)
}
