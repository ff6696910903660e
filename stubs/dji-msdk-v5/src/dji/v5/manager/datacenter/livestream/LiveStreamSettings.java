// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.datacenter.livestream;

import dji.v5.manager.datacenter.livestream.settings.RtmpSettings;

public class LiveStreamSettings {
    private final LiveStreamType liveStreamType;
    private final RtmpSettings rtmpSettings;

    private LiveStreamSettings(Builder b) { liveStreamType = b.type; rtmpSettings = b.rtmp; }

    public LiveStreamType getLiveStreamType() { return liveStreamType; }
    public RtmpSettings getRtmpSettings() { return rtmpSettings; }

    public static class Builder {
        private LiveStreamType type;
        private RtmpSettings rtmp;

        public Builder setLiveStreamType(LiveStreamType type) { this.type = type; return this; }
        public Builder setRtmpSettings(RtmpSettings rtmp) { this.rtmp = rtmp; return this; }
        public LiveStreamSettings build() { return new LiveStreamSettings(this); }
    }
}
