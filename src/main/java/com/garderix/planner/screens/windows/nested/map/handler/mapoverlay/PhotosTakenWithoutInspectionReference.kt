/*
 * Wraps the handler as a function, so each call reads getPhotosTakenWithoutInspection afresh
 * rather than capturing one value.
 */
package com.garderix.planner.screens.windows.nested.map.handler.mapoverlay

import com.garderix.core.common.entities.PhotosTakenWithoutInspection

internal class PhotosTakenWithoutInspectionReference(
    private val handler: InspectableAreaEditingHandler
) : () -> PhotosTakenWithoutInspection {
    override fun invoke(): PhotosTakenWithoutInspection {
        return handler.getPhotosTakenWithoutInspection()
    }
}
