// Stand-in for DJI MSDK v5 (not served), written from the app's calls: one storage of the camera.
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

public class CameraStorageInfo {
    private CameraStorageLocation storageType;
    private SDCardLoadState storageState;
    private Integer storageCapacity;
    private Integer storageLeftCapacity;
    private Integer captureRemainingTime;

    public CameraStorageInfo() { }

    public CameraStorageLocation getStorageType() { return storageType; }  public void setStorageType(CameraStorageLocation v) { storageType = v; }
    public SDCardLoadState getStorageState() { return storageState; }  public void setStorageState(SDCardLoadState v) { storageState = v; }
    public Integer getStorageCapacity() { return storageCapacity; }  public void setStorageCapacity(Integer v) { storageCapacity = v; }
    public Integer getStorageLeftCapacity() { return storageLeftCapacity; }  public void setStorageLeftCapacity(Integer v) { storageLeftCapacity = v; }
    public Integer getCaptureRemainingTime() { return captureRemainingTime; }  public void setCaptureRemainingTime(Integer v) { captureRemainingTime = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof CameraStorageInfo)) return false; CameraStorageInfo x = (CameraStorageInfo) o; return Objects.equals(storageType, x.storageType) && Objects.equals(storageState, x.storageState) && Objects.equals(storageCapacity, x.storageCapacity) && Objects.equals(storageLeftCapacity, x.storageLeftCapacity) && Objects.equals(captureRemainingTime, x.captureRemainingTime); }
    @Override public int hashCode() { return Objects.hash(storageType, storageState, storageCapacity, storageLeftCapacity, captureRemainingTime); }
}
