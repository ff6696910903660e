// Stand-in for the vendor's backend server (not served), written from the app's calls: the data
// the app keeps on the server (preferences, launch profiles, synced objects, sites, session state,
// asset metadata, media, logs, files), the licence refusals and the server-held lists (inspection
// standards and guidance, releases, quotas).
package backend;

import static backend.Server.Call;
import static backend.Server.Fail;
import static backend.Server.arr;
import static backend.Server.arrAt;
import static backend.Server.needStr;
import static backend.Server.num;
import static backend.Server.o;
import static backend.Server.route;
import static backend.Server.str;
import static backend.Server.strings;

import backend.Accounts.Account;
import backend.Accounts.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

final class Store {
    static final String[] SYNC_KINDS = {"template-mission", "inspection-report", "inspection-finding"};
    static int LATEST_VERSION = 1354, LOWEST_VERSION = 1000;
    static final long MEDIA_QUOTA = 10L << 30;

    static final Map<Integer, Map<String, JsonObject>> prefs = new HashMap<>();
    static final Map<Integer, Map<String, JsonObject>> launchProfiles = new HashMap<>();
    static final Map<Integer, JsonObject> sessionStates = new HashMap<>();
    static final Map<String, Map<String, JsonObject>> synced = new HashMap<>();
    static final Map<String, JsonObject> metadata = new LinkedHashMap<>();
    static final Map<Long, Map<String, Site>> sites = new HashMap<>();
    static final Map<String, JsonObject> media = new LinkedHashMap<>();
    static final Map<String, JsonObject> exportInfos = new LinkedHashMap<>();
    static final Map<String, Blob> blobs = new LinkedHashMap<>();
    static final List<JsonObject> logs = new ArrayList<>();
    static final Map<Long, List<JsonObject>> standards = new HashMap<>();
    static final Map<String, byte[]> images = new HashMap<>();
    static List<JsonObject> guidances;
    private static int prefIds = 1, mediaIds = 1, standardIds = 1;

    static final class Site {
        String id, revisionId, name, versionId;
        int revisionCount, skinId;
        long ts;
        JsonArray tags = new JsonArray();
        byte[] zipped;
        boolean deleted;
    }

    static final class Blob {
        String fileName;
        int userId;
        byte[] data;
    }

    static void register() {
        route("GET prefs", c -> c.ok(arr(prefsOf(c.session()).values())));
        route("POST prefs", Store::savePref);
        route("GET mission-profile", c -> c.ok(arr(launchProfilesOf(c.session()).values())));
        route("POST mission-profile", Store::saveLaunchProfile);
        route("DELETE mission-profile", c -> {
            if (launchProfilesOf(c.session()).remove(c.need("name")) == null) throw new Fail(404, "No such profile");
            c.ok();
        });
        for (String kind : SYNC_KINDS) {
            synced.put(kind, new LinkedHashMap<>());
            route("POST " + kind + "/sync", c -> sync(c, kind));
            route("POST " + kind, c -> getObjects(c, kind));
            route("PUT " + kind + "/list", c -> putObjects(c, kind));
            route("DELETE " + kind, c -> deleteObjects(c, kind));
        }
        route("POST inspection-finding/list", Store::findings);
        route("GET asset-metadata", Store::downloadMetadata);
        route("POST asset-metadata", Store::uploadMetadata);
        route("POST mobile/sync/exchange", Store::exchange);
        route("POST mobile/sync/upload", c -> {
            uploadSite(c.session(), c.obj());
            c.ok();
        });
        route("POST mobile/sync/download", c -> {
            Session s = c.session();
            requireSync(s);
            Site site = sitesOf(s).get(needStr(c.obj(), "instanceId"));
            if (site == null || site.deleted) throw new Fail(404, "No such site");
            c.ok(siteJson(site, true));
        });
        route("POST mobile/sync/merge", Store::merge);
        route("GET session-sync", c -> {
            JsonObject state = sessionStates.get(c.session().userId);
            if (state == null) throw new Fail(404, "No synced session");
            c.ok(o("appStateJson", str(state, "appStateJson")));
        });
        route("POST session-sync", c -> {
            Session s = c.session();
            JsonObject b = c.obj();
            needStr(b, "appStateJson");
            b.addProperty("time", System.currentTimeMillis());
            sessionStates.put(s.userId, b);
            c.ok();
        });
        route("POST media/check-files", Store::checkFiles);
        route("POST media/save/with_thumbnail", Store::saveMedia);
        route("PUT media/save", Store::saveExportInfos);
        route("POST storage/update/mobileAppLogs", c -> storeFiles(c, "mobileAppLogs/" + c.session().userId));
        route("POST storage/update/logs/**", c -> storeFiles(c, c.path.substring("storage/update/".length())));
        route("POST log/add/**", Store::processFlightLog);
        route("POST log/mobile", c -> log(c, "error"));
        route("POST log/mobile-debug", c -> log(c, "debug"));
        route("GET billing/licence", c -> noLicence(c.session()));
        route("GET billing/licence/had-trial", c -> noLicence(c.session()));
        route("GET billing/licence/use-trial", c -> {
            c.session();
            throw new Fail(403, "No trial licence is available for this account");
        });
        route("GET mobile/permissions", c -> {
            c.session();
            c.ok(o("permissions", List.of("FREE_PLANS", "FLY_CONSUMER_DRONES")));
        });
        route("GET quotas/summary", Store::quotas);
        route("GET app-upgrade/android", Store::upgrade);
        route("GET mobile/min-app-version", c -> {
            c.session();
            c.ok(o("version", LOWEST_VERSION));
        });
        route("POST inspection-standard", Store::standards);
        route("GET inspection-guidance", c -> {
            c.session();
            c.ok(arr(guidances()));
        });
        route("GET inspection-guidance/image", c -> {
            c.session();
            guidances();
            byte[] png = images.get(c.need("imageHash"));
            if (png == null) throw new Fail(404, "No such image");
            c.send(200, "image/png", png);
        });
    }

    // ---- preferences and launch profiles (per user) ----

    static Map<String, JsonObject> prefsOf(Session s) { return prefs.computeIfAbsent(s.userId, k -> new LinkedHashMap<>()); }

    static Map<String, JsonObject> launchProfilesOf(Session s) {
        return launchProfiles.computeIfAbsent(s.userId, k -> new LinkedHashMap<>());
    }

    /** What the sign-in response carries as the user's preferences: the stored values by key. */
    static JsonObject userPreferences(Session s) {
        JsonObject values = new JsonObject();
        prefsOf(s).values().forEach(p -> values.add(str(p, "prefId"), p.get("prefValue")));
        return o("prefs", values);
    }

    private static void savePref(Call c) throws IOException {
        Session s = c.session();
        JsonObject b = c.obj();
        String key = needStr(b, "prefId");
        if (str(b, "prefValue") == null) throw new Fail(400, "Missing field prefValue");
        JsonObject old = prefsOf(s).get(key);
        b.addProperty("id", old != null ? (int) num(old, "id", 0) : prefIds++);
        prefsOf(s).put(key, o("id", b.get("id"), "prefId", key, "prefValue", str(b, "prefValue")));
        c.ok();
    }

    private static void saveLaunchProfile(Call c) throws IOException {
        Session s = c.session();
        JsonObject b = c.obj();
        String name = needStr(b, "profileName");
        String json = needStr(b, "profileJson");
        try {
            JsonParser.parseString(json);
        } catch (RuntimeException e) {
            throw new Fail(400, "profileJson is not JSON");
        }
        launchProfilesOf(s).put(name, o("profileName", name, "profileJson", json));
        c.ok();
    }

    // ---- generic object sync (template missions, inspection reports and findings) ----

    private static boolean visible(JsonObject rec, Session s, boolean wholeOrg) {
        return num(rec, "organizationId", -1) == s.orgId && (wholeOrg || num(rec, "userId", -1) == s.userId);
    }

    /** Tells the app which of its objects to upload, download or delete, from status and sync time. */
    private static void sync(Call c, String kind) throws IOException {
        Session s = c.session();
        JsonObject b = c.obj();
        boolean wholeOrg = Server.bool(b, "filterByOrganization");
        Long from = b.has("fromDate") && !b.get("fromDate").isJsonNull() ? b.get("fromDate").getAsLong() : null;
        Long to = b.has("toDate") && !b.get("toDate").isJsonNull() ? b.get("toDate").getAsLong() : null;
        Map<String, JsonObject> store = synced.get(kind);
        List<String> up = new ArrayList<>(), down = new ArrayList<>(), delete = new ArrayList<>();
        Set<String> known = new HashSet<>();
        for (JsonElement e : arrAt(b, "syncObjects")) {
            JsonObject item = e.getAsJsonObject();
            String guid = needStr(item, "guid");
            known.add(guid);
            JsonObject rec = store.get(guid);
            boolean gone = rec != null && Server.bool(rec, "deleted");
            String status = String.valueOf(str(item, "status"));
            if ("DELETED".equals(status) || gone) {
                delete.add(guid);
            } else if (rec == null || "UPDATED".equals(status)) {
                up.add(guid);
            } else if (visible(rec, s, true) && num(rec, "updateTime", 0) > num(item, "syncTime", 0)) {
                down.add(guid);
            }
        }
        for (JsonObject rec : store.values()) {
            long t = (long) num(rec, "updateTime", 0);
            if (!known.contains(str(rec, "guid")) && !Server.bool(rec, "deleted") && visible(rec, s, wholeOrg)
                    && (from == null || t >= from) && (to == null || t <= to)) {
                down.add(str(rec, "guid"));
            }
        }
        c.ok(o("code", 200, "message", "OK", "data", o("idsToUpload", up, "idsToDownload", down, "idsToDelete", delete)));
    }

    private static JsonObject downloaded(JsonObject rec) {
        return o("guid", rec.get("guid"), "userId", rec.get("userId"), "organizationId", rec.get("organizationId"),
                "updateTime", rec.get("updateTime"), "data", rec.get("data"));
    }

    private static void putObjects(Call c, String kind) throws IOException {
        Session s = c.session();
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (JsonElement e : arrAt(c.obj(), "objects")) {
            if (!e.isJsonObject()) throw new Fail(400, "Each object must be a JSON object");
            JsonObject data = e.getAsJsonObject();
            String guid = str(data, "guid") != null ? str(data, "guid") : needStr(data, "id");
            JsonObject old = synced.get(kind).get(guid);
            if (old != null && num(old, "organizationId", -1) != s.orgId) throw new Fail(403, "Object " + guid + " belongs to another organization");
            if ("inspection-finding".equals(kind)) {
                // the fields a finding carries once stored: owner, times and a default criticality
                String created = old != null ? str(old.getAsJsonObject("data"), "createTime") : String.valueOf(now);
                data.addProperty("organizationId", s.orgId);
                data.addProperty("userId", s.userId);
                data.addProperty("createTime", created);
                data.addProperty("updateTime", String.valueOf(now));
                if (!data.has("criticalityLevel")) data.addProperty("criticalityLevel", 0);
            }
            // a template mission is kept as the app reads it back (DownloadedMissionData): under its standard format
            JsonObject rec = o("guid", guid, "userId", old != null ? old.get("userId") : Server.j(s.userId),
                    "organizationId", s.orgId, "updateTime", now, "data", "template-mission".equals(kind) ? o("standardFormat", data) : data, "deleted", false);
            synced.get(kind).put(guid, rec);
            out.add(downloaded(rec));
        }
        c.ok(o("code", 200, "message", "OK", "data", out));
    }

    private static void getObjects(Call c, String kind) throws IOException {
        Session s = c.session();
        List<JsonObject> rows = new ArrayList<>();
        for (String guid : strings(arrAt(c.obj(), "guids"))) {
            JsonObject rec = synced.get(kind).get(guid);
            if (rec != null && !Server.bool(rec, "deleted") && visible(rec, s, true)) rows.add(downloaded(rec));
        }
        c.ok(o("code", 200, "message", "OK", "data", Server.page(rows, 1, Math.max(1, rows.size()))));
    }

    private static void deleteObjects(Call c, String kind) throws IOException {
        Session s = c.session();
        List<String> deleted = new ArrayList<>();
        for (String guid : strings(arrAt(c.obj(), "guids"))) {
            JsonObject rec = synced.get(kind).get(guid);
            if (rec == null || !visible(rec, s, true)) continue;
            rec.addProperty("deleted", true);
            rec.addProperty("updateTime", System.currentTimeMillis());
            deleted.add(guid);
        }
        c.ok(o("code", 200, "message", "OK", "data", deleted));
    }

    private static void findings(Call c) throws IOException {
        Session s = c.session();
        JsonObject b = c.obj();
        String report = needStr(b, "inspectionReportId"), asset = needStr(b, "assetId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : synced.get("inspection-finding").values()) {
            JsonObject d = rec.getAsJsonObject("data");
            if (!Server.bool(rec, "deleted") && visible(rec, s, true)
                    && report.equals(str(d, "inspectionReportGuid")) && asset.equals(str(d, "assetId"))) rows.add(d);
        }
        JsonObject page = Server.page(rows, 1, Math.max(1, rows.size()));
        page.addProperty("continueToken", "");
        c.ok(page);
    }

    // ---- asset metadata (per organisation) ----

    private static void uploadMetadata(Call c) throws IOException {
        Session s = c.session();
        Account a = s.account();
        long now = System.currentTimeMillis();
        for (JsonElement e : c.arr()) {
            JsonObject m = e.getAsJsonObject();
            String id = needStr(m, "id");
            JsonObject old = metadata.get(id);
            if (old != null && num(old, "organizationId", -1) != s.orgId) throw new Fail(403, "Metadata " + id + " belongs to another organization");
            m.addProperty("userId", a.id);
            m.addProperty("organizationId", s.orgId);
            m.addProperty("syncTimestamp", now);
            if (str(m, "userName") == null) m.addProperty("userName", a.email);
            if (str(m, "droneSerial") == null) m.addProperty("droneSerial", "");
            metadata.put(id, m);
        }
        c.ok();
    }

    private static void downloadMetadata(Call c) throws IOException {
        Session s = c.session();
        long from = Long.parseLong(c.q("from") == null ? "0" : c.q("from"));
        c.ok(arr(metadata.values().stream()
                .filter(m -> num(m, "organizationId", -1) == s.orgId && num(m, "syncTimestamp", 0) > from).toList()));
    }

    // ---- sites (mobile/sync/*, per organisation) ----

    static Map<String, Site> sitesOf(Session s) { return sites.computeIfAbsent(s.orgId, k -> new LinkedHashMap<>()); }

    /** Site sync needs the user's sync flag (set at onboarding); 412 makes the app offer to enable it. */
    static void requireSync(Session s) {
        if ((s.account().syncFlags & 1) == 0) throw new Fail(412, "Synchronization is not enabled for this account");
    }

    private static void exchange(Call c) throws IOException {
        Session s = c.session();
        requireSync(s);
        JsonObject b = c.obj();
        Map<String, Site> all = sitesOf(s);
        int deletedOnServer = 0;
        for (String id : strings(arrAt(b, "deviceInstancesDeleted"))) {
            Site site = all.get(id);
            if (site != null && !site.deleted) {
                site.deleted = true;
                deletedOnServer++;
            }
        }
        List<String> up = new ArrayList<>(), down = new ArrayList<>(), delete = new ArrayList<>();
        JsonArray meta = new JsonArray();
        Set<String> onDevice = new HashSet<>();
        for (JsonElement e : arrAt(b, "deviceInstancesOnDisk")) {
            JsonObject rec = e.getAsJsonObject();
            String id = needStr(rec, "id");
            onDevice.add(id);
            Site site = all.get(id);
            if (site == null) {
                up.add(id);
            } else if (site.deleted) {
                delete.add(id);
            } else if (!Objects.equals(site.revisionId, str(rec, "rid"))) {
                (num(rec, "ts", 0) > site.ts ? up : down).add(id);
            } else if (!Objects.equals(site.name, str(rec, "name")) || !site.tags.equals(arrAt(rec, "tags"))) {
                if (num(rec, "ts", 0) > site.ts) up.add(id);
                else meta.add(o("instanceId", id, "name", site.name, "tags", site.tags));
            }
        }
        for (Site site : all.values()) if (!site.deleted && !onDevice.contains(site.id)) down.add(site.id);
        // the server keeps no flight archives, so it asks for none (flightsToUpload stays empty)
        c.ok(o("recordsToUpload", up, "flightsToUpload", List.of(), "recordsToDownload", down,
                "recordsToDelete", delete, "metaUpdates", meta, "countDeletedOnServer", deletedOnServer));
    }

    private static Site uploadSite(Session s, JsonObject b) {
        requireSync(s);
        String id = needStr(b, "instanceId");
        Site site = sitesOf(s).computeIfAbsent(id, k -> new Site());
        site.id = id;
        site.deleted = false;
        site.revisionId = str(b, "revisionId") != null ? str(b, "revisionId") : Server.token();
        site.revisionCount++;
        site.ts = (long) num(b, "saveTime", System.currentTimeMillis());
        site.skinId = (int) num(b, "skinId", site.skinId);
        if (str(b, "name") != null) site.name = str(b, "name");
        if (b.has("tags") && b.get("tags").isJsonArray()) site.tags = b.getAsJsonArray("tags");
        if (str(b, "versionId") != null) site.versionId = str(b, "versionId");
        site.zipped = bytes(b.get("zippedInstance"));
        return site;
    }

    /**
     * Merges the changed entities the app sends (gzipped state JSON, keyed by guid) and the deleted
     * ids into the stored site. When the app's revision was the latest, it keeps its own state and
     * gets only the new revision; otherwise it gets the merged state.
     */
    private static void merge(Call c) throws IOException {
        Session s = c.session();
        requireSync(s);
        JsonObject b = c.obj();
        Site site = sitesOf(s).get(needStr(b, "instanceId"));
        byte[] changes = bytes(b.get("zippedInstance"));
        if (site == null || site.deleted || site.zipped == null) {
            b.remove("revisionId");
            c.ok(siteJson(uploadSite(s, b), false));
            return;
        }
        boolean wasLatest = Objects.equals(site.revisionId, str(b, "revisionId"));
        JsonElement state = JsonParser.parseString(gunzip(site.zipped));
        Set<String> deleted = new HashSet<>(strings(arrAt(b, "deleteEntity")));
        JsonElement merged = removeGuids(mergeByGuid(state, JsonParser.parseString(gunzip(changes))), deleted);
        site.zipped = gzip(Server.GSON.toJson(merged));
        site.revisionId = Server.token();
        site.revisionCount++;
        site.ts = (long) num(b, "saveTime", System.currentTimeMillis());
        if (str(b, "name") != null) site.name = str(b, "name");
        c.ok(siteJson(site, !wasLatest));
    }

    static JsonElement mergeByGuid(JsonElement base, JsonElement change) {
        if (base != null && base.isJsonObject() && change.isJsonObject()) {
            JsonObject out = base.getAsJsonObject().deepCopy();
            change.getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), mergeByGuid(out.get(e.getKey()), e.getValue())));
            return out;
        }
        if (base != null && base.isJsonArray() && change.isJsonArray() && hasGuids(change.getAsJsonArray())) {
            JsonArray out = base.getAsJsonArray().deepCopy();
            for (JsonElement item : change.getAsJsonArray()) {
                String guid = str(item.getAsJsonObject(), "guid");
                int at = -1;
                for (int i = 0; i < out.size(); i++) {
                    if (out.get(i).isJsonObject() && guid.equals(str(out.get(i).getAsJsonObject(), "guid"))) at = i;
                }
                if (at >= 0) out.set(at, item);
                else out.add(item);
            }
            return out;
        }
        return change;
    }

    private static boolean hasGuids(JsonArray a) {
        for (JsonElement e : a) if (!e.isJsonObject() || str(e.getAsJsonObject(), "guid") == null) return false;
        return a.size() > 0;
    }

    static JsonElement removeGuids(JsonElement e, Set<String> guids) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(removeGuids(x.getValue(), guids)));
        } else if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                if (!(item.isJsonObject() && guids.contains(str(item.getAsJsonObject(), "guid")))) out.add(removeGuids(item, guids));
            }
            return out;
        }
        return e;
    }

    private static JsonObject siteJson(Site site, boolean withState) {
        return o("instanceId", site.id, "revisionId", site.revisionId, "revisionCount", site.revisionCount,
                "ts", site.ts, "skinId", site.skinId, "name", site.name, "tags", site.tags, "versionId", site.versionId,
                "zippedInstance", withState && site.zipped != null ? Base64.getEncoder().encodeToString(site.zipped) : null);
    }

    /** Gson sends byte[] as an array of numbers; a Base64 string is taken too. */
    static byte[] bytes(JsonElement e) {
        if (e == null || e.isJsonNull()) throw new Fail(400, "Missing field zippedInstance");
        if (e.isJsonPrimitive()) return Base64.getDecoder().decode(e.getAsString());
        JsonArray a = e.getAsJsonArray();
        byte[] out = new byte[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsByte();
        return out;
    }

    static String gunzip(byte[] data) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new Fail(400, "zippedInstance is not gzip data");
        }
    }

    static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) { out.write(text.getBytes(StandardCharsets.UTF_8)); }
        return bytes.toByteArray();
    }

    // ---- media (per organisation, keyed by the file's SHA-1 like the app's check) ----

    private static void saveMedia(Call c) throws IOException {
        Session s = c.session();
        List<Server.Part> files = c.parts().stream().filter(p -> "files".equals(p.name)).toList();
        if (files.size() != 2) throw new Fail(400, "A file and its thumbnail are expected");
        Server.Part file = files.get(0), thumb = files.get(1);
        String hash = Server.sha1(file.data);
        int[] size = imageSize(file.data), thumbSize = imageSize(thumb.data);
        String path = "media/" + s.orgId + "/" + hash + "/";
        JsonObject m = o("id", mediaIds++, "name", file.fileName, "containerBlobName", "media", "pathBlob", path,
                "fileName", file.fileName, "hashFile", hash, "createTime", System.currentTimeMillis(), "userId", s.userId,
                "status", "computing", "organisationId", s.orgId, "fileSize", file.data.length,
                "thumbnailHeight", thumbSize == null ? 0 : thumbSize[1], "thumbnailWidth", thumbSize == null ? 0 : thumbSize[0],
                "mimeType", file.type, "width", size == null ? null : size[0], "height", size == null ? null : size[1]);
        media.put(s.orgId + "/" + hash, m);
        blob(path + file.fileName, file.fileName, s.userId, file.data);
        blob(path + "thumbnail_" + file.fileName, file.fileName, s.userId, thumb.data);
        c.ok(m);
    }

    /** Processing ends at the first check: a readable image succeeds, anything else fails. */
    private static void checkFiles(Call c) throws IOException {
        Session s = c.session();
        JsonArray out = new JsonArray();
        for (String hash : strings(c.arr())) {
            JsonObject m = media.get(s.orgId + "/" + hash);
            if (m == null) continue;
            if ("computing".equals(str(m, "status"))) {
                boolean image = m.get("width") != null && !m.get("width").isJsonNull();
                m.addProperty("status", image ? "success" : "failed");
                if (!image) m.addProperty("errorMessage", "The file is not a JPEG or PNG image");
            }
            out.add(m);
        }
        c.ok(out);
    }

    private static void saveExportInfos(Call c) throws IOException {
        Session s = c.session();
        for (JsonElement e : c.arr()) {
            JsonObject info = e.getAsJsonObject();
            needStr(info, "fileName");
            needStr(info, "hashFile");
            info.addProperty("organizationId", s.orgId);
            if (str(info, "userId") == null) info.addProperty("userId", s.userId);
            exportInfos.put(needStr(info, "guid"), info);
        }
        c.ok();
    }

    /** Width and height of a PNG or baseline/progressive JPEG, or null. */
    static int[] imageSize(byte[] d) {
        if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return new int[]{u16(d, 16) << 16 | u16(d, 18), u16(d, 20) << 16 | u16(d, 22)};
        }
        if (d.length < 4 || (d[0] & 0xff) != 0xFF || (d[1] & 0xff) != 0xD8) return null;
        int i = 2;
        while (i + 9 < d.length && (d[i] & 0xff) == 0xFF) {
            int marker = d[i + 1] & 0xff;
            if (marker >= 0xC0 && marker <= 0xC3) return new int[]{u16(d, i + 7), u16(d, i + 5)};
            i += 2 + u16(d, i + 2);
        }
        return null;
    }

    private static int u16(byte[] d, int i) { return (d[i] & 0xff) << 8 | (d[i + 1] & 0xff); }

    // ---- files, logs ----

    static void blob(String path, String fileName, int userId, byte[] data) {
        Blob b = new Blob();
        b.fileName = fileName;
        b.userId = userId;
        b.data = data;
        blobs.put(path, b);
    }

    /** Multipart upload: "blobObjects" names the files ([{"fileName":..}]), "files" carries them. */
    private static void storeFiles(Call c, String dir) throws IOException {
        Session s = c.session();
        List<Server.Part> parts = c.parts();
        List<String> names = new ArrayList<>();
        for (Server.Part p : parts) {
            if ("blobObjects".equals(p.name)) {
                for (JsonElement e : JsonParser.parseString(p.text()).getAsJsonArray()) names.add(needStr(e.getAsJsonObject(), "fileName"));
            }
        }
        List<Server.Part> files = parts.stream().filter(p -> "files".equals(p.name)).toList();
        if (files.isEmpty()) throw new Fail(400, "No file in the upload");
        String path = null, name = null;
        for (int i = 0; i < files.size(); i++) {
            name = i < names.size() ? names.get(i) : files.get(i).fileName;
            path = (dir.endsWith("/") ? dir : dir + "/") + name;
            blob(path, name, s.userId, files.get(i).data);
        }
        c.ok(o("path", path, "fileName", name));
    }

    private static void processFlightLog(Call c) throws IOException {
        Session s = c.session();
        String path = c.path.substring("log/add/".length());
        Blob b = blobs.get(path);
        if (b == null) throw new Fail(404, "No uploaded log at " + path);
        JsonObject body = c.obj();
        logs.add(o("kind", "flight", "userId", s.userId, "path", path, "size", b.data.length,
                "dlbEmail", str(body, "emailDlb"), "dlbUrl", str(body, "customUrlDlb"), "time", System.currentTimeMillis()));
        c.ok();
    }

    private static void log(Call c, String kind) throws IOException {
        Session s = c.session();
        JsonObject entry = c.obj();
        entry.addProperty("kind", kind);
        entry.addProperty("userId", s.userId);
        entry.addProperty("time", System.currentTimeMillis());
        logs.add(entry);
        c.ok();
    }

    // ---- licence, quotas, releases ----

    /** The licence server refuses: no licence (404, the app's "no licence" path) and no trial. */
    private static void noLicence(Session s) {
        throw new Fail(404, "No licence is registered for this account", o("isTrial", false));
    }

    private static void quotas(Call c) throws IOException {
        Session s = c.session();
        long used = media.values().stream().filter(m -> num(m, "organisationId", -1) == s.orgId)
                .mapToLong(m -> (long) num(m, "fileSize", 0)).sum();
        long members = Accounts.orgs.get(s.orgId) == null ? 1
                : Accounts.orgs.get(s.orgId).members.values().stream().filter(m -> "APPROVED".equals(m.status)).count();
        c.ok(arr(List.of(
                o("quotaTypeId", "4", "quotaTypeName", "Media storage", "usedAmount", used, "currentQuota", MEDIA_QUOTA),
                o("quotaTypeId", "5", "quotaTypeName", "Team members", "usedAmount", members, "currentQuota", 10))));
    }

    private static void upgrade(Call c) throws IOException {
        c.session();
        int version = Integer.parseInt(c.need("version"));
        String flavour = c.need("flavour");
        c.ok(o("latestVersionNumber", LATEST_VERSION, "lowestSupportedVersionNumber", LOWEST_VERSION,
                "versionFlavour", flavour, "apkUrl", null, "releaseNotesUrl", null,
                "description", version >= LATEST_VERSION ? "This is the latest version." : "Version " + LATEST_VERSION + " is available."));
    }

    // ---- inspection standards and guidance ----

    private static final String[][] STANDARD_LIBRARY = {
        {"1", "Insulator", "|", "Cracked"}, {"1", "Insulator", "|", "Contaminated"},
        {"1", "Steel structure", "|", "Corrosion"}, {"1", "Steel structure", "Bolts", "|", "Missing"},
        {"2", "Blade", "Leading edge", "|", "Erosion"}, {"2", "Blade", "|", "Crack"},
        {"3", "Crossarm", "|", "Rot"}, {"3", "Pole", "|", "Leaning"},
    };

    /** Each organisation starts with the server's standard library. */
    private static void standards(Call c) throws IOException {
        Session s = c.session();
        List<JsonObject> list = standards.computeIfAbsent(s.orgId, org -> {
            List<JsonObject> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (String[] row : STANDARD_LIBRARY) {
                List<String> parts = List.of(row).subList(1, row.length);
                int bar = parts.indexOf("|");
                out.add(o("id", standardIds++, "guid", java.util.UUID.randomUUID().toString(), "organizationId", org,
                        "assetTypeId", Integer.parseInt(row[0]), "components", parts.subList(0, bar),
                        "conditions", parts.subList(bar + 1, parts.size()), "createTime", now, "updateTime", now));
            }
            return out;
        });
        c.ok(o("code", 200, "message", "OK", "data", Server.page(list, 1, Math.max(1, list.size()))));
    }

    private static final String[][] GUIDANCE_LIBRARY = {
        {"Lattice tower", "Top-down inspection of a lattice tower", "Towers/Lattice", "ELECTRIC_TOWER", "ASSET_LAT_LNG",
            "Tower top", "Photograph the tower top from above.", "Insulators left", "Photograph the left insulator strings.",
            "Insulators right", "Photograph the right insulator strings."},
        {"Tower footing", "Footing and lower structure", "Towers/Footing", "ELECTRIC_TOWER", "NONE",
            "Footing", "Photograph each leg's footing.", "Lower body", "Photograph the lower bracing."},
        {"Turbine blades", "Blade surfaces, leading edge first", "Wind/Blades", "WIND_TURBINE", "ASSET_LAT_LNG_ALT",
            "Leading edge", "Follow the leading edge from root to tip.", "Trailing edge", "Follow the trailing edge back to the root."},
    };

    /** The server's guidance library; each step's picture is drawn once and kept under its SHA-1. */
    static List<JsonObject> guidances() throws IOException {
        if (guidances != null) return guidances;
        List<JsonObject> out = new ArrayList<>();
        for (String[] g : GUIDANCE_LIBRARY) {
            JsonArray steps = new JsonArray();
            for (int i = 5; i + 1 < g.length; i += 2) {
                byte[] png = picture(g[0], g[i]);
                String hash = Server.sha1(png);
                images.put(hash, png);
                steps.add(o("name", g[i], "instruction", g[i + 1], "imageHash", hash,
                        "imagePostfix", g[i].toLowerCase().replace(' ', '_'), "showInstructionByDefault", i == 5));
            }
            out.add(o("id", Server.sha1(g[0].getBytes(StandardCharsets.UTF_8)).substring(0, 12), "name", g[0],
                    "description", g[1], "path", g[2], "areaType", g[3], "calibrationType", g[4], "steps", steps));
        }
        guidances = out;
        return out;
    }

    private static byte[] picture(String title, String step) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x20, 0x40, 0x60));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        g.drawString(title, 16, 70);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        g.drawString(step, 16, 110);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
