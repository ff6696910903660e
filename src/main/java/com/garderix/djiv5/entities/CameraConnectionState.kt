package com.garderix.djiv5.entities

/**
 * Tracks camera connection; the two pending states tell regular from payload cameras.
 */
enum class CameraConnectionState {
    /** The camera is not connected. */
    NOT_CONNECTED,

    /** The regular camera (not payload) is pending connection. */
    PENDING_REGULAR_CAMERA,

    /** A payload camera is pending connection. */
    PENDING_PAYLOAD,

    /** A camera is connected. */
    CONNECTED,
}
