/*
 * Selects how drone images are delivered: raw or remote images.
 */
package com.garderix.core.common.entities

enum class DroneImageDeliveryType {
    RAW_IMAGES,
    REMOTE_IMAGES,
}
