/*
 * Extends the side scan parameters with a scanned polygon id, which is fixed at construction. It
 * also adds perimeter settings that start at defaults and change through setters. The facade
 * extent and rotation setters pass values through NumberUtils before storing them. validate adds
 * polygon and fence checks after the inherited ones.
 */
package com.garderix.core.common.entities.mission.params;

import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.mission.MissionType;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.core.planner.parametric.basics.Tuple;

public class MissionParamsPerimeterScanImpl extends MissionParamsSideScanImpl implements MissionParamsPerimeterScan {
    /**
     * Offset from the polygon and height of the flight.
     */
    private Tuple<Double, Double> fenceOffsetAndHeight = new Tuple<>(2.0, 0.0);
    /**
     * Part (in % - 0-100) of the building facade to scan.
     */
    private double facadeExtentPercent = 100;
    /**
     * Rotation angle of the facade scan, in degrees.
     */
    private double facadeRotationAngleDegrees = 0.0;
    /**
     * Whether the scan runs clockwise.
     */
    private boolean isClockwise = false;
    /**
     * Set only by the constructor; validate rejects 0, while any other value, negative included,
     * passes.
     */
    private final int scannedPolygonId;

    public MissionParamsPerimeterScanImpl(MissionType missionType,
                                          ProfileDrone droneProfile,
                                          ProfileCamera cameraProfile,
                                          ProfileLens lensProfile,
                                          String missionName,
                                          String catalogId,
                                          final int scannedPolygonId,
                                          double scanAltitude,
                                          int delayMillis,
                                          double overlap,
                                          double wallOffset,
                                          double pointDensityForStraights) {
        // The parent constructors store all side scan and base settings; only the polygon id is
        // kept here.
        super(missionType, droneProfile, cameraProfile, lensProfile, missionName, catalogId,
              scanAltitude, delayMillis, overlap, wallOffset, pointDensityForStraights);
        this.scannedPolygonId = scannedPolygonId;
    }

    /**
     * The side scan and base checks run first, so an overlap of 1.5 is reported before a polygon
     * id of 0.
     */
    @Override
    public synchronized void validate() throws RuntimeException {
        super.validate();
        if (this.scannedPolygonId == 0) {
            throw new RuntimeException("Polygon id cannot be 0.");
        }
        // The default is (2.0, 0.0), but setFenceOffsetAndHeight accepts null, which this check
        // turns into an error.
        if (this.fenceOffsetAndHeight == null) {
            throw new RuntimeException("Fence offset and height cannot be null.");
        }
    }

    public synchronized int getPolygonId() {
        return scannedPolygonId;
    }

    public synchronized Tuple<Double, Double> getFenceOffsetAndHeight() {
        return fenceOffsetAndHeight;
    }

    public synchronized void setFenceOffsetAndHeight(Tuple<Double, Double> fenceOffsetAndHeight) {
        // Neither the tuple nor its values are checked here; only a null tuple is caught, later by
        // validate.
        this.fenceOffsetAndHeight = fenceOffsetAndHeight;
    }

    public synchronized double getFacadeExtentPercent() {
        return facadeExtentPercent;
    }

    public synchronized void setFacadeExtentPercent(double facadeExtentPercent) {
        // Input goes through NumberUtils.minMaxBounds with limits 0.0 and 100.0 before it is
        // stored; the default of 100 is within these limits.
        this.facadeExtentPercent = NumberUtils.INSTANCE.minMaxBounds(facadeExtentPercent, 0.0, 100.0);
    }

    public synchronized double getFacadeRotationAngleDegrees() {
        return facadeRotationAngleDegrees;
    }

    public synchronized void setFacadeRotationAngleDegrees(double facadeRotationAngleDegrees) {
        // Stores what NumberUtils.normalizeTo360Degrees returns for the input, not the raw angle.
        this.facadeRotationAngleDegrees = NumberUtils.INSTANCE.normalizeTo360Degrees(facadeRotationAngleDegrees);
    }

    public synchronized boolean isClockwise() {
        return isClockwise;
    }

    public synchronized void setClockwise(boolean clockwise) {
        isClockwise = clockwise;
    }
}
