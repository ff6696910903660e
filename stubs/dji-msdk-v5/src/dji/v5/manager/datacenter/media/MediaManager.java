// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the camera's media list.
// Enabled (playback mode), it pulls the file list of the chosen storage from the stand-in
// aircraft's camera in pages and deletes files there.
package dji.v5.manager.datacenter.media;

import dji.sdk.keyvalue.value.camera.CameraStorageLocation;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInAircraft;
import dji.v5.standin.StandInError;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaManager {
    private final CopyOnWriteArrayList<MediaFileListStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private MediaFileListDataSource source = new MediaFileListDataSource.Builder().build();
    private MediaFileListState state = MediaFileListState.IDLE;
    private MediaFileListData data = new MediaFileListData(new ArrayList<>());
    private boolean enabled;

    public synchronized void setMediaFileDataSource(MediaFileListDataSource source) {
        MediaFileListDataSource.Builder b = new MediaFileListDataSource.Builder()
                .setIndexType(source.getIndexType() != null ? source.getIndexType() : this.source.getIndexType())
                .setLocation(source.getLocation() != null ? source.getLocation() : this.source.getLocation());
        this.source = b.build();
    }

    public void enable(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().setPlayback(true);
        if (error == null) synchronized (this) { enabled = true; }
        Dispatch.done(callback, error);
    }

    public void disable(CommonCallbacks.CompletionCallback callback) {
        IDJIError error = StandInAircraft.get().setPlayback(false);
        if (error == null) { synchronized (this) { enabled = false; } setState(MediaFileListState.IDLE); }
        Dispatch.done(callback, error);
    }

    public synchronized MediaFileListState getMediaFileListState() { return state; }

    public synchronized MediaFileListData getMediaFileListData() { return data; }

    public void addMediaFileListStateListener(MediaFileListStateListener l) { stateListeners.addIfAbsent(l); }

    public void removeAllMediaFileListStateListener() { stateListeners.clear(); }

    /** Pulls count files from index (1-based) of the newest-first list of the source storage. */
    public void pullMediaFileListFromCamera(PullMediaFileListParam param, CommonCallbacks.CompletionCallback callback) {
        CameraStorageLocation location;
        synchronized (this) {
            if (!enabled) { Dispatch.done(callback, StandInError.of("NOT_IN_PLAYBACK", "Media manager is not enabled")); return; }
            location = source.getLocation();
        }
        setState(MediaFileListState.UPDATING);
        List<MediaFile> all = StandInAircraft.get().mediaFiles(location);
        int from = Math.max(0, param.getMediaFileIndex() - 1);
        List<MediaFile> page = new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + param.getCount())));
        synchronized (this) { data = new MediaFileListData(page); }
        Dispatch.done(callback, null);
        setState(MediaFileListState.UP_TO_DATE);
    }

    public void stopPullMediaFileListFromCamera() {
        synchronized (this) { if (state != MediaFileListState.UPDATING) return; }
        setState(MediaFileListState.IDLE);
    }

    public void deleteMediaFiles(List<MediaFile> files, CommonCallbacks.CompletionCallback callback) {
        Dispatch.done(callback, StandInAircraft.get().deleteMediaFiles(files));
    }

    private void setState(MediaFileListState s) {
        synchronized (this) { state = s; }
        for (MediaFileListStateListener l : stateListeners) Dispatch.post(() -> l.onUpdate(s));
    }
}
