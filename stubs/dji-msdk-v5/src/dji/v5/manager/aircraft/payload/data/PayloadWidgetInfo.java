// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.payload.data;

import dji.v5.manager.aircraft.payload.widget.PayloadWidget;
import java.util.List;
import java.util.Objects;

public class PayloadWidgetInfo {
    private List<PayloadWidget> mainInterfaceWidgetList;
    private List<PayloadWidget> configInterfaceWidgetList;

    public PayloadWidgetInfo() { }

    public List<PayloadWidget> getMainInterfaceWidgetList() { return mainInterfaceWidgetList; }  public void setMainInterfaceWidgetList(List<PayloadWidget> v) { mainInterfaceWidgetList = v; }
    public List<PayloadWidget> getConfigInterfaceWidgetList() { return configInterfaceWidgetList; }  public void setConfigInterfaceWidgetList(List<PayloadWidget> v) { configInterfaceWidgetList = v; }

    @Override public boolean equals(Object o) { if (!(o instanceof PayloadWidgetInfo)) return false; PayloadWidgetInfo x = (PayloadWidgetInfo) o; return Objects.equals(mainInterfaceWidgetList, x.mainInterfaceWidgetList) && Objects.equals(configInterfaceWidgetList, x.configInterfaceWidgetList); }
    @Override public int hashCode() { return Objects.hash(mainInterfaceWidgetList, configInterfaceWidgetList); }
}
