/*
 * Flattens a mixed collection of mission params into five typed arrays for JSON export, and later
 * writes values parsed from such JSON back onto a map of live params. The constructor sorts params
 * by runtime type and converts each to its JSON form. toJsonString and fromJsonString use the
 * shared Gson settings. updateValuesFromJson walks the arrays and writes into params matched by id
 * and type. Values leave through toMetric and come back through fromMetric with the given units.
 */
package com.garderix.core.planner.parametric.json;

import com.garderix.core.common.entities.Units;
import com.garderix.core.planner.parametric.basics.ExceptionWrapper;
import com.garderix.core.planner.parametric.params.ParametricMissionParam;
import com.garderix.core.planner.parametric.params.ParametricMissionParamBoolean;
import com.garderix.core.planner.parametric.params.ParametricMissionParamFormulaString;
import com.garderix.core.planner.parametric.params.ParametricMissionParamGimbal;
import com.garderix.core.planner.parametric.params.ParametricMissionParamInputDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamRangeDouble;
import com.garderix.core.planner.parametric.params.ParametricMissionParamType;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import java8.util.stream.StreamSupport;

/**
 * Common dumper, that uses raw params to create a hierarchy in JSON file, mapping params of various
 * kinds into different fields.
 * 
 */
public class JsonParametricMissionParamList implements Serializable
{

    /**
     * Each array stays null when the constructor gets a null collection or when parsed JSON lacks
     * that field; Gson leaves such nulls out on export, and updateValuesFromJson skips them.
     */
    public JsonParametricMissionParamBoolean[] boolParams = null;
    public JsonParametricMissionParamInputDouble[] inputDoubleParams = null;
    public JsonParametricMissionParamRangeDouble[] rangeDoubleParams = null;
    public JsonParametricMissionParamFormulaString[] formulaStringParams = null;
    public JsonParametricMissionParamGimbal[] gimbalParams = null;

    /**
     * Lets Gson build instances; all arrays stay null until parsing fills them.
     */
    public JsonParametricMissionParamList() {
    }

    /**
     * Each array is built by its own pass over the collection, so a param that passes several
     * instanceof checks is copied into every matching array, and params of other kinds are
     * dropped. Boolean, formula and gimbal entries are converted with metric units; input and
     * range doubles use myUnits.
     */
    public JsonParametricMissionParamList(Units myUnits, Collection<ParametricMissionParam> from) {
        if (from != null) {
            this.boolParams = StreamSupport.stream(from)
                .filter(s -> s instanceof ParametricMissionParamBoolean)
                .map(s -> new JsonParametricMissionParamBoolean((ParametricMissionParamBoolean) s))
                .toArray(JsonParametricMissionParamBoolean[]::new);
            this.inputDoubleParams = StreamSupport.stream(from)
                .filter(s -> s instanceof ParametricMissionParamInputDouble)
                .map(s -> new JsonParametricMissionParamInputDouble((ParametricMissionParamInputDouble) s, myUnits))
                .toArray(JsonParametricMissionParamInputDouble[]::new);
            this.rangeDoubleParams = StreamSupport.stream(from)
                .filter(s -> s instanceof ParametricMissionParamRangeDouble)
                .map(s -> new JsonParametricMissionParamRangeDouble((ParametricMissionParamRangeDouble) s, myUnits))
                .toArray(JsonParametricMissionParamRangeDouble[]::new);
            this.formulaStringParams = StreamSupport.stream(from)
                .filter(s -> s instanceof ParametricMissionParamFormulaString)
                .map(s -> new JsonParametricMissionParamFormulaString((ParametricMissionParamFormulaString) s))
                .toArray(JsonParametricMissionParamFormulaString[]::new);
            this.gimbalParams = StreamSupport.stream(from)
                .filter(s -> s instanceof ParametricMissionParamGimbal)
                .map(s -> new JsonParametricMissionParamGimbal((ParametricMissionParamGimbal) s))
                .toArray(JsonParametricMissionParamGimbal[]::new);
        }
    }

    /**
     * Parses a param list from its JSON form; returns null for null input.
     */
    public static JsonParametricMissionParamList fromJsonString(String fromWhat) {
        // A null string returns null before Gson is called; parsing itself runs inside the
        // ExceptionWrapper.
        return new ExceptionWrapper(JsonParametricMissionParamList.class).wrapException(null, () -> {
            if (fromWhat == null) {
                return null;
            }
            return JsonParametricMissionParam.buildGsonObject()
                .fromJson(fromWhat, JsonParametricMissionParamList.class);
        });

    }

    public String toJsonString() {
        // Serializes this object's public arrays with the shared Gson settings, which also allow
        // NaN and infinite doubles to be written.
        return new ExceptionWrapper(this.getClass()).wrapException(null, () -> {
            return JsonParametricMissionParam.buildGsonObject().toJson(this);
        });
    }

    /**
     * Method uses information from json, injected to the parametric mission definition, and
     * updates it with information. Note that exact types of json part must match those of the
     * definition part - otherwise, update will be skipped for that parameter.
     * 
     * @param units how to deal with, if units matter
     * @param toWhat updates values inside this map
     */
    public void updateValuesFromJson(Units units, Map<String, ParametricMissionParam> toWhat) {
        // Arrays are applied in a fixed order, so if one id appears in several arrays, the value
        // from the later array is the one that remains; gimbal entries come last.
        if (this.boolParams != null) {
            updateValues(this.boolParams, toWhat, units);
        }
        if (this.inputDoubleParams != null) {
            updateValues(this.inputDoubleParams, toWhat, units);
        }
        if (this.rangeDoubleParams != null) {
            updateValues(this.rangeDoubleParams, toWhat, units);
        }
        if (this.formulaStringParams != null) {
            updateValues(this.formulaStringParams, toWhat, units);
        }
        if (this.gimbalParams != null) {
            updateValues(this.gimbalParams, toWhat, units);
        }
    }

    private <T, P extends ParametricMissionParam<T>> void updateValues(
        JsonParametricMissionParam<T, P>[] fromJson,
        Map<String, ParametricMissionParam> toApp,
        Units units)
    {
        for (JsonParametricMissionParam<T, P> tJson : fromJson) {
            String id = tJson.getId();
            ParametricMissionParamType type;
            // Enum.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException for a missing one; both become a null type, so the entry is
            // skipped and the rest of the update goes on.
            try {
                type = tJson.getType();
            } catch (IllegalArgumentException | NullPointerException e) {
                type = null;
            }
            if (id != null && type != null) {
                T value = tJson.getValue();
                ParametricMissionParam<T> t = toApp.get(id);
                // An entry is applied only when its id is in the map and the live param has the
                // same type, so a JSON entry leaves a same-id param of another type untouched. Map
                // entries absent from the JSON keep their values.
                if (t != null && t.getType() == type) {
                    t.setValue(t.fromMetric(units, value), false);
                }
            }
        }
    }
}
