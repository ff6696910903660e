/*
 * Distinguishes the three camera kinds: default, payload and FPV.
 */
package com.garderix.core.common.entities

enum class CameraType {
    DEFAULT,

    PAYLOAD,

    FPV
}
