// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import java.util.List;
import java.util.Objects;

public class ZoomRatiosRange {
    private List<Integer> gears;

    public ZoomRatiosRange() { }

    public List<Integer> getGears() { return gears; }  public void setGears(List<Integer> v) { gears = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof ZoomRatiosRange)) return false; ZoomRatiosRange x = (ZoomRatiosRange) o; return Objects.equals(gears, x.gears); }
    @Override public int hashCode() { return Objects.hash(gears); }
}
