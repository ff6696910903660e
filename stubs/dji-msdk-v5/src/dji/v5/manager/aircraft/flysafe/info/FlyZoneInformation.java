// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.flysafe.info;

import java.util.List;
import java.util.Objects;

public class FlyZoneInformation {
    private Integer flyZoneID;
    private String name;
    private FlyZoneCategory category;
    private List<MultiPolygonFlyZoneInformation> multiPolygonFlyZoneInformation;

    public FlyZoneInformation() { }

    public Integer getFlyZoneID() { return flyZoneID; }  public void setFlyZoneID(Integer v) { flyZoneID = v; }
    public String getName() { return name; }  public void setName(String v) { name = v; }
    public FlyZoneCategory getCategory() { return category; }  public void setCategory(FlyZoneCategory v) { category = v; }
    public List<MultiPolygonFlyZoneInformation> getMultiPolygonFlyZoneInformation() { return multiPolygonFlyZoneInformation; }  public void setMultiPolygonFlyZoneInformation(List<MultiPolygonFlyZoneInformation> v) { multiPolygonFlyZoneInformation = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof FlyZoneInformation)) return false; FlyZoneInformation x = (FlyZoneInformation) o; return Objects.equals(flyZoneID, x.flyZoneID) && Objects.equals(name, x.name) && Objects.equals(category, x.category) && Objects.equals(multiPolygonFlyZoneInformation, x.multiPolygonFlyZoneInformation); }
    @Override public int hashCode() { return Objects.hash(flyZoneID, name, category, multiPolygonFlyZoneInformation); }
}
