// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.flysafe.info;

import java.util.Objects;

public class FlySafeSeriousWarningInformation {
    private FlySafeEvent event;

    public FlySafeSeriousWarningInformation() { }

    public FlySafeEvent getEvent() { return event; }  public void setEvent(FlySafeEvent v) { event = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof FlySafeSeriousWarningInformation)) return false; FlySafeSeriousWarningInformation x = (FlySafeSeriousWarningInformation) o; return Objects.equals(event, x.event); }
    @Override public int hashCode() { return Objects.hash(event); }
}
