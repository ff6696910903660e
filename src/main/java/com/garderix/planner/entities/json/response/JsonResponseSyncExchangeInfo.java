/*
 * Server reply to an exchange request. It lists ids for the device to upload, download or delete,
 * flight ids to upload, name and tag changes for instances, and a count of server-side deletions.
 * Arrays stay null when the no-argument constructor is used.
 */
package com.garderix.planner.entities.json.response;

public class JsonResponseSyncExchangeInfo {
    public String[] recordsToUpload;
    public String[] flightsToUpload;
    public String[] recordsToDownload;
    public String[] recordsToDelete;
    public MetaUpdates[] metaUpdates;
    public int countDeletedOnServer;

	public JsonResponseSyncExchangeInfo() {
	}

    public JsonResponseSyncExchangeInfo(String[] recordsToUpload, String[] flightsToUpload, String[] recordsToDownload,
                                        String[] recordsToDelete, MetaUpdates[] metaUpdates, int countDeletedOnServer) {
        this.recordsToUpload = recordsToUpload;
        this.flightsToUpload = flightsToUpload;
        this.recordsToDownload = recordsToDownload;
        this.recordsToDelete = recordsToDelete;
        this.metaUpdates = metaUpdates;
        this.countDeletedOnServer = countDeletedOnServer;
    }

    /**
     * Pairs an instanceId with a new name and tags, carrying metadata only and no payload.
     */
    public static class MetaUpdates {
        public String instanceId;
        public String name;
        public String[] tags;

		public MetaUpdates() {
		}

		public MetaUpdates(String instanceId, String name, String[] tags) {
            this.instanceId = instanceId;
            this.name = name;
            this.tags = tags;
        }
    }
}
