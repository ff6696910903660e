/*
 * Lists the actions and features whose use may need a paid licence; some variants carry data
 * naming the exact target.
 */
package com.garderix.core.common.entities

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone

sealed class PaidFeatureAccessTarget {
    data object Calibration : PaidFeatureAccessTarget()

    /**
     * The target mission is named only by its catalogId string.
     */
    data class LaunchMission(val catalogId: String) : PaidFeatureAccessTarget()

    /**
     * Camera profile is nullable, so a drone launch can be checked without any camera.
     */
    data class LaunchDrone(
        val profileDrone: ProfileDrone,
        val profileCamera: ProfileCamera?,
    ) : PaidFeatureAccessTarget()

    data class ShareMission(val catalogId: String) : PaidFeatureAccessTarget()

    data object AdvancedMapFeatures : PaidFeatureAccessTarget()

    data object ImageUpload : PaidFeatureAccessTarget()

    data object HybridMode : PaidFeatureAccessTarget()

    data object AssetInspection : PaidFeatureAccessTarget()
}
