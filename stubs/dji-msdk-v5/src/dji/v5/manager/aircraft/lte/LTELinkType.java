// Stand-in for DJI MSDK v5 (not served), written from the app's calls.
package dji.v5.manager.aircraft.lte;

public enum LTELinkType {
    OCU_SYNC, OCU_SYNC_LTE
}
