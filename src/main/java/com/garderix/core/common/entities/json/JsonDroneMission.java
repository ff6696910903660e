/*
 * Converts a single-drone mission between the shared Mission entity and a form that can be written
 * as JSON, adding the flight plan and optional launch parameters to the fields held by
 * JsonAbstractMission. The Mission constructor fills everything from a live mission. fromJson does
 * the reverse: it fills defaults for absent anchoring and metadata, builds the Mission, and then
 * applies a stored Z normalization if there is one.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.json.jsonlaunchparams.LaunchParamsDto;
import com.garderix.shared.entities.AnchoringType;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.MissionMetaData;
import com.garderix.shared.entities.launch_new.OptionalLaunchParams;

public class JsonDroneMission extends JsonAbstractMission {
    private JsonDronePlan dronePlan;
    /**
     * Null when the mission had no predefined launch parameters; getPredefinedParams turns that
     * back into a null OptionalLaunchParams.
     */
    private LaunchParamsDto lp;

    public JsonDroneMission() {
    }

    public JsonDroneMission(Mission mission) {
        super(mission);
        dronePlan = new JsonDronePlan(mission);
        OptionalLaunchParams opt = mission.getPredefinedParams();
        lp = opt == null ? null : new LaunchParamsDto(opt);
    }

    public JsonDroneMission(int id, String guid, int missionId, String name, String catalogId,
                            double takeOffAltitude, String droneId, String cameraId,
                            String lensId, JsonAreaGroup area, boolean isConstrained,
                            boolean isDownscalingForbidden, String predefinedInputDescription,
                            JsonZNormalization venueNormalization,
                            JsonMissionMetaData metaData, AnchoringType anchoring,
                            JsonDronePlan dronePlan, LaunchParamsDto lp) {
        super(id, guid, missionId, name, catalogId, takeOffAltitude,
                droneId, cameraId, lensId, area, isConstrained, isDownscalingForbidden,
                predefinedInputDescription, venueNormalization, metaData, anchoring);
        this.dronePlan = dronePlan;
        this.lp = lp;
    }

    public Mission fromJson() {
        OptionalLaunchParams opt = getPredefinedParams();
        // JSON without anchoring or metadata gets FIXED and a new MissionMetaData, so null is
        // never passed into Mission for these.
        AnchoringType anchoring = this.anchoring != null ? this.anchoring : AnchoringType.FIXED;
        MissionMetaData metaData = this.metaData != null ? this.metaData.fromJson() : new MissionMetaData();
        // A null dronePlan or areaGroup throws here; JsonMission.fromJson catches that and returns
        // null for the mission.
        return getNormalizedMissionIfZNormalizationExists(new Mission(guid, missionId, missionName, catalogId,
                dronePlan.fromJson(), anchoring, areaGroup.fromJson(), droneId, cameraId, lensId, metaData, null, opt, params));
    }

    private OptionalLaunchParams getPredefinedParams() {
        if (lp == null) {
            return null;
        } else {
            return lp.toOptionalLaunchParams();
        }
    }

    /**
     * Returns m unchanged when no normalization was stored or when it converts to null; otherwise
     * returns the result of replaceZNormalization.
     */
    private Mission getNormalizedMissionIfZNormalizationExists(Mission m) {
        if (zNormalization == null) {
            return m;
        }
        AreaZNormalization zNorm = zNormalization.fromJson();
        return zNorm == null ? m : m.replaceZNormalization(zNorm);
    }
}
