/*
 * Turns domain and camera-setting enum values into Android resource IDs (strings or drawables), so
 * UI code can show labels and icons for them. Every function is a stateless lookup in the
 * companion object, built on a `when` expression. That expression either lists each constant, so
 * the function stops compiling when a new constant is added, or falls back through `else`. The
 * returned Int is only an ID, which callers still resolve through Android resources. No state is
 * shared between calls, and they can be made in any order.
 */
package com.garderix.planner.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garderix.core.common.entities.AssetInspectionState
import com.garderix.core.common.entities.RtkStatus
import com.garderix.core.common.entities.hardware.aircraft.GpsState.GPSLockState
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem
import com.garderix.core.common.entities.measurementsystems.MeasurementSystemCategory
import com.garderix.planner.R
import com.garderix.planner.entities.DRTKStatus
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternComponent
import com.garderix.planner.entities.customassetnamepattern.AssetNamePatternDelimeter
import com.garderix.shared.entities.AssetType
import com.garderix.shared.entities.launch_new.LaunchCameraLensType
import com.garderix.shared.entities.launch_new.LaunchDewarpingMode
import com.garderix.shared.entities.launch_new.LaunchPhotoFileFormat
import com.garderix.shared.entities.launch_new.LaunchWhiteBalanceMode

import java.util.HashMap

class EnumToResUtils {

	/**
	 * Members live in the companion object, so they are called on the class name, as in
	 * EnumToResUtils.getStringForRtkStatus(status), without creating an instance.
	 */
	companion object {

		@StringRes
		fun getStringForGPSLockState(state: GPSLockState): Int = when (state) {
			GPSLockState.NO_SIGNAL -> R.string.gpslockstate_no_signal
			GPSLockState.VERY_WEAK -> R.string.gpslockstate_very_weak
			GPSLockState.WEAK -> R.string.gpslockstate_weak
			GPSLockState.GOOD -> R.string.gpslockstate_good
			GPSLockState.VERY_GOOD -> R.string.gpslockstate_very_good
			GPSLockState.EXCELLENT -> R.string.gpslockstate_excellent
		}

		@StringRes
		fun getStringForMeasurementSystem(system: MeasurementSystem): Int = when (system) {
			MeasurementSystem.METRIC -> R.string.metric
			MeasurementSystem.IMPERIAL -> R.string.imperial
		}

		/**
		 * Returns a fresh map holding the unit abbreviations of both measurement systems for one
		 * category, and the caller picks the entry for the active system. For example, LENGTH
		 * looked up with MeasurementSystem.IMPERIAL gives R.string.feet_short_upper. Lookups on
		 * the map return a nullable Int, even though both keys are always present.
		 */
		fun getUnitUpperTextByMeasurementSystemCategory(category: MeasurementSystemCategory): HashMap<MeasurementSystem, Int> {
			return when (category) {
				MeasurementSystemCategory.LENGTH -> hashMapOf(MeasurementSystem.METRIC to R.string.meters_short_upper, MeasurementSystem.IMPERIAL to R.string.feet_short_upper)
				MeasurementSystemCategory.AREA -> hashMapOf(MeasurementSystem.METRIC to R.string.meters_area_short_upper, MeasurementSystem.IMPERIAL to R.string.feet_area_short_upper)
				// Both speed categories share the imperial mph label and differ only in their
				// metric resource.
				MeasurementSystemCategory.SPEED_MPS_MPH -> hashMapOf(MeasurementSystem.METRIC to R.string.mps_short_upper, MeasurementSystem.IMPERIAL to R.string.mph_short_upper)
				MeasurementSystemCategory.SPEED_KMPH_MPH -> hashMapOf(MeasurementSystem.METRIC to R.string.kmph_short_upper, MeasurementSystem.IMPERIAL to R.string.mph_short_upper)
			}
		}

		@StringRes
		fun getStringForRtkStatus(status: RtkStatus): Int = when (status) {
			RtkStatus.DISABLED -> R.string.disabled
			RtkStatus.NOT_CONNECTED ->  R.string.not_connected
			RtkStatus.CONVERGING -> R.string.converging
			RtkStatus.CONNECTED -> R.string.connected
			RtkStatus.ABNORMAL -> R.string.abnormal
		}

		/**
		 * NOT_CONNECTED and ABNORMAL both show the danger icon, though getStringForRtkStatus gives
		 * them different labels, so only the text tells them apart.
		 */
		@DrawableRes
		fun getDrawableForRtkStatus(status: RtkStatus): Int = when (status) {
			RtkStatus.DISABLED -> R.drawable.rtk_telemetry_no_open
			RtkStatus.NOT_CONNECTED ->  R.drawable.rtk_telemetry_danger
			RtkStatus.CONVERGING -> R.drawable.rtk_telemetry_warning
			RtkStatus.CONNECTED -> R.drawable.rtk_telemetry_normal
			RtkStatus.ABNORMAL -> R.drawable.rtk_telemetry_danger
		}

		@DrawableRes
		fun getDrawableForDrtkStatus(status: DRTKStatus): Int = when (status) {
			DRTKStatus.DISCONNECTED -> R.drawable.rtk_telemetry_danger
			DRTKStatus.CONNECTING -> R.drawable.rtk_telemetry_warning
			DRTKStatus.CONNECTED -> R.drawable.rtk_telemetry_normal
		}

		@StringRes
		fun getStringForLaunchWhiteBalanceMode(mode: LaunchWhiteBalanceMode): Int = when (mode) {
			LaunchWhiteBalanceMode.AUTO -> R.string.wb_auto
			LaunchWhiteBalanceMode.SUNNY -> R.string.wb_sunny
			LaunchWhiteBalanceMode.CLOUDY -> R.string.wb_cloudy
			LaunchWhiteBalanceMode.WATER_SURFACE -> R.string.wb_water_surface
			LaunchWhiteBalanceMode.UNDERWATER -> R.string.wb_underwater
			LaunchWhiteBalanceMode.INDOOR_INCANDESCENT -> R.string.wb_indoor_incandescent
			LaunchWhiteBalanceMode.INDOOR_FLUORESCENT -> R.string.wb_indoor_fluorescent
			LaunchWhiteBalanceMode.NATURAL -> R.string.wb_natural
			LaunchWhiteBalanceMode.MANUAL -> R.string.wb_manual
		}

		@StringRes
		fun getStringForLaunchDewarpingMode(mode: LaunchDewarpingMode, noChange: Boolean = false): Int = when (mode) {
			LaunchDewarpingMode.ON -> R.string.on
			LaunchDewarpingMode.OFF -> R.string.off
			LaunchDewarpingMode.DO_NOT_CHANGE -> if (noChange) R.string.no_change else R.string.dewarping_do_not_change
		}

		@StringRes
		fun getStringForLaunchPhotoFileFormat(format: LaunchPhotoFileFormat): Int = when (format) {
			LaunchPhotoFileFormat.JPG -> R.string.photo_file_format_jpg
			LaunchPhotoFileFormat.RAW -> R.string.photo_file_format_raw
			LaunchPhotoFileFormat.JPG_RAW -> R.string.photo_file_format_jpg_raw
		}

		@StringRes
		fun getStringForLaunchCameraLensType(lensType: LaunchCameraLensType): Int = when (lensType) {
			LaunchCameraLensType.WIDE -> R.string.lens_type_wide
			LaunchCameraLensType.ZOOM -> R.string.lens_type_zoom
			LaunchCameraLensType.THERMAL -> R.string.lens_type_thermal
			LaunchCameraLensType.VISIBLE -> R.string.lens_type_visible
		}

		@StringRes
		fun getStringForAssetInspectionState(state: AssetInspectionState?): Int =
			when (state) {
				null -> R.string.not_collected
				AssetInspectionState.NOT_INSPECTED -> R.string.not_collected
				AssetInspectionState.INSPECTED -> R.string.collected
				AssetInspectionState.MISSING_ASSET -> R.string.missing
				AssetInspectionState.ACCESS_ISSUE -> R.string.access_issue
				AssetInspectionState.FOLLOW_UP -> R.string.follow_up
				AssetInspectionState.RE_INSPECT -> R.string.needs_reinspection
			}

		@StringRes
		fun getStringForAssetNamePatternComponent(component: AssetNamePatternComponent): Int =
			when (component) {
				AssetNamePatternComponent.PILOT_NAME -> R.string.asset_name_pattern_component_pilot_name
				AssetNamePatternComponent.DATE_AND_TIME -> R.string.asset_name_pattern_component_date_and_time
				AssetNamePatternComponent.ASSET_TYPE -> R.string.asset_name_pattern_component_asset_type
				AssetNamePatternComponent.COUNTER -> R.string.asset_name_pattern_component_counter
			}

		@StringRes
		fun getStringForAssetNamePatternDelimeter(delimeter: AssetNamePatternDelimeter): Int =
			when (delimeter) {
				AssetNamePatternDelimeter.WHITESPACE -> R.string.asset_name_pattern_delimeter_whitespace
				AssetNamePatternDelimeter.DASH -> R.string.asset_name_pattern_delimeter_dash
				AssetNamePatternDelimeter.UNDERSCORE -> R.string.asset_name_pattern_delimeter_underscore
			}

		@StringRes
		fun getStringForAssetNamePatternDelimeterSign(delimeter: AssetNamePatternDelimeter): Int =
			when (delimeter) {
				AssetNamePatternDelimeter.WHITESPACE -> R.string.asset_name_pattern_delimeter_whitespace_sign
				AssetNamePatternDelimeter.DASH -> R.string.asset_name_pattern_delimeter_dash_sign
				AssetNamePatternDelimeter.UNDERSCORE -> R.string.asset_name_pattern_delimeter_underscore_sign
			}

		/**
		 * The else branch catches null and every AssetType other than ELECTRIC_POLE and
		 * ELECTRIC_TOWER, and returns the unknown icon. New asset types therefore compile without
		 * a change here, but they show that generic icon.
		 */
		fun getClusterAssetTypeImage(assetType: AssetType?): Int {
			return when (assetType) {
				AssetType.ELECTRIC_POLE -> R.drawable.ic_asset_type_distribution
				AssetType.ELECTRIC_TOWER -> R.drawable.ic_asset_type_transmission
				else -> R.drawable.ic_asset_type_unknown
			}
		}

		/**
		 * Uses the same two cases and the same else fallback as getClusterAssetTypeImage, so the
		 * title and image chosen for any asset type, null included, correspond.
		 */
		fun getClusterAssetTypeTitle(assetType: AssetType?): Int {
			return when (assetType) {
				AssetType.ELECTRIC_POLE -> R.string.distribution
				AssetType.ELECTRIC_TOWER -> R.string.transmission
				else -> R.string.unknown
			}
		}
	}
}
