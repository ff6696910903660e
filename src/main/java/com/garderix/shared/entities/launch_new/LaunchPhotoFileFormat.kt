/*
 * Photo formats, each with how many files one capture produces; JPG_RAW produces two.
 */
package com.garderix.shared.entities.launch_new

enum class LaunchPhotoFileFormat(
    val photoCount: Int,
    ) {
        JPG(1),
        RAW(1),
        JPG_RAW(2)
}
