// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

public class MultiControlLockAuthorityInfo {
    private MultiControlAuthorityTypeInfo lockAuthorityType;
    private Boolean lock;

    public MultiControlLockAuthorityInfo() { }
    public MultiControlLockAuthorityInfo(MultiControlAuthorityTypeInfo lockAuthorityType, Boolean lock) { this.lockAuthorityType = lockAuthorityType; this.lock = lock; }

    public MultiControlAuthorityTypeInfo getLockAuthorityType() { return lockAuthorityType; }  public void setLockAuthorityType(MultiControlAuthorityTypeInfo v) { lockAuthorityType = v; }
    public Boolean getLock() { return lock; }  public void setLock(Boolean v) { lock = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof MultiControlLockAuthorityInfo)) return false; MultiControlLockAuthorityInfo x = (MultiControlLockAuthorityInfo) o; return Objects.equals(lockAuthorityType, x.lockAuthorityType) && Objects.equals(lock, x.lock); }
    @Override public int hashCode() { return Objects.hash(lockAuthorityType, lock); }
}
