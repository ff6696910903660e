// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.datacenter.video;

import dji.v5.common.video.channel.VideoChannelType;
import dji.v5.common.video.stream.StreamSource;

public class VideoChannel {
    private final VideoChannelType videoChannelType;
    private final StreamSource streamSource;

    public VideoChannel(VideoChannelType videoChannelType, StreamSource streamSource) {
        this.videoChannelType = videoChannelType;
        this.streamSource = streamSource;
    }

    public VideoChannelType getVideoChannelType() { return videoChannelType; }
    public StreamSource getStreamSource() { return streamSource; }
}
