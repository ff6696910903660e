// Stand-in for the vendor's backend server (not served), written from the app's calls: app
// profiles, drone/camera/lens profiles, the server-side planning plugin (init, compute, obstacle
// avoidance), the terrain model, the building set and plugin icons, all worked out by the server.
package backend;

import static backend.Server.Call;
import static backend.Server.Fail;
import static backend.Server.arr;
import static backend.Server.arrAt;
import static backend.Server.num;
import static backend.Server.j;
import static backend.Server.o;
import static backend.Server.objAt;
import static backend.Server.route;
import static backend.Server.str;

import backend.Accounts.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class Geo {
    static final String PLUGIN = "server-grid";
    static final int TERRAIN_ID = 1;
    static final double M_LAT = 110_540, M_LNG = 111_320;

    // ---- app profiles ----

    private static final String FUNCTIONALITY = "LAUNCH_IN_WP_MODE LAUNCH_UNANCHORED_MISSION_WITHOUT_ASSET "
            + "USE_MISSION_INSPECTION USE_EXACT_IMAGE_COUNT_ORBIT_INSPECTION USE_INTERVAL_SHOOTING_ORBIT_INSPECTION USE_CALIBRATED_INTERVAL_SHOOTING_MANUAL_INSPECTION "
            + "USE_SIMPLE_MANUAL_INSPECTION USE_CALIBRATED_MANUAL_INSPECTION USE_GUIDED_INSPECTION WRITE_CIRCLE "
            + "WRITE_POLYGON IMPORT_POLYGON_FROM_OSM WRITE_GEOFENCE WRITE_NO_FLY_ZONE WRITE_LINE WRITE_POI WRITE_CELL_TOWER "
            + "WRITE_ELECTRIC_POLE WRITE_ELECTRIC_TOWER WRITE_WIND_TURBINE USE_FILTER_TOOL USE_HIDE_INSPECTED_TOOL "
            + "USE_INSPECTION_OPTIONS_MENU USE_FLIGHT_HISTORY_MENU USE_ASSET_NOTES SHARE_MISSION USE_APP_UPDATES "
            + "IMPORT_SITE_FROM_FILE USE_CALIBRATION_WITHOUT_MISSION USE_INSPECTION_STATISTICS CREATE_FINDINGS RECORD_AREA_FROM_FLIGHT USE_LIVESTREAMING USE_THREE_D";

    /** id, title, description, start position type, sources (mission types offered by the profile). */
    private static final String[][] MISSION_TYPES = {
        {"top-down", "Top-down grid", "Parallel lines over an area", "LIFTOFF", "android"},
        {"double-grid", "Double grid", "Two crossing grids over an area", "LIFTOFF", "android"},
        {"circle", "Circle", "A circle around an area", "LIFTOFF", "android"},
        {"mapping-orbits", "Mapping orbits", "Orbits for 3D mapping", "LIFTOFF", "android"},
        {PLUGIN, "Grid survey (server)", "Parallel lines computed by the server", "LIFTOFF", "android backend"},
        {"manual-precise-positions", "Manual waypoints", "Waypoints placed one by one", "LIFTOFF", "android"},
        {"custom-orbit", "Custom orbit", "Waypoints on a circle around the start", "LAUNCH_POINT_OR_LIFTOFF", "android"},
    };

    /** The profiles the server gives every organisation, in the shape the app's ProfilesParser reads. */
    static JsonObject appProfiles(Session s) {
        JsonArray types = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (String[] t : MISSION_TYPES) {
            ids.add(t[0]);
            types.add(o("id", t[0], "title", t[1], "description", t[2], "payloadType", "CAMERA",
                    "creationParams", o("startPositionType", t[3],
                            "areaSelectionType", o("types", Map.of("FLAT_POLYGON", "FULL"), "isSingleSelection", true),
                            "useDefaultParamProfile", true, "allowLiftoffInsideBuildings", false, "allowCreationOnAslSites", true),
                    "launchProtocolParams", o("requiredOA", "NONE", "requiredCalibration", "NONE"),
                    "requiredLicence", List.of("FREE_PLANS"), "permissions", "WRITE",
                    // a type that may start at the launch point may also be kept unanchored (a template mission)
                    "availableAnchoringTypes", t[3].startsWith("LAUNCH_POINT") ? List.of("FIXED", "RELATIVE") : List.of("FIXED"), "sources", List.of(t[4].split(" ")), "metadata", Map.of()));
        }
        JsonObject catalog = o("skins", List.of(o("skinId", "default", "skinName", "Default", "catalogItemGroups", List.of("mapping", "orbits"))),
                "groups", List.of(o("groupId", "mapping", "groupName", "Mapping", "catalogItems", List.of("top-down", "double-grid", PLUGIN, "manual-precise-positions")),
                        o("groupId", "orbits", "groupName", "Orbits", "catalogItems", List.of("circle", "mapping-orbits", "custom-orbit"))));
        Accounts.Org org = Accounts.orgs.get(s.orgId);
        List<JsonObject> profiles = new ArrayList<>(List.of(profile("standard", org == null ? "Standard" : org.name, catalog, types, ids)));
        if (s.orgId == Accounts.SHARED_ORG) {
            // the shared team also works as an orbit-inspection team: a second app type, with the orbits only
            profiles.add(profile("orbits", "Orbit inspection", o("skins", List.of(o("skinId", "orbits", "skinName", "Orbits",
                    "catalogItemGroups", List.of("orbits"))), "groups", List.of(catalog.get("groups").getAsJsonArray().get(1))), types, ids));
            // and it plans with the web planner: its app types push the state to it (session sync); its assets are named by a custom pattern
            profiles.forEach(p -> List.of("USE_SESSION_SYNC", "CUSTOM_ASSET_NAME_PATTERN").forEach(p.getAsJsonArray("availableFunctionality")::add));
        }
        return o("profiles", profiles);
    }

    private static JsonObject profile(String name, String displayName, JsonObject catalog, JsonArray types, List<String> ids) {
        return o("name", name, "displayName", displayName, "availableFunctionality", List.of(FUNCTIONALITY.split(" ")),
                "catalog", catalog, "availableMissionTypes", types, "supportedSdkTypes", List.of("DjiV5"),
                "metadata", Map.of("missionTypes", String.join(",", ids), "APP_UPDATES_BUCKET", S3.bucketRecord().toString()));
    }

    static void register() {
        route("GET mobile/get-app-type", c -> {
            c.session();
            c.ok(List.of("standard"));
        });
        route("GET drone-camera-lens", c -> {
            c.session();
            c.ok(droneProfiles());
        });
        route("GET planning/profiles-settings", c -> {
            c.session();
            c.ok(List.of(o("id", PLUGIN, "pluginProfile", Map.of(
                    "Default", profile("Default", 40, 6, 20), "Low and dense", profile("Low and dense", 25, 4, 10)))));
        });
        route("POST planning/catalog/**", Geo::plugin);
        route("POST planning/compute/oa", Geo::avoidObstacles);
        route("POST terrain/intersectTerrain", Geo::intersectTerrain);
        route("POST terrain/elevation", Geo::elevationOfPoints);
        route("POST terrain/google/scattered", c -> {
            c.session();
            List<Double> out = new ArrayList<>();
            for (JsonElement e : c.arr()) out.add(elevation(num(e.getAsJsonObject(), "lat", 0), num(e.getAsJsonObject(), "lng", 0)));
            c.ok(out);
        });
        route("POST osm/get-builds", Geo::buildings);
        route("GET icons/android/*", Geo::icon);
    }

    private static JsonObject profile(String name, double altitude, double speed, double spacing) {
        return o("name", name, "paramValues", List.of(o("id", "altitude", "numberValue", altitude),
                o("id", "speed", "numberValue", speed), o("id", "spacing", "numberValue", spacing)),
                "cameraOptions", o("gimbalPitch", -90));
    }

    // ---- drone, camera and lens profiles ----

    /** drone id, name, maker, DJI product type, max speed, camera id, camera name, DJI camera type,
     *  sensor w/h mm, resolution w/h, lens id, 35mm focal, focal, diagonal FOV, horizontal FOV, vertical FOV */
    private static final String[][] DRONES = {
        {"mavic-3e", "Mavic 3 Enterprise", "DJI", "DJI_MAVIC_3_ENTERPRISE_SERIES", "15", "mavic-3e-camera-wide", "Mavic 3E Wide", "M3E",
            "17.3", "13.0", "5280", "3956", "mavic-3e-camera-wide-lens", "24", "12.3", "84", "72", "57"},
        {"m30", "Matrice 30", "DJI", "M30_SERIES", "23", "m30-camera-wide", "M30 Wide", "M30",
            "6.4", "4.8", "4000", "3000", "m30-lens-wide", "24", "4.5", "84", "72", "57"},
        {"mini-3-pro", "Mini 3 Pro", "DJI", "DJI_MINI_3_PRO", "16", "mini-3-pro-camera", "Mini 3 Pro Camera", "DJI_MINI_3_PRO",
            "9.7", "7.3", "4032", "3024", "mini-3-pro-lens", "24", "6.7", "82.1", "70", "55"},
    };

    static JsonObject droneProfiles() {
        Map<String, JsonObject> makers = new LinkedHashMap<>(), drones = new LinkedHashMap<>(),
                cameras = new LinkedHashMap<>(), lenses = new LinkedHashMap<>();
        for (String[] d : DRONES) {
            makers.put(d[2].toLowerCase(), o("id", d[2].toLowerCase(), "name", d[2]));
            drones.put(d[0], o("id", d[0], "name", d[1], "manufacturerName", d[2], "global", true, "androidId", List.of(d[3]),
                    "iosId", List.of(), "maxDroneSpeedMs", Double.parseDouble(d[4]), "maxAscentSpeedMs", 6.0,
                    "maxDescentSpeedMs", 5.0, "maxAngularSpeedMs", 200.0, "batteryCount", 1, "cellsCount", 4,
                    "videoFeedCount", 1, "minGimbalPitch", -90, "maxGimbalPitch", 30, "supportsCustomCamera", false,
                    "withInternalStorage", true, "cameraWithGimbalYaw", false, "fullYawGimbal", false,
                    "canTakeDistanceBasedPhotos", true, "supportsDetachableCamera", false,
                    "supportsOnlyVirtualStickFlying", false, "droneLicenceCategory", "0", "supportedCameraIds", List.of(d[5]),
                    "modes", List.of()));
            cameras.put(d[5], o("id", d[5], "name", d[6], "global", true, "androidId", d[7], "iosId", null,
                    "horizontalSensorSize", Double.parseDouble(d[8]), "verticalSensorSize", Double.parseDouble(d[9]),
                    "horizontalResolution", Integer.parseInt(d[10]), "verticalResolution", Integer.parseInt(d[11]),
                    "supportsManualFocus", true, "supportsAFCFocusMode", true, "supportsHDR", false, "dualCamera", false,
                    "isoThermLowerCelsiusValue", 0, "isoThermUpperCelsiusValue", 0,
                    "aspectRatio", Float.parseFloat(d[10]) / Float.parseFloat(d[11]), "gimbalMaxTiltRateDegrees", 90.0,
                    "supportsCustomLens", false, "supportsExifMetadataWriting", true, "payloadFpv", false,
                    "doesNotCallImageTakenCallback", false, "supportsFocusSettingInMeters", false,
                    "supportedLensesId", List.of(d[12]), "minIntervalSecsJPG", 2.0, "minIntervalSecsRAW", 3.0, "payloadFeatures", null));
            lenses.put(d[12], o("id", d[12], "name", d[6] + " lens", "global", true, "androidId", d[7], "iosId", null,
                    "equiv35mmFocalLength", Double.parseDouble(d[13]), "focalLength", Double.parseDouble(d[14]),
                    "diagonalAngleDegrees", Double.parseDouble(d[15]), "horizontalAngleDegrees", Double.parseDouble(d[16]),
                    "verticalAngleDegrees", Double.parseDouble(d[17])));
        }
        // a payload camera (DJI PSDK) the M30 carries in its camera's place, with a wide and a tele lens
        JsonObject payload = cameras.get("m30-camera-wide").deepCopy();
        payload.add("id", j("payload-camera")); payload.add("name", j("Payload camera")); payload.add("androidId", j("PSDK_PAYLOAD"));
        payload.add("payloadFpv", j(true)); payload.add("supportedLensesId", j(List.of("payload-lens-wide", "payload-lens-tele")));
        cameras.put("payload-camera", payload);
        drones.get("m30").getAsJsonArray("supportedCameraIds").add("payload-camera");
        for (String[] l : new String[][] {{"payload-lens-wide", "Payload wide", "24"}, {"payload-lens-tele", "Payload tele", "162"}}) {
            JsonObject lens = lenses.get("m30-lens-wide").deepCopy();
            lens.add("id", j(l[0])); lens.add("name", j(l[1])); lens.add("equiv35mmFocalLength", j(Double.parseDouble(l[2])));
            lenses.put(l[0], lens);
        }
        return o("manufacturers", makers, "drones", drones, "cameras", cameras, "lenses", lenses);
    }

    // ---- the server's planning plugin ----

    private static void plugin(Call c) throws Exception {
        c.session();
        String[] s = c.seg;
        boolean compute = s.length == 4 && "compute".equals(s[3]);
        if (s.length != (compute ? 4 : 3)) throw new Fail(404, "No such endpoint");
        if (!PLUGIN.equals(s[2])) throw new Fail(404, "The server has no planning plugin " + s[2]);
        JsonObject b = c.obj();
        if (compute) {
            c.ok(computeGrid(b));
            return;
        }
        double altitude = 40;
        c.ok(o("id", PLUGIN,
                "tabs", List.of(o("id", "grid", "name", "Grid"), o("id", "flight", "name", "Flight")),
                "params", List.of(
                        param("altitude", "RANGE", "flight", "Altitude", 10, 120, 1, "DISTANCE_SHORT", altitude),
                        param("speed", "RANGE", "flight", "Speed (m/s)", 1, 15, 0.5, "NUMBER", 6),
                        param("spacing", "RANGE", "grid", "Line spacing", 5, 100, 1, "DISTANCE_SHORT", defaultSpacing(b, altitude)),
                        o("id", "auto-direction", "type", "BOOLEAN", "tabId", "grid", "label", "Best direction", "valueBoolean", true),
                        param("direction", "YAW", "grid", "Direction", 0, 359, 1, "NUMBER", 0)),
                "cameraTabOptions", o("gimbalOptions", o("minGimbalAngle", -90, "maxGimbalAngle", 0, "initialGimbalAngle", -90),
                        "yawOptions", null)));
    }

    private static JsonObject param(String id, String type, String tab, String label, double min, double max,
                                    double step, String numberType, double value) {
        return o("id", id, "type", type, "tabId", tab, "label", label, "range", o("min", min, "max", max, "step", step),
                "numberType", numberType, "valueNumber", value,
                "labelDescriptor", o("type", numberType, "labelTemplate", label + ": %s", "roundPoints", step < 1 ? 1 : 0));
    }

    /** Line spacing for 70 % side overlap of the lens's horizontal footprint at the given altitude. */
    private static double defaultSpacing(JsonObject request, double altitude) {
        double fov = num(objAt(objAt(request, "cameraOptions"), "lens"), "horizontalAngleDegrees", 72);
        return Math.max(5, Math.round(2 * altitude * Math.tan(Math.toRadians(fov / 2)) * 0.3));
    }

    private static JsonObject computeGrid(JsonObject b) {
        Map<String, JsonElement> values = new LinkedHashMap<>();
        for (JsonElement e : arrAt(b, "paramValues")) {
            JsonObject v = e.getAsJsonObject();
            JsonElement x = v.get("numberValue") != null && !v.get("numberValue").isJsonNull() ? v.get("numberValue") : v.get("booleanValue");
            if (x != null && !x.isJsonNull()) values.put(str(v, "id"), x);
        }
        double altitude = values.containsKey("altitude") ? values.get("altitude").getAsDouble() : 40;
        double speed = values.containsKey("speed") ? values.get("speed").getAsDouble() : 6;
        double spacing = values.containsKey("spacing") ? values.get("spacing").getAsDouble() : defaultSpacing(b, altitude);
        JsonObject area = null;
        List<String> selected = Server.strings(arrAt(b, "selectedAreaIds"));
        for (JsonElement e : arrAt(objAt(b, "areaState"), "polygons")) {
            JsonObject p = e.getAsJsonObject();
            if (area == null && (selected.isEmpty() || selected.contains(str(p, "id")))) area = p;
        }
        if (area == null) return o("errString", "Select a polygon area to cover");
        List<double[]> poly = polygon(area);
        if (poly.size() < 3) return o("errString", "The selected area has fewer than three corners");
        double[] origin = poly.get(0);
        List<double[]> local = new ArrayList<>();
        for (double[] p : poly) local.add(toLocal(origin, p));
        boolean auto = !values.containsKey("auto-direction") || values.get("auto-direction").getAsBoolean();
        JsonObject scan = objAt(area, "scanDirection");
        double dir = scan != null ? num(scan, "angle", 0) : auto ? longestEdgeBearing(local) : values.getOrDefault("direction", Server.j(0)).getAsDouble();

        // lines parallel to the bearing, spaced across it, boustrophedon order
        double t = Math.toRadians(dir);
        double[] d = {Math.sin(t), Math.cos(t)}, n = {Math.cos(t), -Math.sin(t)};
        double vMin = Double.MAX_VALUE, vMax = -Double.MAX_VALUE;
        for (double[] p : local) {
            vMin = Math.min(vMin, p[0] * n[0] + p[1] * n[1]);
            vMax = Math.max(vMax, p[0] * n[0] + p[1] * n[1]);
        }
        JsonObject gimbal = objAt(b, "cameraOptions");
        double pitch = gimbal != null && gimbal.has("gimbalPitch") && !gimbal.get("gimbalPitch").isJsonNull() ? num(gimbal, "gimbalPitch", -90) : -90;
        JsonArray wps = new JsonArray();
        JsonObject liftoff = objAt(b, "liftoffPosition"), landing = objAt(b, "landingPosition");
        if (liftoff != null) wps.add(waypoint(wps.size(), 1, speed, num(liftoff, "x", 0), num(liftoff, "y", 0), 0, dir, pitch));
        int line = 0;
        double length = 0;
        double[] last = null;
        for (double v = vMin + spacing / 2; v < vMax; v += spacing, line++) {
            List<Double> cuts = new ArrayList<>();
            for (int i = 0; i < local.size(); i++) {
                double[] a = local.get(i), z = local.get((i + 1) % local.size());
                double va = a[0] * n[0] + a[1] * n[1], vz = z[0] * n[0] + z[1] * n[1];
                if ((va <= v) != (vz <= v)) {
                    double f = (v - va) / (vz - va);
                    cuts.add((a[0] + f * (z[0] - a[0])) * d[0] + (a[1] + f * (z[1] - a[1])) * d[1]);
                }
            }
            cuts.sort(null);
            if (line % 2 == 1) java.util.Collections.reverse(cuts);
            for (int k = 0; k + 1 < cuts.size(); k += 2) {
                for (double u : new double[]{cuts.get(k), cuts.get(k + 1)}) {
                    double[] p = {u * d[0] + v * n[0], u * d[1] + v * n[1]};
                    if (last != null) length += Math.hypot(p[0] - last[0], p[1] - last[1]);
                    last = p;
                    double[] g = toGeo(origin, p);
                    wps.add(waypoint(wps.size(), 0, speed, g[0], g[1], altitude, line % 2 == 0 ? dir : (dir + 180) % 360, pitch));
                }
            }
        }
        if (wps.size() < 2) return o("errString", "The area is narrower than the line spacing");
        JsonObject end = landing != null ? landing : liftoff;
        if (end != null) wps.add(waypoint(wps.size(), 2, speed, num(end, "x", 0), num(end, "y", 0), 0, dir, pitch));
        JsonObject cam = objAt(b, "cameraOptions");
        String guid = UUID.randomUUID().toString();
        JsonObject mission = o("guid", guid, "missionId", 0, "missionTypeId", 5, "missionName", "Grid survey",
                "catalogId", PLUGIN, "nominalAltMeters", altitude,
                "droneId", str(objAt(cam, "drone"), "id"), "cameraId", str(objAt(cam, "camera"), "id"), "lensId", str(objAt(cam, "lens"), "id"),
                "areaGroup", o("polygons", List.of(area)), "noProjections", false, "requiresCalibration", false,
                "params", Server.GSON.toJson(values), "metaData", o("data", Map.of()), "anchoring", "FIXED",
                "dronePlan", o("id", 0, "missionId", 0, "waypoints", o("list", wps, "anchoring", "FIXED")));
        return o("errString", null, "missions", List.of(o("singleDroneMission", mission)),
                "paramValueUpdates", auto ? List.of(o("paramId", "direction", "valueNumber", Math.round(dir))) : List.of(),
                "infos", List.of(o("type", "INFO", "text", String.format("%d lines, %.0f m, about %.0f min",
                        line, length, length / speed / 60 + 1))));
    }

    private static JsonObject waypoint(int id, int type, double speed, double lat, double lng, double alt, double yaw, double pitch) {
        JsonObject w = o("id", id, "type", type, "speed", speed, "point", o("tp", 1, "x", lat, "y", lng, "z", alt),
                "gimbals", o("orientations", List.of(o("pitchDegrees", pitch))));
        if (type == 0) w.add("yawList", o("yaws", List.of(o("angle", yaw))));
        else w.add("yaw", o("angle", yaw));
        return w;
    }

    private static double longestEdgeBearing(List<double[]> local) {
        double best = -1, bearing = 0;
        for (int i = 0; i < local.size(); i++) {
            double[] a = local.get(i), z = local.get((i + 1) % local.size());
            double len = Math.hypot(z[0] - a[0], z[1] - a[1]);
            if (len > best) {
                best = len;
                bearing = (Math.toDegrees(Math.atan2(z[0] - a[0], z[1] - a[1])) + 360) % 360;
            }
        }
        return bearing;
    }

    /** Corners (lat, lng) of an area polygon, as points or as a rectangle from its corner and sides. */
    static List<double[]> polygon(JsonObject area) {
        List<double[]> out = new ArrayList<>();
        JsonObject corner = objAt(area, "rectMainCorner");
        if (Server.bool(area, "isRectangle") && corner != null) {
            double[] c0 = {num(corner, "x", 0), num(corner, "y", 0)};
            double yaw = Math.toRadians(num(objAt(area, "rectDirectionYaw"), "angle", 0));
            double side = yaw + (Server.bool(area, "rectSideGoesRight") ? 1 : -1) * Math.PI / 2;
            double len = num(area, "rectLengthMeters", 0), wid = num(area, "rectWidthMeters", 0);
            double[] l = {len * Math.sin(yaw), len * Math.cos(yaw)}, w = {wid * Math.sin(side), wid * Math.cos(side)};
            for (double[] p : new double[][]{{0, 0}, l, {l[0] + w[0], l[1] + w[1]}, w}) out.add(toGeo(c0, p));
            return out;
        }
        for (JsonElement e : arrAt(objAt(area, "polygon"), "points")) {
            out.add(new double[]{num(e.getAsJsonObject(), "x", 0), num(e.getAsJsonObject(), "y", 0)});
        }
        return out;
    }

    static double[] toLocal(double[] origin, double[] p) {
        return new double[]{(p[1] - origin[1]) * M_LNG * Math.cos(Math.toRadians(origin[0])), (p[0] - origin[0]) * M_LAT};
    }

    static double[] toGeo(double[] origin, double[] xy) {
        return new double[]{origin[0] + xy[1] / M_LAT, origin[1] + xy[0] / (M_LNG * Math.cos(Math.toRadians(origin[0])))};
    }

    static boolean inside(List<double[]> poly, double[] p) {
        boolean in = false;
        for (int i = 0, k = poly.size() - 1; i < poly.size(); k = i++) {
            double[] a = poly.get(i), z = poly.get(k);
            if ((a[1] > p[1]) != (z[1] > p[1]) && p[0] < (z[0] - a[0]) * (p[1] - a[1]) / (z[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    static double distanceToEdges(List<double[]> poly, double[] p) {
        double best = Double.MAX_VALUE;
        for (int i = 0; i < poly.size(); i++) {
            double[] a = poly.get(i), z = poly.get((i + 1) % poly.size());
            double dx = z[0] - a[0], dy = z[1] - a[1], len2 = dx * dx + dy * dy;
            double f = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / len2));
            best = Math.min(best, Math.hypot(p[0] - a[0] - f * dx, p[1] - a[1] - f * dy));
        }
        return best;
    }

    /**
     * Raises flight legs that pass over or within the margin of a polygon obstacle (an area with a
     * height) to the obstacle's top plus the margin.
     */
    private static void avoidObstacles(Call c) throws Exception {
        c.session();
        JsonObject b = c.obj();
        JsonObject mission = objAt(b, "mission");
        JsonObject drone = objAt(mission, "singleDroneMission");
        JsonArray wps = arrAt(objAt(objAt(drone, "dronePlan"), "waypoints"), "list");
        if (drone == null || wps.size() == 0) throw new Fail(400, "The mission has no waypoints");
        JsonObject oa = objAt(b, "oaParams");
        if (!Server.bool(oa, "useOa")) {
            c.ok(o("errString", "", "missionUpdated", false, "mission", mission));
            return;
        }
        double margin = num(oa, "margin", 5);
        double[] origin = {num(objAt(wps.get(0).getAsJsonObject(), "point"), "x", 0), num(objAt(wps.get(0).getAsJsonObject(), "point"), "y", 0)};
        List<List<double[]>> obstacles = new ArrayList<>();
        List<Double> tops = new ArrayList<>();
        for (JsonElement e : arrAt(objAt(b, "areaState"), "polygons")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "heightMeters", 0) <= 0) continue;
            List<double[]> local = new ArrayList<>();
            for (double[] g : polygon(p)) local.add(toLocal(origin, g));
            obstacles.add(local);
            tops.add(num(p, "heightMeters", 0) + margin);
        }
        boolean changed = false;
        for (int i = 0; i + 1 < wps.size(); i++) {
            JsonObject a = objAt(wps.get(i).getAsJsonObject(), "point"), z = objAt(wps.get(i + 1).getAsJsonObject(), "point");
            if (num(wps.get(i).getAsJsonObject(), "type", 0) != 0 || num(wps.get(i + 1).getAsJsonObject(), "type", 0) != 0) continue;
            double[] pa = toLocal(origin, new double[]{num(a, "x", 0), num(a, "y", 0)});
            double[] pz = toLocal(origin, new double[]{num(z, "x", 0), num(z, "y", 0)});
            int steps = (int) Math.max(1, Math.hypot(pz[0] - pa[0], pz[1] - pa[1]) / 2);
            double need = 0;
            for (int k = 0; k <= steps; k++) {
                double[] p = {pa[0] + (pz[0] - pa[0]) * k / steps, pa[1] + (pz[1] - pa[1]) * k / steps};
                for (int ob = 0; ob < obstacles.size(); ob++) {
                    if (inside(obstacles.get(ob), p) || distanceToEdges(obstacles.get(ob), p) < margin) need = Math.max(need, tops.get(ob));
                }
            }
            for (JsonObject p : new JsonObject[]{a, z}) {
                if (num(p, "z", 0) < need) {
                    p.addProperty("z", need);
                    p.addProperty("tp", 1);
                    changed = true;
                }
            }
        }
        c.ok(o("errString", "", "missionUpdated", changed, "mission", mission));
    }

    // ---- terrain: one global model of rolling hills ----

    static double elevation(double lat, double lng) {
        return 250 + 40 * Math.sin(lat * Math.PI / 0.02) * Math.cos(lng * Math.PI / 0.03)
                + 12 * Math.sin((lat + lng) * Math.PI / 0.007);
    }

    private static void intersectTerrain(Call c) throws Exception {
        c.session();
        List<double[]> poly = polygon(c.obj());
        JsonArray rows = new JsonArray();
        if (!poly.isEmpty()) rows.add(o("terrainId", TERRAIN_ID, "name", "Base terrain model", "visible", true, "global", true));
        c.ok(o("startIndex", 0, "totalCount", rows.size(), "rows", rows));
    }

    private static void elevationOfPoints(Call c) throws Exception {
        c.session();
        JsonObject b = c.obj();
        if (num(b, "terrainId", -1) != TERRAIN_ID) throw new Fail(404, "No such terrain");
        JsonArray out = new JsonArray();
        for (JsonElement e : arrAt(b, "points")) {
            JsonObject p = e.getAsJsonObject();
            out.add(o("tp", 1, "x", num(p, "x", 0), "y", num(p, "y", 0), "z", elevation(num(p, "x", 0), num(p, "y", 0))));
        }
        c.ok(o("points", out));
    }

    // ---- buildings: a fixed pseudo-random town on a 50 m lattice covering the globe ----

    private static void buildings(Call c) throws Exception {
        c.session();
        JsonArray corners = c.arr();
        if (corners.size() < 2) throw new Fail(400, "Two corner points are expected");
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (JsonElement e : corners) {
            double lat = num(e.getAsJsonObject(), "x", 0), lng = num(e.getAsJsonObject(), "y", 0);
            minLat = Math.min(minLat, lat); maxLat = Math.max(maxLat, lat);
            minLng = Math.min(minLng, lng); maxLng = Math.max(maxLng, lng);
        }
        double cell = 50 / M_LAT;
        double cellLng = 50 / (M_LNG * Math.cos(Math.toRadians((minLat + maxLat) / 2)));
        long rows = (long) Math.ceil((maxLat - minLat) / cell) + 1, cols = (long) Math.ceil((maxLng - minLng) / cellLng) + 1;
        if (rows * cols > 40_000) throw new Fail(400, "The area is too large for a building import");
        List<JsonObject> out = new ArrayList<>();
        for (long i = (long) Math.floor(minLat / cell) - 1; i <= Math.floor(maxLat / cell) + 1; i++) {
            for (long k = (long) Math.floor(minLng / cellLng) - 1; k <= Math.floor(maxLng / cellLng) + 1; k++) {
                long h = hash(i, k);
                if (h % 10 >= 6) continue;
                double[] center = {(i + 0.5) * cell, (k + 0.5) * cellLng};
                double w = 12 + h % 15, dpt = 10 + (h >> 8) % 12, rot = Math.toRadians((h >> 16) % 90);
                int height = (int) (4 + (h >> 24) % 10 * 3);
                JsonArray pts = new JsonArray();
                // a building is found when it touches the box (the app asks with a small box around a tapped point)
                double bMinLat = Double.MAX_VALUE, bMaxLat = -Double.MAX_VALUE, bMinLng = Double.MAX_VALUE, bMaxLng = -Double.MAX_VALUE;
                for (double[] q : new double[][]{{-w / 2, -dpt / 2}, {w / 2, -dpt / 2}, {w / 2, dpt / 2}, {-w / 2, dpt / 2}}) {
                    double[] g = toGeo(center, new double[]{q[0] * Math.cos(rot) - q[1] * Math.sin(rot), q[0] * Math.sin(rot) + q[1] * Math.cos(rot)});
                    bMinLat = Math.min(bMinLat, g[0]); bMaxLat = Math.max(bMaxLat, g[0]);
                    bMinLng = Math.min(bMinLng, g[1]); bMaxLng = Math.max(bMaxLng, g[1]);
                    pts.add(o("tp", 0, "x", g[0], "y", g[1], "z", 0));
                }
                if (bMaxLat >= minLat && bMinLat <= maxLat && bMaxLng >= minLng && bMinLng <= maxLng) out.add(o("polygon", o("points", pts), "tags", Map.of("building", "yes", "height",
                        String.valueOf(height), "building:levels", String.valueOf(height / 3)), "height", height));
            }
        }
        c.ok(arr(out));
    }

    private static long hash(long a, long b) {
        long x = a * 0x9E3779B97F4A7C15L ^ b * 0xC2B2AE3D27D4EB4FL;
        x ^= x >>> 31;
        x *= 0xBF58476D1CE4E5B9L;
        return (x ^ x >>> 29) & Long.MAX_VALUE;
    }

    // ---- plugin icons: plugin_<id>_<density>.png, drawn for the mission types the server offers ----

    private static void icon(Call c) throws Exception {
        String name = c.seg[2];
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("plugin_(.+)_(m|h|xh|xxh|xxxh)dpi\\.png").matcher(name);
        if (!m.matches()) throw new Fail(404, "No such icon");
        String label = null;
        for (String[] t : MISSION_TYPES) if (t[0].replace('-', '_').equals(m.group(1))) label = t[1];
        if ("pre_planned_mission".equals(m.group(1))) label = "Pre-planned";
        if (label == null) throw new Fail(404, "No such icon");
        int size = Map.of("m", 48, "h", 72, "xh", 96, "xxh", 144, "xxxh", 192).get(m.group(2));
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(Math.abs(label.hashCode()) % 0xFFFFFF).darker());
        g.fillRoundRect(0, 0, size, size, size / 4, size / 4);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size / 2));
        String initials = label.replaceAll("[^A-Z]", "");
        g.drawString(initials.substring(0, Math.min(2, initials.length())), size / 8, size * 2 / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        c.send(200, "image/png", out.toByteArray());
    }
}
