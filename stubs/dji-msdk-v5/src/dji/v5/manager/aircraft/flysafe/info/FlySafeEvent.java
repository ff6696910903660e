// Stand-in for DJI MSDK v5 (not served), written from the app's calls: what a fly-safe notice is
// about (the stand-in world has no fly zones, so none is raised).
package dji.v5.manager.aircraft.flysafe.info;

public enum FlySafeEvent { NEAR_FLY_ZONE }
