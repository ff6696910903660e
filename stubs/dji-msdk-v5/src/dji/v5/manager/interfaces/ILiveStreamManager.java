// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.interfaces;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.datacenter.livestream.LiveStreamSettings;
import dji.v5.manager.datacenter.livestream.StreamQuality;

/**
 * Unlike the SDK's interface, this one has no methods for live stream status listeners.
 */
public interface ILiveStreamManager {
    StreamQuality getLiveStreamQuality();
    void setLiveStreamQuality(StreamQuality quality);
    LiveStreamSettings getLiveStreamSettings();
    void setLiveStreamSettings(LiveStreamSettings settings);
    boolean isStreaming();
    void startStream(CommonCallbacks.CompletionCallback callback);
    void stopStream(CommonCallbacks.CompletionCallback callback);
}
