/*
 * Auth and client-version fields inherited by the sync and onboarding request classes.
 */
package com.garderix.planner.entities.json.request;

public abstract class JsonRequestWithAuth {
    public String userExternalId;
	public String userSid;
	public int clientVersionCode;
	public int androidVersion;
}
