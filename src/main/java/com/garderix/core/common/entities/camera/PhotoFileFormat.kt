/*
 * Three photo formats; JPG_RAW is one value, not two flags combined.
 */
package com.garderix.core.common.entities.camera

enum class PhotoFileFormat {
    JPG,
    RAW,
    JPG_RAW,
}
