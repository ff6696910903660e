// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.flysafe.info;

import java.util.Objects;

public class FlySafeWarningInformation {
    private FlySafeEvent event;

    public FlySafeWarningInformation() { }

    public FlySafeEvent getEvent() { return event; }  public void setEvent(FlySafeEvent v) { event = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof FlySafeWarningInformation)) return false; FlySafeWarningInformation x = (FlySafeWarningInformation) o; return Objects.equals(event, x.event); }
    @Override public int hashCode() { return Objects.hash(event); }
}
