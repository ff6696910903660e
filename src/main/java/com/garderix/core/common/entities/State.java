/*
 * Exposes, by integer id, the mission, area and transient parts of a state together with its
 * geographic bounds and an emptiness check.
 */
package com.garderix.core.common.entities;

import com.garderix.core.common.entities.geo.GeoBounds;
import com.garderix.core.common.entities.state.AreaState;
import com.garderix.core.common.entities.state.MissionState;

public interface State {
    int getId();

    MissionState getMissionState();

    AreaState getAreaState();

    TransientState getTransientState();

    boolean isEmpty();

    GeoBounds getGeoBounds();
}
