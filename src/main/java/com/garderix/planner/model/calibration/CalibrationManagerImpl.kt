/*
 * Decides whether a launch needs a separate calibration step, and applies the mission-ASL altitude
 * shift directly when no drone calibration is required. Both paths read the first mission's
 * settings and the aircraft's current shift vector from the core API, and can look up the mission
 * type through the app setup manager. applyVerticalCalibrationForMissionWithASL writes a shift
 * vector. getCalibrationDestinationIfNeeded only builds a Calibration target, and does so only
 * when the needed type outranks the current one.
 */
package com.garderix.planner.model.calibration

import com.garderix.core.common.entities.CalibrationData
import com.garderix.core.endpoints.api.CoreApi
import com.garderix.planner.entities.ConsolidatedLaunchData
import com.garderix.planner.entities.eventbus.navigation.internal.Calibration
import com.garderix.planner.entities.eventbus.navigation.internal.missionsetup.MissionSetupIntention
import com.garderix.planner.model.appsetup.AppSetupManager
import com.garderix.planner.model.appsetup.AppSetupManagerImpl.Companion.getAvailableMissionType
import com.garderix.shared.entities.CalibrationType
import com.garderix.shared.entities.Point2d

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CalibrationManagerImpl @Inject constructor(
    private val coreApi: CoreApi,
    private val appSetupManager: AppSetupManager,
) : CalibrationManager {
    /**
     * Only the first mission is considered, and first() throws NoSuchElementException on an empty
     * list. Relative anchoring, or a mission type that requires drone lat/lng/alt calibration,
     * leaves the shift vector untouched.
     */
    override fun applyVerticalCalibrationForMissionWithASL(launchData: ConsolidatedLaunchData) {
        val mission = launchData.missions.first()
        val anchoring = mission.anchoring
        if (anchoring.isRelative) {
            return
        }
        val zNormalization = mission.zNormalization
        val missionType = getAvailableMissionType(mission, appSetupManager)
        val isDroneAltNeeded = missionType?.launchProtocolParams?.requiredCalibration == CalibrationType.DRONE_LAT_LNG_ALT
        if (isDroneAltNeeded) {
            return
        }
        if (zNormalization != null) {
            val aslMeters = zNormalization.aslMeters
            // Keeps the existing horizontal shift (zero if none) and sets both the vertical shift
            // and the liftoff altitude to the mission's ASL metres. When no aircraft action API is
            // present, the safe call skips the write.
            coreApi.aircraftActionApi?.setShiftVector(
                CalibrationData(
                    horizontalShift = getShiftVector()?.horizontalShift ?: Point2d.ZERO,
                    verticalShift = aslMeters,
                    liftoffAltitude = aslMeters,
                    timeApplied = 0L,
                    type = CalibrationData.Type.FROM_MISSION_ASL,
                )
            )
        }
    }

    /**
     * Returns null when no calibration step is needed. Otherwise it returns a Calibration target
     * for this launch data, with the photo and guidance fields unset.
     */
    override fun getCalibrationDestinationIfNeeded(
        launchData: ConsolidatedLaunchData,
        intention: MissionSetupIntention,
    ): Calibration? =
        if (isCalibrationNeeded(launchData)) {
            Calibration(
                launchData = launchData,
                calibrationType = getQueueCalibrationType(launchData),
                makePhoto = null,
                photoPostfix = null,
                guidanceId = null,
            )
        } else {
            null
        }

    private fun isCalibrationNeeded(launchData: ConsolidatedLaunchData): Boolean {
        // A launch that already carries a calibrated asset position never needs another
        // calibration.
        if (launchData.calibratedAssetPosition != null) {
            return false
        }
        val mission = launchData.missions.first()
        val metaData = mission.metaData.getCalibrationTypeMetaData()
        val isAlreadyCalibrated = metaData.isUnanchoredMissionCalibration() && mission.metaData.isUnanchoredMissionCalibrated()

        if (metaData.isUnanchoredMissionCalibration() && isAlreadyCalibrated) {
            return false
        }
        // Unanchored-mission calibration metadata decides on its own. A calibration is needed
        // unless the mission metadata marks it calibrated, and the shift vector is never
        // consulted.
        if (metaData.isUnanchoredMissionCalibration()) {
            return true
        }

        // A type declared in the metadata wins. The type is derived from the missions only when
        // the metadata maps to no CalibrationData type.
        val newCalibrationTypeNeeded =
            CalibrationData.Type.fromCalibrationType(metaData)
                ?: getCalibrationTypeForMission(launchData)

        // A missing aircraft or shift vector gives a null current type, which counts as priority
        // -1. So if the new type is also null, -1 > -1 is false and no calibration is requested.
        val currentCalibrationType = getShiftVector()?.type

        return shouldPerformCalibration(
            newCalibrationTypeNeeded = newCalibrationTypeNeeded,
            currentCalibrationType = currentCalibrationType,
        )
    }

    private fun getShiftVector(): CalibrationData? =
        coreApi.connectedAircraftApi
            ?.dataApi
            ?.shiftVector
            ?.value
            ?.value

    private fun getCalibrationTypeForMission(launchData: ConsolidatedLaunchData): CalibrationData.Type? {
        // Checks every mission and skips those whose type is unavailable, so one drone-calibrated
        // mission makes the whole launch need DRONE_LAT_LNG_ALT. The ASL check looks only at the
        // first mission.
        val anyMissionRequiresCalibration =
            launchData.missions
                .mapNotNull { getAvailableMissionType(it, appSetupManager) }
                .any {
                    it.launchProtocolParams.requiredCalibration == CalibrationType.DRONE_LAT_LNG_ALT
                }
        if (anyMissionRequiresCalibration) {
            return CalibrationData.Type.DRONE_LAT_LNG_ALT
        }
        val isASlCalibrationNeeded =
            launchData.missions
                .first()
                .zNormalization != null
        if (isASlCalibrationNeeded) {
            return CalibrationData.Type.FROM_MISSION_ASL
        }
        return null
    }

    // A calibration is only worth doing if it outranks the current one; mission ASL is applied directly instead.
    private fun shouldPerformCalibration(
        newCalibrationTypeNeeded: CalibrationData.Type?,
        currentCalibrationType: CalibrationData.Type?,
    ): Boolean =
        (newCalibrationTypeNeeded?.priority ?: -1) > (currentCalibrationType?.priority ?: -1) &&
            newCalibrationTypeNeeded != CalibrationData.Type.FROM_MISSION_ASL

    /**
     * Takes the highest metadata calibration type across the missions by natural ordering. An
     * empty list (null) or a maximum of NONE falls back to DRONE_LAT_LNG_ALT.
     */
    private fun getQueueCalibrationType(launchData: ConsolidatedLaunchData): CalibrationType {
        return launchData.missions
            .map { it.metaData.getCalibrationTypeMetaData() }
            .maxOrNull()
            .let {
                if (it == CalibrationType.NONE) {
                    CalibrationType.DRONE_LAT_LNG_ALT
                } else {
                    it
                }
            } ?: CalibrationType.DRONE_LAT_LNG_ALT
    }
}
