/*
 * Holds the target speeds for the section before a point, at the point and for the section after
 * it. It also holds one SpeedProfile for approaching the point and one for leaving it. The private
 * constructor means instances come only from the two factories.
 */
package com.garderix.shared.entities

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
            speedAtNextSection: Float
        ): PointSpeedProfile {
            // In both profiles the point's own speed is passed first. The approaching profile
            // pairs it with the previous section's speed and the flag true, and the receding
            // profile pairs it with the next section's speed and the flag false.
            return PointSpeedProfile(
                speedAtPreviousSection,
                speedAtPoint,
                speedAtNextSection,
                SpeedProfile.create(
                    speedAtPoint,
                    speedAtPreviousSection,
                    true
                ),
                SpeedProfile.create(
                    speedAtPoint,
                    speedAtNextSection,
                    false
                )
            )
        }

        /**
         * All three speeds are equal, and both profiles are constant.
         */
        fun withConstantSpeed(speed: Float): PointSpeedProfile {
            return PointSpeedProfile(
                speed,
                speed,
                speed,
                SpeedProfile.withConstantSpeed(speed),
                SpeedProfile.withConstantSpeed(speed)
            )
        }
    }
}
