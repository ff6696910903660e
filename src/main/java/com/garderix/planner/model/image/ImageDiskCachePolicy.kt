/*
 * Disk caching choice; the Glide loader maps it to DATA or NONE.
 */
package com.garderix.planner.model.image

enum class ImageDiskCachePolicy {
    CACHE,
    NO_CACHE
}
