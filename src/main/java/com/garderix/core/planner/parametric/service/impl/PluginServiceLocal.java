/*
 * Turns plugin requests into parametric missions, running the work on the local machine. The init
 * and compute calls both go through _init. It finds the plugin in LocalCatalog, builds a
 * MissionCreationEnvironment from the request, refines it step by step and hands it to the
 * plugin's init. init then describes the plugin's tabs, params and camera options for a client.
 * compute first writes the client's param values into the plugin, then asks PluginComputeLogicUtil
 * for the mission. The other public methods look up the plugin by the mission's catalog id and
 * pass the call on to it.
 */
package com.garderix.core.planner.parametric.service.impl;

import com.garderix.core.common.entities.Units;
import com.garderix.core.common.entities.area.AreaGroup;
import com.garderix.core.common.entities.area.AreaLine;
import com.garderix.core.common.entities.area.AreaPolygon;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.hardware.profile.ProfileCamera;
import com.garderix.core.common.entities.hardware.profile.ProfileDrone;
import com.garderix.core.common.entities.hardware.profile.ProfileLens;
import com.garderix.core.common.entities.math.Section;
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem;
import com.garderix.core.common.entities.mission.logic.GlobalComputationThreadIndex;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.state.MissionStateImpl;
import com.garderix.core.common.entities.state.State;
import com.garderix.core.common.entities.state.StateImpl;
import com.garderix.core.common.utils.AppStringProvider;
import com.garderix.core.common.utils.logger.Logger;
import com.garderix.core.planner.parametric.ComputationBounds;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.MissionCreationEnvironmentFacadeSelection;
import com.garderix.core.planner.parametric.PluginComputeLogicUtil;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;
import com.garderix.core.planner.parametric.params.ParametricMissionParamChoice;
import com.garderix.core.planner.parametric.params.ParametricMissionParamGimbal;
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamNumberType;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.params.ParametricMissionParamString;
import com.garderix.core.planner.parametric.planning.camera.CameraTabOptions;
import com.garderix.core.planner.parametric.planning.camera.CameraTabOptionsGimbal;
import com.garderix.core.planner.parametric.planning.camera.CameraTabOptionsYaw;
import com.garderix.core.planner.parametric.planning.mission.ChoiceOptionDescriptor;
import com.garderix.core.planner.parametric.planning.mission.DependencyDescriptor;
import com.garderix.core.planner.parametric.planning.mission.PluginParamDescriptor;
import com.garderix.core.planner.parametric.planning.mission.RangeDescriptor;
import com.garderix.core.planner.parametric.planning.mission.RangeDoubleLabelDescriptor;
import com.garderix.core.planner.parametric.planning.mission.TabDescriptor;
import com.garderix.core.planner.parametric.plugins.ParametricMissionPlugin;
import com.garderix.core.planner.parametric.service.PluginService;
import com.garderix.core.planner.parametric.service.request.RequestPluginCompute;
import com.garderix.core.planner.parametric.service.request.RequestPluginFacadeOptions;
import com.garderix.core.planner.parametric.service.request.RequestPluginInit;
import com.garderix.core.planner.parametric.service.request.WebRequestPluginComputeParamValue;
import com.garderix.core.planner.parametric.service.response.MissionEditOption;
import com.garderix.core.planner.parametric.service.response.ResponseInitPlugin;
import com.garderix.core.planner.parametric.service.response.ResponsePluginCompute;
import com.garderix.shared.entities.AreaZNormalization;
import com.garderix.shared.entities.GimbalPitch;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Yaw;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java8.util.Lists;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class PluginServiceLocal implements PluginService {

    /**
     * Obstacle distance passed to the environment when the init request gives no oaDistance.
     */
    private static final double OA_DISTANCE_DEFAULT = 2.5;

    /**
     * Builds the bounds from the optional area state. The last two constructor lists are passed as
     * null and empty.
     */
    private ComputationBounds buildComputationBounds(AreaState state,
                                                     Point liftoff,
                                                     Point landing,
                                                     Point keyPoint,
                                                     AreaZNormalization zNormalization,
                                                     double defaultRoofHeight,
                                                     boolean withRoofRelativeHeight) {
        // A null state yields empty polygon, line and point lists, so a request without an area
        // state still gets usable bounds.
        Collection<AreaPolygon> areaPolygons = state == null ? Collections.emptyList() : state.getAreaPolygons();
        Collection<AreaLine> areaLines = state == null ? Collections.emptyList() : state.getAreaLines();
        Collection pointsOfInterest = state == null ? Collections.emptyList() : state.getPois();

        return new ComputationBounds(null, null, liftoff, landing, keyPoint, zNormalization, defaultRoofHeight,
                areaPolygons, areaLines, pointsOfInterest, Collections.emptyList(), withRoofRelativeHeight);
    }

    /**
     * Throws when a needed position or hardware profile is absent. init and compute rely on these
     * exceptions to report failure.
     */
    private MissionCreationEnvironment getMissionCreationEnvironment(RequestPluginInit initRequest,
                                                                     AreaState state) throws RuntimeException {
        Point liftoff;
        // A missing liftoff is allowed only for a mission relative to the launch point, where it
        // stays null.
        if (initRequest.getLiftoffPosition() == null) {
            if (initRequest.isRelativeToLaunchPoint()) {
                liftoff = null;
            } else {
                throw new RuntimeException("Liftoff not found");
            }
        } else {
            liftoff = initRequest.getLiftoffPosition().fromJson();
        }

        Point landing;
        // Landing defaults to the liftoff position, so a request with only a liftoff lands where
        // it took off.
        if (initRequest.getLandingPosition() == null) {
            if (initRequest.getLiftoffPosition() == null) {
                if (initRequest.isRelativeToLaunchPoint()) {
                    landing = null;
                } else {
                    throw new RuntimeException("Liftoff not found");
                }
            } else {
                landing = initRequest.getLiftoffPosition().fromJson();
            }
        } else {
            landing = initRequest.getLandingPosition().fromJson();
        }

        // The key point is optional and stays null when absent. _init applies it a second time, as
        // a 3D point.
        Point keyPoint = null;
        if (initRequest.getKeyPointPosition() != null) {
            keyPoint = initRequest.getKeyPointPosition().fromJson();
        }

        AreaZNormalization normalization = null;
        double roofHeight = 0.0;
        // A z-normalization and a roof height are alternatives. When a normalization is given,
        // roofHeight stays 0.0 and the request's roof height is ignored. Without either, the
        // height is 0.0.
        if (initRequest.getZNormalization() != null) {
            normalization = initRequest.getZNormalization().fromJson();
        } else {
            Double roofHeightPom = initRequest.getRoofHeightForLiftoff();
            roofHeight = roofHeightPom != null ? roofHeightPom : roofHeight;
        }

        // Camera options must be present here, since they are read without a null check. Drone,
        // camera and lens must all be set or the request fails.
        ProfileDrone droneProfile = initRequest.getCameraOptions().getDrone();
        ProfileCamera cameraProfile = initRequest.getCameraOptions().getCamera();
        ProfileLens lens = initRequest.getCameraOptions().getLens();

        if (droneProfile == null || cameraProfile == null || lens == null) {
            throw new RuntimeException("Drone / camera / lens profile not found");
        }

        var computionBounds = buildComputationBounds(state, liftoff, landing, keyPoint, normalization, roofHeight, initRequest.isRelativeToLaunchPoint());
        // Starts with north yaw, the default gimbal orientation and metric units. _init may later
        // replace yaw and gimbal pitch with the request's camera values.
        var mce = new MissionCreationEnvironment(
                computionBounds,
                Yaw.Companion.getNORTH(),
                GimbalOrientation.DEFAULT,
                droneProfile,
                cameraProfile,
                lens,
                Units.METRIC,
                initRequest.getOaDistance() != null ? initRequest.getOaDistance() : OA_DISTANCE_DEFAULT,
                null,
                GlobalComputationThreadIndex.increaseComputationIndex());
        return mce;
    }

    /**
     * Tab ids take precedence over tab names. The id pair's second value is run through
     * formatString, while names are used as given. With neither, the result is an empty list.
     */
    private List<TabDescriptor> buildTabs(ParametricMissionPlugin plugin) {
        if (plugin.getTabIds() != null) {
            return StreamSupport.stream(plugin.getTabIds())
                    .map(tab -> new TabDescriptor(tab.first, AppStringProvider.INSTANCE.formatString(tab.second)))
                    .collect(Collectors.toList());
        } else if (plugin.getTabNames() != null) {
            return StreamSupport.stream(plugin.getTabNames())
                    .map(tab -> new TabDescriptor(tab.first, tab.second))
                    .collect(Collectors.toList());
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Builds one descriptor per plugin param, in the plugin's own order.
     */
    private List<PluginParamDescriptor> buildParams(ParametricMissionPlugin plugin) {
        return StreamSupport.stream(plugin.getParams())
                .map(this::buildParam)
                .collect(Collectors.toList());
    }

    /**
     * Fills only the fields that fit the param's concrete type and leaves the rest null.
     * Dependencies are copied for every type as pairs of type and other param id.
     */
    private PluginParamDescriptor buildParam(ParametricMissionParam<?> param) {
        var dependencies = StreamSupport.stream(param.getParamsDependencies())
                .map(d -> new DependencyDescriptor(d.getType(), d.getIdOfAnotherParam()))
                .collect(Collectors.toList());

        String label = null;
        RangeDescriptor rangeDescriptor = null;
        RangeDoubleLabelDescriptor rangeDescriptorLabel = null;
        ParametricMissionParamNumberType activeNumberType = null;
        Double numberValue = null;
        String stringValue = null;
        String hint = null;
        Boolean booleanValue = null;

        List<ChoiceOptionDescriptor> options = null;
        Boolean withEmptyOption = null;
        // Boolean, string, input-double and choice params take their label from getLabel. A
        // range-double param gets its label only from the label descriptor step below.
        if (param instanceof ParametricMissionParamBoolean) {
            ParametricMissionParamBoolean pmpb = (ParametricMissionParamBoolean) param;
            label = param.getLabel();
            booleanValue = pmpb.getValue();
        } else if (param instanceof ParametricMissionParamString) {
            ParametricMissionParamString pmps = (ParametricMissionParamString) param;
            label = param.getLabel();
            stringValue = pmps.getValue();
        } else if (param instanceof ParametricMissionParamInputDouble) {
            ParametricMissionParamInputDouble pmpid = (ParametricMissionParamInputDouble) param;
            label = param.getLabel();
            var validRange = pmpid.getValidRange();
            // A typed-in number has bounds but no step, so the range gets step 0. Without a valid
            // range, the descriptor stays null.
            if (validRange != null) {
                rangeDescriptor = new RangeDescriptor(validRange.first.floatValue(), validRange.second.floatValue(), 0);
            }
            hint = pmpid.getHint();
            numberValue = pmpid.getValue();
            activeNumberType = pmpid.getNumberType();
        } else if (param instanceof ParametricMissionParamChoice) {
            ParametricMissionParamChoice pmpc = (ParametricMissionParamChoice) param;
            label = param.getLabel();
            stringValue = pmpc.getValue();
            var paramValues = pmpc.getValues();
            options = new ArrayList<>();
            // The empty string is not shown as an option but as a flag. Values "", "A", "B" give
            // withEmptyOption true and options A and B, each with the value as its own label.
            // Without an empty string, the flag stays null rather than false.
            for (String val : paramValues) {
                if ("".equals(val)) {
                    withEmptyOption = true;
                } else {
                    options.add(new ChoiceOptionDescriptor(val, val));
                }
            }
        } else if (param instanceof ParametricMissionParamRangeDouble) {
            ParametricMissionParamRangeDouble pmprd = (ParametricMissionParamRangeDouble) param;
            // Min, max and step are narrowed to float for the descriptor.
            rangeDescriptor = new RangeDescriptor((float) pmprd.getMin(), (float) pmprd.getMax(), (float) pmprd.getStep());
            numberValue = pmprd.getValue();
            activeNumberType = pmprd.getNumberType();
        }

        // Number params may carry a resource-based label descriptor. If it yields a label, that
        // label replaces the one set above. If it yields a range label, the plain label is kept.
        // So a range-double param with a resource descriptor ends with a null label.
        if (param instanceof ParametricMissionParamInputDouble || param instanceof ParametricMissionParamRangeDouble) {
            var labelDescriptorSource = param instanceof ParametricMissionParamInputDouble ?
                    ((ParametricMissionParamInputDouble) param).getLabelDescriptor() :
                    ((ParametricMissionParamRangeDouble) param).getLabelDescriptor();

            var labelWithRange = buildParamLabelDescriptor(param, labelDescriptorSource);
            if (labelWithRange.first != null) {
                label = labelWithRange.first;
            }
            if (labelWithRange.second != null) {
                rangeDescriptorLabel = labelWithRange.second;
            }
        }

        return new PluginParamDescriptor(
                param.getId(),
                param.getType(),
                param.getTabId(),
                label,
                rangeDescriptorLabel,
                rangeDescriptor,
                activeNumberType,
                numberValue,
                stringValue,
                hint,
                booleanValue,
                options,
                withEmptyOption,
                dependencies);
    }

    /**
     * Returns either a plain label or a range label descriptor, never both. The caller tells them
     * apart by which element of the tuple is null.
     */
    private Tuple<String, RangeDoubleLabelDescriptor> buildParamLabelDescriptor(
            ParametricMissionParam param,
            ParametricMissionParamRangeDoubleLabelDescriptor descriptor) {
        // Without a descriptor or resource id, the label comes from getLabel. Any exception there
        // leaves it as "", so building the response does not fail on one bad label.
        if (descriptor == null || descriptor.getResourceId() == null) {
            String label = "";
            try {
                label = param.getLabel();
            } catch (Exception e) {
                // label stays empty when it cannot be resolved
            }

            return new Tuple<>(label, null);
        } else {
            // The label text comes from the resource id without formatting. The descriptor's type
            // and rounding are passed on as they are.
            return new Tuple<>(
                    null,
                    new RangeDoubleLabelDescriptor(
                            descriptor.getType(),
                            AppStringProvider.INSTANCE.getStringWithoutFormatting(descriptor.getResourceId()),
                            descriptor.getRoundPoints()));
        }
    }

    /**
     * Null camera params mean the plugin has no camera tab, so the response carries null.
     * Otherwise the gimbal and yaw parts may each still be null.
     */
    private CameraTabOptions buildCameraTabOptions(ParametricMissionPlugin.PluginCameraParams pluginParams) {
        if (pluginParams == null) {
            return null;
        }

        return new CameraTabOptions(
                buildCameraTabOptionsGimbal(pluginParams),
                buildCameraTabOptionsYaw(pluginParams));
    }

    private CameraTabOptionsYaw buildCameraTabOptionsYaw(ParametricMissionPlugin.PluginCameraParams pluginParams) {
        if (pluginParams == null) {
            return null;
        }

        CameraTabOptionsYaw result = null;
        // Yaw options exist only when the plugin has yaw control. With the yaw switch on, the
        // initial yaw is sent as 0 in place of the plugin's initial yaw.
        if (pluginParams.isWithCameraYawControl()) {
            result = new CameraTabOptionsYaw(
                    pluginParams.isWithCameraYawControlSwitch(),
                    pluginParams.isWithCameraYawControlSwitch() ? 0 : pluginParams.getInitialCameraYaw());
        }

        return result;
    }

    private CameraTabOptionsGimbal buildCameraTabOptionsGimbal(ParametricMissionPlugin.PluginCameraParams pluginParams) {
        if (pluginParams == null) {
            return null;
        }

        CameraTabOptionsGimbal result = null;
        // Gimbal options exist only with pitch control. They carry the plugin's gimbal range ends
        // and its initial pitch.
        if (pluginParams.isWithGimbalPitchControl()) {
            result = new CameraTabOptionsGimbal(
                    pluginParams.getGimbalRange().first,
                    pluginParams.getGimbalRange().second,
                    pluginParams.getInitialGimbalPitch());
        }

        return result;
    }

    /**
     * Shared by init and compute. It builds and refines the environment, then hands it to the
     * plugin. The result pairs the initialised plugin with the state the environment was given, so
     * compute can reuse that same state.
     */
    public Tuple<ParametricMissionPlugin, State> _init(RequestPluginInit initRequest, String id) throws RuntimeException {
        ParametricMissionPlugin plugin = LocalCatalog.INSTANCE.getPlugin(id);
        if (plugin == null) {
            throw new RuntimeException("Plugin " + id + " not found!");
        }

        AreaState state = initRequest.getAreaState() == null ? null : initRequest.getAreaState().fromJson();

        // Each update call returns the environment to use from then on. The result is reassigned
        // every time, and dropping the assignment would lose the change.
        MissionCreationEnvironment mce = getMissionCreationEnvironment(initRequest, state)
                .updateWithTerrainId(initRequest.getTerrainId());

        var cameraOptions = initRequest.getCameraOptions();
        if (cameraOptions != null) {
            // Camera values from the request override the default pitch and yaw set when the
            // environment was built. Each is applied only when given.
            if (cameraOptions.getGimbalPitch() != null) {
                mce = mce.updateCameraTabGimbalPitch(new GimbalPitch(cameraOptions.getGimbalPitch()));
            }
            if (cameraOptions.getCameraYaw() != null) {
                mce = mce.updateCameraTabYaw(new Yaw(cameraOptions.getCameraYaw()));
            }
        }

        List<Integer> selectedAreaIds = initRequest.getSelectedAreaIds();
        // Selected areas are resolved only when there is an area state and a non-empty selection.
        // Otherwise no area group is set.
        if (state != null && selectedAreaIds != null && !selectedAreaIds.isEmpty()) {
            AreaState finalState = state;
            AreaGroup.AreaGroupBuilder areaGroupBuilder = new AreaGroup.AreaGroupBuilder();
            StreamSupport.stream(selectedAreaIds)
                    .forEach(i -> {
                        // Each id is tried as a polygon id, then as a line guid, then as a
                        // composite id, and the first match wins. An id matching none is skipped
                        // without error.
                        var polygon = finalState.getAreaPolygonById(i);
                        if (polygon != null) {
                            areaGroupBuilder.addAreaPolygon(polygon);
                        } else {
                            var line = finalState.getAreaLineByGuid(i);
                            if (line != null) {
                                areaGroupBuilder.addAreaLine(line);
                            } else {
                                var composite = finalState.getCompositeById(i);
                                if (composite != null) {
                                    areaGroupBuilder.addAreaComposite(composite);
                                }
                            }
                        }
                    });
            mce = mce.updateWithAreaGroup(areaGroupBuilder.build());
        }

        if (initRequest.getKeyPointPosition() != null) {
            // The key point goes into the environment as a 3D point, in addition to its place in
            // the bounds.
            mce = mce.updateWithKeyPoint(initRequest.getKeyPointPosition().fromJson().asPoint3d());
        }

        // Wraps the area state, which may be null, with a new mission state. The same object goes
        // into the environment and back to the caller.
        State stateWithMission = new StateImpl(state, new MissionStateImpl(), null);
        mce = mce.updateWithState(stateWithMission);

        List<RequestPluginFacadeOptions> facades = initRequest.getFacades();
        if (facades != null) {
            // Only facades whose section has exactly two points are kept. Those points become the
            // 2D ends of the section, and others are dropped.
            var mceSections = StreamSupport.stream(facades)
                    .filter(facade -> facade.getSection() != null && facade.getSection().size() == 2)
                    .map(facade -> new MissionCreationEnvironmentFacadeSelection(
                            facade.getOriginAreaId(),
                            facade.getSectionHeightMeters(),
                            new Section(
                                    facade.getSection().get(0).fromJson().to2Point(),
                                    facade.getSection().get(1).fromJson().to2Point())
                    ))
                    .collect(Collectors.toList());

            // The environment is updated with facades only when at least one section survived the
            // filter.
            if (mceSections.size() > 0) {
                mce = mce.updateWithFacades(mceSections);
            }
        }

        // Plugin init comes last so the plugin receives the environment with every update above
        // applied.
        plugin.init(mce);
        return new Tuple<>(plugin, stateWithMission);
    }

    /**
     * Writes a client value into a param only when the matching value field is set. A null value
     * leaves the param's current value unchanged. Params of other types, including
     * ParametricMissionParamString, are not changed here.
     */
    private void setParamValue(ParametricMissionParam param, WebRequestPluginComputeParamValue paramValue) {
        if (param instanceof ParametricMissionParamBoolean) {
            if (paramValue.getBooleanValue() != null) {
                param.setValue(paramValue.getBooleanValue(), false);
            }
        } else if (param instanceof ParametricMissionParamGimbal) {
            if (paramValue.getNumberValue() != null) {
                param.setValue(paramValue.getNumberValue(), false);
            }
        } else if (param instanceof ParametricMissionParamRangeDouble) {
            if (paramValue.getNumberValue() != null) {
                param.setValue(paramValue.getNumberValue(), false);
            }
        } else if (param instanceof ParametricMissionParamChoice) {
            if (paramValue.getStringValue() != null) {
                param.setValue(paramValue.getStringValue(), false);
            }
        } else if (param instanceof ParametricMissionParamInputDouble) {
            if (paramValue.getNumberValue() != null) {
                param.setValue(paramValue.getNumberValue(), false);
            }
        }
    }

    /**
     * Runs on the computation scheduler. An exception thrown by _init, such as a missing plugin,
     * liftoff or profile, reaches the subscriber as an error rather than a response.
     */
    @Override
    public Single<ResponseInitPlugin> init(RequestPluginInit initRequest, String id) throws RuntimeException {
        return Single.<ResponseInitPlugin>create(emitter -> {
            Tuple<ParametricMissionPlugin, State> initData = _init(initRequest, id);
            ParametricMissionPlugin plugin = initData.first;
            // The response describes the plugin after init, so tabs, params and camera options
            // reflect the environment built from this request.
            emitter.onSuccess(new ResponseInitPlugin(
                    plugin.getId(),
                    buildTabs(plugin),
                    buildParams(plugin),
                    buildCameraTabOptions(plugin.getPluginCameraParams())));
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Unlike init, compute always emits a success. Any failure becomes a response carrying the
     * message "Failed to generate mission" and an empty mission list.
     */
    @Override
    public Single<ResponsePluginCompute> compute(RequestPluginCompute computeRequest, String id) throws RuntimeException {
        return Single.<ResponsePluginCompute>create(emitter -> {
            try {
                // The compute request is accepted by _init, so the plugin is rebuilt from the full
                // request on every compute before any values are applied.
                Tuple<ParametricMissionPlugin, State> initData = _init(computeRequest, id);
                ParametricMissionPlugin plugin = initData.first;
                State state = initData.second;

                Logger.logInfo("Compute init, compute index: " + plugin.getEnvironment().getMissionComputationIndex());
                Logger.logInfo("Computing on: " + Thread.currentThread().getName());
                // Values are applied in request order, and an id the plugin does not know is
                // ignored. A repeated id leaves the last value in place.
                for (WebRequestPluginComputeParamValue paramValue : computeRequest.getParamValues()) {
                    ParametricMissionParam param = plugin.getParamById(paramValue.getId());
                    if (param != null) {
                        setParamValue(param, paramValue);
                    }
                }

                //now we should have updated plugin at our hands
                MissionCreationEnvironment mce = plugin.getEnvironment();
                // The environment is read back from the plugin after the values are set. The
                // drone, camera and lens profiles passed along are taken from that environment.
                Tuple<Mission, AreaState> missionData = PluginComputeLogicUtil.computeParametricMission(
                        plugin,
                        state,
                        mce,
                        plugin.getId(),
                        mce.getDroneProfile(),
                        mce.getCameraProfile(),
                        mce.getLensProfile());
                // A null result or a null mission is reported the same way as an exception, so the
                // subscriber needs to check only the message.
                if (missionData == null || missionData.first == null) {
                    emitter.onSuccess(new ResponsePluginCompute("Failed to generate mission", Collections.emptyList(), null, null, null, null));
                    return;
                }
                Mission mission = missionData.first;
                AreaState updatedState = missionData.second;
                // On success the response holds exactly one mission and the updated area state,
                // with no error message.
                emitter.onSuccess(new ResponsePluginCompute(null, Lists.of(mission), updatedState, null, null, null));
            } catch (Exception e) {
                emitter.onSuccess(new ResponsePluginCompute("Failed to generate mission", Collections.emptyList(), null, null, null, null));
            }
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public List<MissionEditOption> getEditOptions(Mission mission, MeasurementSystem measurementSystem) {
        // When the mission's catalog id names no local plugin, the result is an empty, modifiable
        // list.
        ParametricMissionPlugin plugin = LocalCatalog.INSTANCE.getPlugin(mission.getCatalogId());
        if (plugin == null) {
            return new ArrayList<>();
        }
        return plugin.getEditOptions(mission, measurementSystem);
    }

    @Override
    public Mission editMission(String editId, double newValue, MeasurementSystem measurementSystem, Mission mission) {
        // Returns null when no plugin matches the catalog id. Otherwise the plugin produces the
        // edited mission.
        ParametricMissionPlugin plugin = LocalCatalog.INSTANCE.getPlugin(mission.getCatalogId());
        if (plugin == null) {
            return null;
        }
        return plugin.editMission(editId, newValue, measurementSystem, mission);
    }

    @Override
    public String generateDescription(Mission mission, MeasurementSystem measurementSystem) {
        // Returns null when no plugin matches the catalog id, so callers must allow for a missing
        // description.
        ParametricMissionPlugin plugin = LocalCatalog.INSTANCE.getPlugin(mission.getCatalogId());
        if (plugin == null) {
            return null;
        }
        return plugin.generateDescription(mission, measurementSystem);
    }
}
