// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.common.error;

public interface IDJIError {
    String errorType();
    String errorCode();
    String innerCode();
    String description();
}
