/*
 * Permission kinds known to the core layer; only CAMERA exists.
 */
package com.garderix.core.common.entities

enum class CorePermission {
    CAMERA
}
