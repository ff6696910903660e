// Stand-in for DJI MSDK v5 (not served), written from the app's calls: one health finding.
package dji.v5.manager.diagnostic;

import java.util.Objects;

public class DJIDeviceHealthInfo {
    private final String informationCode;
    private final int componentId;
    private final String title;
    private final String description;
    private final WarningLevel warningLevel;

    public DJIDeviceHealthInfo(String informationCode, int componentId, String title, String description, WarningLevel warningLevel) {
        this.informationCode = informationCode;
        this.componentId = componentId;
        this.title = title;
        this.description = description;
        this.warningLevel = warningLevel;
    }

    public String informationCode() { return informationCode; }
    public int componentId() { return componentId; }
    public String title() { return title; }
    public String description() { return description; }
    public WarningLevel warningLevel() { return warningLevel; }

    @Override public boolean equals(Object o) {
        return o instanceof DJIDeviceHealthInfo && Objects.equals(informationCode, ((DJIDeviceHealthInfo) o).informationCode)
                && Objects.equals(description, ((DJIDeviceHealthInfo) o).description);
    }

    @Override public int hashCode() { return Objects.hash(informationCode, description); }
}
