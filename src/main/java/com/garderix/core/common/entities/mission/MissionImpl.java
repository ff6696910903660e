/*
 * Holds the settings, hardware profiles, areas and drone plans of one mission, all set once in the
 * constructor, plus one lazily cached value. The constructor normalizes a few inputs and draws a
 * number from a counter shared by every instance, which orders missions by construction time. The
 * average altitude is computed from the drone plans on first request and then reused. Equality and
 * hashing use only the mission id, while getContentHash reflects the drone plans' contents.
 */
package com.garderix.core.common.entities.mission;

import com.garderix.core.common.entities.SingleValue;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaZNormalization;
import com.garderix.core.common.entities.drone.DronePlanGroup;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.launch.LaunchParams;
import com.garderix.core.common.entities.waypoints.Waypoint;
import com.garderix.core.common.entities.waypoints.WaypointRegular;
import com.garderix.core.common.entities.waypoints.WaypointType;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class MissionImpl implements Mission {
    /**
     * Shared by all instances and subclasses and incremented once per construction; being atomic,
     * concurrent constructions still receive distinct values.
     */
    private static final AtomicInteger missionUpdateCounter = new AtomicInteger(0);

    private final AreaGroup areas;
    private final DronePlanGroup dronePlans;
    private final int updateCount;
    private final LaunchParams launchParams;
    private final boolean isComputeProjections;
    private final boolean requiresCalibration;
    private final MissionType missionType;
    private final ProfileDrone droneProfile;
    private final ProfileLens lensProfile;
    private final ProfileCamera cameraProfile;
    private final int missionId;
    private final String guid;
    private final String missionName;
    private final String catalogId;
    private final double nominalAltMeters;
    private final AreaZNormalization zNormalization;
    private final String serializedCreationParams;
    /**
     * Stays null until the first call to getMissionAverageAltitudeMeters, which fills it; it is
     * the only field assigned after construction.
     */
    private Double missionAverageAltitude = null;

    public MissionImpl(int missionId,
                       String guid,
                       MissionType missionType,
                       String missionName,
                       String catalogId,
                       double nominalAltMeters,
                       ProfileDrone droneProfile,
                       ProfileCamera cameraProfile,
                       ProfileLens lensProfile,
                       AreaGroup areas,
                       DronePlanGroup dronePlans,
                       LaunchParams launchParams,
                       boolean isComputeProjections,
                       boolean requiresCalibration,
                       String serializedCreationParams,
                       AreaZNormalization zNormalization) {
        this.missionId = missionId;
        this.guid = guid;
        this.missionType = missionType;

        // Null or empty names become "", and names longer than 50 characters keep only their first
        // 50, so a 60-character name loses its last 10.
        if (missionName == null || missionName.length() == 0) missionName = "";
        else if (missionName.length() > 50) missionName = missionName.substring(0, 50);
        this.missionName = missionName;
        this.catalogId = catalogId != null ? catalogId : "";
        this.nominalAltMeters = nominalAltMeters;

        this.droneProfile = droneProfile;
        this.cameraProfile = cameraProfile;
        this.lensProfile = lensProfile;

        // A null area group is replaced by the shared empty group, so getOriginalAreas never
        // returns null; dronePlans gets no such default even though the altitude average and
        // content hash call into it.
        this.areas = areas != null ? areas : AreaGroup.Companion.getEMPTY();
        this.dronePlans = dronePlans;
        // addAndGet returns the incremented value, so the first mission built gets 1, and a larger
        // value means a later construction.
        this.updateCount = missionUpdateCounter.addAndGet(1);

        this.launchParams = launchParams;
        this.isComputeProjections = isComputeProjections;
        this.requiresCalibration = requiresCalibration;
        this.serializedCreationParams = serializedCreationParams;
        this.zNormalization = zNormalization;
    }

    @Override
    public int getMissionId() {
        return missionId;
    }

    @Override
    public String getMissionGuid() {
        return guid;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    @Override
    public MissionType getMissionType() {
        return missionType;
    }

    @Override
    public String getMissionName() {
        return missionName == null ? "" : missionName;
    }

    @Override
    public String getCatalogId() {
        return catalogId;
    }

    @Override
    public double getMissionNominalAltitudeMeters() {
        return nominalAltMeters;
    }

    @Override
    public synchronized double getMissionAverageAltitudeMeters() {
        // Computed once under the instance lock, so concurrent callers cannot compute it twice.
        // Only REGULAR waypoints count: altitudes 100 and 120 give 110. With no regular waypoints
        // the division is 0.0 / 0, which yields NaN, and that NaN is cached.
        if (missionAverageAltitude == null) {
            // Mutable holders are used because the lambda below cannot assign to local variables.
            SingleValue<Double> sumAltitude = new SingleValue<>(0d);
            SingleValue<Integer> countWaypoints = new SingleValue<>(0);
            getDronePlans().forEachWaypointFiltered(w -> w.getType() == WaypointType.REGULAR, w -> {
                sumAltitude.value += w.getPosition().getAltitude();
                countWaypoints.value++;
            });
            missionAverageAltitude = sumAltitude.value / countWaypoints.value;
        }
        return missionAverageAltitude;
    }

    @Override
    public ProfileDrone getDroneProfile() {
        return droneProfile;
    }

    @Override
    public ProfileCamera getCameraProfile() {
        return cameraProfile;
    }

    @Override
    public ProfileLens getLensProfile() {
        return lensProfile;
    }

    @Override
    public AreaGroup getOriginalAreas() {
        return areas;
    }

    @Override
    public DronePlanGroup getDronePlans() {
        return dronePlans;
    }

    @Override
    public LaunchParams getLaunchParams() {
        return launchParams;
    }

    @Override
    public AreaZNormalization getAreaZNormalization() {
        return zNormalization;
    }

    @Override
    public boolean isComputeProjections() {
        return isComputeProjections;
    }

    @Override
    public boolean isRequiresCalibration() {
        return requiresCalibration;
    }

    /**
     * @return True if the mission contains at least one panorama waypoint.
     */
    @Override
    public boolean containsPanorama() {
        // Checks every plan for a regular waypoint flagged as a panorama. Waypoints of other types
        // are never checked.
        SingleValue<Boolean> found = new SingleValue<>(false);
        getDronePlans().forEachWaypointFiltered(
                w -> w instanceof WaypointRegular && ((WaypointRegular) w).isPanorama(), w -> {
                    found.value = true;
                });
        return found.value;
    }

    @Override
    public String getSerializedCreationParams() {
        return serializedCreationParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes makes two different subclasses unequal even when they share a
        // mission id.
        if (o == null || getClass() != o.getClass()) return false;
        MissionImpl that = (MissionImpl) o;
        // Identity rests on the id alone, so two missions with the same id but different plans are
        // equal; getContentHash tells their contents apart.
        return missionId == that.missionId;
    }

    @Override
    public int hashCode() {
        return missionId;
    }

    @Override
    public int getContentHash() {
        return dronePlans.getContentHash();
    }
}
