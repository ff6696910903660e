// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the manager of the payload the
// stand-in aircraft carries in its main position (standin.aircraft.payload names its product). It
// reports the payload's name to its listeners; the payload offers no widgets, so the widget lists
// it reports are empty.
package dji.v5.manager.aircraft.payload;

import dji.sdk.keyvalue.value.payload.WidgetValue;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo;
import dji.v5.manager.aircraft.payload.data.PayloadWidgetInfo;
import dji.v5.manager.aircraft.payload.listener.PayloadBasicInfoListener;
import dji.v5.manager.aircraft.payload.listener.PayloadWidgetInfoListener;
import dji.v5.manager.interfaces.IPayloadManager;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayloadManager implements IPayloadManager {
    private final String productName;
    private final CopyOnWriteArrayList<PayloadBasicInfoListener> basicListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PayloadWidgetInfoListener> widgetListeners = new CopyOnWriteArrayList<>();

    PayloadManager(String productName) { this.productName = productName; }

    @Override public void init() { }

    @Override public void pullWidgetInfoFromPayload(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        Dispatch.done(callback, error);
        if (error != null) return;
        PayloadWidgetInfo info = new PayloadWidgetInfo();
        info.setMainInterfaceWidgetList(new ArrayList<>());
        info.setConfigInterfaceWidgetList(new ArrayList<>());
        for (PayloadWidgetInfoListener l : widgetListeners) Dispatch.post(() -> l.onPayloadWidgetInfoUpdate(info));
    }

    @Override public void setWidgetValue(WidgetValue value, CommonCallbacks.CompletionCallback callback) {
        // This stub fails every call because its payload has no widgets; the SDK sends the value
        // to a payload that defines the widget.
        Dispatch.done(callback, StandInError.of("WIDGET_NOT_FOUND", "The payload has no widgets"));
    }

    @Override public void addPayloadWidgetInfoListener(PayloadWidgetInfoListener listener) { widgetListeners.addIfAbsent(listener); }

    @Override public void removePayloadWidgetInfoListener(PayloadWidgetInfoListener listener) { widgetListeners.remove(listener); }

    @Override public void addPayloadBasicInfoListener(PayloadBasicInfoListener listener) {
        basicListeners.addIfAbsent(listener);
        PayloadBasicInfo info = new PayloadBasicInfo();
        info.setPayloadProductName(productName);
        Dispatch.post(() -> { if (basicListeners.contains(listener)) listener.onPayloadBasicInfoUpdate(info); });
    }

    @Override public void removePayloadBasicInfoListener(PayloadBasicInfoListener listener) { basicListeners.remove(listener); }

    @Override public void clearAllPayloadBasicInfoListener() { basicListeners.clear(); }

    @Override public void sendDataToPayload(byte[] data, CommonCallbacks.CompletionCallback callback) {
        // The bytes are ignored in this stub, and only the connection decides the result; the SDK
        // sends them to the payload.
        Dispatch.done(callback, StandInAircraft.get().checkConnected());
    }
}
