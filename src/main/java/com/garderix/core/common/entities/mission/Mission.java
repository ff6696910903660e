/*
 * Defines a serializable drone mission. It offers read access to the mission's identity, hardware
 * profiles, launch parameters, plans, areas and altitude values. Its replace methods answer with a
 * Mission that carries the changed value. In DroneMissionImpl every replace method and copy builds
 * a new instance, except that the liftoff/landing method returns the same object when it changes
 * nothing, so callers must use the returned Mission.
 */
package com.garderix.core.common.entities.mission;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaZNormalization;
import com.garderix.core.common.entities.drone.DronePlan;
import com.garderix.core.common.entities.drone.DronePlanGroup;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.launch.LaunchParams;

import java.io.Serializable;

public interface Mission extends Serializable {

    int getMissionId();

    String getMissionGuid();

    ProfileDrone getDroneProfile();

    ProfileCamera getCameraProfile();

    ProfileLens getLensProfile();

    LaunchParams getLaunchParams();

    boolean isRequiresCalibration();

    /**
     * In DroneMissionImpl this is the first entry of getDronePlans.
     */
    DronePlan getDronePlan();

    DronePlanGroup getDronePlans();

    MissionType getMissionType();

    String getMissionName();

    AreaZNormalization getAreaZNormalization();

    int getContentHash();

    String getCatalogId();

    AreaGroup getOriginalAreas();

    /**
     * Returns mission average altitude in meters
     */
    double getMissionAverageAltitudeMeters();

    /**
     * Nominal altitude in meters
     */
    double getMissionNominalAltitudeMeters();

    // whether mission contains a panorama
    boolean containsPanorama();

    Mission replaceDronePlan(DronePlan dronePlan);

    Mission replaceDronePlanGroup(DronePlanGroup dronePlanGroup);

    Mission replaceDroneProfile(ProfileDrone droneProfile);

    Mission replaceIdAndGuid(int missionId, String missionGuid);

    Mission replaceName(String missionName);

    Mission replaceType(MissionType missionType);

    Mission replaceLaunchParams(LaunchParams launchParams);

    /**
     * Takes no argument; in DroneMissionImpl it sets the flag to true.
     */
    Mission replaceRequiresCalibration();

    Mission copy(int missionId, String missionGuid, ProfileDrone droneProfile, ProfileCamera cameraProfile, ProfileLens lensProfile);

    Mission applyShift(Point referencePoint);

    boolean isComputeProjections();

    /**
     * In DroneMissionImpl this sets computeProjections to false.
     */
    Mission replaceNoProjections();

    String getSerializedCreationParams();

    Mission replaceCreationParams(String serializedCreationParams);

    Mission replaceZNormalization(AreaZNormalization normalization);

    Mission replaceLiftoffAndLandingAltitudesToHorizontalApproach();
}
