/*
 * Four lens types; serialized by constant name, so renaming one changes stored data.
 */
package com.garderix.core.common.entities.camera

import kotlinx.serialization.Serializable

@Serializable
enum class MissionCameraLensType {
    WIDE,
    ZOOM,
    THERMAL,
    VISIBLE,
}
