/*
 * Holds extra launch settings as JSON values; the wrapper Boolean fields let an absent setting
 * stay null instead of reading as false.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.launch.LaunchMissionEndAction;
import com.garderix.core.common.entities.launch.LegacyLaunchCameraFocusMode;

public class JsonLaunchAdditionalParams extends JsonSerializable {
    public Boolean isManualGimbal;
    public Boolean isManualYaw;
    public LegacyLaunchCameraFocusMode focusMode;
    public Boolean isAELocked;
    public LaunchMissionEndAction missionEndAction;
    public Boolean isContinueMissionOnSignalLoss;

    public JsonLaunchAdditionalParams() {
    }

    /**
     * Only the signal-loss flag is set; every other field stays null.
     */
    public JsonLaunchAdditionalParams(boolean isContinueMissionOnSignalLoss) {
        this.isContinueMissionOnSignalLoss = isContinueMissionOnSignalLoss;
    }

    /**
     * Void admits only null, so no value is produced from these settings.
     */
    public Void fromJson() {
        return null;
    }
}
