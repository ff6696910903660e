// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.flysafe.info;

import java.util.Objects;

public class FlySafeReturnToHomeInformation {
    private FlySafeEvent event;

    public FlySafeReturnToHomeInformation() { }

    public FlySafeEvent getEvent() { return event; }  public void setEvent(FlySafeEvent v) { event = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof FlySafeReturnToHomeInformation)) return false; FlySafeReturnToHomeInformation x = (FlySafeReturnToHomeInformation) o; return Objects.equals(event, x.event); }
    @Override public int hashCode() { return Objects.hash(event); }
}
