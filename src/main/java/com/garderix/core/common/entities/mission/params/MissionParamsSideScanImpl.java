/*
 * Adds side scan settings to the base mission parameters: camera shot overlap, wall offset and
 * minimal point density per scanline, all fixed by the constructor. validate runs the base checks
 * first. It then rejects an overlap outside 0 to 1, a wall offset below 1 and a point density
 * below 1.
 */
package com.garderix.core.common.entities.mission.params;

import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.mission.MissionType;

/**
 * Parameters of the side mission.
 */
public class MissionParamsSideScanImpl extends MissionParamsImpl implements MissionParamsSideScan {
    /**
     * Inclusive lower limits used by validate: a wall offset or point density of 1.0 passes, 0.99
     * fails.
     */
    private static final double MIN_WALL_OFFSET = 1;
    private static final double MIN_POINT_DENSITY = 1;

    /**
     * Overlap of the camera shots, from 0 to 1.
     */
    private final double overlap;
    /**
     * Offset from the scanned wall.
     */
    private final double wallOffset;
    /**
     * Minimal density of the points on each scanline.
     */
    private final double pointDensity;

    public MissionParamsSideScanImpl(MissionType missionType,
                                     ProfileDrone droneProfile,
                                     ProfileCamera cameraProfile,
                                     ProfileLens lensProfile,
                                     String missionName,
                                     String catalogId,
                                     double scanAltitude,
                                     int delayMillis,
                                     double overlap,
                                     double wallOffset,
                                     double pointDensityForStraights) {
        // The base constructor handles the base settings, including the empty-string defaults for
        // name and catalog id.
        super(missionType, droneProfile, cameraProfile, lensProfile, missionName, catalogId, scanAltitude, delayMillis);
        this.overlap = overlap;
        this.wallOffset = wallOffset;
        // getPointDensity returns the constructor's pointDensityForStraights argument.
        this.pointDensity = pointDensityForStraights;
    }

    /**
     * Base checks run first, so a missing mission type is reported before any side scan value. The
     * overlap bounds are inclusive, so 0 and 1 both pass.
     */
    @Override
    public synchronized void validate() throws RuntimeException {
        super.validate();
        if (this.overlap < 0 || this.overlap > 1) {
            throw new RuntimeException("Overlap invalid: " + this.overlap);
        }
        if (this.wallOffset < MIN_WALL_OFFSET) {
            throw new RuntimeException("Wall offset invalid: " + this.wallOffset);
        }
        if (this.pointDensity < MIN_POINT_DENSITY) {
            throw new RuntimeException("Point density for straights invalid: " + this.pointDensity);
        }
    }

    public double getOverlap() {
        return overlap;
    }

    public synchronized double getWallOffset() {
        return wallOffset;
    }

    public synchronized double getPointDensity() {
        return pointDensity;
    }
}
