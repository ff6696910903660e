/*
 * Converts a wind turbine area to and from a JSON-friendly object. It copies the base fields,
 * nested area state, z-normalization, metadata, center point, blade radius and height to the
 * center of rotation. fromJson rebuilds through AreaWindTurbine.build, fills in defaults for
 * missing sizes, then replaces z-normalization and metadata.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaWindTurbine;

import lombok.Getter;

public class JsonAreaWindTurbine extends JsonAreaCompositeBase<AreaWindTurbine> {

    public JsonGeoPoint geoCenter;
    /**
     * Boxed Doubles allow a missing value to show as null in older JSON, which fromJson then
     * replaces with a default.
     */
    public Double bladeRadius;
    public Double heightToCenterOfRotation;

    @Getter
    public JsonAreaCompositeBaseType type = JsonAreaCompositeBaseType.WIND_TURBINE;

    public JsonAreaWindTurbine(AreaWindTurbine windTurbine) {
        super(windTurbine);
        this.areaState = new JsonAreaState(windTurbine.getAreaState());
        this.zNormalization = windTurbine.getZNormalization() != null ? new JsonZNormalization(windTurbine.getZNormalization()) : null;
        this.importedMetadata = windTurbine.getImportedMetadata();
        this.geoCenter = new JsonGeoPoint(windTurbine.getGeoCenter());
        this.bladeRadius = windTurbine.getBladeRadius();
        this.heightToCenterOfRotation = windTurbine.getHeightToCenterOfRotation();
    }

    public AreaWindTurbine fromJson() {
        // A null bladeRadius becomes 10.0 and a null heightToCenterOfRotation becomes 20.0. For
        // example, JSON with neither key rebuilds as (10.0, 20.0). The metadata replacement runs
        // even when importedMetadata is null.
        return (AreaWindTurbine) AreaWindTurbine.build(this.id, guid, name, areaColorId,
                        areaState.fromJson(), geoCenter.fromJson(),
                        this.bladeRadius != null ? this.bladeRadius : 10.0,
                        this.heightToCenterOfRotation != null ? this.heightToCenterOfRotation : 20.0
                ).copyReplaceZNormalization(zNormalization != null ? zNormalization.fromJson() : null)
                .copyReplaceAreaMetadata(importedMetadata);
    }
}
