// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit, not served), written from the app's calls:
// the exit status of a finished ffmpeg or ffprobe run.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
