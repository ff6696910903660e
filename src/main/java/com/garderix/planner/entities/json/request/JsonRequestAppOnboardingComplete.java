/*
 * Carries onboarding-completion values (terms agreement, sync flags, app version) on top of the
 * inherited auth fields; the no-argument constructor leaves them false and zero.
 */
package com.garderix.planner.entities.json.request;

public class JsonRequestAppOnboardingComplete extends JsonRequestWithAuth {
    public boolean termsAgreed;
    public int syncFlags;
    public int appVersion;

	public JsonRequestAppOnboardingComplete() {
	}

	public JsonRequestAppOnboardingComplete(boolean termsAgreed, int syncFlags, int appVersion) {
        this.termsAgreed = termsAgreed;
        this.syncFlags = syncFlags;
        this.appVersion = appVersion;
	}
}
