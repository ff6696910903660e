// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.payload.listener;

import dji.v5.manager.aircraft.payload.data.PayloadBasicInfo;

public interface PayloadBasicInfoListener {
    void onPayloadBasicInfoUpdate(PayloadBasicInfo info);
}
