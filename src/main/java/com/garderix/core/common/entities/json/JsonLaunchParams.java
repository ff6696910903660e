/*
 * Flat, public-field mirror of LaunchParams for JSON, with enum values held as their toString
 * names. The constructor flattens a LaunchParams, and fromJson rebuilds one, substituting defaults
 * for missing or unrecognised names. Only the type, end action, speed, interval, camera settings
 * and three control flags are carried. Continue, media, speed smoothing, recording, launch
 * waypoint, free gimbal yaw and app gimbal settings are not carried, so a round trip resets them
 * to their LaunchParams defaults.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.launch.LaunchCameraFocusMode;
import com.garderix.core.common.entities.launch.LaunchCameraParamMode;
import com.garderix.core.common.entities.launch.LaunchCameraParams;
import com.garderix.core.common.entities.launch.LaunchMissionEndAction;
import com.garderix.core.common.entities.launch.LaunchParams;
import com.garderix.core.common.entities.launch.LaunchType;

public class JsonLaunchParams extends JsonSerializable {
    public String launchType = null;
    public String missionEndAction = null;
    public double speedMs;
    public int photoIntervalSecs;
    public String cameraMode = null;
    public String cameraFocusMode = null;
    public boolean manualYawControl;
    public boolean manualGimbalControl;
    public boolean exitMissionOnRCSignalLoss;
    public boolean takeDistanceImages;
    public boolean isAeLocked;

    /**
     * Leaves every field at its default: strings null, numbers 0, flags false.
     */
    public JsonLaunchParams() {}

    public JsonLaunchParams(LaunchParams params) {
        launchType = params.getLaunchType().toString();
        missionEndAction = params.getEndAction().toString();

        speedMs = params.getSpeedMs();
        photoIntervalSecs = params.getIntervalSecs();
        manualYawControl = params.isManualYawControl();
        manualGimbalControl = params.isManualGimbalControl();
        exitMissionOnRCSignalLoss = params.isExitMissionOnRCSignalLoss();

        LaunchCameraParams cameraParams = params.getCameraParams();
        // LaunchParams replaces null camera params with DEFAULT in its constructor, so for
        // instances built there this branch always runs.
        if (cameraParams != null) {
            this.cameraMode = cameraParams.getLaunchCameraParamMode().toString();
            LaunchCameraFocusMode focusMode = cameraParams.getLaunchCameraFocusMode();
            // A null focus mode is stored as null and becomes AUTO again in fromJson.
            this.cameraFocusMode = focusMode == null ? null : focusMode.toString();
            this.takeDistanceImages = cameraParams.isDistanceBasedPhotoTriggering();
            this.isAeLocked = cameraParams.isAeLocked();
        }
    }

    public LaunchParams fromJson() {
        // A null cameraMode means no camera params, which LaunchParams then turns into DEFAULT.
        // RGB and AUTO are passed to fromString as the fallbacks for the mode strings.
        LaunchCameraParams camParams = cameraMode != null ?
            new LaunchCameraParams(LaunchCameraParamMode.Companion.fromString(cameraMode, LaunchCameraParamMode.RGB),
                LaunchCameraFocusMode.Companion.fromString(cameraFocusMode, LaunchCameraFocusMode.AUTO),
                takeDistanceImages, isAeLocked)
            : null;
        LaunchMissionEndAction endAction = LaunchMissionEndAction.Companion.fromString(missionEndAction,
            LaunchMissionEndAction.NO_ACTION);
        // LaunchType.fromString falls back to PHOTO_PRECISE_STOPPING for a null or unknown name.
        // The three chained copies then reapply the control flags, which the constructor alone
        // leaves false.
        return new LaunchParams(
            LaunchType.fromString(launchType, LaunchType.PHOTO_PRECISE_STOPPING),
            camParams,
            endAction,
            speedMs,
            photoIntervalSecs)
            .copyAndSetManualYawControl(manualYawControl)
            .copyAndSetManualGimbalControl(manualGimbalControl)
            .copyAndSetExitMissionOnSignalLoss(exitMissionOnRCSignalLoss);
    }
}
