/*
 * Declares lookups of drone, camera and lens profiles, either by an androidId string or by a
 * profile id, plus the connected drone, camera and lens. The connected drone and camera are set by
 * androidId and read back as profiles, directly or as RxJava flows. waitToBecomeReady gives a
 * Completable to wait on, and getSize reports a count as an int.
 */
package com.garderix.core.common.entities;

import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import kotlin.Triple;

public interface DroneProfileTranslator {
    ProfileDrone getDroneProfileByAndroidId(String androidId);
    /**
     * The camera lookup by androidId also takes the drone id, unlike the drone and lens lookups.
     */
    ProfileCamera getCameraProfileByAndroidId(String androidId, String droneId);
    ProfileLens getLensProfileByAndroidId(String androidId);

    ProfileDrone getDroneProfileById(String id);
    ProfileCamera getCameraProfileById(String id);
    ProfileLens getLensProfileById(String id);

    /**
     * Both update methods take an androidId string, not a profile id or a profile.
     */
    void updateConnectedDroneByAndroidId(String id);
    void updateConnectedCameraByAndroidId(String id);

    ProfileDrone getConnectedDroneProfile();
    /**
     * RxJava 3 flows cannot emit null, so the profile comes wrapped in SingleValue.
     */
    Flowable<SingleValue<ProfileDrone>> getConnectedDroneProfileFlow();
    boolean isDroneConnected();
    ProfileCamera getConnectedCameraProfile();
    Flowable<SingleValue<ProfileCamera>> getConnectedCameraProfileFlow();
    ProfileLens getConnectedLensProfile();

    Completable waitToBecomeReady();
    int getSize();

    /**
     * The chosen drone, camera and lens come back as three strings in one Triple.
     */
    Triple<String, String, String> getChosenDroneCameraLensProfiles();
}
