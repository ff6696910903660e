// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.airlink;

import java.util.Objects;

public class WlmDongleInfo {
    private WlmDongleWorkState workState;

    public WlmDongleInfo() { }

    public WlmDongleWorkState getWorkState() { return workState; }  public void setWorkState(WlmDongleWorkState v) { workState = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof WlmDongleInfo)) return false; WlmDongleInfo x = (WlmDongleInfo) o; return Objects.equals(workState, x.workState); }
    @Override public int hashCode() { return Objects.hash(workState); }
}
