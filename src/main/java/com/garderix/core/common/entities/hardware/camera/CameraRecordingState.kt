/*
 * Lists the recording and shooting modes a camera can be in.
 */
package com.garderix.core.common.entities.hardware.camera

enum class CameraRecordingState {
    IDLE,
    SHOOTING_SINGLE_PHOTO,
    SHOOTING_PANORAMA,
    SHOOTING_INTERVAL,
    RECORDING_VIDEO
}
