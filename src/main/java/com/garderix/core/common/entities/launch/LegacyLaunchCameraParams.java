/*
 * Immutable bundle of camera settings: a capture mode, a focus mode, a distance-based photo
 * triggering flag and the isAeLocked flag, with a shared DEFAULT for callers that supply none.
 */
package com.garderix.core.common.entities.launch;

public class LegacyLaunchCameraParams {

    /**
     * Default is RGB mode, automatic focus, no distance-based triggering and isAeLocked true; one
     * instance can be shared because every field is final.
     */
    public static final LegacyLaunchCameraParams DEFAULT = new LegacyLaunchCameraParams(LaunchCameraParamMode.RGB, LegacyLaunchCameraFocusMode.AUTO, false, true);

    private final LaunchCameraParamMode launchCameraParamMode;
    private final LegacyLaunchCameraFocusMode launchCameraFocusMode;
    private final boolean isDistanceBasedPhotoTriggering;
    private final boolean isAeLocked;

    public LegacyLaunchCameraParams(LaunchCameraParamMode launchCameraParamMode, LegacyLaunchCameraFocusMode launchCameraFocusMode, boolean isDistanceBasedPhotoTriggering, boolean isAeLocked) {
        this.launchCameraParamMode = launchCameraParamMode;
        this.launchCameraFocusMode = launchCameraFocusMode;
        this.isDistanceBasedPhotoTriggering = isDistanceBasedPhotoTriggering;
        this.isAeLocked = isAeLocked;
    }

    public LegacyLaunchCameraFocusMode getLaunchCameraFocusMode() {
        return launchCameraFocusMode;
    }

    public LaunchCameraParamMode getLaunchCameraParamMode() {
        return launchCameraParamMode;
    }

    public boolean isDistanceBasedPhotoTriggering() {
        return isDistanceBasedPhotoTriggering;
    }

    public boolean isAeLocked() {
        return isAeLocked;
    }

    @Override
    public String toString() {
        // Only the two modes are printed; both boolean flags are left out of the text.
        return "LaunchCameraParams: " +
                launchCameraParamMode +
                ", " + launchCameraFocusMode
                ;
    }
}
