// Stand-in for DJI MSDK v5 (not served), written from the app's calls: live streaming to an RTMP
// server. Starting opens a connection to the server the settings name; the stream runs while that
// connection stays open; a second start while one connects or runs is refused.
package dji.v5.manager.datacenter.livestream;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.manager.interfaces.ILiveStreamManager;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

public class LiveStreamManager implements ILiveStreamManager {
    private StreamQuality quality;
    private LiveStreamSettings settings;
    private Socket connection;
    private boolean connecting;

    @Override public synchronized StreamQuality getLiveStreamQuality() { return quality; }
    @Override public synchronized void setLiveStreamQuality(StreamQuality quality) { this.quality = quality; }
    @Override public synchronized LiveStreamSettings getLiveStreamSettings() { return settings; }
    @Override public synchronized void setLiveStreamSettings(LiveStreamSettings settings) { this.settings = settings; }
    @Override public synchronized boolean isStreaming() { return connection != null && !connection.isClosed(); }

    @Override
    public void startStream(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().checkConnected();
        String url;
        synchronized (this) {
            if (error == null && (connecting || isStreaming())) error = StandInError.of("ALREADY_STREAMING", "A live stream is already running");
            url = settings == null || settings.getRtmpSettings() == null ? null : settings.getRtmpSettings().getUrl();
            if (error == null && (url == null || !url.startsWith("rtmp://"))) error = StandInError.of("INVALID_PARAM", "No RTMP url set");
            if (error == null) connecting = true;
        }
        if (error != null) { Dispatch.done(callback, error); return; }
        Thread t = new Thread(() -> {
            Socket socket = new Socket();
            try {
                URI uri = URI.create(url);
                // Only a plain TCP connection is opened, with no RTMP handshake, and no video is
                // ever sent over it, whereas the SDK pushes the camera's encoded video to the
                // server while it streams.
                socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), 5000);
                synchronized (this) { connection = socket; connecting = false; }
                Dispatch.done(callback, null);
            } catch (Exception e) {
                try { socket.close(); } catch (Exception ignored) { }
                synchronized (this) { connecting = false; }
                Dispatch.done(callback, StandInError.of("SERVER_NOT_REACHABLE", "Cannot reach " + url + ": " + e.getMessage()));
            }
        }, "stand-in-rtmp");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void stopStream(CommonCallbacks.CompletionCallback callback) {
        Socket s;
        synchronized (this) { s = connection; connection = null; }
        if (s == null) { Dispatch.done(callback, StandInError.of("NOT_STREAMING", "No live stream is running")); return; }
        try { s.close(); } catch (Exception ignored) { }
        Dispatch.done(callback, null);
    }
}
