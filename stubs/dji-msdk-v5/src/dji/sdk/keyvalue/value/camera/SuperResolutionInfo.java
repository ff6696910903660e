// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

public class SuperResolutionInfo {
    private SuperResolutionState status;
    private Integer zoomTotalCount;
    private Integer zoomCapturedCount;

    public SuperResolutionInfo() { }

    public SuperResolutionState getStatus() { return status; }  public void setStatus(SuperResolutionState v) { status = v; }
    public Integer getZoomTotalCount() { return zoomTotalCount; }  public void setZoomTotalCount(Integer v) { zoomTotalCount = v; }
    public Integer getZoomCapturedCount() { return zoomCapturedCount; }  public void setZoomCapturedCount(Integer v) { zoomCapturedCount = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof SuperResolutionInfo)) return false; SuperResolutionInfo x = (SuperResolutionInfo) o; return Objects.equals(status, x.status) && Objects.equals(zoomTotalCount, x.zoomTotalCount) && Objects.equals(zoomCapturedCount, x.zoomCapturedCount); }
    @Override public int hashCode() { return Objects.hash(status, zoomTotalCount, zoomCapturedCount); }
}
