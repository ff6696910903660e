/*
 * Holds one telemetry snapshot of a flight and turns it into a comma-separated row. The
 * companion's logHeaders builds the matching header row. Both the header and the row size their
 * battery and cell blocks from the same ProfileDrone and add the virtual-stick block only when
 * isWithVirtualStickColumns is true. The caller must therefore pass identical arguments to
 * logHeaders and asLogLine, or the columns shift. Only row id 0 carries battery capacity, serials
 * and drone, app and pilot details; other rows leave those columns blank. Free text passes through
 * replaceForbiddenSymbols so embedded commas or newlines cannot create extra columns or rows.
 */
package com.garderix.planner.entities

import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.NumberUtils
import com.garderix.planner.utils.metersToFeet
import kotlin.math.floor

/**
 * Every property has a default, so a line can be built from partial telemetry. The -1 defaults of
 * the link qualities and lastReachedWaypointId are printed as -1, not as blanks. Because copy() is
 * shallow, a copied line shares the same appErrors and droneErrors list objects as the original.
 */
data class FlightLogLine(
    val timeSecs: Float = 0f,
    val timeMillis: Float = 0f,
    val utcShiftMillis: Int = 0,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val altitudeMeters: Float = 0f,
    val altitudeAslMeters: Double? = null,
    val flyState: Int = 0,
    val flightMode: String? = null,
    val speedMs: Float = 0f,
    val homeDistanceMeters: Double = 0.0,
    val homeLat: Double = 0.0,
    val homeLng: Double = 0.0,
    val gpsCount: Int = 0,
    val velocityX: Float = 0f,
    val velocityY: Float = 0f,
    val velocityZ: Float = 0f,
    val pitch: Double = 0.0,
    val roll: Double = 0.0,
    val yaw: Double = 0.0,
    val upLinkQuality: Int = -1,
    val downLinkQuality: Int = -1,
    val batteryDescriptors: List<Companion.BatteryDescriptor> = listOf(),
    val timestamp: Long = 0,
    val lastUpdated: Long = 0,
    val isFlying: Boolean = false,
    val isTakingPhoto: Boolean = false,
    val isTakingVideo: Boolean = false,
    val isTakingInterval: Boolean = false,
    val isTakingPanorama: Boolean = false,
    val radioChannel: Int = 0,
    val rcLeftHor: Int = 0,
    val rcLeftVer: Int = 0,
    val rcRightHor: Int = 0,
    val rcRightVer: Int = 0,
    val gimbalPitch: Float = 0f,
    val gimbalRoll: Float = 0f,
    val gimbalYaw: Float = 0f,
    val droneSerial: String = "",
    val droneType: String = "",
    val cameraType: String = "",
    val droneName: String = "",
    val droneId: String = "",
    val cameraId: String = "",
    val appVersionName: String = "",
    val appVersionCode: Int = 0,
    val flightLogGuid: String = "",
    val flightLogName: String = "",
    val pilot: String = "",
    val checklistCompletionTimestamp: Long? = null,
    val checklist: String = "",
    val appTip: String = "",
    val appWarning: String = "",
    val gpsSignalLevel: String = "",
    val rtkState: String = "",
    val rtkCount: String = "",
    val flyZoneInfo: String = "",
    val appErrors: MutableList<String> = ArrayList(2),
    val droneErrors: MutableList<String> = ArrayList(2),
    val instanceGuid: String = "",
    val instanceName: String = "",
    val missionExecutionState: String = "",
    val lastReachedWaypointId: Int = -1,
    val missionGuid: String = "",
    val missionName: String = "",
    val assetId: String = "",
    val assetName: String = "",
    val inspectionReportId: String = "",
    val missionAslMeters: Double? = null,
    val launchParams: String = "",
    val mediaRecord: Companion.FlightMediaRecord? = null,
    val vsCommandTime: Long = 0,
    val vsDroneLatitude: Double = 0.0,
    val vsDroneLongitude: Double = 0.0,
    val vsDroneX: Double = 0.0,
    val vsDroneY: Double = 0.0,
    val vsDroneAlt: Double = 0.0,
    val vsTargetLatitude: Double = 0.0,
    val vsTargetLongitude: Double = 0.0,
    val vsTargetX: Double = 0.0,
    val vsTargetY: Double = 0.0,
    val vsTargetAlt: Double = 0.0,
    val vsVelocityEast: Float = 0f,
    val vsVelocityNorth: Float = 0f,
    val vsVelocityUp: Float = 0f,
    val vsSpeed: Float = 0f,
    val vsResPitch: Double = 0.0,
    val vsResRoll: Double = 0.0,
    val vsResAlt: Double = 0.0,
    val vsResYaw: Double = 0.0,
    val vsResGimbalPitch: Double = 0.0,
    val calibrationNorthSouth: Double = 0.0,
    val calibrationEastWest: Double = 0.0,
    val calibrationVertical: Double = 0.0,
    val wpMetadata: String = ""
) {

    // Both nested types live here so they can be referenced as Companion.BatteryDescriptor and
    // Companion.FlightMediaRecord in the constructor. The private builders are shared by the
    // header code and the instance row code.
    companion object {

        /**
         * Per-battery readings, matched to header slots by list position: index 0 fills the
         * Battery1 columns. batteryCellVoltages may be null or shorter than the profile's
         * cellsCount; the missing cells are written as empty columns.
         */
        data class BatteryDescriptor(
            val batteryPowerPercent: Int = 0,
            val batteryTemperature: Float = 0f,
            val batteryVoltage: Float = 0f,
            val batteryCurrent: Int = 0,
            val batteryChargeRemaining: Int = 0,
            val batteryFullCapacity: Int = 0,
            val batteryDischargeCount: Int = 0,
            val batterySerial: String = "",
            val batteryCellVoltages: List<Int>? = null
        )

        /**
         * Fields of a captured media item. When the whole record is absent, the four media columns
         * are left empty.
         */
        data class FlightMediaRecord(
            val mediaId: String? = null,
            val mediaType: String? = null,
            val fileName: String? = null,
            val fileSize: String? = null
        )

        /**
         * Column order here must match the append order in logLine exactly. Example: with 2
         * batteries, 4 cells and no virtual-stick columns, the header gets 10 battery status
         * columns, 8 cell columns, 4 capacity/discharge columns and 2 serial columns. The row must
         * produce the same counts.
         */
        fun logHeaders(droneProfile: ProfileDrone, isWithVirtualStickColumns: Boolean): String {
            val sb = StringBuilder()
            sb.append("Id").append(",")
            sb.append("Time(millis)").append(",")
            sb.append("Time(text)").append(",")
            sb.append("FlightMode").append(",")
            sb.append("GpsCount").append(",")
            sb.append("GpsSignalLevel").append(",")
            sb.append("RtkState").append(",")
            sb.append("RtkCount").append(",")
            sb.append("Latitude").append(",")
            sb.append("Longitude").append(",")
            sb.append("Altitude(meters)").append(",")
            sb.append("Altitude(feet)").append(",")
            sb.append("Altitude(ASL_meters)").append(",")
            sb.append("Altitude(ASL_feet)").append(",")
            sb.append("HomeLatitude").append(",")
            sb.append("HomeLongitude").append(",")
            sb.append("HomeDistance(meters)").append(",")
            sb.append("HomeDistance(feet)").append(",")
            sb.append("FlyZoneInfo").append(",")

            /**
             * Five status columns per battery, named Battery1 through BatteryN. logLine's
             * per-battery loop writes five values in the same order.
             */
            val batteryCount = droneProfile.batteryCount
            for (i in 0 until batteryCount) {
                sb.append("Battery").append(i + 1).append("_Power(%)").append(",")
                sb.append("Battery").append(i + 1).append("_Voltage").append(",")
                sb.append("Battery").append(i + 1).append("_Temperature(C)").append(",")
                sb.append("Battery").append(i + 1).append("_Current").append(",")
                sb.append("Battery").append(i + 1).append("_ChargeRemaining").append(",")
            }
            sb.append("VelocityX(m/s)").append(",")
            sb.append("VelocityY(m/s)").append(",")
            sb.append("VelocityZ(m/s)").append(",")
            sb.append("Speed(m/s)").append(",")
            sb.append("Speed(km/h)").append(",")
            sb.append("Speed(mph)").append(",")

            sb.append("Pitch").append(",")
            sb.append("Roll").append(",")
            sb.append("Yaw").append(",")
            sb.append("UpLinkQuality(%)").append(",")
            sb.append("DownLinkQuality(%)").append(",")
            sb.append("FlyState").append(",")
            sb.append("RadioChannel").append(",")
            sb.append("Timestamp").append(",")
            sb.append("LastUpdated").append(",")
            sb.append("IsFlying").append(",")
            sb.append("IsTakingPhoto").append(",")
            sb.append("IsTakingVideo").append(",")
            sb.append("IsTakingInterval").append(",")
            sb.append("IsTakingPanorama").append(",")
            sb.append("GimbalPitch").append(",")
            sb.append("GimbalYaw").append(",")
            sb.append("GimbalRoll").append(",")
            sb.append("RcLeftHorizontal").append(",")
            sb.append("RcLeftVertical").append(",")
            sb.append("RcRightHorizontal").append(",")
            sb.append("RcRightVertical").append(",")

            /**
             * The cell block comes before the capacity, discharge and serial blocks, matching
             * where logLine calls buildBatteryCellValues before the lineId check.
             */
            sb.append(buildBatteryCellHeaders(droneProfile))

            /**
             * Within each battery, DischargeCount comes before FullCapacity, the same order used
             * by buildBatteryFullCapacityandDischargeCountValues.
             */
            for (i in 0 until batteryCount) {
                sb.append("Battery").append(i + 1).append("_DischargeCount").append(",")
                sb.append("Battery").append(i + 1).append("_FullCapacity").append(",")
            }
            /**
             * From here through Pilot lies the block that only row 0 fills: 3 columns per battery
             * plus 11 fixed columns. The padding count in logLine depends on it.
             */
            sb.append(buildBatterySerialHeaders(droneProfile))

            sb.append("DroneName").append(",")
            sb.append("DroneType").append(",")
            sb.append("CameraType").append(",")
            sb.append("DroneSerial").append(",")
            sb.append("DroneId").append(",")
            sb.append("CameraId").append(",")

            sb.append("AppVersion").append(",")
            sb.append("FlightLogGuid").append(",")
            sb.append("FlightLogName").append(",")
            sb.append("UtcShiftMillis").append(",")
            sb.append("Pilot").append(",")
            sb.append("ChecklistCompletionTimestamp").append(",")
            sb.append("Checklist").append(",")
            sb.append("AppTip").append(",")
            sb.append("AppWarning").append(",")
            sb.append("AppError").append(",")
            sb.append("DroneError").append(",")
            sb.append("InstanceId").append(",")
            sb.append("InstanceName").append(",")

            sb.append("MissionExecutionState").append(",")
            sb.append("LastReachedWaypointId").append(",")
            sb.append("MissionId").append(",")
            sb.append("MissionName").append(",")
            sb.append("AssetId").append(",")
            sb.append("AssetName").append(",")

            sb.append("InspectionReportId").append(",")
            sb.append("MissionASL(meters)").append(",")
            sb.append("LaunchParams").append(",")
            sb.append("MediaId").append(",")
            sb.append("MediaType").append(",")
            sb.append("MediaFileName").append(",")
            sb.append("MediaFileSize").append(",")
            /**
             * Twenty extra columns, present only when the flag is set. logLine checks the same
             * flag, so both calls must agree.
             */
            if (isWithVirtualStickColumns) {
                sb.append("VsCommandTimestamp").append(",")
                sb.append("VsDroneLatitude").append(",")
                sb.append("VsDroneLongitude").append(",")
                sb.append("VsDroneX").append(",")
                sb.append("VsDroneY").append(",")
                sb.append("VsDroneAlt").append(",")
                sb.append("VsTargetLatitude").append(",")
                sb.append("VsTargetLongitude").append(",")
                sb.append("VsTargetX").append(",")
                sb.append("VsTargetY").append(",")
                sb.append("VsTargetAlt").append(",")
                sb.append("VsVelocityEast").append(",")
                sb.append("VsVelocityNorth").append(",")
                sb.append("VsVelocityUp").append(",")
                sb.append("VsSpeed").append(",")
                sb.append("VsResPitch").append(",")
                sb.append("VsResRoll").append(",")
                sb.append("VsResAlt").append(",")
                sb.append("VsResYaw").append(",")
                sb.append("VsResGimbal").append(",")
            }
            sb.append("CalibrationNorthSouth").append(",")
            sb.append("CalibrationEastWest").append(",")
            sb.append("CalibrationVertical").append(",")
            /**
             * The last header ends with a newline instead of a comma. The row likewise writes
             * wpMetadata without a trailing comma, and asLogLine adds the newline.
             */
            sb.append("WpReachedMetadata").append("\n")
            return sb.toString()
        }

        /**
         * Yields batteryCount × cellsCount headers, grouped by battery. With 2 batteries and 3
         * cells the headers run Battery1_Cell1..3, then Battery2_Cell1..3.
         */
        private fun buildBatteryCellHeaders(droneProfile: ProfileDrone): String {
            val batteryCount = droneProfile.batteryCount
            val cellsCount = droneProfile.cellsCount
            val sb = StringBuilder()
            for (i in 0 until batteryCount) {
                for (j in 0 until cellsCount) {
                    sb.append("Battery").append(i + 1).append("_Cell").append(j + 1).append(",")
                }
            }
            return sb.toString()
        }

        /**
         * Appends exactly batteryCount × cellsCount columns whatever the descriptor list holds, so
         * the columns stay aligned. Example: 2 batteries, 6 cells and one descriptor with 4
         * voltages give 4 values, then 2 blanks, then 6 blanks for the absent second battery.
         */
        private fun buildBatteryCellValues(
            sb: StringBuilder,
            droneProfile: ProfileDrone,
            batteryDescriptors: List<BatteryDescriptor>
        ) {
            val batteryCount = droneProfile.batteryCount
            val cellsCount = droneProfile.cellsCount
            for (i in 0 until batteryCount) {
                for (j in 0 until cellsCount) {
                    // A descriptor index beyond the list means that battery was not reported, so
                    // each of its cells gets an empty column.
                    if (i < batteryDescriptors.size) {
                        val batteryDescriptor = batteryDescriptors[i]
                        if (batteryDescriptor.batteryCellVoltages != null && j < (batteryDescriptor.batteryCellVoltages?.size
                                ?: 0)
                        ) {
                            sb.append(batteryDescriptor.batteryCellVoltages!![j]).append(",")
                        } else {
                            sb.append(",")
                        }
                    } else {
                        sb.append(",")
                    }
                }
            }
        }

        /**
         * One serial header per battery, placed after the capacity and discharge headers.
         */
        private fun buildBatterySerialHeaders(droneProfile: ProfileDrone): String {
            val batteryCount = droneProfile.batteryCount
            val sb = StringBuilder("")
            for (i in 0 until batteryCount) {
                sb.append("Battery" + (i + 1) + "_Serial").append(",")
            }
            return sb.toString()
        }

        /**
         * One column per battery slot. Slots past the end of the descriptor list are written
         * empty.
         */
        private fun buildBatterySerialValues(
            sb: StringBuilder,
            droneProfile: ProfileDrone,
            batteryDescriptors: List<BatteryDescriptor>
        ) {
            val batteryCount = droneProfile.batteryCount
            for (i in 0 until batteryCount) {
                if (i < batteryDescriptors.size) {
                    val batteryDescriptor = batteryDescriptors[i]
                    sb.append(batteryDescriptor.batterySerial).append(",")
                } else {
                    sb.append(",")
                }
            }
        }

        /**
         * Two columns per battery slot, discharge count first and full capacity second.
         */
        private fun buildBatteryFullCapacityandDischargeCountValues(
            sb: StringBuilder,
            droneProfile: ProfileDrone,
            batteryDescriptors: List<BatteryDescriptor>
        ) {
            val batteryCount = droneProfile.batteryCount
            for (i in 0 until batteryCount) {
                if (i < batteryDescriptors.size) {
                    val batteryDescriptor = batteryDescriptors[i]
                    sb.append(batteryDescriptor.batteryDischargeCount).append(",")
                    sb.append(batteryDescriptor.batteryFullCapacity).append(",")
                } else {
                    // Both columns of a missing battery are emitted together to keep the
                    // two-per-battery width.
                    sb.append(",,")
                }
            }
        }

        /**
         * Commas become semicolons and newlines become spaces, so a text value stays within one
         * column and one row. A null input stays null.
         */
        private fun replaceForbiddenSymbols(value: String?): String? {
            return value?.replace(",", ";")?.replace("\n", " ")
        }
    }

    // Appends one row without the trailing newline. asLogLine wraps it and supplies that newline.
    // The lineId decides whether the row-0-only block is filled or padded.
    private fun logLine(
        lineId: Int,
        sb: StringBuilder,
        droneProfile: ProfileDrone,
        isWithVirtualStickColumns: Boolean
    ) {
        sb.append(lineId).append(",")
        sb.append(timeMillis.toInt()).append(",")
        // Readable elapsed time built from timeSecs, while the previous column holds timeMillis
        // truncated to an Int.
        sb.append(timeAsString(timeSecs)).append(",")
        sb.append(flightMode).append(",")
        sb.append(gpsCount).append(",")
        sb.append(replaceForbiddenSymbols(gpsSignalLevel)).append(",")
        sb.append(rtkState).append(",")
        sb.append(rtkCount).append(",")
        // Latitude and longitude are written only as a pair. If either one is NaN or out of range,
        // both columns are left empty, for example lat 91.0 with a valid lng gives ",,". Home
        // coordinates below are not range-checked, only blanked when NaN.
        if (isLatValid(lat) && isLngValid(lng)) {
            sb.append("${roundLatLng(lat)},${roundLatLng(lng)},")
        } else {
            sb.append(",,")
        }
        sb.append(NumberUtils.smartPrintSinglePoint(altitudeMeters)).append(",")
        // Feet are derived from the relative altitude through metersToFeet before formatting.
        sb.append(NumberUtils.smartPrintSinglePoint(metersToFeet(altitudeMeters.toDouble()))).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(altitudeAslMeters)).append(",")
        // A null ASL altitude gives an empty feet column instead of a converted value.
        sb.append(altitudeAslMeters?.let { NumberUtils.smartPrintSinglePoint(metersToFeet(it)) } ?: "")
            .append(",")
        sb.append(roundLatLng(homeLat)).append(",")
        sb.append(roundLatLng(homeLng)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(homeDistanceMeters)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(metersToFeet(homeDistanceMeters))).append(",")
        sb.append(replaceForbiddenSymbols(flyZoneInfo)).append(",")
        val batteryCount = droneProfile.batteryCount
        // Always loops batteryCount times from the profile, not from the descriptor list size. A
        // slot with no descriptor writes five empty columns.
        for (i in 0 until batteryCount) {
            val batteryDescriptor =
                if (batteryDescriptors.size > i) batteryDescriptors[i] else null
            sb.append(batteryDescriptor?.batteryPowerPercent ?: "").append(",")
            sb.append(batteryDescriptor?.batteryVoltage?.let { printBatteryVoltage(it) } ?: "")
                .append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(batteryDescriptor?.batteryTemperature))
                .append(",")
            sb.append(batteryDescriptor?.batteryCurrent ?: "").append(",")
            sb.append(batteryDescriptor?.batteryChargeRemaining ?: "").append(",")
        }
        sb.append(NumberUtils.smartPrintSinglePoint(velocityX)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(velocityY)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(velocityZ)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(speedMs)).append(",")
        // Converts m/s to km/h (× 3.6) and to mph (× 2.23694). For example, 10 m/s is written as
        // 36 km/h and about 22.37 mph, after smartPrintSinglePoint formatting.
        sb.append(NumberUtils.smartPrintSinglePoint(speedMs * 3.6)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(speedMs * 2.23694)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(pitch)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(roll)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(yaw)).append(",")
        sb.append(upLinkQuality).append(",")
        sb.append(downLinkQuality).append(",")
        sb.append(flyState).append(",")
        sb.append(radioChannel).append(",")
        sb.append(timestamp).append(",")
        sb.append(lastUpdated).append(",")
        // Boolean flags are written as 1 or 0, not true or false.
        sb.append(if (isFlying) "1" else "0").append(",")
        sb.append(if (isTakingPhoto) "1" else "0").append(",")
        sb.append(if (isTakingVideo) "1" else "0").append(",")
        sb.append(if (isTakingInterval) "1" else "0").append(",")
        sb.append(if (isTakingPanorama) "1" else "0").append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(gimbalPitch)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(gimbalYaw)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(gimbalRoll)).append(",")
        sb.append(rcLeftHor).append(",")
        sb.append(rcLeftVer).append(",")
        sb.append(rcRightHor).append(",")
        sb.append(rcRightVer).append(",")
        // Cell voltages are written on every row, unlike the capacity, discharge and serial values
        // that follow.
        buildBatteryCellValues(sb, droneProfile, batteryDescriptors)
        // Row 0 writes 3 × batteryCount battery values plus 11 fixed fields. The else branch
        // appends the same number of empty columns. Adding or removing a field in this branch
        // requires changing that padding count and the headers.
        if (lineId == 0) {
            buildBatteryFullCapacityandDischargeCountValues(sb, droneProfile, batteryDescriptors)
            buildBatterySerialValues(sb, droneProfile, batteryDescriptors)
            sb.append(replaceForbiddenSymbols(droneName)).append(",")
            sb.append(replaceForbiddenSymbols(droneType)).append(",")
            sb.append(replaceForbiddenSymbols(cameraType)).append(",")
            sb.append(replaceForbiddenSymbols(droneSerial)).append(",")
            sb.append(replaceForbiddenSymbols(droneId)).append(",")
            sb.append(replaceForbiddenSymbols(cameraId)).append(",")
            // The AppVersion column combines the sanitized version name and the numeric code into
            // one text value, for example Android followed by the name and the code in
            // parentheses.
            sb.append(
                "Android " + replaceForbiddenSymbols(appVersionName) + " (" + appVersionCode + ")"
            ).append(",")
            sb.append(replaceForbiddenSymbols(flightLogGuid)).append(",")
            sb.append(replaceForbiddenSymbols(flightLogName)).append(",")
            sb.append(utcShiftMillis).append(",")
            sb.append(replaceForbiddenSymbols(pilot)).append(",")
        } else {
            // Only the first line carries battery capacity/discharge/serial and drone/app info; leave those columns empty
            for (i in 0 until 2 * batteryCount + batteryCount + 11) {
                sb.append(",")
            }
        }
        // A null checklist timestamp leaves the column empty.
        sb.append(checklistCompletionTimestamp ?: "").append(",")
        sb.append(replaceForbiddenSymbols(checklist)).append(",")
        sb.append(replaceForbiddenSymbols(appTip)).append(",")
        sb.append(replaceForbiddenSymbols(appWarning)).append(",")
        // App and drone error lists are each joined into a single column. An empty list gives an
        // empty column.
        sb.append(printAppErrors()).append(",")
        sb.append(printDroneErrors()).append(",")
        sb.append(replaceForbiddenSymbols(instanceGuid)).append(",")
        sb.append(replaceForbiddenSymbols(instanceName)).append(",")
        sb.append(replaceForbiddenSymbols(missionExecutionState)).append(",")
        sb.append(lastReachedWaypointId).append(",")
        sb.append(replaceForbiddenSymbols(missionGuid)).append(",")
        sb.append(replaceForbiddenSymbols(missionName)).append(",")
        sb.append(replaceForbiddenSymbols(assetId)).append(",")
        sb.append(replaceForbiddenSymbols(assetName)).append(",")

        sb.append(inspectionReportId).append(",")
        sb.append(missionAslMeters ?: "").append(",")
        sb.append(replaceForbiddenSymbols(launchParams)).append(",")
        // When mediaRecord is null, all four media columns are empty.
        sb.append(if (mediaRecord == null) "" else replaceForbiddenSymbols(mediaRecord.mediaId)).append(",")
        sb.append(if (mediaRecord == null) "" else replaceForbiddenSymbols(mediaRecord.mediaType)).append(",")
        sb.append(if (mediaRecord == null) "" else replaceForbiddenSymbols(mediaRecord.fileName)).append(",")
        sb.append(mediaRecord?.fileSize ?: "").append(",")
        // Drone and target X, Y and altitude go through roundLatLng, like the coordinates, so they
        // share its NaN-to-empty rule and its rounding call.
        if (isWithVirtualStickColumns) {
            sb.append(vsCommandTime).append(",")
            sb.append(roundLatLng(vsDroneLatitude)).append(",")
            sb.append(roundLatLng(vsDroneLongitude)).append(",")
            sb.append(roundLatLng(vsDroneX)).append(",")
            sb.append(roundLatLng(vsDroneY)).append(",")
            sb.append(roundLatLng(vsDroneAlt)).append(",")
            sb.append(roundLatLng(vsTargetLatitude)).append(",")
            sb.append(roundLatLng(vsTargetLongitude)).append(",")
            sb.append(roundLatLng(vsTargetX)).append(",")
            sb.append(roundLatLng(vsTargetY)).append(",")
            sb.append(roundLatLng(vsTargetAlt)).append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(vsVelocityEast)).append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(vsVelocityNorth)).append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(vsVelocityUp)).append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(vsSpeed)).append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(vsResPitch)).append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(vsResRoll)).append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(vsResAlt)).append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(vsResYaw)).append(",")
            sb.append(NumberUtils.smartPrintSinglePoint(vsResGimbalPitch)).append(",")
        }
        sb.append(NumberUtils.smartPrintSinglePoint(calibrationNorthSouth)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(calibrationEastWest)).append(",")
        sb.append(NumberUtils.smartPrintSinglePoint(calibrationVertical)).append(",")
        // The last column has no trailing comma, which matches the header row's final column.
        sb.append(replaceForbiddenSymbols(wpMetadata))
    }

    // Scales the raw value down by powers of ten until it falls below 30
    private fun printBatteryVoltage(batteryVoltage: Float): String {
        // Worked example: a raw 12345 fails the first check, then 1234.5 and 123.45 also fail, and
        // 12.345 passes after dividing by 1000. Values of 300000 or more fail every step and give
        // an empty column. Values below 30, including negatives, are printed unchanged.
        if (batteryVoltage < 30) {
            return NumberUtils.smartPrintThreePoints(batteryVoltage)
        }
        val secondVariantDivider = 10f
        val secondVariant = batteryVoltage.div(secondVariantDivider)
        if (secondVariant < 30) {
            return NumberUtils.smartPrintThreePoints(secondVariant)
        }
        val thirdVariantDivider = 100f
        val thirdVariant = batteryVoltage.div(thirdVariantDivider)
        if (thirdVariant < 30) {
            return NumberUtils.smartPrintThreePoints(thirdVariant)
        }
        val fourthVariantDivider = 1000f
        val fourthVariant = batteryVoltage.div(fourthVariantDivider)
        if (fourthVariant < 30) {
            return NumberUtils.smartPrintThreePoints(fourthVariant)
        }
        val fifthVariantDivider = 10000f
        val fifthVariant = batteryVoltage.div(fifthVariantDivider)
        if (fifthVariant < 30) {
            return NumberUtils.smartPrintThreePoints(fifthVariant)
        }
        return ""
    }

    // Each error is sanitized, and the errors are joined with " | ", which contains no comma, so
    // the list occupies one column.
    private fun printAppErrors(): String {
        return appErrors.joinToString(separator = " | ", transform = {
            replaceForbiddenSymbols(it) ?: ""
        })
    }

    // Same joining rule as printAppErrors, applied to the drone error list.
    private fun printDroneErrors(): String {
        return droneErrors.joinToString(separator = " | ", transform = {
            replaceForbiddenSymbols(it) ?: ""
        })
    }

    // NaN becomes an empty column. Otherwise the value is rounded through NumberUtils.round with
    // 8, and any comma in the printed result is turned into a dot so it cannot split the column.
    private fun roundLatLng(value: Double): String {
        if (value.isNaN()) {
            return ""
        }
        return NumberUtils.round(value, 8).toString().replace(",", ".")
    }

    // Accepts the closed range -90 to 90. NaN is rejected explicitly before the range check.
    private fun isLatValid(lat: Double): Boolean {
        return !lat.isNaN() && NumberUtils.isValueInRangeClosed(lat, -90.0, 90.0)
    }

    // Accepts the closed range -180 to 180, with the same NaN rejection as isLatValid.
    private fun isLngValid(lng: Double): Boolean {
        return !lng.isNaN() && NumberUtils.isValueInRangeClosed(lng, -180.0, 180.0)
    }

    // Below 60 seconds the float is printed as is, for example 59.5 gives "59.5s". Above that,
    // whole minutes and floored seconds are used, for example 125.7 gives "2m 5s".
    private fun timeAsString(timeSecs: Float): String {
        return if (timeSecs < 60) {
            "${timeSecs}s"
        } else {
            "${timeSecs.div(60).toInt()}m ${floor(timeSecs % 60).toInt()}s"
        }
    }

    // Produces one complete row ending in a newline. The id should be 0 for the first row so the
    // row-0-only columns are filled. The profile and flag must match those given to logHeaders.
    fun asLogLine(
        id: Int,
        droneProfile: ProfileDrone,
        isWithVirtualStickColumns: Boolean
    ): String {
        val sb = StringBuilder()
        logLine(id, sb, droneProfile, isWithVirtualStickColumns)
        return sb.append("\n").toString()
    }
}
