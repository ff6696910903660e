/*
 * Request that uploads one flight: identifying ids, a GeoJsonPoint centre, save time, distance in
 * metres, media count and a video flag. The flight payload travels as a zipped byte array next to
 * the inherited auth fields.
 */
package com.garderix.planner.entities.json.request;

import com.garderix.planner.entities.GeoJsonPoint;

public class JsonRequestSyncUploadFlight extends JsonRequestWithAuth {
    public String flightId;
	public int skinId;
    public String versionId;
    public GeoJsonPoint centerPoint;
    public String missionId;
    public String mobileDeviceName;
    public long saveTime;
    public double distanceMeters;
    public int mediaCount;
    public boolean isVideo;
    public byte[] zippedFlight;

	public JsonRequestSyncUploadFlight() {
	}

    /**
     * Copies every argument straight into its field; zippedFlight is stored by reference, so later
     * changes to the passed array show up in this request.
     */
    public JsonRequestSyncUploadFlight(String flightId, int skinId, String versionId, GeoJsonPoint centerPoint, String missionId,
                                       String mobileDeviceName, long saveTime, double distanceMeters, int mediaCount, boolean isVideo, byte[] zippedFlight) {
        this.flightId = flightId;
		this.skinId = skinId;
        this.versionId = versionId;
        this.centerPoint = centerPoint;
        this.missionId = missionId;
        this.mobileDeviceName = mobileDeviceName;
        this.saveTime = saveTime;
        this.distanceMeters = distanceMeters;
        this.mediaCount = mediaCount;
        this.isVideo = isVideo;
        this.zippedFlight = zippedFlight;
    }
}
