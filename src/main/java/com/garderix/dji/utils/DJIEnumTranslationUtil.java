/*
 * Translates enum values between the DJI SDK and the app's core model, with one static method per
 * enum pair and no shared state or required call order. Most methods turn a DJI value into its
 * core counterpart. fromMissionEndAction goes the other way, turning a core mission end action
 * into a DJI waypoint finished action. A value with no matching case falls back to an UNKNOWN,
 * UNDEFINED or NO_ACTION constant instead of throwing. The fly-zone category and reason methods
 * map null to UNKNOWN, while the other switch-based methods throw NullPointerException on null.
 */
package com.garderix.dji.utils;

import com.garderix.core.common.entities.flight.MediaType;
import com.garderix.core.common.entities.hardware.camera.CameraFocusState;
import com.garderix.core.common.entities.launch_new.RLaunchSafetyMissionEndAction;
import com.garderix.core.common.entities.noflyzone.NoFlyZoneCategory;
import com.garderix.core.common.entities.noflyzone.NoFlyZoneReason;
import com.garderix.core.common.entities.noflyzone.NoFlyZoneState;

import dji.common.camera.SettingsDefinitions;
import dji.common.flightcontroller.flyzone.FlyZoneCategory;
import dji.common.flightcontroller.flyzone.FlyZoneReason;
import dji.common.flightcontroller.flyzone.FlyZoneState;
import dji.common.mission.waypoint.WaypointMissionFinishedAction;
import dji.common.realname.AppActivationState;
import dji.sdk.media.MediaFile;

public class DJIEnumTranslationUtil {
	public static NoFlyZoneCategory fromFlyZoneGEOCategory(FlyZoneCategory category) {
		// The null check comes first because a Java switch on a null enum throws
		// NullPointerException before any case is tested.
		if (category == null) {
			return NoFlyZoneCategory.UNKNOWN;
		}
		switch(category){
			case WARNING:
				return NoFlyZoneCategory.WARNING;
			case ENHANCED_WARNING:
				return NoFlyZoneCategory.ENHANCED_WARNING ;
			case AUTHORIZATION:
				return NoFlyZoneCategory.AUTHORIZATION;
			case RESTRICTED:
				return NoFlyZoneCategory.RESTRICTED;
		}
		// The switch has no default, so any category not named above, such as one the SDK adds
		// later, falls out of the switch to UNKNOWN.
		return NoFlyZoneCategory.UNKNOWN;
	}

	public static NoFlyZoneReason fromFlyZoneReason(FlyZoneReason reason) {
		if (reason == null) {
			return NoFlyZoneReason.UNKNOWN;
		}
		// Each case maps a reason to the core constant with the same name, so a reason added to
		// both enums needs a new case here or it becomes UNKNOWN.
		switch (reason) {
			case AIRPORT:
				return NoFlyZoneReason.AIRPORT;
			case SPECIAL:
				return NoFlyZoneReason.SPECIAL;
			case MILITARY:
				return NoFlyZoneReason.MILITARY;
			case COMMERCIAL_AIRPORTS:
				return NoFlyZoneReason.COMMERCIAL_AIRPORTS;
			case PRIVATE_COMMERCIAL_AIRPORTS:
				return NoFlyZoneReason.PRIVATE_COMMERCIAL_AIRPORTS;
			case RECREATIONAL_AIRPORTS:
				return NoFlyZoneReason.RECREATIONAL_AIRPORTS;
			case NATIONAL_PARKS:
				return NoFlyZoneReason.NATIONAL_PARKS;
			case NOAA:
				return NoFlyZoneReason.NOAA;
			case PARCEL:
				return NoFlyZoneReason.PARCEL;
			case POWER_PLANT:
				return NoFlyZoneReason.POWER_PLANT;
			case PRISON:
				return NoFlyZoneReason.PRISON;
			case SCHOOL:
				return NoFlyZoneReason.SCHOOL;
			case STADIUM:
				return NoFlyZoneReason.STADIUM;
			case PROHIBITED_SPECIAL_USE:
				return NoFlyZoneReason.PROHIBITED_SPECIAL_USE;
			case RESTRICTED_SPECIAL_USE:
				return NoFlyZoneReason.RESTRICTED_SPECIAL_USE;
			case TEMPORARY_FLIGHT_RESTRICTIONS:
				return NoFlyZoneReason.TEMPORARY_FLIGHT_RESTRICTIONS;
			case CLASS_B_AIR_SPACE:
				return NoFlyZoneReason.CLASS_B_AIR_SPACE;
			case CLASS_C_AIR_SPACE:
				return NoFlyZoneReason.CLASS_C_AIR_SPACE;
			case CLASS_D_AIR_SPACE:
				return NoFlyZoneReason.CLASS_D_AIR_SPACE;
			case CLASS_E_AIR_SPACE:
				return NoFlyZoneReason.CLASS_E_AIR_SPACE;
			case UNPAVED_AIRPORT:
				return NoFlyZoneReason.UNPAVED_AIRPORT;
			case HELIPORT:
				return NoFlyZoneReason.HELIPORT;
		}
		return NoFlyZoneReason.UNKNOWN;
	}

	public static NoFlyZoneState fromDjiFlyZoneState(FlyZoneState state) {
		// Unlike the category and reason methods, this one has no null guard, so the caller must
		// pass a non-null state. An unlisted state reaches the UNKNOWN return below.
		switch (state) {
			case CLEAR:
				return NoFlyZoneState.CLEAR;
			case NEAR_RESTRICTED_ZONE:
				return NoFlyZoneState.NEAR_RESTRICTED_ZONE;
			case IN_WARNING_ZONE_WITH_HEIGHT_LIMITATION:
				return NoFlyZoneState.IN_WARNING_ZONE_WITH_HEIGHT_LIMITATION;
			case IN_WARNING_ZONE:
				return NoFlyZoneState.IN_WARNING_ZONE;
			case IN_RESTRICTED_ZONE:
				return NoFlyZoneState.IN_RESTRICTED_ZONE;
		}
		return NoFlyZoneState.UNKNOWN;
	}

	public static MediaType fromDjiMediaType(MediaFile.MediaType type) {
		// Several names differ between the two enums: JPEG becomes JPG, RAW_DNG becomes DNG, TIFF
		// becomes TIF and TIFF_SEQ becomes TIF_SEQ. Any other type, including ones the SDK adds,
		// becomes UNDEFINED.
		switch(type){
			case JPEG:
				return MediaType.JPG;
			case RAW_DNG:
				return MediaType.DNG;
			case MOV:
				return MediaType.MOV;
			case MP4:
				return MediaType.MP4;
			case PANORAMA:
				return MediaType.Panorama;
			case SHALLOW_FOCUS:
				return MediaType.ShallowFocus;
			case TIFF:
				return MediaType.TIF;
			case SEQ:
				return MediaType.SEQ;
			case TIFF_SEQ:
				return MediaType.TIF_SEQ;
			default:
				return MediaType.UNDEFINED;
		}
	}

	public static String djiAppActivationStateToString(AppActivationState state) {
		// Not implemented; always returns an empty string
		return "";
	}

	public static WaypointMissionFinishedAction fromMissionEndAction(RLaunchSafetyMissionEndAction action) {
		// Maps from the core enum to the DJI one, and the names differ for one case: RTH becomes
		// GO_HOME.
		switch(action){
			case AUTO_LAND:
				return WaypointMissionFinishedAction.AUTO_LAND;
			case RTH:
				return WaypointMissionFinishedAction.GO_HOME;
			// HOVER, and any action not listed, ends the waypoint mission with NO_ACTION. A null
			// action throws NullPointerException.
			case HOVER:
			default:
				return WaypointMissionFinishedAction.NO_ACTION;
		}
	}

	public static CameraFocusState.FocusStatus fromDjiFocusStatus(SettingsDefinitions.FocusStatus status) {
		// An explicit UNKNOWN and any unlisted status share the UNKNOWN result, and a null status
		// throws NullPointerException.
		switch(status){
			case IDLE:
				return CameraFocusState.FocusStatus.IDLE;
			case FOCUSING:
				return CameraFocusState.FocusStatus.FOCUSING;
			case SUCCESSFUL:
				return CameraFocusState.FocusStatus.SUCCESSFUL;
			case FAILED:
				return CameraFocusState.FocusStatus.FAILED;
			case UNKNOWN:
			default:
				return CameraFocusState.FocusStatus.UNKNOWN;

		}
	}

	public static CameraFocusState.FocusMode fromDjiFocusMode(SettingsDefinitions.FocusMode mode) {
		// AFC passes through unchanged as AFC. Unlisted modes and UNKNOWN both yield UNKNOWN, and
		// a null mode throws NullPointerException.
		switch(mode){
			case MANUAL:
				return CameraFocusState.FocusMode.MANUAL;
			case AUTO:
				return CameraFocusState.FocusMode.AUTO;
			case AFC:
				return CameraFocusState.FocusMode.AFC;
			case UNKNOWN:
			default:
				return CameraFocusState.FocusMode.UNKNOWN;
		}
	}
}
