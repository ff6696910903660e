/*
 * Server reply for one downloaded instance: ids, revision count, timestamp, skin, name, tags and
 * version. Unlike the byte array in the upload request, zippedInstance is carried here as a
 * String.
 */
package com.garderix.planner.entities.json.response;

public class JsonResponseSyncDownloadInstance {
    public String instanceId;
    public String revisionId;
    public int revisionCount;
    public long ts;
    public int skinId;
    public String name;
    public String[] tags;
    public String versionId;
    public String zippedInstance;

	public JsonResponseSyncDownloadInstance() {
	}

    /**
     * Assigns each argument to the field of the same name, with no checks.
     */
    public JsonResponseSyncDownloadInstance(String instanceId, String revisionId, int revisionCount, long ts, int skinId, String name, String[] tags,
                                            String versionId, String zippedInstance) {
        this.instanceId = instanceId;
        this.revisionId = revisionId;
        this.revisionCount = revisionCount;
        this.ts = ts;
		this.skinId = skinId;
        this.name = name;
        this.tags = tags;
        this.versionId = versionId;
        this.zippedInstance = zippedInstance;
    }
}
