package com.garderix.core.planner.parametric.params;

import com.garderix.core.common.entities.Units;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;

import java.util.List;
import java.util.Map;

import java8.util.function.BiFunction;

/**
 * Parameter which may be inserted into tabs.
 */
public interface ParametricMissionParam<T> {

    /**
     * Identifier that other params use to point at this one, as in
     * ParametricMissionParamDependency.getIdOfAnotherParam.
     */
    String getId();

    void setId(String id);

    /**
     * Returns label of this parameter in the given mission creation environment.
     *
     * @return label.
     */
    String getLabel(MissionCreationEnvironment environment);

    /**
     * Returns context-independent label of this param.
     *
     * @return label of this parameter.
     */
    String getLabel();

    ParametricMissionParamType getType();

    /**
     * Id of the tab this parameter is grouped under.
     */
    String getTabId();

    void setTabId(String tabId);

    void setActive(boolean isActive);

    boolean isActive();

    void setValid(boolean isValid);

    boolean isValid();

    /**
     * Listeners are keyed, so registering again under an existing key replaces that listener
     * rather than adding a second one.
     */
    void registerUserChangeListener(String key, Runnable listener);

    boolean recomputeStateOnChange();

    void setRecomputeStateOnChange(boolean recomputeStateOnChange);

    /**
     * Either function may be null; the matching conversion then returns the value unchanged.
     */
    void setMetricConversionFunctions(BiFunction<Units, T, T> fromUserToMetric, BiFunction<Units, T, T> fromMetricToUser);

    /**
     * Converts a value entered in the given user units to metric; fromMetric does the reverse for
     * display.
     */
    T toMetric(Units units, T value);

    T fromMetric(Units units, T value);

    void addParamDependency(ParametricMissionParamDependency dependency);

    List<ParametricMissionParamDependency> getParamsDependencies();

    /**
     * Register callback related to a dependent param.
     *
     * @param id       id of related param.
     * @param callback callback to register.
     */
    @Deprecated
    void setDependentParamsCallback(String id, Runnable callback);

    /**
     * Returns callbacks related to dependent parameters, keyed by param id.
     *
     * @return map of related callbacks or empty map.
     */
    @Deprecated
    Map<String, Runnable> getDependentParamsList();

    // --- Value related
    T getValue();

    /**
     * byUser decides whether user-change listeners fire, so programmatic updates pass false and
     * stay silent.
     */
    void setValue(T value, boolean byUser);

    // --- GUI related

    /**
     * Pushes the current param state to the GUI.
     */
    void refreshGuiState();
}
