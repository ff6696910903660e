/*
 * Describes a gimbal's pitch and yaw, and supports tolerant comparison and blending of
 * orientations. equals requires the same pitch and a yaw within 0.1 degrees, and ignores id and
 * the 360 flag. hashCode hashes pitch alone, so orientations that are equal by that rule still
 * share a hash. Callers that want one chosen tolerance on both angles use equalsWithEpsilon, and
 * lists of orientations are compared element by element through it.
 */
package com.garderix.core.common.entities.hardware.gimbal

import com.garderix.shared.entities.GimbalPitch
import com.garderix.shared.entities.Yaw
import com.garderix.shared.utils.doubleEqualsWithEpsilon
import java.io.Serializable

class GimbalOrientation @JvmOverloads constructor(
    val id: Int?,
    val pitch: GimbalPitch,
    val gimbalYaw: Yaw = Yaw.NORTH, // yaw of the gimbal itself
    private val is360Yaw: Boolean = true // true if the yaw is whole-360 degree turning
): Serializable {
    @JvmOverloads constructor(pitch: GimbalPitch, gimbalYaw: Yaw = Yaw.NORTH, is360Yaw: Boolean = true) : this(null, pitch, gimbalYaw, is360Yaw)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as GimbalOrientation

        return pitch == that.pitch && doubleEqualsWithEpsilon(gimbalYaw.clockwiseFromNorthDegrees, that.gimbalYaw.clockwiseFromNorthDegrees, 0.1)
    }

    /**
     * Unlike equals, this compares pitch by its degrees, using the same epsilon as yaw.
     */
    fun equalsWithEpsilon(other: GimbalOrientation, epsilon: Double): Boolean {
        return doubleEqualsWithEpsilon(pitch.pitchDegrees, other.pitch.pitchDegrees, epsilon) &&
                doubleEqualsWithEpsilon(gimbalYaw.clockwiseFromNorthDegrees, other.gimbalYaw.clockwiseFromNorthDegrees, epsilon)
    }

    override fun hashCode(): Int {
        // Yaw is compared with a tolerance in equals, so only pitch contributes here.
        var result = pitch.hashCode()
        return result
    }

    override fun toString(): String {
        return "pitch: $pitch"
    }

    /**
     * Keeps the id, the yaw and the 360 flag as they are, and takes pitch from pitch.copy().
     */
    fun copy(): GimbalOrientation {
        return GimbalOrientation(id, pitch.copy(), gimbalYaw, is360Yaw)
    }

    companion object {
        @JvmField
        val HORIZONTAL: GimbalOrientation = GimbalOrientation(GimbalPitch.HORIZONTAL)
        @JvmField
        val DOWN: GimbalOrientation = GimbalOrientation(GimbalPitch.DOWN)
        @JvmField
        val DEFAULT: GimbalOrientation = GimbalOrientation.HORIZONTAL
        @JvmStatic
        fun weightedAverageGimbal(o0: GimbalOrientation, o1: GimbalOrientation, fraction: Double): GimbalOrientation {
            return if (fraction.isNaN()) o0 else GimbalOrientation(GimbalPitch.weightedAveragePitch(o0.pitch, o1.pitch, fraction))
        }

        /**
         * Pairs are matched by index, and two empty lists count as equal.
         */
        fun gimbalsEqualWithEpsilon(go1: List<GimbalOrientation>, go2: List<GimbalOrientation>, epsilon: Double): Boolean {
            if (go1.size != go2.size) return false
            for (i in go1.indices) {
                if (!go1[i].equalsWithEpsilon(go2[i], epsilon)) return false
            }
            return true
        }
    }
}
