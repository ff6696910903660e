/*
 * Pairs a photos-taken-without-inspection record with a boolean flag named requested.
 */
package com.garderix.core.common.entities

data class PhotosTakenWithoutInspectionEvent(
    val photosTakenWithoutInspection: PhotosTakenWithoutInspection,
    val requested: Boolean
)
