/*
 * Immutable bundle of camera settings for a launch: colour mode, focus mode, distance-based photo
 * triggering and auto-exposure lock. The constructor stores its arguments without checks, so null
 * modes are kept as given.
 */
package com.garderix.core.common.entities.launch;

public class LaunchCameraParams {
    /**
     * DEFAULT is RGB with AUTO focus, no distance-based triggering and exposure locked.
     * LaunchParams substitutes it when given null camera params.
     */
    public static final LaunchCameraParams DEFAULT = new LaunchCameraParams(LaunchCameraParamMode.RGB, LaunchCameraFocusMode.AUTO, false, true);

    private final LaunchCameraParamMode launchCameraParamMode;
    private final LaunchCameraFocusMode launchCameraFocusMode;
    private final boolean isDistanceBasedPhotoTriggering;
    private final boolean isAeLocked;

    public LaunchCameraParams(LaunchCameraParamMode launchCameraParamMode, LaunchCameraFocusMode launchCameraFocusMode,
                              boolean isDistanceBasedPhotoTriggering, boolean isAeLocked) {
        this.launchCameraParamMode = launchCameraParamMode;
        this.launchCameraFocusMode = launchCameraFocusMode;
        this.isDistanceBasedPhotoTriggering = isDistanceBasedPhotoTriggering;
        this.isAeLocked = isAeLocked;
    }

    public LaunchCameraFocusMode getLaunchCameraFocusMode() {
        return this.launchCameraFocusMode;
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
        // Only the two modes are printed; the two flags are left out.
        return "LaunchCameraParams: " + launchCameraParamMode + ", " + launchCameraFocusMode;
    }
}
