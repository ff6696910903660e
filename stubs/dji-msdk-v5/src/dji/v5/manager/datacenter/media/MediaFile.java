// Stand-in for DJI MSDK v5 (not served), written from the app's calls: one file on the stand-in
// camera's storage. Its picture (a JPEG made when the file was written) shows what the camera saw:
// sky above and ground below the horizon, placed by the gimbal pitch of that moment. A video keeps
// that first frame only, for its thumbnail; its own content is not kept.
package dji.v5.manager.datacenter.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import dji.sdk.keyvalue.value.camera.CameraStorageLocation;
import dji.sdk.keyvalue.value.camera.DateTime;
import dji.sdk.keyvalue.value.camera.MediaFileType;
import dji.sdk.keyvalue.value.camera.PhotoRatio;
import dji.sdk.keyvalue.value.camera.VideoResolution;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.standin.Dispatch;
import dji.v5.standin.StandInError;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

public class MediaFile {
    private static final double VERTICAL_FOV_DEG = 50;

    private final String fileName;
    private final int fileIndex;
    private final int dirIndex;
    private final MediaFileType fileType;
    private final DateTime date;
    private final CameraStorageLocation storage;
    private final byte[] frame;
    private final long duration;
    private volatile boolean stopped;

    public MediaFile(String fileName, int fileIndex, int dirIndex, MediaFileType fileType, DateTime date,
                     CameraStorageLocation storage, double gimbalPitch, long durationSeconds) {
        this.fileName = fileName;
        this.fileIndex = fileIndex;
        this.dirIndex = dirIndex;
        this.fileType = fileType;
        this.date = date;
        this.storage = storage;
        this.frame = renderJpeg(gimbalPitch);
        this.duration = durationSeconds;
    }

    public String getFileName() { return fileName; }
    public int getFileIndex() { return fileIndex; }
    public int getDirIndex() { return dirIndex; }
    public MediaFileType getFileType() { return fileType; }
    public DateTime getDate() { return date; }
    public long getDuration() { return duration; }
    public CameraStorageLocation getStorage() { return storage; }
    public PhotoRatio getPhotoRatio() { return fileType == MediaFileType.JPEG ? PhotoRatio.RATIO_4COLON3 : null; }
    public VideoResolution getResolution() { return fileType == MediaFileType.MP4 ? VideoResolution.RESOLUTION_1080X1920P : null; }

    /** Size of the stored file: the picture for photos, about 4 MB a second for videos. */
    public long getFileSize() {
        return fileType == MediaFileType.MP4 ? duration * 4_000_000L : frame.length;
    }

    public void pullThumbnailFromCamera(CommonCallbacks.CompletionCallbackWithParam<Bitmap> callback) {
        Dispatch.result(callback, Bitmap.createScaledBitmap(decode(), 160, 120, true), null);
    }

    public void pullPreviewFromCamera(CommonCallbacks.CompletionCallbackWithParam<Bitmap> callback) {
        stopped = false;
        Dispatch.result(callback, decode(), null);
    }

    public void stopPullPreviewFromCamera(CommonCallbacks.CompletionCallback callback) {
        stopped = true;
        Dispatch.done(callback, null);
    }

    public void pullOriginalMediaFileFromCamera(long offset, MediaFileDownloadListener listener) {
        stopped = false;
        // Any file that is not a JPEG, including every video, fails here at once, whereas the SDK
        // downloads the original data of videos as well as photos.
        if (fileType != MediaFileType.JPEG) {
            Dispatch.post(() -> listener.onFailure(StandInError.of("FILE_NOT_AVAILABLE", "The stand-in camera keeps no video frames")));
            return;
        }
        byte[] bytes = frame;
        Dispatch.post(() -> {
            listener.onStart();
            for (int pos = (int) Math.min(offset, bytes.length); pos < bytes.length && !stopped; pos += 8192) {
                int n = Math.min(8192, bytes.length - pos);
                byte[] chunk = new byte[n];
                System.arraycopy(bytes, pos, chunk, 0, n);
                listener.onRealtimeDataUpdate(chunk, pos);
                listener.onProgress(bytes.length, pos + n);
            }
            if (stopped) listener.onFailure(StandInError.of("CANCELED", "Download stopped"));
            else listener.onFinish();
        });
    }

    public void stopPullOriginalMediaFileFromCamera(CommonCallbacks.CompletionCallback callback) {
        stopped = true;
        Dispatch.done(callback, null);
    }

    private Bitmap decode() { return BitmapFactory.decodeByteArray(frame, 0, frame.length); }

    private static byte[] renderJpeg(double gimbalPitch) {
        int w = 640, h = 480;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(120, 170, 230));
        g.fillRect(0, 0, w, h);
        int horizon = (int) Math.round(h / 2.0 - gimbalPitch / VERTICAL_FOV_DEG * h);
        g.setColor(new Color(90, 120, 60));
        g.fillRect(0, Math.max(0, Math.min(h, horizon)), w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
