// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.flysafe.info;

public enum FlySafeLicenseType {
    CIRCLE_UNLOCK_AREA, COUNTRY_UNLOCK, GEO_UNLOCK, PARAMETER_CONFIGURATION, PENTAGON_UNLOCK_AREA, POWER_UNLOCK
}
