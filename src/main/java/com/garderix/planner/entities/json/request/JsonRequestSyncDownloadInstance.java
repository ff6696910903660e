/*
 * Request naming one instance to download, and whether asset metadata is wanted, alongside the
 * inherited auth fields.
 */
package com.garderix.planner.entities.json.request;

public class JsonRequestSyncDownloadInstance extends JsonRequestWithAuth {
    public String instanceId;
    public boolean withAssetMetadata;

	public JsonRequestSyncDownloadInstance() {
	}

	public JsonRequestSyncDownloadInstance(String instanceId, boolean withAssetMetadata) {
		this.instanceId = instanceId;
        this.withAssetMetadata = withAssetMetadata;
	}

	@Override
	public String toString() {
		// Prints the instance id and the four inherited auth fields, including userSid;
		// withAssetMetadata is not part of the output.
		return "JsonRequestSyncDownloadInstance{" +
				"instanceId='" + instanceId + '\'' +
				", userExternalId='" + userExternalId + '\'' +
				", userSid='" + userSid + '\'' +
				", clientVersionCode=" + clientVersionCode +
				", androidVersion=" + androidVersion +
				'}';
	}
}
