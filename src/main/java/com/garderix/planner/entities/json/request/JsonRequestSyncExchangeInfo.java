/*
 * Describes the device's local sync state for an exchange: the instance records it holds, the
 * flight ids it holds, and the instance ids it has deleted, sent with the inherited auth fields.
 * Each array stays null when built with the no-argument constructor.
 */
package com.garderix.planner.entities.json.request;

public class JsonRequestSyncExchangeInfo extends JsonRequestWithAuth {
    public JsonRequestSyncExchangeInfoRecord[] deviceInstancesOnDisk;
    public String[] deviceFlightsOnDisk;
    public String[] deviceInstancesDeleted;

	public JsonRequestSyncExchangeInfo() {
	}

	public JsonRequestSyncExchangeInfo(JsonRequestSyncExchangeInfoRecord[] deviceInstancesOnDisk, String[] deviceFlightsOnDisk, String[] deviceInstancesDeleted) {
		this.deviceInstancesOnDisk = deviceInstancesOnDisk;
        this.deviceFlightsOnDisk = deviceFlightsOnDisk;
        this.deviceInstancesDeleted = deviceInstancesDeleted;
	}

	/**
	 * One on-disk instance as the device reports it, with a long timestamp in ts; tags may hold
	 * any number of entries, or be null.
	 */
	public static class JsonRequestSyncExchangeInfoRecord {
        public String id;
        public String rid;
        public long ts;
        public String name;
        public String[] tags;

        public JsonRequestSyncExchangeInfoRecord(String id, String rid, long ts, String name, String[] tags) {
            this.id = id;
            this.rid = rid;
            this.ts = ts;
            this.name = name;
            this.tags = tags;
        }

        public JsonRequestSyncExchangeInfoRecord() {
        }
    }
}
