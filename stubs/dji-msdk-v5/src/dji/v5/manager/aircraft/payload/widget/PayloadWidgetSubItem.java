// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.payload.widget;

import java.util.Objects;

public class PayloadWidgetSubItem {
    private String subItemsName;

    public PayloadWidgetSubItem() { }

    public String getSubItemsName() { return subItemsName; }  public void setSubItemsName(String v) { subItemsName = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof PayloadWidgetSubItem)) return false; PayloadWidgetSubItem x = (PayloadWidgetSubItem) o; return Objects.equals(subItemsName, x.subItemsName); }
    @Override public int hashCode() { return Objects.hash(subItemsName); }
}
