// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.sdk.keyvalue.value.camera;

import java.util.List;
import java.util.Objects;

public class CustomExpandNameSettings {
    private Integer priority;
    private List<String> customContent;

    public CustomExpandNameSettings() { }

    public Integer getPriority() { return priority; }  public void setPriority(Integer v) { priority = v; }
    public List<String> getCustomContent() { return customContent; }  public void setCustomContent(List<String> v) { customContent = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof CustomExpandNameSettings)) return false; CustomExpandNameSettings x = (CustomExpandNameSettings) o; return Objects.equals(priority, x.priority) && Objects.equals(customContent, x.customContent); }
    @Override public int hashCode() { return Objects.hash(priority, customContent); }
}
