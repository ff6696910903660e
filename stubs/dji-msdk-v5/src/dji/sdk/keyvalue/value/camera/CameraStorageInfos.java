// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import java.util.List;
import java.util.Objects;

public class CameraStorageInfos {
    private CameraStorageLocation currentStorageType;
    private List<CameraStorageInfo> cameraStorageInfoList;

    public CameraStorageInfos() { }

    public CameraStorageLocation getCurrentStorageType() { return currentStorageType; }  public void setCurrentStorageType(CameraStorageLocation v) { currentStorageType = v; }
    public List<CameraStorageInfo> getCameraStorageInfoList() { return cameraStorageInfoList; }  public void setCameraStorageInfoList(List<CameraStorageInfo> v) { cameraStorageInfoList = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof CameraStorageInfos)) return false; CameraStorageInfos x = (CameraStorageInfos) o; return Objects.equals(currentStorageType, x.currentStorageType) && Objects.equals(cameraStorageInfoList, x.cameraStorageInfoList); }
    @Override public int hashCode() { return Objects.hash(currentStorageType, cameraStorageInfoList); }
}
