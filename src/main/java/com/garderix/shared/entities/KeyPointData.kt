/*
 * Serializable named key point of an object: 2D position and relative altitude, with absolute
 * altitude and z normalization optional, defaulting to null.
 */
package com.garderix.shared.entities

import kotlinx.serialization.Serializable

@Serializable
data class KeyPointData(val position: Point2d,
                        val relativeAltitude: Double,
                        val objectGuid: String,
                        val pointName: String,
                        val absoluteAltitude: Double? = null,
                        val zNormalization: AreaZNormalization? = null)
