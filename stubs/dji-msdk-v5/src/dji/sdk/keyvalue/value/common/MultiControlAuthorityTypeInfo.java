// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class MultiControlAuthorityTypeInfo {
    private MultiControlAuthorityType lockAuthorityType;

    public MultiControlAuthorityTypeInfo() { }
    public MultiControlAuthorityTypeInfo(MultiControlAuthorityType lockAuthorityType) { this.lockAuthorityType = lockAuthorityType; }

    public MultiControlAuthorityType getLockAuthorityType() { return lockAuthorityType; }  public void setLockAuthorityType(MultiControlAuthorityType v) { lockAuthorityType = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof MultiControlAuthorityTypeInfo)) return false; MultiControlAuthorityTypeInfo x = (MultiControlAuthorityTypeInfo) o; return Objects.equals(lockAuthorityType, x.lockAuthorityType); }
    @Override public int hashCode() { return Objects.hash(lockAuthorityType); }
}
