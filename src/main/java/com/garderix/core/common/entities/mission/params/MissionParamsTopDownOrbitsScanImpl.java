/*
 * Top-down scan parameters for orbit scans. A discretization angle and an orbit radius are fixed
 * at construction. A reverse connection side flag starts false and changes through its setter.
 * Validation and the remaining settings come unchanged from the top-down scan parameters.
 */
package com.garderix.core.common.entities.mission.params;

import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.mission.MissionType;

public class MissionParamsTopDownOrbitsScanImpl extends MissionParamsTopDownScanImpl implements MissionParamsTopDownOrbitsScan {

    private final double discretizationAngle;
    private final double orbitRadiusMeters;

    private boolean reverseOrbitConnectionSide = false;


    public MissionParamsTopDownOrbitsScanImpl(MissionType missionType,
                                              ProfileDrone droneProfile,
                                              ProfileCamera cameraProfile,
                                              ProfileLens lensProfile,
                                              String missionName,
                                              String catalogId,
                                              double scanAltitude,
                                              int delayMillis,
                                              double scanRectangleSide,
                                              double discretizationAngle,
                                              double orbitRadiusMeters) {
        // The single side value is passed as both width and height, so the scan rectangle is a
        // square: a side of 20 gives (20, 20).
        super(missionType, droneProfile, cameraProfile, lensProfile, missionName, catalogId, scanAltitude, delayMillis,
              scanRectangleSide, scanRectangleSide);
        this.discretizationAngle = discretizationAngle;
        this.orbitRadiusMeters = orbitRadiusMeters;
    }

    /**
     * Returns the value given to the constructor; no range is checked for the angle or the radius.
     */
    public double getOrbitDiscretizationAngle() {
        return discretizationAngle;
    }

    public double getOrbitRadius() {
        return orbitRadiusMeters;
    }

    /**
     * Locked like the other mutable settings; the angle and radius getters are not locked, since
     * those fields are final.
     */
    public synchronized boolean isReverseOrbitConnectionSide() {
        return reverseOrbitConnectionSide;
    }

    public synchronized void setReverseOrbitConnectionSide(boolean reverseOrbitConnectionSide) {
        this.reverseOrbitConnectionSide = reverseOrbitConnectionSide;
    }
}
