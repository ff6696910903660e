/*
 * The shared base for the JSON forms of composite areas, each carrying a type tag.
 * areaCompositesToJson picks the JSON subclass by instanceof checks on the domain object.
 * areaCompositesFromJson goes back the other way by switching on getType. The nested Gson adapter
 * reads the "type" property to choose which concrete JSON class to deserialize, so the subclass
 * survives a round trip.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.Area;
import com.garderix.core.common.entities.area.AreaCommunicationTower;
import com.garderix.core.common.entities.area.AreaComposite;
import com.garderix.core.common.entities.area.AreaElectricLine;
import com.garderix.core.common.entities.area.AreaElectricPole;
import com.garderix.core.common.entities.area.AreaWindTurbine;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public abstract class JsonAreaCompositeBase<T extends AreaComposite> extends JsonAbstractArea<T> {
    /**
     * These constant names must match the strings compared in deserialize and the values the
     * subclasses write into their type fields.
     */
    public enum JsonAreaCompositeBaseType {
        COMPOSITE, COMM_TOWER, ELECTRIC_POLE, ELECTRIC_LINE, WIND_TURBINE
    }

    /**
     * This constructor leaves the state unset. Each subclass constructor fills it, and each
     * subclass fromJson dereferences it.
     */
    public JsonAreaState areaState;

    public abstract JsonAreaCompositeBaseType getType();

    public JsonAreaCompositeBase(Area areaComposite) {
        super(areaComposite);
    }

    /**
     * A null array gives the immutable empty list; otherwise the result is a mutable ArrayList.
     * Entries whose type matches none of the branches map to null and are dropped, except that a
     * JsonAreaComposite read without a type is treated as COMPOSITE.
     */
    public static <Q extends AreaComposite> List<AreaComposite> areaCompositesFromJson(JsonAreaCompositeBase<Q>[] areaComposites) {
        if (areaComposites == null) return Collections.emptyList();
        // The checks run in a fixed order, and getType is called up to five times per entry. For
        // example, a COMM_TOWER entry is cast to JsonAreaCommTower and rebuilt as an
        // AreaCommunicationTower.
        return RefStreams.of(areaComposites)
                .map(b -> b.getType() == JsonAreaCompositeBaseType.ELECTRIC_POLE
                        ? ((JsonAreaElectricPole)b).fromJson()
                        : b.getType() == JsonAreaCompositeBaseType.ELECTRIC_LINE
                        ? ((JsonAreaElectricLine)b).fromJson()
                        : b.getType() == JsonAreaCompositeBaseType.COMM_TOWER
                        ? ((JsonAreaCommTower)b).fromJson()
                        : b.getType() == JsonAreaCompositeBaseType.WIND_TURBINE
                        ? ((JsonAreaWindTurbine)b).fromJson()
                        : b.getType() == JsonAreaCompositeBaseType.COMPOSITE
                                || (b.getType() == null && b instanceof JsonAreaComposite)
                        ? ((JsonAreaComposite)b).fromJson() : null)
                .filter(composite -> composite != null)
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static JsonAreaCompositeBase<AreaComposite>[] areaCompositesToJson(Collection<AreaComposite> areaCompositeCollection) {
         // A null collection gives a zero-length array, whereas the reverse helper returns an
         // empty list for null.
         if (areaCompositeCollection == null) return new JsonAreaCompositeBase[0];
         // The specific area kinds are tested first, and anything else falls through to
         // JsonAreaComposite. The array length therefore always equals the collection size.
         return StreamSupport.stream(areaCompositeCollection).map(
                 areaComposite -> areaComposite instanceof AreaElectricPole
                         ? new JsonAreaElectricPole((AreaElectricPole) areaComposite)
                         : areaComposite instanceof AreaElectricLine
                         ? new JsonAreaElectricLine((AreaElectricLine) areaComposite)
                         : areaComposite instanceof AreaCommunicationTower
                         ? new JsonAreaCommTower((AreaCommunicationTower) areaComposite)
                         : areaComposite instanceof AreaWindTurbine
                         ? new JsonAreaWindTurbine((AreaWindTurbine) areaComposite)
                         : new JsonAreaComposite(areaComposite))
                 .toArray(JsonAreaCompositeBase[]::new);
    }

    public static class JsonAreaCompositeBaseTypeAdapter implements JsonDeserializer<JsonAreaCompositeBase<?>>, JsonSerializer<JsonAreaCompositeBase<?>> {
        @Override
        public JsonAreaCompositeBase<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The element must be a JSON object, or getAsJsonObject throws. A missing "type"
            // member leaves type null, which skips every named branch.
            JsonElement type = json.getAsJsonObject().get("type");
            // The element is turned back into text and parsed for the chosen class by a Gson built
            // from buildGsonObjectForState.
            if (type != null && "COMM_TOWER".equals(type.getAsString()))
                return JsonSerializable.Companion.buildGsonObjectForState().fromJson(json.toString(), JsonAreaCommTower.class);
            if (type != null && "ELECTRIC_POLE".equals(type.getAsString()))
                return JsonSerializable.Companion.buildGsonObjectForState().fromJson(json.toString(), JsonAreaElectricPole.class);
            if (type != null && "ELECTRIC_LINE".equals(type.getAsString()))
                return JsonSerializable.Companion.buildGsonObjectForState().fromJson(json.toString(), JsonAreaElectricLine.class);
            if (type != null && "WIND_TURBINE".equals(type.getAsString()))
                return JsonSerializable.Companion.buildGsonObjectForState().fromJson(json.toString(), JsonAreaWindTurbine.class);
            // "COMPOSITE", an unrecognized value and a missing type all end here.
            return JsonSerializable.Companion.buildGsonObjectForState().fromJson(json.toString(), JsonAreaComposite.class);
        }

        @Override
        public JsonElement serialize(JsonAreaCompositeBase<?> src, Type typeOfSrc, JsonSerializationContext context) {
            // Serialization is handed straight back to the context with no change.
            return context.serialize(src);
        }
    }
}
