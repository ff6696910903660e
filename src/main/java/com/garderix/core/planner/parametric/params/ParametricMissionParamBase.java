/*
 * Holds the state every mission param shares: id, tab id, active and valid flags with optional
 * handlers fired on each change, user-change listeners, unit conversion functions and dependency
 * records. Subclasses keep their own value and call notifyChangeByUserListeners from setValue when
 * byUser is true. Most accessors lock on the param object itself. The user-change listener map and
 * the deprecated callback map are ConcurrentHashMaps that are read and written without that lock.
 */
package com.garderix.core.planner.parametric.params;

import com.garderix.core.common.entities.Units;
import com.garderix.core.planner.parametric.MissionCreationEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java8.util.function.BiFunction;
import java8.util.function.Consumer;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Base for mission param.
 */
public abstract class ParametricMissionParamBase<T> implements ParametricMissionParam<T> {

    /**
     * Null until setTabId is called.
     */
    private String tabId = null;
    /**
     * Keyed, so registering again under the same key replaces the earlier listener instead of
     * adding a second one.
     */
    private final ConcurrentHashMap<String, Runnable> changeListeners = new ConcurrentHashMap<>();
    private boolean isActive = true;
    private boolean isValid = true;
    private boolean recomputeStateOnChange = true;
    private Consumer<Boolean> activeStateHandler = null;
    private Consumer<Boolean> validStateHandler = null;
    private BiFunction<Units, T, T> fromUserToMetric = null;
    private BiFunction<Units, T, T> fromMetricToUser = null;
    private final List<ParametricMissionParamDependency> paramDependencies = new ArrayList<>();
    private final ConcurrentHashMap<String, Runnable> dependencies = new ConcurrentHashMap<>();
    private String id;
    /**
     * Protected and non-final so a subclass constructor can overwrite the type its superclass set,
     * as the gimbal param does.
     */
    protected ParametricMissionParamType type;

    public ParametricMissionParamBase(String id, ParametricMissionParamType type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public synchronized String getId() {
        return this.id;
    }

    @Override
    public String getLabel(MissionCreationEnvironment environment) {
        return getLabel();
    }

    @Override
    public synchronized void setId(String id) {
        this.id = id;
    }

    @Override
    public ParametricMissionParamType getType() {
        return this.type;
    }

    @Override
    public synchronized String getTabId() {
        return this.tabId;
    }

    @Override
    public synchronized void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    public void setActive(boolean isActive) {
        Consumer<Boolean> activeStateHandler;
        // The flag is set and the handler is read under the lock, but the handler runs after the
        // lock is released, so it does not hold this param's monitor. It is called on every set,
        // even when the flag does not change.
        synchronized (this) {
            this.isActive = isActive;
            activeStateHandler = this.activeStateHandler;
        }
        if (activeStateHandler != null) {
            activeStateHandler.accept(isActive);
        }
    }

    @Override
    public synchronized boolean isActive() {
        return this.isActive;
    }

    public synchronized void registerActiveStateHandler(Consumer<Boolean> activeStateHandler) {
        this.activeStateHandler = activeStateHandler;
    }

    @Override
    public void setValid(boolean isValid) {
        Consumer<Boolean> validStateHandler;
        // Same pattern as setActive: the handler is read under the lock and called outside it with
        // the new flag.
        synchronized (this) {
            this.isValid = isValid;
            validStateHandler = this.validStateHandler;
        }
        if (validStateHandler != null) {
            validStateHandler.accept(isValid);
        }
    }

    @Override
    public synchronized boolean isValid() {
        return this.isValid;
    }

    public synchronized void registerValidStateHandler(Consumer<Boolean> validStateHandler) {
        this.validStateHandler = validStateHandler;
    }

    public void registerUserChangeListener(String key, Runnable listener) {
        // ConcurrentHashMap rejects a null key or listener with NullPointerException.
        changeListeners.put(key, listener);
    }

    /**
     * Informs all registered listeners that the user has changed this param.
     */
    protected void notifyChangeByUserListeners() {
        // Runs every listener on the calling thread, in the map's iteration order, which is not
        // registration order.
        StreamSupport.stream(changeListeners.values())
                .forEach(Runnable::run);
    }

    @Override
    public synchronized boolean recomputeStateOnChange() {
        return this.recomputeStateOnChange;
    }

    @Override
    public synchronized void setRecomputeStateOnChange(boolean recomputeStateOnChange) {
        this.recomputeStateOnChange = recomputeStateOnChange;
    }

    @Override
    public synchronized void setMetricConversionFunctions(BiFunction<Units, T, T> fromUserToMetric, BiFunction<Units, T, T> fromMetricToUser) {
        this.fromUserToMetric = fromUserToMetric;
        this.fromMetricToUser = fromMetricToUser;
    }

    public synchronized T toMetric(Units units, T value) {
        // Without a registered conversion the value passes through unchanged, e.g. toMetric(units,
        // 5.0) returns 5.0.
        return this.fromUserToMetric != null ? this.fromUserToMetric.apply(units, value) : value;
    }

    public synchronized T fromMetric(Units units, T value) {
        return this.fromMetricToUser != null ? this.fromMetricToUser.apply(units, value) : value;
    }

    @Override
    public synchronized void addParamDependency(ParametricMissionParamDependency dependency) {
        paramDependencies.add(dependency);
    }

    @Override
    public synchronized List<ParametricMissionParamDependency> getParamsDependencies() {
        // Returns the internal list itself, so callers see later additions and can change the
        // list.
        return paramDependencies;
    }

    @Deprecated
    public void setDependentParamsCallback(String id, Runnable callback) {
        dependencies.put(id, callback);
    }

    @Deprecated
    public Map<String, Runnable> getDependentParamsList() {
        // Builds a new map from the current entries on each call, so changes to the returned map
        // do not reach the stored callbacks.
        return StreamSupport.stream(dependencies.entrySet())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
