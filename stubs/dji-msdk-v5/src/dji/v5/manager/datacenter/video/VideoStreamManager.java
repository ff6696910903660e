// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the video channels the
// stand-in aircraft sends: its main camera on the primary channel.
package dji.v5.manager.datacenter.video;

import dji.v5.common.video.channel.VideoChannelType;
import dji.v5.common.video.stream.PhysicalDeviceCategory;
import dji.v5.common.video.stream.PhysicalDevicePosition;
import dji.v5.common.video.stream.PhysicalDeviceType;
import dji.v5.common.video.stream.StreamSource;
import dji.v5.standin.StandInAircraft;
import java.util.ArrayList;
import java.util.List;

public class VideoStreamManager {
    public List<VideoChannel> getAvailableVideoChannels() {
        List<VideoChannel> channels = new ArrayList<>();
        if (StandInAircraft.get().checkConnected() == null) {
            channels.add(new VideoChannel(VideoChannelType.PRIMARY_STREAM_CHANNEL, new StreamSource(PhysicalDeviceCategory.CAMERA,
                    new PhysicalDeviceType(StandInAircraft.get().cameraName()), PhysicalDevicePosition.NOSE)));
        }
        return channels;
    }
}
