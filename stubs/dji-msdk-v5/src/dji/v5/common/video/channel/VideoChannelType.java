// Stand-in for DJI MSDK v5 (not served), written from the app's calls: the one channel the
// stand-in aircraft sends.
package dji.v5.common.video.channel;

public enum VideoChannelType { PRIMARY_STREAM_CHANNEL }
