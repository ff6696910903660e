// Stand-in for DJI MSDK v5 (not served), written from the app's calls: which remote controller holds one gimbal.
package dji.sdk.keyvalue.value.remotecontroller;

import dji.sdk.keyvalue.value.common.MultiControlChannel;
import java.util.Objects;

public class MultiControlGimbalAuthorityOwner {
    private MultiControlChannel value;

    public MultiControlGimbalAuthorityOwner() { }

    public MultiControlChannel getValue() { return value; }  public void setValue(MultiControlChannel v) { value = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof MultiControlGimbalAuthorityOwner)) return false; MultiControlGimbalAuthorityOwner x = (MultiControlGimbalAuthorityOwner) o; return Objects.equals(value, x.value); }
    @Override public int hashCode() { return Objects.hash(value); }
}
