/*
 * Request that uploads one instance revision with its metadata, mission ids and zipped payload
 * bytes. The longer constructor also sets the deleteEntity strings, which the shorter one leaves
 * null.
 */
package com.garderix.planner.entities.json.request;

import com.garderix.planner.entities.GeoJsonPoint;

public class JsonRequestSyncUploadInstance extends JsonRequestWithAuth {
    public String instanceId;
    public String revisionId;
    public int skinId;
    public String name;
    public String[] tags;
    public String versionId;
    public GeoJsonPoint centerPoint;
    public String[] missionIds;
    public long saveTime;
    public byte[] zippedInstance;
    public boolean withAssetMetadata;
    public String[] deleteEntity;

	public JsonRequestSyncUploadInstance() {
	}

    /**
     * withAssetMetadata arrives as a Boolean and is unboxed into the primitive field, so passing
     * null throws NullPointerException here.
     */
    public JsonRequestSyncUploadInstance(String instanceId, String revisionId, int skinId, String name, String[] tags, String versionId, GeoJsonPoint centerPoint, String[] missionIds, long saveTime, byte[] zippedInstance, Boolean withAssetMetadata) {
		this.instanceId = instanceId;
        this.revisionId = revisionId;
		this.skinId = skinId;
        this.name = name;
        this.tags = tags;
        this.versionId = versionId;
        this.centerPoint = centerPoint;
        this.missionIds = missionIds;
        this.saveTime = saveTime;
        this.zippedInstance = zippedInstance;
        this.withAssetMetadata = withAssetMetadata;
	}

	public JsonRequestSyncUploadInstance(String instanceId, String revisionId, int skinId, String name, String[] tags, String versionId, GeoJsonPoint centerPoint, String[] missionIds, long saveTime, byte[] zippedInstance, Boolean withAssetMetadata, String[] deleteEntity) {
        // Delegates all shared fields to the shorter constructor, then adds deleteEntity; the
        // null-unboxing rule for withAssetMetadata applies here too.
        this(instanceId,revisionId, skinId, name, tags, versionId, centerPoint, missionIds, saveTime, zippedInstance, withAssetMetadata);
        this.deleteEntity = deleteEntity;
    }
}
