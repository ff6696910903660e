// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.remotecontroller;

import java.util.Objects;

public class MultiControlStatusInfo {
    private Boolean rcAOnline;
    private Boolean rcBOnline;
    private Boolean rcAAppOnline;
    private Boolean rcBAppOnline;

    public MultiControlStatusInfo() { }

    public Boolean getRcAOnline() { return rcAOnline; }  public void setRcAOnline(Boolean v) { rcAOnline = v; }
    public Boolean getRcBOnline() { return rcBOnline; }  public void setRcBOnline(Boolean v) { rcBOnline = v; }
    public Boolean getRcAAppOnline() { return rcAAppOnline; }  public void setRcAAppOnline(Boolean v) { rcAAppOnline = v; }
    public Boolean getRcBAppOnline() { return rcBAppOnline; }  public void setRcBAppOnline(Boolean v) { rcBAppOnline = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof MultiControlStatusInfo)) return false; MultiControlStatusInfo x = (MultiControlStatusInfo) o; return Objects.equals(rcAOnline, x.rcAOnline) && Objects.equals(rcBOnline, x.rcBOnline) && Objects.equals(rcAAppOnline, x.rcAAppOnline) && Objects.equals(rcBAppOnline, x.rcBAppOnline); }
    @Override public int hashCode() { return Objects.hash(rcAOnline, rcBOnline, rcAAppOnline, rcBAppOnline); }
}
