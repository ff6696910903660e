/*
 * Wraps media ids, turning null into an immutable empty set so the getter never returns null.
 */
package com.garderix.core.common.entities.launch;

import java.util.Collections;
import java.util.Set;

public class LaunchMediaState {
    private final Set<Integer> mediaIds;

    public LaunchMediaState(Set<Integer> mediaIds) {
        this.mediaIds = mediaIds == null ? Collections.emptySet() : mediaIds;
    }

    public Set<Integer> getMediaIds() {
        return mediaIds;
    }

    @Override
    public String toString() {
        // The set prints its own brackets, so ids 1 and 2 give File ids: [[1, 2]].
        return "File ids: [" + mediaIds + "]";
    }
}
