/*
 * Shared machinery for parametric mission plugins. Subclasses implement build, which init calls,
 * to register params through setPluginParams. setPluginParams prefixes every param id with the
 * plugin id, and lookups by id then use those prefixed ids. init stores the environment, runs
 * build and then initializes the plugin's functions before marking the plugin initialized. Param
 * values round-trip through JSON, and most other interface methods return fixed defaults for
 * subclasses to override.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.constants.MissionConstants;
import com.garderix.core.common.entities.Units;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.json.JsonParametricMissionParamList;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.planning.AreaSelectionType;
import com.garderix.core.planner.parametric.planning.ObstacleAvoidanceType;
import com.garderix.core.planner.parametric.planning.StartPositionType;
import com.garderix.core.planner.parametric.service.response.MissionEditOption;
import com.garderix.core.planner.parametric.utils.CoreUnitUtils;
import com.garderix.shared.entities.CalibrationType;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Yaw;
import com.garderix.shared.entities.launch_new.LaunchParams;
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java8.util.Lists;
import java8.util.function.Consumer;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public abstract class ParametricMissionPluginBase implements ParametricMissionPlugin {

    public static final String EMPTY_PROFILE_ID = "";
    /**
     * Replaced as a whole by each setPluginParams call and never changed in place here; getParams
     * hands out this same list.
     */
    private List<ParametricMissionParam> params = new ArrayList<>();
    private MissionCreationEnvironment environment = null;
    private boolean initialized = false;

    /**
     * Stays null unless a setPluginParams overload receives a non-null consumer; a later null
     * argument keeps the previous consumer.
     */
    private Consumer<MissionCreationEnvironment> resetParamsToDefaultValues = null;


    /**
     * Runs inside init after the environment is stored, so implementations can read
     * getEnvironment; params registered here exist before the functions are initialized.
     */
    public abstract void build(MissionCreationEnvironment environment);

    protected void setPluginParams(ParametricMissionParam... params) {
        setPluginParams(null, params);
    }

    /**
     * A null array leaves both the params and the reset function unchanged, and null entries are
     * dropped. Each kept param has its id rewritten on the object itself, so plugin id orbit and
     * param radius give orbit_radius, which getParamById then expects.
     */
    protected void setPluginParams(Consumer<MissionCreationEnvironment> resetParamsToDefaultValues, ParametricMissionParam... params) {
        if (params == null) {
            return;
        }
        if (resetParamsToDefaultValues != null) {
            setResetParamsFunction(resetParamsToDefaultValues);
        }
        List<ParametricMissionParam> updatedParams = new ArrayList<>();
        for (ParametricMissionParam param : params) {
            if (param == null) {
                continue;
            }
            String updatedParamID = computeUpdatedPluginParamId(param);
            param.setId(updatedParamID);
            updatedParams.add(param);
        }
        this.params = updatedParams;
    }

    protected void setPluginParams(Consumer<MissionCreationEnvironment> resetParamsToDefaultValues, List<ParametricMissionParam> params) {
        // Converts the list to an array and delegates, so the list gets the same null filtering
        // and id prefixing.
        setPluginParams(resetParamsToDefaultValues, params.toArray(new ParametricMissionParam[params.size()]));
    }

    // Prefixes the param id with the plugin id
    private String computeUpdatedPluginParamId(ParametricMissionParam param) {
        // Nothing checks for an existing prefix, so a param passed in twice gets the prefix twice.
        return getId() + "_" + param.getId();
    }

    @Override
    public String getDescription() {
        return "???";
    }

    private synchronized void setResetParamsFunction(Consumer<MissionCreationEnvironment> resetParamsToDefaultValues) {
        this.resetParamsToDefaultValues = resetParamsToDefaultValues;
    }

    @Override
    public ParametricMissionParam getParamById(String id) {
        // Linear scan that returns the first param with an equal id, or null when none matches; a
        // null id also yields null.
        return StreamSupport.stream(this.params)
                .filter(param -> param.getId().equals(id))
                .findFirst()
                .orElse(null);
    }

    public ParametricMissionParamRangeDouble getDoubleRangeParamById(String id) {
        ParametricMissionParam paramById = getParamById(id);
        // Returns null both when no param has this id and when the param is of another type.
        if (paramById instanceof ParametricMissionParamRangeDouble) {
            return (ParametricMissionParamRangeDouble) paramById;
        }
        return null;
    }

    @Override
    public List<ParametricMissionParam> getParams() {
        return this.params;
    }

    /**
     * Order matters: build sees the stored environment, and initFunctions receives a plugin whose
     * params build has already registered. initialized becomes true only after both finish, so an
     * exception in either leaves it false.
     */
    @Override
    public synchronized void init(MissionCreationEnvironment environment) {
        this.setEnvironment(environment);
        build(environment);
        getFunctions().initFunctions(environment, this);
        this.initialized = true;
    }

    @Override
    public synchronized boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public synchronized void setEnvironment(MissionCreationEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public synchronized MissionCreationEnvironment getEnvironment() {
        return this.environment;
    }

    @Override
    public StartPositionType getStartPositionType() {
        return StartPositionType.LIFTOFF;
    }

    @Override
    public AreaSelectionType getAreaSelectionType() {
        // A new, empty selection is built on each call, so nothing carries over between callers.
        return new AreaSelectionType(new HashMap<>(), false);
    }

    @Override
    public YawOrientationType getYawOrientationType() {
        return YawOrientationType.NONE;
    }

    @Override
    public String serializePluginState(Units units) {
        // Captures all registered params together with the units in one JSON string;
        // updatePluginStateFromSerializedState reads it back.
        JsonParametricMissionParamList jsonState = new JsonParametricMissionParamList(
                units,
                getParams()
        );
        return jsonState.toJsonString();
    }

    @Override
    public void updatePluginStateFromSerializedState(Units units, String serializedState) {
        // Null input, unparsable JSON and any exception during the update are all ignored. Params
        // keep their earlier values, or only some are updated if the failure happens partway
        // through.
        if (serializedState == null) {
            return;
        }
        try {
            JsonParametricMissionParamList jsonState = JsonParametricMissionParamList.fromJsonString(serializedState);
            if (jsonState == null) {
                return;
            }
            // Params are keyed by their prefixed ids; two params with the same id make toMap
            // throw, and the catch swallows it, so no value is applied.
            jsonState.updateValuesFromJson(
                    units,
                    StreamSupport.stream(getParams()).collect(Collectors.toMap(
                            ParametricMissionParam::getId,
                            param -> param
                    ))
            );
        } catch (Exception ignored)  {

        }
    }

    @Override
    public synchronized Consumer<MissionCreationEnvironment> getPluginResetFunction() {
        return this.resetParamsToDefaultValues;
    }

    @Override
    public Tuple<String, String> getPluginPositionStringResource() {
        // Returns resource key names, not resolved text, for a title and a body text.
        return new Tuple<>(
                "R.string.guidanceManagerTitleMissionCenter",
                "R.string.guidanceManagerTextMissionCenter"
        );
    }

    public Units getUnits() {
        // Always METRIC here, so the imperial branches of the helpers below run only in subclasses
        // that override getUnits.
        return Units.METRIC;
    }

    /**
     * True selects the Small resource and false the Full one, within the imperial or metric set
     * chosen by getUnits.
     */
    protected String getStringMetersOrFeet(boolean meetsFeedIsBig) {
        Units units = getUnits();
        if (units == Units.IMPERIAL) {
            if (meetsFeedIsBig) {
                return AppStringProvider.INSTANCE.formatString("R.string.imperialDistanceSmall");
            }
            return AppStringProvider.INSTANCE.formatString("R.string.imperialDistanceFull");
        }
        else {
            if (meetsFeedIsBig) {
                return AppStringProvider.INSTANCE.formatString("R.string.metricDistanceSmall");
            }
            return AppStringProvider.INSTANCE.formatString("R.string.metricDistanceFull");
        }
    }

    protected Tuple<Double, Double> getAltitudeLimitsInUserUnits() {
        Units units = getUnits();
        if (units == Units.IMPERIAL) {
            // The imperial bounds are the metric ones converted to feet and rounded, e.g. 1500 m
            // is about 4921 ft, stored as 4920.
            return new Tuple<>(16d, 4920d);
        }
        else {
            return new Tuple<>(5d, 1500d);
        }
    }

    protected Tuple<Double, Double> getPerimeterAltitudeLimitsInUserUnits() {
        Units units = getUnits();
        if (units == Units.IMPERIAL) {
            // A lower floor than getAltitudeLimitsInUserUnits; 2 m is about 6.6 ft, kept as 7 in
            // imperial.
            return new Tuple<>(7d, 4920d);
        }
        else {
            return new Tuple<>(2d, 1500d);
        }
    }

    protected Tuple<Double, Double> getCalibrationAltitudeLimitsInUserUnits() {
        // Unlike the fixed limits, these depend on the key point altitude, so the environment must
        // be set by init or setEnvironment first. With a key point at 100 m, the metric result is
        // (105, 130); the imperial branch converts the altitude to feet before adding the feet
        // offsets.
        Units units = getUnits();
        if (units == Units.IMPERIAL) {
            return new Tuple<>(
                    CoreUnitUtils.Companion.metersToFeet(this.environment.getKeyPoint().getAltitude()) + MissionConstants.MIN_HEIGHT_OVER_POINT_FOR_CALIBRATION_FEET,
                    CoreUnitUtils.Companion.metersToFeet(this.environment.getKeyPoint().getAltitude()) + MissionConstants.MAX_HEIGHT_OVER_POINT_FOR_CALIBRATION_FEET
            );
        }
        else {
            return new Tuple<>(this.environment.getKeyPoint().getAltitude() + 5.0, this.environment.getKeyPoint().getAltitude() + 30.0);
        }
    }

    protected Tuple<Double, Double> getTerrainAltitudeLimitsInUserUnits() {
        // A subclass that overrides only the SBB variant also changes the result of this method.
        return getTerrainAltitudeLimitsInUserUnitsSBB();
    }

    protected Tuple<Double, Double> getTerrainAltitudeLimitsInUserUnitsSBB() {
        Units units = getUnits();
        if (units == Units.IMPERIAL) {
            return new Tuple<>(66d, 4920d);
        }
        else {
            return new Tuple<>(20d, 1500d);
        }
    }

    @Override
    public List<String> getPermissions() {
        return Lists.of("ADVANCED_PLANS");
    }

    @Override
    public LaunchRecordingPhotoMode getDefaultPhotoMode() {
        return LaunchRecordingPhotoMode.PRECISE_NOT_STOPPING;
    }

    @Override
    public boolean getAllowLiftoffInsideBuildings() {
        return false;
    }

    @Override
    public ObstacleAvoidanceType getRequiredOAType() {
        return ObstacleAvoidanceType.NONE;
    }

    @Override
    public CalibrationType getRequiredCalibrationType() {
        return CalibrationType.NONE;
    }

    @Override
    public boolean isProMission() {
        return false;
    }

    @Override
    public int getSelectedTabIndex() {
        return 0;
    }

    @Override
    public List<Tuple<String, String>> getTabNames() {
        // Returns null rather than an empty list, so callers must check before iterating;
        // getTabIds does the same.
        return null;
    }

    @Override
    public List<Tuple<String, String>> getTabIds() {
        return null;
    }

    @Override
    public void refreshLabels(MissionCreationEnvironment environmentUpdate) {

    }

    @Override
    public float getDefaultMissionSpeed() {
        return 2.0f;
    }

    @Override
    public PluginCameraParams getPluginCameraParams() {
        return null;
    }

    @Override
    public boolean isDisplayMissionTrailsIn3d() {
        return false;
    }

    @Override
    public boolean isGoDirectTo3d() {
        return false;
    }

    @Override
    public boolean showSelectablePOIs() {
        return true;
    }

    @Override
    public boolean isASLSupported() {
        return false;
    }

    @Override
    public boolean isRequiresOA() {
        return true;
    }

    @Override
    public boolean isWithProjections() {
        return true;
    }

    @Override
    public boolean isRequiresCalibration() {
        return false;
    }

    @Override
    public boolean requiresDroneAndCameraProfileOnStart() {
        return true;
    }

    @Override
    public LaunchParams getDefaultLaunchParams() {
        return null;
    }

    @Override
    public boolean isSupportsNegativeAltitudes() {
        return false;
    }
    @Override
    public List<MissionEditOption> getEditOptions(Mission mission, MeasurementSystem measurementSystem) {
        // Returns a new mutable list on each call, meaning no edit options; editMission below
        // correspondingly returns null.
        return new ArrayList<>();
    }

    @Override
    public Mission editMission(String optionIdentifier, double optionValue, MeasurementSystem measurementSystem, Mission inMission) {
        return null;
    }

    @Override
    public String generateDescription(Mission mission, MeasurementSystem measurementSystem) {
        return null;
    }

    @Override
    public Yaw getUserDefinedYaw() {
        return null;
    }

    @Override
    public Point initForInstantRun(Point homePos, Yaw yaw, GimbalOrientation gimbal) {
        // Ignores its arguments and returns null instead of a start point unless a subclass
        // overrides it.
        return null;
    }

    @Override
    public boolean isRequiresWaypointMinimalDistanceDiscretization() {
        return true;
    }
}
