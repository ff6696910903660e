// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import dji.sdk.keyvalue.value.common.DoubleRect4Sides;
import java.util.Objects;

public class SuperResolutionInfo {
    private SuperResolutionState status;
    private Integer zoomTotalCount;
    private Integer zoomCapturedCount;
    private DoubleRect4Sides captureArea;
    private DoubleRect4Sides maxArea;
    private Integer captureColumnCount;
    private Integer captureRowCount;
    private Integer progress;
    private Integer captureRemainingTime;

    public SuperResolutionInfo() { }

    public SuperResolutionState getStatus() { return status; }  public void setStatus(SuperResolutionState v) { status = v; }
    public Integer getZoomTotalCount() { return zoomTotalCount; }  public void setZoomTotalCount(Integer v) { zoomTotalCount = v; }
    public Integer getZoomCapturedCount() { return zoomCapturedCount; }  public void setZoomCapturedCount(Integer v) { zoomCapturedCount = v; }
    public DoubleRect4Sides getCaptureArea() { return captureArea; }  public void setCaptureArea(DoubleRect4Sides v) { captureArea = v; }
    public DoubleRect4Sides getMaxArea() { return maxArea; }  public void setMaxArea(DoubleRect4Sides v) { maxArea = v; }
    public Integer getCaptureColumnCount() { return captureColumnCount; }  public void setCaptureColumnCount(Integer v) { captureColumnCount = v; }
    public Integer getCaptureRowCount() { return captureRowCount; }  public void setCaptureRowCount(Integer v) { captureRowCount = v; }
    public Integer getProgress() { return progress; }  public void setProgress(Integer v) { progress = v; }
    public Integer getCaptureRemainingTime() { return captureRemainingTime; }  public void setCaptureRemainingTime(Integer v) { captureRemainingTime = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof SuperResolutionInfo)) return false; SuperResolutionInfo x = (SuperResolutionInfo) o; return Objects.equals(status, x.status) && Objects.equals(zoomTotalCount, x.zoomTotalCount) && Objects.equals(zoomCapturedCount, x.zoomCapturedCount) && Objects.equals(captureArea, x.captureArea) && Objects.equals(maxArea, x.maxArea) && Objects.equals(captureColumnCount, x.captureColumnCount) && Objects.equals(captureRowCount, x.captureRowCount) && Objects.equals(progress, x.progress) && Objects.equals(captureRemainingTime, x.captureRemainingTime); }
    @Override public int hashCode() { return Objects.hash(status, zoomTotalCount, zoomCapturedCount, captureArea, maxArea, captureColumnCount, captureRowCount, progress, captureRemainingTime); }
}
