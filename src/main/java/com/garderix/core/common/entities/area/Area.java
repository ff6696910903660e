package com.garderix.core.common.entities.area;

import com.garderix.shared.entities.AreaZNormalization;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable, so implementing classes need serializable fields.
 */
public interface Area extends Serializable {
    int getId();
    String getGuid();
    String getName();
    int getColorId();
    AreaZNormalization getZNormalization();
    Map<String, String> getImportedMetadata();
}
