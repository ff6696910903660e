/*
 * Top-level helpers for the planner's Android UI and mission logic. They format durations, watch
 * view size changes, pick organization colors, turn core system alerts into UI alert data, and
 * find which remote-controller buttons are bound to inspection actions. Other helpers classify a
 * MissionExecutionState, move an asset to the drone's ground position, and compute a SHA-1 digest
 * of a file or DocumentFile. The remaining helpers build a debug-only profile by merging existing
 * profiles, and encode metadata to JSON. The functions share no state beyond the read-only
 * standardColors map, and none depends on being called in a set order.
 */
package com.garderix.planner.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.documentfile.provider.DocumentFile
import com.garderix.core.common.entities.AppFunctionality
import com.garderix.core.common.entities.area.AreaElectricPole
import com.garderix.core.common.entities.area.AreaWindTurbine
import com.garderix.core.common.entities.mission.MissionExecutionState
import com.garderix.core.common.entities.state.AreaState
import com.garderix.core.common.entities.systemmessages.SystemAlert
import com.garderix.core.common.entities.systemmessages.WarningLevel
import com.garderix.core.common.utils.asPoint
import com.garderix.core.common.utils.generateGuid
import com.garderix.core.common.utils.logger.Logger
import com.garderix.core.endpoints.api.drone.aircraft.AircraftApi
import com.garderix.core.planner.parametric.planning.AreaSelectionType
import com.garderix.core.planner.parametric.planning.CatalogGroup
import com.garderix.core.planner.parametric.planning.CatalogSkin
import com.garderix.core.planner.parametric.planning.MissionTypeConfig
import com.garderix.planner.R
import com.garderix.planner.entities.AlertWarningLevel
import com.garderix.planner.entities.custombindings.action.InspectionStepExecutor
import com.garderix.planner.entities.eventbus.AlertData
import com.garderix.planner.entities.usersession.Organization
import com.garderix.planner.model.appsetup.AppProfile
import com.garderix.planner.model.customactions.CustomBindingsManager
import com.garderix.planner.utils.AndroidUtils.formatString
import com.garderix.planner.utils.AndroidUtils.isDebugVersion
import com.garderix.planner.utils.FormatUtils.formatBindButtonId
import com.garderix.shared.entities.ActionType
import com.garderix.shared.entities.Point2d
import com.garderix.shared.entities.SelectedArea
import com.google.common.hash.Hashing
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Calendar
import kotlin.math.abs
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Under a minute only the seconds are shown, e.g. 45 gives "45" plus the short seconds suffix.
 * Otherwise minutes are unbounded, e.g. 125 gives "2:05" and 3700 gives "61:40", plus the short
 * minutes suffix. String.format uses the default locale.
 */
fun elapsedTimeToString(seconds: Int): String =
    if (seconds < 60) {
        "$seconds ${formatString(R.string.secondsShort)}"
    } else {
        "${String.format("%d:%02d", seconds / 60, seconds % 60)} ${formatString(R.string.minutesShort)}"
    }

/**
 * Runs the callback only when width or height moved by more than threshold since the previous
 * layout. With threshold 5, a width change from 100 to 104 is ignored and one to 106 fires. Each
 * call adds one more listener, and nothing here removes it. Returns the receiver for chaining, or
 * null for a null view.
 */
fun View?.onSizeChange(threshold: Int = 0, runnable: () -> Unit): View? {
    return this?.apply {
        addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newRect = Rect(left, top, right, bottom)
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
            // A change in position alone keeps both sizes equal, so it is skipped.
            if ((abs(newRect.width() - oldRect.width()) <= threshold) && (abs(newRect.height() - oldRect.height()) <= threshold)) {
                return@addOnLayoutChangeListener
            }
            runnable()
        }
    }
}

/**
 * Reports the new size whenever width or height differs at all from the previous layout; moves
 * that keep the size are ignored.
 */
fun View?.onSizeComputed(runnable: (width: Int, height: Int) -> Unit): View? {
    return this?.apply {
        addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newRect = Rect(left, top, right, bottom)
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
            if ((newRect.width() == oldRect.width()) && (newRect.height() == oldRect.height())) {
                return@addOnLayoutChangeListener
            }
            runnable(newRect.width(), newRect.height())
        }
    }
}

/**
 * Skipping an identical setText avoids resetting the cursor and selection and firing TextWatchers
 * again.
 */
fun EditText.setTextIfHasChanged(text: String) {
    if (this.text.toString() != text) {
        this.setText(text)
    }
}

fun TextView.isTextEllipsized(): Boolean {
    // Before the view is laid out there is no Layout, so the text counts as not ellipsized.
    val layout = layout ?: return false
    val lines = layout.lineCount
    for (i in 0 until lines) {
        if (layout.getEllipsisCount(i) > 0) {
            return true
        }
    }
    return false
}

fun sortOrganizations(organizations: List<Organization>): List<Organization> {
    // sortedBy is stable and returns a new list, so organizations with equal ids keep their input
    // order.
    return organizations.sortedBy { it.organizationId }
}

@ColorRes
fun getOrganizationColorForIndex(index: Int): Int {
    // The index wraps over the 12 map entries, e.g. 13 maps to standard_1. A negative index gives
    // a negative remainder with no entry, so it falls back to standard_0.
    return standardColors[index % 12] ?: R.color.standard_0
}

@ColorRes
private val standardColors = mapOf(
    0 to R.color.standard_0,
    1 to R.color.standard_1,
    2 to R.color.standard_2,
    3 to R.color.standard_3,
    4 to R.color.standard_4,
    5 to R.color.standard_5,
    6 to R.color.standard_6,
    7 to R.color.standard_7,
    8 to R.color.standard_8,
    9 to R.color.standard_9,
    10 to R.color.standard_10,
    11 to R.color.standard_11,
)

/**
 * Each call generates a fresh id, so converting the same alert twice yields two distinct
 * AlertData.
 */
fun SystemAlert.toAlertData(): AlertData {
    return AlertData(
        id = generateGuid(),
        message = message,
        warningLevel = getAlertType(warningLevel),
        type = type,
        dismissParam = dismissParam
    )
}

private fun getAlertType(warningLevel: WarningLevel): AlertWarningLevel {
    // This when has no else branch, so a new WarningLevel value must be mapped here before the
    // code compiles.
    return when (warningLevel) {
        WarningLevel.NORMAL -> AlertWarningLevel.NORMAL
        WarningLevel.WARNING -> AlertWarningLevel.WARNING
        WarningLevel.DANGER -> AlertWarningLevel.DANGER
    }
}

/**
 * The display id of the remote-controller button bound to the next (or previous) inspection step,
 * null when no button is bound to it.
 */
fun CustomBindingsManager.getInspectionPrevNextBindButtonId(isNext: Boolean): String? {
    // Entries are searched in the map's iteration order. If several buttons are bound to the same
    // step action, the first one found wins, and its key (the button) is what gets formatted.
    val id = bindings
        .toList()
        .firstOrNull {  custom -> custom.second.actionId == InspectionStepExecutor.getActionId(isNext)  }
        ?.first

    return formatBindButtonId(id)
}

fun getOrbitInspectionStartNewOrbitBindButtonId(bindingsManager: CustomBindingsManager): String? {
    // Same lookup as for inspection steps, but for the fixed action id "start_new_orbit".
    val id = bindingsManager.bindings
        .toList()
        .firstOrNull { custom -> custom.second.actionId == "start_new_orbit" }
        ?.first


    return formatBindButtonId(id)
}

/**
 * True only while waiting for a user action that is a ManualAssetInspection with no guidanceId.
 * Listing every state without an else branch forces any new state to be handled here.
 */
fun isInspectingAssetManually(state: MissionExecutionState?): Boolean {
    when (state) {
        null -> return false
        is MissionExecutionState.WaitingForUserAction -> {
            (state.actionType as? ActionType.ManualAssetInspection)?.let {
                if (it.guidanceId == null) {
                    return true
                }
            }
            return false
        }
        is MissionExecutionState.Executing,
        MissionExecutionState.ExecutingUnknownMission,
        MissionExecutionState.Idle,
        is MissionExecutionState.Paused,
        MissionExecutionState.PausedUnknownMission,
        is MissionExecutionState.PreFlightPreparation,
        is MissionExecutionState.WaitingForAutomatedAction -> return false
    }
}

/**
 * True only while the pending user action is a DeviceCameraInspection; every other state,
 * including null, gives false.
 */
fun isInspectingWithDeviceCamera(state: MissionExecutionState?): Boolean {
    when (state) {
        null -> return false
        is MissionExecutionState.WaitingForUserAction -> {
            if (state.actionType is ActionType.DeviceCameraInspection) {
                return true
            }
            return false
        }
        is MissionExecutionState.Executing,
        MissionExecutionState.ExecutingUnknownMission,
        MissionExecutionState.Idle,
        is MissionExecutionState.Paused,
        MissionExecutionState.PausedUnknownMission,
        is MissionExecutionState.PreFlightPreparation,
        is MissionExecutionState.WaitingForAutomatedAction -> return false
    }
}

/**
 * Counterpart of isInspectingAssetManually: for a pending ManualAssetInspection exactly one of the
 * two returns true, depending on whether guidanceId is set.
 */
fun isInspectingWithGuidance(state: MissionExecutionState?): Boolean {
    when (state) {
        null -> return false
        is MissionExecutionState.WaitingForUserAction -> {
            (state.actionType as? ActionType.ManualAssetInspection)?.let {
                if (it.guidanceId != null) {
                    return true
                }
            }
            return false
        }
        is MissionExecutionState.Executing,
        MissionExecutionState.ExecutingUnknownMission,
        MissionExecutionState.Idle,
        is MissionExecutionState.Paused,
        MissionExecutionState.PausedUnknownMission,
        is MissionExecutionState.PreFlightPreparation,
        is MissionExecutionState.WaitingForAutomatedAction -> return false
    }
}

fun filterSelectedAreasForMapChooser(selectionType: AreaSelectionType, selectedAreas: Set<SelectedArea>): Set<SelectedArea> {
    val selectedAreaTypes = selectionType.types.keys
    // && binds tighter than ||. A single-selection chooser keeps areas only when exactly one is
    // selected, e.g. two selected areas give an empty set. A multi-selection chooser always
    // filters. In both cases only areas whose type is a key of selectionType.types survive.
    if (selectionType.isSingleSelection && selectedAreas.size == 1 ||
        !selectionType.isSingleSelection) {
        return selectedAreas.filter { selectedAreaTypes.contains(it.type) }.toSet()
    }
    return emptySet()
}

fun moveAssetToDronePosition(areaState: AreaState, assetId: String, aircraftApi: AircraftApi?): Result<Pair<AreaState, Point2d>> {
    val asset = areaState.getCompositeByGuid(assetId)

    // Validation
    val position3d = aircraftApi?.dataApi?.calibratedAircraftPosition?.value?.point3d?.replaceZ(0.0)?.asPoint()
    val drone = aircraftApi?.dataApi?.isFlying
    // Checks run in order, so a missing API reports disconnection before flying state, and an
    // isFlying value of null counts as not flying.
    val errorMessageStringId = when {
        aircraftApi == null -> R.string.drone_disconnected
        drone?.value != true -> R.string.drone_is_not_flying
        position3d == null -> R.string.failed_to_get_drone_position
        else -> null
    }

    if (errorMessageStringId != null) {
        return Result.failure(RuntimeException(formatString(errorMessageStringId)))
    }

    // Only wind turbines and electric poles can be moved. An unknown assetId or any other
    // composite type leads to the generic failure below.
    val updatedAreaState = when (asset) {
        is AreaWindTurbine -> areaState.updateComposite(asset.replaceGeoCenter(position3d))
        is AreaElectricPole -> areaState.updateComposite(asset.replaceGeoCenter(position3d))
        else -> null
    }

    // On success the caller gets the updated AreaState together with the same position as a 2D
    // point.
    return if (updatedAreaState != null && position3d != null) {
        Result.success(updatedAreaState to position3d.asPoint2d())
    } else {
        Result.failure(RuntimeException(formatString(R.string.failed_to_mode_asset_to_drone_position)))
    }
}

/**
 * Computes SHA-1 over the file in 4 KB chunks. A missing file or any exception during reading
 * gives null rather than a partial hash.
 */
fun hashAsAtBE(file: File): String? {
    var stream: FileInputStream? = null
    try {
        if (!file.exists()) return null
        val hasher = Hashing.sha1().newHasher()
        val buf = ByteArray(1024 * 4)
        stream = FileInputStream(file)
        var n = stream.read(buf)
        while (n != -1) {
            hasher.putBytes(buf, 0, n)
            n = stream.read(buf)
        }
        return AppCrypto.bytesToHexString(hasher.hash().asBytes())
    } catch (e: Exception) {
        return null
    } finally {
        // Closing happens in finally, so the stream is released whether hashing succeeded or
        // failed.
        try {
            stream?.close()
        } catch (e: IOException) {
            // a failed close does not affect the computed hash
        }
    }
}

/**
 * Same chunked SHA-1 as the File overload, read through the content resolver. A null stream from
 * openInputStream yields null, and failures are logged and yield null; use closes the stream.
 */
fun hashAsAtBE(documentFile: DocumentFile, context: Context): String? =
    try {
        context.contentResolver.openInputStream(documentFile.uri)?.use {
            val hasher = Hashing.sha1().newHasher()
            val buf = ByteArray(1024 * 4)
            var n = it.read(buf)
            while (n != -1) {
                hasher.putBytes(buf, 0, n)
                n = it.read(buf)
            }
            AppCrypto.bytesToHexString(hasher.hash().asBytes())
        }
    } catch (e: Exception) {
        Logger.logError("Failed to hash document file: ${documentFile.name}, ${e.message}")
        null
    }

/**
 * Outside debug builds this returns null. Otherwise the profile enables every functionality and
 * exposes, in one "test" skin, every mission type found in any given profile's catalog. Mission
 * type configs are keyed by id, and the first profile that declares an id wins.
 */
fun createTestAppProfile(profiles: List<AppProfile>): AppProfile? {
    if (!isDebugVersion()) return null

    return AppProfile(
        name = "Test App",
        displayName = "[DEBUG ONLY] Test App",
        enabledFunctionality = getTestAppFunctionality(),
        catalog = getTestAppSkins(profiles = profiles),
        missionTypes = getTestAppMissionTypes(profiles).associateBy { it.id },
        metadata = emptyMap(),
    )
}

/**
 * Gallery work is allowed while idle, paused, waiting for the user, or with no state. It is
 * blocked while a mission executes, prepares for flight or runs an automated action.
 */
fun MissionExecutionState?.supportsWorkingWithGallery(): Boolean {
    return when (this) {
        null -> true
        MissionExecutionState.Idle -> true
        is MissionExecutionState.Paused -> true
        MissionExecutionState.PausedUnknownMission -> true
        is MissionExecutionState.Executing -> false
        MissionExecutionState.ExecutingUnknownMission -> false
        is MissionExecutionState.WaitingForUserAction -> true
        is MissionExecutionState.PreFlightPreparation -> false
        is MissionExecutionState.WaitingForAutomatedAction -> false
    }
}

fun getCurrentTimeZone(): String {
    // Returns the id of the device's default time zone as read at call time, not a fixed offset.
    return Calendar.getInstance().timeZone.id
}


//region Test App Profile helpers

private fun getTestAppFunctionality(): Set<AppFunctionality> {
    // Every AppFunctionality entry is enabled, so the debug profile exposes all features.
    return AppFunctionality.entries.toTypedArray().toMutableSet()
}

private fun getTestAppSkins(profiles: List<AppProfile>): List<CatalogSkin> {
    return listOf(
        CatalogSkin(
            name = "test",
            groups = listOf(
                CatalogGroup(
                    groupName = "test",
                    missionTypes = getTestTypes(profiles)
                )
            )
        )
    )
}

private fun getTestTypes(profiles: List<AppProfile>): List<String> {
    // Mission type names are flattened across profiles, skins and groups in order, and distinct
    // keeps the first occurrence of each.
    return profiles
        .map { profile ->
            profile.catalog.map { it.groups.map { it.missionTypes }.flatten() }.flatten()
        }
        .flatten()
        .distinct()
}

private fun getTestAppMissionTypes(profiles: List<AppProfile>): List<MissionTypeConfig> {
    // distinctBy keeps the first config per id, so later profiles cannot override an earlier
    // profile's config for the same id.
    return profiles
        .map { it.missionTypes.values }
        .flatten()
        .distinctBy { it.id }
}

//endregion

fun encodeMetadata(metadata: Map<String, String>?): String? =
    try {
        // A null map and a serialization failure both return null, so callers cannot tell them
        // apart.
        metadata?.let { Json.encodeToString(MapSerializer(String.serializer(), String.serializer()), it) }
    } catch (ex: Exception) {
        null
    }
