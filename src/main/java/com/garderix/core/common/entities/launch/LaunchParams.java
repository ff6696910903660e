/*
 * Launch settings for a mission. Five core values are fixed at construction; the remaining
 * settings start at null or false. Those settings change only through the copyAndSet methods, each
 * of which copies the whole object and alters one field, so a given instance never changes. copy
 * must transfer every optional field; a field it skips would silently reset on every copyAndSet
 * call. Nested objects are shared between copies, not duplicated. There is no equals override, so
 * two instances compare by identity.
 */
package com.garderix.core.common.entities.launch;

public class LaunchParams {

    private final LaunchType launchType;
    private final LaunchCameraParams cameraParams;
    private final LaunchMissionEndAction endAction;
    private final double speedMs;
    private final int intervalSecs;

    /**
     * Optional settings. They are not final only because copy and the copyAndSet methods assign
     * them on fresh instances.
     */
    private LaunchContinueParams continueParams = null;
    private LaunchMediaState mediaState = null;
    private LaunchSpeedSmoothingParams speedSmoothingParams = null;
    private boolean startRecordingBeforeMissionStart = false;
    private Integer missionLaunchWpId = null;
    private boolean manualYawControl = false;
    private boolean manualGimbalControl = false;
    private boolean freeGimbalYawControl = false;
    private boolean appGimbalControl = false;
    private boolean exitMissionOnRCSignalLoss = false;

    public LaunchParams(LaunchType launchType,
                        LaunchCameraParams cameraParams,
                        LaunchMissionEndAction endAction,
                        double speedMs,
                        int intervalSecs) {
        this.launchType = launchType;
        // Because of this substitution, getCameraParams never returns null.
        this.cameraParams = cameraParams == null ? LaunchCameraParams.DEFAULT : cameraParams;
        this.endAction = endAction;
        this.speedMs = speedMs;
        this.intervalSecs = intervalSecs;

        continueParams = null;
        mediaState = null;
        speedSmoothingParams = null;
        startRecordingBeforeMissionStart = false;
    }

    private LaunchParams copy() {
        // Passes the already non-null cameraParams through the constructor, so the substitution
        // has no effect here.
        LaunchParams copy = new LaunchParams(launchType, cameraParams, endAction, speedMs, intervalSecs);
        // This is a shallow copy: continue, media and smoothing objects are the same references in
        // both instances.
        copy.continueParams = continueParams;
        copy.mediaState = mediaState;
        copy.speedSmoothingParams = speedSmoothingParams;
        copy.startRecordingBeforeMissionStart = startRecordingBeforeMissionStart;
        copy.missionLaunchWpId = missionLaunchWpId;
        copy.manualYawControl = manualYawControl;
        copy.manualGimbalControl = manualGimbalControl;
        copy.freeGimbalYawControl = freeGimbalYawControl;
        copy.appGimbalControl = appGimbalControl;
        copy.exitMissionOnRCSignalLoss = exitMissionOnRCSignalLoss;
        return copy;
    }

    /**
     * Example of the pattern: b = a.copyAndSetManualYawControl(true) leaves a's flag false. Calls
     * can be chained, as JsonLaunchParams.fromJson does.
     */
    public LaunchParams copyAndSetContinueParams(LaunchContinueParams continueParams) {
        LaunchParams newParams = this.copy();
        newParams.continueParams = continueParams;
        return newParams;
    }

    public LaunchParams copyAndSetMediaState(LaunchMediaState mediaState) {
        LaunchParams newParams = this.copy();
        newParams.mediaState = mediaState;
        return newParams;
    }

    public LaunchParams copyAndSetSmoothenSpeedParams(LaunchSpeedSmoothingParams speedSmoothingParams) {
        LaunchParams newParams = this.copy();
        newParams.speedSmoothingParams = speedSmoothingParams;
        return newParams;
    }

    public LaunchParams copyAndSetStartRecordingBeforeMissionStart(boolean startRecordingBeforeMissionStart) {
        LaunchParams newParams = this.copy();
        newParams.startRecordingBeforeMissionStart = startRecordingBeforeMissionStart;
        return newParams;
    }

    public LaunchParams copyAndSetManualYawControl(boolean manualYawControl) {
        LaunchParams newParams = this.copy();
        newParams.manualYawControl = manualYawControl;
        return newParams;
    }

    public LaunchParams copyAndSetManualGimbalControl(boolean manualGimbalControl) {
        LaunchParams newParams = this.copy();
        newParams.manualGimbalControl = manualGimbalControl;
        return newParams;
    }

    public LaunchParams copyAndSetFreeGimbalYawControl(boolean freeGimbalYawControl) {
        LaunchParams newParams = this.copy();
        newParams.freeGimbalYawControl = freeGimbalYawControl;
        return newParams;
    }

    public LaunchParams copyAndSetAppGimbalControl(boolean appGimbalControl) {
        LaunchParams newParams = this.copy();
        newParams.appGimbalControl = appGimbalControl;
        return newParams;
    }

    public LaunchParams copyAndSetExitMissionOnSignalLoss(boolean exitMissionOnRCSignalLoss) {
        LaunchParams newParams = this.copy();
        newParams.exitMissionOnRCSignalLoss = exitMissionOnRCSignalLoss;
        return newParams;
    }

    public LaunchParams copyAndSetMissionLaunchWpId(Integer missionLaunchWpId) {
        LaunchParams newParams = this.copy();
        newParams.missionLaunchWpId = missionLaunchWpId;
        return newParams;
    }

    public LaunchType getLaunchType() {
        return launchType;
    }

    /**
     * Never null; see the constructor.
     */
    public LaunchCameraParams getCameraParams() { return cameraParams; }

    public double getSpeedMs() {
        return speedMs;
    }

    public int getIntervalSecs() {
        return intervalSecs;
    }

    public LaunchContinueParams getContinueParams() {
        return continueParams;
    }

    public LaunchMediaState getMediaState() {
        return mediaState;
    }

    public LaunchMissionEndAction getEndAction() {
        return endAction;
    }

    public LaunchSpeedSmoothingParams getSpeedSmoothingParams() {
        return speedSmoothingParams;
    }

    public boolean isStartRecordingBeforeMissionStart() {
        return startRecordingBeforeMissionStart;
    }

    public boolean isManualYawControl() {
        return manualYawControl;
    }

    public boolean isManualGimbalControl() {
        return manualGimbalControl;
    }

    public boolean isFreeGimbalYawControl() {
        return freeGimbalYawControl;
    }

    public boolean isAppGimbalControl() { return appGimbalControl; }

    public boolean isExitMissionOnRCSignalLoss() {
        return exitMissionOnRCSignalLoss;
    }

    public Integer getMissionLaunchWpId() {
        return missionLaunchWpId;
    }

    @Override
    public String toString() {
        // freeGimbalYawControl and exitMissionOnRCSignalLoss are not printed, so instances
        // differing only in those print the same.
        String str = "launchType=" + launchType +
                ", cameraParams=" + cameraParams +
                ", endAction=" + endAction +
                ", speedMs=" + speedMs +
                ", intervalSecs=" + intervalSecs +
                ", continueParams=" + continueParams +
                ", speedSmoothingParams=" + speedSmoothingParams +
                ", mediaState=" + mediaState +
                ", manualYawControl=" + manualYawControl +
                ", manualGimbalControl=" + manualGimbalControl +
                ", appGimbalControl=" + appGimbalControl +
                ", missionLaunchWpId=" + missionLaunchWpId +
                ", startRecordingBeforeMissionStart=" + startRecordingBeforeMissionStart;
        return str;
    }
}
