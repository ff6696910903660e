/*
 * Bundles a guidance step, its optional image bytes and an intro-dismissed flag, comparing the
 * image by content rather than array identity.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.ManualInspectionGuidanceStep

data class GuidanceStepState(
    val step: ManualInspectionGuidanceStep,
    val image: ByteArray?,
    val introDismissed: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuidanceStepState) return false

        if (step != other.step) return false
        // contentEquals treats two null arrays as equal and null versus non-null as unequal.
        if (!image.contentEquals(other.image)) return false
        if (introDismissed != other.introDismissed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = step.hashCode()
        result = 31 * result + (image?.contentHashCode() ?: 0)
        result = 31 * result + introDismissed.hashCode()
        return result
    }
}
