package com.garderix.core.planner.parametric.json;

import com.garderix.core.common.entities.Units;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Common class for JSON representations of params that can be easily exported. Every
 * JSON class bundles the param type, its id and the value, if suitable.
 *
 */
public abstract class JsonParametricMissionParam<T, P extends ParametricMissionParam<T>> implements Serializable
{
    /**
     * Public fields are what Gson reads and writes under the names id, type and value.
     */
    public String id;
    public String type;
    public T value;

    public JsonParametricMissionParam() {
    }

    public JsonParametricMissionParam(ParametricMissionParam<T> asApp) {
        this(asApp, Units.METRIC);
    }

    public JsonParametricMissionParam(ParametricMissionParam<T> asApp, Units myUnits) {
        this.id = asApp.getId();
        this.type = asApp.getType().toString();
        // The value is stored in metric, converted from myUnits. The one-argument constructor
        // treats the source as already metric.
        this.value = asApp.toMetric(myUnits, asApp.getValue());
    }

    public String getId() {
        return id;
    }

    public ParametricMissionParamType getType() {
        // An unknown type name throws IllegalArgumentException from valueOf.
        return ParametricMissionParamType.valueOf(type);
    }

    public T getValue() {
        return value;
    }

    /**
     * Method globally initializes settings for GSON object handled mission definitions.
     */
    public static Gson buildGsonObject() {
        // Gson refuses NaN and Infinity by default. This lets such doubles be written and read
        // back.
        return new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create();
    }

}
