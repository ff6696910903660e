// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served), written from the app's calls:
// runs Debian's ffprobe program with the given command line and waits for it.
package com.arthenica.ffmpegkit;

public final class FFprobeKit {
    private FFprobeKit() {
    }

    public static Session execute(String command) {
        return Session.run("ffprobe", command);
    }
}
