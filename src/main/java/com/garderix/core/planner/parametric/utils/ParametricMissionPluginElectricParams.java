package com.garderix.core.planner.parametric.utils;

import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.shared.entities.Yaw;

/**
 * Parameters specific for electric tower photographing.
 */
public class ParametricMissionPluginElectricParams {

    /**
     * Whether to make only one photo per level
     **/
    private Boolean onePhotoPerLevel;

    /**
     * Azimuth of arm section of electric tower from north
     **/
    private Yaw azimuth;
    /**
     * Distance from POI
     **/
    private Double distanceToPOI;
    /**
     * Gimbal angle
     **/
    private Double gimbal;
    /**
     * Safety buffer length
     **/
    private Double safetyBuffer;
    /**
     * Inspect mast
     **/
    private Boolean inspectMast;

    /**
     * Lens profile of camera
     **/
    private ProfileLens lensProfile;

    /**
     * Overlap of photos on mast
     **/
    private Double overlapShaft;

    /**
     * Whether to make photo of mast while going up/down from
     * the same position (not exactly the same position)
     **/
    private Boolean shaftSamePos;

    /**
     * Mission zone specific - the lowest height permitted to fly at.
     */
    private Double lowestPermissibleHeight;

    /**
     * Whether to move the focusPoints of the drone to the center of arm.
     */
    private Boolean focusOnArmCenter;

    /**
     * Gimbal for the purpose of focusing on mast
     **/
    private Double gimbalMast;

    /**
     * distanceToPOI, gimbal and safetyBuffer arrive as primitives here and in their setters, so
     * those fields are never null and their double getters never unbox null. azimuth, lensProfile
     * and the other Boolean and Double fields are stored as passed and may be null.
     */
    public ParametricMissionPluginElectricParams(Yaw azimuth, double distanceToPOI, double gimbal, double safetyBuffer, Boolean inspectMast, ProfileLens lensProfile, Double overlapShaft, Boolean shaftSamePos, Boolean onePhotoPerLevel, Boolean focusOnArmCenter, Double lowestPermissibleHeight, Double gimbalMast) {
        this.azimuth = azimuth;
        this.distanceToPOI = distanceToPOI;
        this.gimbal = gimbal;
        this.safetyBuffer = safetyBuffer;
        this.inspectMast = inspectMast;
        this.lensProfile = lensProfile;
        this.overlapShaft = overlapShaft;
        this.shaftSamePos = shaftSamePos;
        this.onePhotoPerLevel = onePhotoPerLevel;
        this.focusOnArmCenter = focusOnArmCenter;
        this.lowestPermissibleHeight = lowestPermissibleHeight;
        this.gimbalMast = gimbalMast;
    }

    /**
     * May be null. Check before unboxing.
     */
    public Boolean getOnePhotoPerLevel() {
        return onePhotoPerLevel;
    }

    public void setOnePhotoPerLevel(Boolean onePhotoPerLevel) {
        this.onePhotoPerLevel = onePhotoPerLevel;
    }

    public Yaw getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(Yaw azimuth) {
        this.azimuth = azimuth;
    }

    /**
     * Unboxes a field that is only ever set from a primitive.
     */
    public double getDistanceToPOI() {
        return distanceToPOI;
    }

    public void setDistanceToPOI(double distanceToPOI) {
        this.distanceToPOI = distanceToPOI;
    }

    public double getGimbal() {
        return gimbal;
    }

    public void setGimbal(double gimbal) {
        this.gimbal = gimbal;
    }

    public double getSafetyBuffer() {
        return safetyBuffer;
    }

    public void setSafetyBuffer(double safetyBuffer) {
        this.safetyBuffer = safetyBuffer;
    }

    public ProfileLens getLensProfile() {
        return lensProfile;
    }

    public void setLensProfile(ProfileLens lensProfile) {
        this.lensProfile = lensProfile;
    }


    /**
     * May be null, since the constructor accepts null.
     */
    public Double getOverlapShaft() {
        return overlapShaft;
    }

    public void setOverlapShaft(Double overlapShaft) {
        this.overlapShaft = overlapShaft;
    }

    /**
     * May be null. Check before unboxing.
     */
    public Boolean getShaftSamePos() {
        return shaftSamePos;
    }

    public void setShaftSamePos(Boolean shaftSamePos) {
        this.shaftSamePos = shaftSamePos;
    }

    /**
     * May be null, since the constructor accepts null.
     */
    public Double getLowestPermissibleHeight() {
        return lowestPermissibleHeight;
    }

    public void setLowestPermissibleHeight(Double lowestPermissibleHeight) {
        this.lowestPermissibleHeight = lowestPermissibleHeight;
    }

    /**
     * May be null. Check before unboxing.
     */
    public Boolean getFocusOnArmCenter() {
        return focusOnArmCenter;
    }

    public void setFocusOnArmCenter(Boolean focusOnArmCenter) {
        this.focusOnArmCenter = focusOnArmCenter;
    }

    /**
     * May be null, since the constructor accepts null.
     */
    public Double getGimbalMast() {
        return gimbalMast;
    }

    public void setGimbalMast(Double gimbalMast) {
        this.gimbalMast = gimbalMast;
    }

    /**
     * May be null. Check before unboxing.
     */
    public Boolean getInspectMast() {
        return inspectMast;
    }

    public void setInspectMast(Boolean inspectPole) {
        this.inspectMast = inspectPole;
    }
}
