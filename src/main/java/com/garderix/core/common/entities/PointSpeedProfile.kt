/*
 * Holds the target speeds before, at and after a point, together with a SpeedProfile for
 * approaching the point and one for receding from it. The constructor is private, so instances
 * come only from the two companion factories, which keep the profiles consistent with the speeds.
 */
package com.garderix.core.common.entities

import com.garderix.shared.entities.SpeedProfile

class PointSpeedProfile private constructor(
    val targetSpeedAtPreviousSection: Float,
    val targetSpeedAtPoint: Float,
    val targetSpeedAtNextSection: Float,
    val approachingSpeedProfile: SpeedProfile,
    val recedingSpeedProfile: SpeedProfile,
) {
    companion object {
        fun create(
            speedAtPreviousSection: Float,
            speedAtPoint: Float,
            speedAtNextSection: Float,
        ): PointSpeedProfile {
            // Both profiles take the point speed as their first argument. The approaching profile
            // gets the previous section's speed and true. The receding profile gets the next
            // section's speed and false.
            return PointSpeedProfile(
                speedAtPreviousSection,
                speedAtPoint,
                speedAtNextSection,
                SpeedProfile.create(speedAtPoint, speedAtPreviousSection, true),
                SpeedProfile.create(speedAtPoint, speedAtNextSection, false),
            )
        }

        fun withConstantSpeed(speed: Float): PointSpeedProfile {
            // All three speeds and both profiles are built from the same single value.
            return PointSpeedProfile(
                speed,
                speed,
                speed,
                SpeedProfile.withConstantSpeed(speed),
                SpeedProfile.withConstantSpeed(speed),
            )
        }
    }
}
