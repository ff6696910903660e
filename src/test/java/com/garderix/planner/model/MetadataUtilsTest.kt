/*
 * Round-trips gallery metadata through a real video file. An external ffmpeg process first
 * generates a short test clip, then writeMetadataForFile stores a MediaFileMetadata in it.
 * getMetadataFromFile must then return an object equal to the one written.
 */
package com.garderix.planner.model

import com.garderix.core.common.entities.mediagallery.MediaCaptureCamera
import com.garderix.core.common.entities.mediagallery.MediaFileCacheStatus
import com.garderix.core.common.entities.mediagallery.MediaFileMetadata
import com.garderix.core.common.entities.mediagallery.MediaFileOrigin
import com.garderix.core.common.entities.mediagallery.MediaFileType
import com.garderix.core.common.entities.mediagallery.ResourceType
import com.garderix.planner.model.persistance.repositories.mediagallery.utils.getMetadataFromFile
import com.garderix.planner.model.persistance.repositories.mediagallery.utils.writeMetadataForFile
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The gallery's metadata goes into a video's comment through ffmpeg and comes back through ffprobe
// (the ffmpeg-kit stand-in hands on to Debian's programs).
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MetadataUtilsTest {

    @Test
    fun videoMetadataWrittenByFfmpegIsReadBackThroughFfprobe() {
        // A fresh temporary directory is made on each run, so no file left at this path by an
        // earlier run can affect the write.
        val video = File(Files.createTempDirectory("metadata").toFile(), "DJI_0001.mp4")
        // The lavfi testsrc input synthesizes a 64x48 pattern at 5 frames per second, and -t 1
        // stops it after one second (five frames). -v error keeps ffmpeg's log to errors, which
        // inheritIO passes to the test output.
        val made = ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=5",
            "-t", "1", "-pix_fmt", "yuv420p", video.absolutePath).inheritIO().start().waitFor()
        // waitFor returns ffmpeg's exit code, so any nonzero code fails the test before metadata
        // is written; if no ffmpeg program can be found, start throws instead.
        assertEquals(0, made)
        // fileSizeBytes is read before the metadata is written. The final assertion compares with
        // equals, so the read-back object must match this one as built here.
        val metadata = MediaFileMetadata(
            id = "DJI_0001",
            group = MediaFileMetadata.Group(MediaFileMetadata.ID.Integer(7)),
            fileName = video.name,
            fileSizeBytes = video.length(),
            createTimestamp = 1_700_000_000_000,
            previewAspectRatio = MediaFileMetadata.AspectRatio(4, 3),
            downloadableFileType = MediaFileType.Video(1),
            cacheStatus = MediaFileCacheStatus.CACHED,
            origin = MediaFileOrigin.DRONE,
            captureCamera = MediaCaptureCamera.DH,
        )

        writeMetadataForFile(metadata, video.absolutePath, ResourceType.Video)

        // The write must still leave a regular file at the original path.
        assertTrue(video.isFile)
        assertEquals(metadata, getMetadataFromFile(video))
    }
}
