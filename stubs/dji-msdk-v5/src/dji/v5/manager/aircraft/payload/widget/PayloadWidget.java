// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.payload.widget;

import dji.sdk.keyvalue.value.payload.WidgetType;
import java.util.List;
import java.util.Objects;

public class PayloadWidget {
    private Integer widgetIndex;
    private WidgetType widgetType;
    private String widgetName;
    private Integer widgetValue;
    private String hintMessage;
    private List<PayloadWidgetSubItem> subItemsList;

    public PayloadWidget() { }

    public Integer getWidgetIndex() { return widgetIndex; }  public void setWidgetIndex(Integer v) { widgetIndex = v; }
    public WidgetType getWidgetType() { return widgetType; }  public void setWidgetType(WidgetType v) { widgetType = v; }
    public String getWidgetName() { return widgetName; }  public void setWidgetName(String v) { widgetName = v; }
    public Integer getWidgetValue() { return widgetValue; }  public void setWidgetValue(Integer v) { widgetValue = v; }
    public String getHintMessage() { return hintMessage; }  public void setHintMessage(String v) { hintMessage = v; }
    public List<PayloadWidgetSubItem> getSubItemsList() { return subItemsList; }  public void setSubItemsList(List<PayloadWidgetSubItem> v) { subItemsList = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof PayloadWidget)) return false; PayloadWidget x = (PayloadWidget) o; return Objects.equals(widgetIndex, x.widgetIndex) && Objects.equals(widgetType, x.widgetType) && Objects.equals(widgetName, x.widgetName) && Objects.equals(widgetValue, x.widgetValue) && Objects.equals(hintMessage, x.hintMessage) && Objects.equals(subItemsList, x.subItemsList); }
    @Override public int hashCode() { return Objects.hash(widgetIndex, widgetType, widgetName, widgetValue, hintMessage, subItemsList); }
}
