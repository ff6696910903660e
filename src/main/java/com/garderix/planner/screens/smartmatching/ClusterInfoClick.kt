/*
 * Wraps a ClusterInfo as a no-argument function, and each call forwards to that info's onClick.
 */
package com.garderix.planner.screens.smartmatching

import com.garderix.planner.model.mediagallery.helpers.galleryagnosticimagesimport.agnosticimagesimportstate.ClusterInfo

class ClusterInfoClick(
    private val info: ClusterInfo
) : () -> Unit {
    override fun invoke() {
        info.onClick()
    }

}
