// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.diagnostic;

public enum WarningLevel {
    CAUTION, NORMAL, NOTICE, SERIOUS_WARNING, UNKNOWN, WARNING
}
