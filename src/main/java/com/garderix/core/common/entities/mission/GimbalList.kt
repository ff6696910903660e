/*
 * Wraps a list of gimbal orientations, created only through the companion build factories, with
 * queries that fall back to GimbalOrientation.DEFAULT when the list is empty.
 */
package com.garderix.core.common.entities.mission

import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation
import com.garderix.shared.entities.GimbalPitch

import java.io.Serializable

class GimbalList private constructor(val gimbalOrientations: List<GimbalOrientation>) : Serializable {
    fun getFirstGimbalOrientation(): GimbalOrientation =
        if (gimbalOrientations.isNotEmpty()) gimbalOrientations[0] else GimbalOrientation.DEFAULT

    /**
     * Takes the orientation with the largest pitchDegrees, the first on ties; empty gives the
     * default pitch.
     */
    fun getMaxPitch() = gimbalOrientations.maxByOrNull { it.pitch.pitchDegrees }?.pitch
        ?: GimbalOrientation.DEFAULT.pitch

    /**
     * One element returns this instance, several keep only the first, and empty returns the shared
     * DEFAULT.
     */
    fun replaceWithSingle(): GimbalList = when {
        gimbalOrientations.size == 1 -> this
        gimbalOrientations.size > 1 -> build(gimbalOrientations[0])
        else -> DEFAULT
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as GimbalList
        return gimbalOrientations == other.gimbalOrientations
    }

    override fun hashCode(): Int = gimbalOrientations.hashCode()

    /**
     * Separators go only between items, so an empty list prints nothing.
     */
    override fun toString() = buildString {
        for (i in gimbalOrientations.indices) {
            append(gimbalOrientations[i]).append(if (i < gimbalOrientations.size - 1) ", " else "")
        }
    }

    companion object {
        fun build(gimbalOrientations: List<GimbalOrientation>) = GimbalList(gimbalOrientations)
        fun build(gimbalOrientations: GimbalOrientation) = GimbalList(listOf(gimbalOrientations))

        fun build(gimbalPitches: GimbalPitch) =
            GimbalList(listOf(gimbalPitches).map { GimbalOrientation(it) })

        val DEFAULT = build(GimbalOrientation.DEFAULT)
    }
}
