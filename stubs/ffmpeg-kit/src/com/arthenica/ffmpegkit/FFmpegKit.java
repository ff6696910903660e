// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served), written from the app's calls:
// runs Debian's ffmpeg program with the given command line and waits for it.
package com.arthenica.ffmpegkit;

public final class FFmpegKit {
    private FFmpegKit() {
    }

    public static Session execute(String command) {
        return Session.run("ffmpeg", command);
    }
}
