/*
 * Closed set of actions as serializable values, each case carrying only the data that action
 * needs. Because the root is sealed, a `when` over an ActionType can cover every case without an
 * else branch, and kotlinx.serialization encodes each case with a type discriminator so it can be
 * decoded back to the right subclass.
 */
package com.garderix.shared.entities

import com.garderix.shared.entities.orbits.OrbitInspectionType
import kotlinx.serialization.Serializable

@Serializable
sealed class ActionType {
    @Serializable
    data class PauseMission(val isInspectingWithOrbit: Boolean = false) : ActionType()

    @Serializable
    sealed class Recording : ActionType() {
        @Serializable
        object ManualSinglePhotoTaking : Recording()
        @Serializable
        object ManualMultiPhotoTaking : Recording()
        /**
         * When omitted, photosTaken starts at 0; since the class is immutable, a new count needs a
         * new instance, for example through copy.
         */
        @Serializable
        data class MultiPhotoTakingInOtherRecordingMode(
            val recordingMode: RecordingMode,
            val photosTaken: Int = 0
        ) : Recording()
    }

    @Serializable
    sealed class TakeFirstPhotoManually : ActionType() {
        @Serializable
        object ForOrbitInspection : TakeFirstPhotoManually()
        @Serializable
        data class WithWaypoint(val waypoint: Waypoint) : TakeFirstPhotoManually()
    }

    @Serializable
    data class SetAssetInspected(
        val attachedAssetGuid: String,
        val attachedAssetName: String
    ) : ActionType()

    @Serializable
    data class CreateNewFolder(val name: String) : ActionType()

    @Serializable
    data class SetImageName(val imageName: String) : ActionType()

    @Serializable
    data class SetImageMetadata(val metadata: String) : ActionType()

    @Serializable
    data class ManualOtherRecordingModeShot(
        val recordingMode: RecordingMode,
        val imageName: String?
    ) : ActionType()

    @Serializable
    data class OrbitAssetInspection(
        val assetId: String,
        val assetName: String,
        val type: OrbitInspectionType
    ) : ActionType() {
        /**
         * A getter with no backing field, so name is computed from type on each access and is left
         * out of the serialized form.
         */
        val name: String get() = type.name
    }

    /**
     * Every field after assetName defaults to null, so an instance can be built from assetId and
     * assetName alone.
     */
    @Serializable
    data class DeviceCameraInspection(
        val assetId: String,
        val assetName: String,
        val restoredInspectionReportId: String? = null,
        val restoredPhotoCount: Int? = null,
        val assetLocation: Point3d? = null
    ) : ActionType()

    @Serializable
    data class ManualAssetInspection(
        val assetId: String,
        val assetName: String,
        val pluginId: String,
        val guidanceId: String? = null,
        val restoredInspectionReportId: String? = null,
        val restoredPhotoCount: Int? = null,
        val steps: Map<String, Int>? = null,
        val lastStep: String? = null
    ) : ActionType() {
        // An inspection with a guidance id is reported as a guided one
        val name: String get() = if (guidanceId != null) {
            "GuidedAssetInspection"
        } else {
            "ManualAssetInspection"
        }
    }

    @Serializable
    data class EnableVirtualStick(val enable: Boolean) : ActionType()
}
