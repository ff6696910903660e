/*
 * Converts photo formats both ways between PhotoFileFormat and LaunchPhotoFileFormat by same-named
 * constant, so a round trip returns the original value, for example RAW to RAW and back.
 */
@file:JvmName("PhotoFileFormatKt")

package com.garderix.core.common.entities.camera

import com.garderix.shared.entities.launch_new.LaunchPhotoFileFormat

/**
 * No else branch, so each new PhotoFileFormat constant needs a branch here.
 */
fun PhotoFileFormat.toLaunchPhotoFileFormat() = when (this) {
    PhotoFileFormat.JPG -> LaunchPhotoFileFormat.JPG
    PhotoFileFormat.RAW -> LaunchPhotoFileFormat.RAW
    PhotoFileFormat.JPG_RAW -> LaunchPhotoFileFormat.JPG_RAW
}

fun LaunchPhotoFileFormat.toPhotoFileFormat() = when (this) {
    LaunchPhotoFileFormat.JPG -> PhotoFileFormat.JPG
    LaunchPhotoFileFormat.RAW -> PhotoFileFormat.RAW
    LaunchPhotoFileFormat.JPG_RAW -> PhotoFileFormat.JPG_RAW
}
