// Stand-in for DJI MSDK v5 (not served), written from the app's calls: what the app asks of a
// mounted payload.
package dji.v5.manager.interfaces;

import dji.sdk.keyvalue.value.payload.WidgetValue;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.aircraft.payload.listener.PayloadBasicInfoListener;
import dji.v5.manager.aircraft.payload.listener.PayloadWidgetInfoListener;

public interface IPayloadManager {
    void init();
    void pullWidgetInfoFromPayload(CommonCallbacks.CompletionCallback callback);
    void setWidgetValue(WidgetValue value, CommonCallbacks.CompletionCallback callback);
    void addPayloadWidgetInfoListener(PayloadWidgetInfoListener listener);
    void removePayloadWidgetInfoListener(PayloadWidgetInfoListener listener);
    void addPayloadBasicInfoListener(PayloadBasicInfoListener listener);
    void removePayloadBasicInfoListener(PayloadBasicInfoListener listener);
    void clearAllPayloadBasicInfoListener();
    void sendDataToPayload(byte[] data, CommonCallbacks.CompletionCallback callback);
}
