/*
 * A mission in a form meant for JSON, with public fields so a serializer can read and write them
 * directly. There are three ways to fill it: leave everything at its defaults, pass every field,
 * or derive the fields from a Mission domain object. The Mission path copies the identifiers and
 * the original drone, camera and lens profile ids. It works out the calibration flag from the
 * mission metadata and wraps nested objects in their JSON forms. It swaps the real area group for
 * placeholder polygons that keep only the guids of the original areas.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.shared.entities.AnchoringType;
import com.garderix.shared.entities.CalibrationType;
import com.garderix.shared.entities.Mission;

import java.util.ArrayList;
import java.util.List;

public abstract class JsonAbstractMission extends JsonSerializable {

    public int missionId;
    public String guid;
    public int missionTypeId;
    public String missionName;
    public String catalogId;

    public double nominalAltMeters;

    public String droneId;
    public String cameraId;
    public String lensId;

    public JsonAreaGroup areaGroup;

    public boolean noProjections;
    public boolean requiresCalibration;

    public String params;
    public JsonZNormalization zNormalization;
    public JsonMissionMetaData metaData;

    public AnchoringType anchoring;

    /**
     * Every field keeps its Java default here: 0, false or null.
     */
    public JsonAbstractMission() {
    }

    public JsonAbstractMission (int missionId,
                                String guid,
                                int missionTypeId,
                                String missionName,
                                String catalogId,
                                double nominalAltMeters,
                                String droneId,
                                String cameraId,
                                String lensId,
                                JsonAreaGroup areaGroup,
                                boolean noProjections,
                                boolean requiresCalibration,
                                String params,
                                JsonZNormalization zNormalization,
                                JsonMissionMetaData metaData,
                                AnchoringType anchoring) {
        this.missionId = missionId;
        this.guid = guid;
        this.missionTypeId = missionTypeId;
        this.missionName = missionName;
        this.catalogId = catalogId;
        this.nominalAltMeters = nominalAltMeters;
        this.droneId = droneId;
        this.cameraId = cameraId;
        this.lensId = lensId;
        this.areaGroup = areaGroup;
        this.noProjections = noProjections;
        this.requiresCalibration = requiresCalibration;
        this.params = params;
        this.zNormalization = zNormalization;
        this.metaData = metaData;
        this.anchoring = anchoring;
    }

    public JsonAbstractMission (Mission mission){
        missionId = mission.getId();
        guid = mission.getGuid();
        missionTypeId = 5;
        missionName = mission.getName();
        catalogId = mission.getCatalogId();

        nominalAltMeters = 0;

        droneId = mission.getOriginalDroneProfile();
        cameraId = mission.getOriginalCameraProfile();
        lensId = mission.getOriginalLensProfile();

        areaGroup = createFromMission(mission);

        noProjections = false;
        CalibrationType calibrationType = mission.getMetaData().getCalibrationTypeMetaData();
        requiresCalibration = calibrationType != null && calibrationType != CalibrationType.NONE;

        params = mission.getSerializedCreationParams();
        // A mission without z-normalization keeps null rather than getting an empty wrapper.
        zNormalization = mission.getZNormalization() == null ? null : new JsonZNormalization(mission.getZNormalization());
        metaData = new JsonMissionMetaData(mission.getMetaData());
        anchoring = mission.getAnchoring();
    }

    // Builds placeholder polygons that only carry the original area guids
    private JsonAreaGroup createFromMission(Mission mission){
        List<AreaPolygon> polys = new ArrayList<>();
        // The same three-point list object, a tiny triangle at the origin, is handed to every
        // polygon builder.
        List<Point> dummyBoundaries = new ArrayList<>();
        dummyBoundaries.add(new Point(0,0));
        dummyBoundaries.add(new Point(0,0.001));
        dummyBoundaries.add(new Point(0.001,0));
        // Each original area guid yields one placeholder polygon, in iteration order. With no
        // original areas the group is built with no polygons.
        for (String guid: mission.getOriginalAreas().getPolygons()) {
            polys.add(new AreaPolygon.Builder()
                    .addGuid(guid)
                    .addName("Invalid polygon for passing guid. API update needed.")
                    .addPoints(dummyBoundaries)
                    .build());
        }
        AreaGroup group = new AreaGroup.AreaGroupBuilder()
                .addAreaPolygons(polys)
                .build();
        return new JsonAreaGroup(group);
    }
}
