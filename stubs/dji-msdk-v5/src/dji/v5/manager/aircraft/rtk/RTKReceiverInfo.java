// Stand-in for DJI MSDK v5 (not served), written from the app's calls: satellites of one constellation seen by one receiver.
package dji.v5.manager.aircraft.rtk;

import java.util.Objects;

public class RTKReceiverInfo {
    private Integer count;

    public RTKReceiverInfo() { }
    public RTKReceiverInfo(Integer count) { this.count = count; }

    public Integer getCount() { return count; }  public void setCount(Integer v) { count = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof RTKReceiverInfo)) return false; RTKReceiverInfo x = (RTKReceiverInfo) o; return Objects.equals(count, x.count); }
    @Override public int hashCode() { return Objects.hash(count); }
}
