/*
 * Holds the fields every JSON area form shares, copied from an Area when a subclass is built.
 * Subclasses read them back when they rebuild their own area type.
 */
package com.garderix.core.common.entities.json

import com.garderix.core.common.entities.area.Area

abstract class JsonAbstractArea<T : Area>(area: Area) : JsonSerializable() {
    @JvmField
    var id: Int
    @JvmField
    var guid: String
    @JvmField
    var name: String
    @JvmField
    var areaColorId: Int
    @JvmField
    var zNormalization: JsonZNormalization?
    @JvmField
    var importedMetadata: Map<String, String>?

    init {
        id = area.id
        guid = area.guid
        name = area.name
        areaColorId = area.colorId
        // A missing z-normalization stays null instead of getting a wrapper.
        zNormalization = area.zNormalization?.let { JsonZNormalization(it) }
        importedMetadata = area.importedMetadata
    }
}
