/*
 * Holds which lenses to capture with and a current-view capture flag.
 */
package com.garderix.core.common.entities.camera

data class CameraCaptureSettings(
    val captureLens: List<MissionCameraLensType>,
    val captureCurrentView: Boolean,
)
