// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the authorities a remote controller lost.
package dji.sdk.keyvalue.value.remotecontroller;

import dji.sdk.keyvalue.value.common.MultiControlAuthorityTypeInfo;
import dji.sdk.keyvalue.value.common.MultiControlChannel;
import java.util.List;
import java.util.Objects;

public class MultiControlLostControlNotice {
    private MultiControlChannel type;
    private List<MultiControlAuthorityTypeInfo> value;

    public MultiControlLostControlNotice() { }

    public MultiControlChannel getType() { return type; }  public void setType(MultiControlChannel v) { type = v; }
    public List<MultiControlAuthorityTypeInfo> getValue() { return value; }  public void setValue(List<MultiControlAuthorityTypeInfo> v) { value = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof MultiControlLostControlNotice)) return false; MultiControlLostControlNotice x = (MultiControlLostControlNotice) o; return Objects.equals(type, x.type) && Objects.equals(value, x.value); }
    @Override public int hashCode() { return Objects.hash(type, value); }
}
