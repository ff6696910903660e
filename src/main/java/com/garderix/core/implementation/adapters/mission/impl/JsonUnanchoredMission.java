/*
 * Mutable bean carrying a mission's name, asset types, anchoring, calibration type, forced flight
 * mode, units and ordered step rows. Getters return the stored references and setters store values
 * as given, with no validation, defaults or copying.
 */
package com.garderix.core.implementation.adapters.mission.impl;

import java.util.List;

public class JsonUnanchoredMission {

    private String missionName;

    /**
     * @deprecated Use {@link #assetTypes}
     */
    @Deprecated
    private String assetType;
    /**
     * Kept apart from the single assetType: setting either one leaves the other unchanged.
     */
    private String[] assetTypes;
    private String anchoring;
    private String calibrationType;
    private String forceFlightMode;
    private String units;

    /**
     * Stays null until setSteps is called; the given list is stored itself, so later changes to it
     * show here.
     */
    private List<JsonMissionRow> steps;

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    /**
     * Deprecated: use {{@link #getAssetTypes()}} instead.
     *
     * @return asset type
     */
    @Deprecated
    public String getAssetType() {
        return assetType;
    }

    /**
     * Deprecated: use {{@link #setAssetTypes(String[])}} instead.
     *
     * @param assetType asset type
     */
    @Deprecated
    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    /**
     * Returns the stored array itself, so callers that change its elements change this object.
     */
    public String[] getAssetTypes() {
        return assetTypes;
    }

    public void setAssetTypes(String[] assetTypes) {
        this.assetTypes = assetTypes;
    }

    public String getAnchoring() {
        return anchoring;
    }

    public void setAnchoring(String anchoring) {
        this.anchoring = anchoring;
    }

    public String getCalibrationType() {
        return calibrationType;
    }

    public void setCalibrationType(String calibrationType) {
        this.calibrationType = calibrationType;
    }

    public String getForceFlightMode() {
        return forceFlightMode;
    }

    public void setForceFlightMode(String forceFlightMode) {
        this.forceFlightMode = forceFlightMode;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public List<JsonMissionRow> getSteps() {
        return steps;
    }

    public void setSteps(List<JsonMissionRow> missionRows) {
        this.steps = missionRows;
    }
}
