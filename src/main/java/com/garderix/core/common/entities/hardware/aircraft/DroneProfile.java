/*
 * Holds a drone's fixed flight characteristics alongside feature flags that can be changed later.
 * The constructor sets the id (the lowercased name), the speed limits, the battery pair, the
 * camera profile and the position-adjustment function. The feature flags start at defaults and are
 * changed through synchronized setters that return this, so calls can be chained. The replace
 * methods instead return an altered copy made by copy() and leave the receiver as it was. Copies
 * share the same map, pair and camera objects with the original. Equality and hashing depend only
 * on id.
 */
package com.garderix.core.common.entities.hardware.aircraft;

import com.garderix.core.common.entities.hardware.camera.CameraProfile;
import com.garderix.core.common.utils.NumberUtils;
import com.garderix.shared.entities.Point3d;

import java.util.Map;

import kotlin.Pair;

/**
 * The profile contains information about the drone's flight modes and other characteristics.
 */
@Deprecated
public class DroneProfile {
    /**
     * Stored by every new profile as gimbalRange until setGimbalRange replaces it. The pair is
     * shared, not copied.
     */
    public static final Pair<Integer,Integer> DEFAULT_GIMBAL_RANGE = new Pair<>(-90, 30);
    /**
     * Ignores the old point and the altitude and returns the reference point as it was given.
     */
    private static final DronePositionAdjustmentFunction NO_ADJUSTMENT = (oldPoint, reference, altitudeAboveRef) -> reference;
    /**
     * The lowercased name given to the constructor. It is the only field used by equals and
     * hashCode, so names that differ only in case give equal profiles.
     */
    private final String id;
    private final double maxDroneSpeedMs;
    private final double maxAscentSpeedMs;
    private final double maxDescentSpeedMs;
    private final double maxAngularSpeedMs;
    /**
     * Not final so that replaceCameraProfile can change it on a fresh copy. Nothing reassigns it
     * on an existing profile.
     */
    private CameraProfile cameraProfile;
    private final Pair<Integer, Integer> batteryCountAndCells;
    private String description;

    /**
     * Stays null until setModes is called.
     */
    private Map<Integer, FlightMode> flightModes;
    private boolean canTakeDistanceBasedPhotos = false;
    private boolean supportsDetachableCamera = false;
    private boolean supportsCustomCamera = false;
    private boolean withInternalStorage = false;
    private boolean cameraWithGimbalYaw = false;
    /**
     * The setter passes values through NumberUtils.minMaxBounds with bounds 1 and 2.
     */
    private int videoFeedCount = 1;
    private boolean fullYawGimbal = false;
    private boolean supportsOnlyVirtualStickFlying = false;
    private String manufacturerName = "DJI";
    private Pair<Integer,Integer> gimbalRange = DEFAULT_GIMBAL_RANGE;
    /**
     * The constructor always sets this to true and supportsFlyingWithoutRC to false. No setter
     * changes either one.
     */
    private final boolean supportsMaxFlightLimits;
    private final boolean supportsFlyingWithoutRC;
    private final DronePositionAdjustmentFunction dronePositionAdjustmentFunction;

    public DroneProfile(
            String name, String description,
            double maxDroneSpeedMs, double maxAscentSpeedMs, double maxDescentSpeedMs, double maxAngularSpeedMs,
            Pair<Integer, Integer> batteryCountAndCells, CameraProfile cameraProfile,
            DronePositionAdjustmentFunction dronePositionAdjustmentFunction) {

        // A null name throws NullPointerException here.
        this.id = name.toLowerCase();
        this.description = description;
        this.maxDroneSpeedMs = maxDroneSpeedMs;
        this.maxAscentSpeedMs = maxAscentSpeedMs;
        this.maxDescentSpeedMs = maxDescentSpeedMs;
        this.maxAngularSpeedMs = maxAngularSpeedMs;
        this.batteryCountAndCells = batteryCountAndCells;
        this.cameraProfile = cameraProfile;
        supportsMaxFlightLimits = true;
        supportsFlyingWithoutRC = false;
        // Replaces null with NO_ADJUSTMENT, so the getter never returns null.
        this.dronePositionAdjustmentFunction =dronePositionAdjustmentFunction != null ? dronePositionAdjustmentFunction : NO_ADJUSTMENT;
    }

    /**
     * Goes through the constructor with the already lowercased id, so the copy keeps the same id
     * and equals the original.
     */
    public DroneProfile copy() {
        DroneProfile copy = new DroneProfile(
                id, description,
                maxDroneSpeedMs, maxAscentSpeedMs, maxDescentSpeedMs, maxAngularSpeedMs,
                batteryCountAndCells, cameraProfile, dronePositionAdjustmentFunction);
        copy.manufacturerName = this.manufacturerName;
        // Copies the reference, so the original and the copy share one map and see each other's
        // changes to its entries.
        copy.flightModes = this.flightModes;
        copy.canTakeDistanceBasedPhotos = this.canTakeDistanceBasedPhotos;
        copy.supportsDetachableCamera = this.supportsDetachableCamera;
        copy.supportsCustomCamera = this.supportsCustomCamera;
        copy.withInternalStorage = this.withInternalStorage;
        copy.cameraWithGimbalYaw = this.cameraWithGimbalYaw;
        copy.videoFeedCount = this.videoFeedCount;
        copy.fullYawGimbal = this.fullYawGimbal;
        copy.gimbalRange = this.gimbalRange;
        return copy;
    }

    public String getId() {
        return id;
    }

    public double getMaxDroneSpeedMs() {
        return maxDroneSpeedMs;
    }

    public double getMaxAscentSpeedMs() {
        return maxAscentSpeedMs;
    }

    public double getMaxDescentSpeedMs() {
        return maxDescentSpeedMs;
    }

    /**
     * Getters of final fields are not synchronized, because the final fields are fixed once
     * construction ends. The mutable flags below are read and written under the instance lock.
     */
    public double getMaxAngularSpeedMs() {
        return maxAngularSpeedMs;
    }

    public Pair<Integer, Integer> getBatteryCountAndCells() {
        return batteryCountAndCells;
    }

    public String getDescription() {
        return description;
    }

    public CameraProfile getCameraProfile() {
        return cameraProfile;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public DronePositionAdjustmentFunction getDronePositionAdjustmentFunction(){
        return dronePositionAdjustmentFunction;
    }

    public synchronized DroneProfile setModes(Map<Integer, FlightMode> flightModes){
        // Keeps the caller's map itself, so later changes the caller makes to the map show through
        // getFlightModes.
        this.flightModes = flightModes;
        return this;
    }

    public synchronized Map<Integer, FlightMode> getFlightModes(){
        return flightModes;
    }

    public synchronized boolean isCanTakeDistanceBasedPhotos(){
        return canTakeDistanceBasedPhotos;
    }

    public synchronized DroneProfile setCanTakeDistanceBasedPhotos(boolean canTakeDistanceBasedPhotos ){
        this.canTakeDistanceBasedPhotos = canTakeDistanceBasedPhotos;
        return this;
    }

    public synchronized boolean isSupportsCustomCamera(){
        return supportsCustomCamera;
    }

    public synchronized DroneProfile setSupportsCustomCamera(boolean supportsCustomCamera){
        this.supportsCustomCamera = supportsCustomCamera;
        return this;
    }

    public boolean isSupportsMaxFlightLimits(){
        return supportsMaxFlightLimits;
    }

    public boolean isSupportsFlyingWithoutRC(){
        return supportsFlyingWithoutRC;
    }

    public synchronized boolean isSupportsDetachableCamera(){
        return supportsDetachableCamera;
    }

    public synchronized DroneProfile setSupportsDetachableCamera(boolean supportsDetachableCamera){
        this.supportsDetachableCamera = supportsDetachableCamera;
        return this;
    }

    public synchronized boolean isWithInternalStorage() {
        return withInternalStorage;
    }

    public synchronized DroneProfile setWithInternalStorage(boolean withInternalStorage) {
        this.withInternalStorage = withInternalStorage;
        return this;
    }

    public synchronized boolean isCameraWithGimbalYaw() {
        return cameraWithGimbalYaw;
    }

    public synchronized DroneProfile setCameraWithGimbalYaw(boolean cameraWithGimbalYaw) {
        this.cameraWithGimbalYaw = cameraWithGimbalYaw;
        return this;
    }

    public synchronized int getVideoFeedCount() {
        return videoFeedCount;
    }

    public synchronized DroneProfile setVideoFeedCount(int videoFeedCount) {
        // Example: a requested count of 3 is passed to minMaxBounds with the bounds 1 and 2.
        this.videoFeedCount = NumberUtils.INSTANCE.minMaxBounds(videoFeedCount, 1, 2);
        return this;
    }

    public synchronized boolean isFullYawGimbal() {
        return fullYawGimbal;
    }

    public synchronized DroneProfile setFullYawGimbal(boolean fullYawGimbal) {
        this.fullYawGimbal = fullYawGimbal;
        return this;
    }

    public synchronized Pair<Integer, Integer> getGimbalRange() {
        return gimbalRange;
    }

    public synchronized DroneProfile setGimbalRange(Pair<Integer, Integer> gimbalRange) {
        this.gimbalRange = gimbalRange;
        return this;
    }

    public synchronized DroneProfile setSupportsOnlyVirtualStickFlying(boolean supportsOnlyVirtualStickFlying) {
        this.supportsOnlyVirtualStickFlying = supportsOnlyVirtualStickFlying;
        return this;
    }

    /**
     * Returns a changed copy and leaves this profile untouched. Because equality uses only id, the
     * copy still equals this profile.
     */
    public DroneProfile replaceCameraProfile(CameraProfile cameraProfile) {
        DroneProfile temp = this.copy();
        temp.cameraProfile = cameraProfile;
        return temp;
    }

    public DroneProfile replaceManufacturerName(String manufacturerName) {
        DroneProfile temp = this.copy();
        temp.manufacturerName = manufacturerName;
        return temp;
    }

    public DroneProfile replaceDescription(String description) {
        DroneProfile temp = this.copy();
        temp.description = description;
        return temp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DroneProfile that = (DroneProfile) o;
        // Speeds, flags and camera are ignored, so two profiles with the same id are equal even if
        // their settings differ.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns the description, which can be null if null was passed in.
        return description;
    }

    @Deprecated
    public interface DronePositionAdjustmentFunction {
        /**
         * Given an old point, a reference point and an altitude above the reference, returns the
         * point to use. The default returns the reference.
         */
        Point3d adjustPoint(Point3d oldPoint, Point3d reference, double altitudeAboveRef);
    }
}
