// Stand-in for DJI MSDK v5 (not served), written from the app's calls: which remote controller holds flight control.
package dji.sdk.keyvalue.value.remotecontroller;

import dji.sdk.keyvalue.value.common.MultiControlChannel;
import java.util.Objects;

public class MultiControlFlightAuthorityOwner {
    private MultiControlChannel flightControlOwner;

    public MultiControlFlightAuthorityOwner() { }

    public MultiControlChannel getFlightControlOwner() { return flightControlOwner; }  public void setFlightControlOwner(MultiControlChannel v) { flightControlOwner = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof MultiControlFlightAuthorityOwner)) return false; MultiControlFlightAuthorityOwner x = (MultiControlFlightAuthorityOwner) o; return Objects.equals(flightControlOwner, x.flightControlOwner); }
    @Override public int hashCode() { return Objects.hash(flightControlOwner); }
}
