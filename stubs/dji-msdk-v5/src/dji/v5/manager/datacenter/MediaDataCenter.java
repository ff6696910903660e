// Stand-in for DJI MSDK v5 (not served), written from the app's calls: entry to the media, camera
// stream, live stream and video channel managers.
package dji.v5.manager.datacenter;

import dji.v5.manager.datacenter.camera.CameraStreamManager;
import dji.v5.manager.datacenter.livestream.LiveStreamManager;
import dji.v5.manager.datacenter.media.MediaManager;
import dji.v5.manager.datacenter.video.VideoStreamManager;
import dji.v5.manager.interfaces.ICameraStreamManager;
import dji.v5.manager.interfaces.ILiveStreamManager;

public class MediaDataCenter {
    private static final MediaDataCenter INSTANCE = new MediaDataCenter();

    private final MediaManager mediaManager = new MediaManager();
    private final CameraStreamManager cameraStreamManager = new CameraStreamManager();
    private final LiveStreamManager liveStreamManager = new LiveStreamManager();
    private final VideoStreamManager videoStreamManager = new VideoStreamManager();

    public static MediaDataCenter getInstance() { return INSTANCE; }

    public MediaManager getMediaManager() { return mediaManager; }
    public ICameraStreamManager getCameraStreamManager() { return cameraStreamManager; }
    public ILiveStreamManager getLiveStreamManager() { return liveStreamManager; }
    public VideoStreamManager getVideoStreamManager() { return videoStreamManager; }
}
