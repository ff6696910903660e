/*
 * The JSON form of a plain composite area. The constructor copies the state, optional
 * z-normalization and imported metadata. fromJson rebuilds through AreaComposite.build and
 * reapplies the last two.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.area.AreaComposite;

public class JsonAreaComposite extends JsonAreaCompositeBase<AreaComposite> {
    /**
     * Written into the JSON as "type". The adapter's fallback branch also produces this class.
     */
    public JsonAreaCompositeBaseType type = JsonAreaCompositeBaseType.COMPOSITE;

    @Override
    public JsonAreaCompositeBaseType getType() { return type; }

    public JsonAreaComposite(AreaComposite areaComposite) {
        super(areaComposite);
        this.areaState = new JsonAreaState(areaComposite.getAreaState());
        this.zNormalization = areaComposite.getZNormalization() == null ? null : new JsonZNormalization(areaComposite.getZNormalization());
        this.importedMetadata = areaComposite.getImportedMetadata();
    }

    public AreaComposite fromJson() {
        return (AreaComposite) AreaComposite.build(id, guid, name, areaColorId,
                areaState.fromJson())
                .copyReplaceZNormalization(zNormalization == null ? null : zNormalization.fromJson())
                .copyReplaceAreaMetadata(importedMetadata);
    }
}
