/*
 * Top-level JSON form of the state: area state, mission state and an optional site given as an id
 * and a name. When reading, any part that is missing is replaced by a newly constructed default
 * object.
 */
package com.garderix.core.common.entities.json;

import com.garderix.core.common.entities.state.AreaStateImpl;
import com.garderix.core.common.entities.state.MissionStateImpl;
import com.garderix.core.common.entities.state.State;
import com.garderix.core.common.entities.state.StateImpl;

import kotlin.Pair;

public class JsonState extends JsonSerializable {
    public JsonAreaState areaState;
    public JsonMissionState missionState;
    public String siteId;
    public String siteName;

    public JsonState() {
    }

    /**
     * Builds a state without a site.
     */
    public JsonState(State state) {
        this.areaState = new JsonAreaState(state.getAreaState());
        this.missionState = new JsonMissionState(state.getMissionState());
        this.siteId = null;
        this.siteName = null;
    }

    public JsonState(State state, Pair<String, String> site) {
        this.areaState = new JsonAreaState(state.getAreaState());
        this.missionState = new JsonMissionState(state.getMissionState());
        // A null site leaves siteId and siteName null.
        if (site != null) {
            this.siteId = site.getFirst();
            this.siteName = site.getSecond();
        }
    }

    public State fromJson() {
        // The site comes back only when both id and name are present; JSON with just an id gives
        // no site.
        Pair<String, String> site = (siteId != null && siteName != null) ? new Pair<>(siteId, siteName) : null;
        // A missing area or mission state is replaced by a newly constructed implementation rather
        // than passed on as null.
        return new StateImpl(areaState != null ? areaState.fromJson() : new AreaStateImpl(),
                missionState != null ? missionState.fromJson() : new MissionStateImpl(), site);
    }
}
