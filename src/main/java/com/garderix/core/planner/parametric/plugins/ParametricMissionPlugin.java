/*
 * Declares what a parametric mission plugin adds to MissionPlugin: an editable parameter list with
 * lookup by id, and a way to save its state to a string and restore it for given units. It also
 * supplies a reset function and start-up defaults, and can edit and describe a finished Mission.
 * PluginCameraParams is an immutable value describing which gimbal pitch and camera yaw controls a
 * plugin offers. ParametricMissionPluginBase implements most of these methods with fixed defaults.
 */
package com.garderix.core.planner.parametric.plugins;

import com.garderix.core.common.entities.Units;
import com.garderix.core.common.entities.geo.Point;
import com.garderix.core.common.entities.hardware.gimbal.GimbalOrientation;
import com.garderix.core.common.entities.measurementsystems.MeasurementSystem;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;
import com.garderix.core.planner.parametric.MissionPlugin;
import com.garderix.core.planner.parametric.basics.Tuple;
import com.garderix.core.planner.parametric.functions.ParametricMissionFunction;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.planning.ObstacleAvoidanceType;
import com.garderix.core.planner.parametric.service.response.MissionEditOption;
import com.garderix.shared.entities.CalibrationType;
import com.garderix.shared.entities.Mission;
import com.garderix.shared.entities.Yaw;
import com.garderix.shared.entities.launch_new.LaunchParams;
import com.garderix.shared.entities.launch_new.LaunchRecordingPhotoMode;

import java.util.List;

import java8.util.function.Consumer;

public interface ParametricMissionPlugin extends MissionPlugin {

    List<ParametricMissionParam> getParams();

    /**
     * ParametricMissionPluginBase returns null when no param has this id, and its ids carry the
     * plugin id as a prefix.
     */
    ParametricMissionParam getParamById(String id);

    boolean isASLSupported();

    void refreshLabels(MissionCreationEnvironment environmentUpdate);

    String serializePluginState(Units units);

    /**
     * Reads the string produced by serializePluginState. ParametricMissionPluginBase passes the
     * units to both the JSON writer and the JSON reader.
     */
    void updatePluginStateFromSerializedState(Units units, String serializedState);

    /**
     * May return null: ParametricMissionPluginBase returns null until a non-null reset consumer is
     * passed to setPluginParams.
     */
    Consumer<MissionCreationEnvironment> getPluginResetFunction();

    Point initForInstantRun(Point homePos, Yaw yaw, GimbalOrientation gimbal);

    LaunchParams getDefaultLaunchParams();

    /**
     * How the plugin orients yaw along its path; NONE is what ParametricMissionPluginBase returns.
     */
    enum YawOrientationType {
        NONE,
        USER_DEFINED_YAW,
        LEFT_PERPENDICULAR,
        RIGHT_PERPENDICULAR,
        FORWARD_TANGENTIAL,
        BACKWARD_TANGENTIAL
    }

    YawOrientationType getYawOrientationType();

    LaunchRecordingPhotoMode getDefaultPhotoMode();

    ObstacleAvoidanceType getRequiredOAType();
    CalibrationType getRequiredCalibrationType();


    /**
     * Immutable description of the camera controls a plugin offers: whether gimbal pitch and
     * camera yaw are adjustable, whether yaw control has a switch, and the initial pitch and yaw.
     */
    public class PluginCameraParams {
        private final boolean withGimbalPitchControl;
        private final Tuple<Integer, Integer> gimbalRange;
        private final int initialGimbalPitch;
        private final boolean withCameraYawControl;
        private final boolean withCameraYawControlSwitch;
        private final int initialCameraYaw;

        public PluginCameraParams(
                boolean withGimbalPitchControl,
                Tuple<Integer, Integer> gimbalRange,
                int initialGimbalPitch,
                boolean withCameraYawControl,
                boolean withCameraYawControlSwitch,
                int initialCameraYaw
        ) {
            this.withGimbalPitchControl = withGimbalPitchControl;
            // A null range defaults to the tuple (-90, 0), so getGimbalRange never returns null.
            this.gimbalRange = gimbalRange == null ? new Tuple<>(-90, 0) : gimbalRange;
            this.initialGimbalPitch = initialGimbalPitch;

            this.withCameraYawControl = withCameraYawControl;
            this.withCameraYawControlSwitch = withCameraYawControlSwitch;
            this.initialCameraYaw = initialCameraYaw;
        }

        public boolean isWithGimbalPitchControl() {
            return withGimbalPitchControl;
        }

        public Tuple<Integer, Integer> getGimbalRange() {
            return gimbalRange;
        }

        public int getInitialGimbalPitch() {
            return initialGimbalPitch;
        }

        public boolean isWithCameraYawControl() {
            return withCameraYawControl;
        }

        public boolean isWithCameraYawControlSwitch() {
            return withCameraYawControlSwitch;
        }

        public int getInitialCameraYaw() {
            return initialCameraYaw;
        }
    }

    List<MissionEditOption> getEditOptions(Mission mission, MeasurementSystem measurementSystem);

    ParametricMissionFunction getFunctions();

    float getDefaultMissionSpeed();

    /**
     * ParametricMissionPluginBase returns null here, so callers must handle a plugin with no
     * camera params.
     */
    ParametricMissionPlugin.PluginCameraParams getPluginCameraParams();
    Yaw getUserDefinedYaw();

    /**
     * ParametricMissionPluginBase returns null and ignores its arguments, so editing works only in
     * plugins that override this.
     */
    Mission editMission(String function, double optionValue, MeasurementSystem measurementSystem, Mission inMission);

    String generateDescription(Mission mission, MeasurementSystem measurementSystem);


    boolean simplifyPlan();
}
