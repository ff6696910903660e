/*
 * Converts LaunchRecordingParams to LaunchRecordingParamsDto and back, expecting an equal object.
 * The three named flags alternate true, false, true, so swapping two neighbouring flags would
 * break equality.
 */
package com.garderix.core.common.entities.json.jsonlaunchparams

import com.garderix.shared.entities.launch_new.LaunchRecordingParams
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode
import com.garderix.shared.entities.launch_new.LaunchRecordingType
import org.junit.Assert.assertEquals
import org.junit.Test

class LaunchRecordingParamsDtoTest {

    @Test
    fun recordingParamsComeBackAsStored() {
        val params = LaunchRecordingParams(
            LaunchRecordingType.PHOTO, LaunchRecordingPhotoMode.PRECISE_STOPPING, 2f, autoResumeAfterPhotoTaken = true,
            folderName = "pole 12", skipClosePoints = false, setFocusByApp = true
        )

        assertEquals(params, LaunchRecordingParamsDto(params).toLaunchRecordingParams())
    }
}
