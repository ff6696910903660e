/*
 * Holds a progress snapshot of a running mission, built from launch parameters, profiles and
 * segment estimates. The private progress and time fields can only be read through derived values.
 * Percent complete is the sum of the progress up to and beyond the last reached waypoint. Time
 * left is the sum of the current segment and the remaining segments. The mode checks read only the
 * recording parameters.
 */
package com.garderix.core.common.entities.missionprogress

import com.garderix.core.common.entities.hardware.profile.ProfileCamera
import com.garderix.core.common.entities.hardware.profile.ProfileDrone
import com.garderix.core.common.utils.NumberUtils
import com.garderix.shared.entities.launch_new.LaunchParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType

data class CurrentMissionInfo(
		val launchParams: LaunchParams,
		val droneProfile: ProfileDrone,
		val cameraProfile: ProfileCamera?,
		val missionDistanceInMeters: Double,
		val missionLinePoints: List<MissionLinePoint>,
		val missionSegmentTimeEstimations: List<MissionSegmentEstimation>,
		val lastMediaTakenId: Int?,
		private val timeLeftOnCurrentSegment: Long,
		private val timeLeftOnOtherSegments: Long,
		private val percentsCompleteToLastReachedWp: Double,
		private val percentsCompleteFromLastReachedWp: Double
) {
	val percentsComplete: Double
		get() = NumberUtils.minMaxBounds(percentsCompleteToLastReachedWp + percentsCompleteFromLastReachedWp, 0.0, 100.0)

	fun isStoppingMode(): Boolean =
			launchParams.recordingParams.let {
				// Both mode checks require PHOTO recording and differ only in photo mode, so at
				// most one of them is true.
				it.recordingType == LaunchRecordingType.PHOTO && it.photoMode == LaunchRecordingPhotoMode.PRECISE_STOPPING
			}

	fun isNotStoppingMode(): Boolean =
			launchParams.recordingParams.let {
				it.recordingType == LaunchRecordingType.PHOTO && it.photoMode == LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING
			}

	fun isStoppingOrNotStoppingMode(): Boolean = isStoppingMode() || isNotStoppingMode()

	fun getTimeLeftMillis(): Long {
		return timeLeftOnCurrentSegment + timeLeftOnOtherSegments
	}

	fun getTimeLeftSeconds(): Int {
		// Any part of a second is rounded up, so 1500 ms gives 2, 1 ms gives 1 and 0 ms gives 0.
		return Math.ceil((timeLeftOnCurrentSegment + timeLeftOnOtherSegments) / 1000.0).toInt()
	}
}
