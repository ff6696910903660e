/*
 * Translates between three id schemes for drone profiles: a stored key made of drone, camera and
 * lens ids joined by slashes, a single legacy drone id, and a legacy camera id. Static
 * initializers fill three public maps when the class loads, and the static methods only read them.
 * A stored triple becomes a legacy drone id through the first map, and that id becomes a legacy
 * camera id through the third map. The second map is built from the first, so a legacy drone id
 * can be split back into its drone, camera and lens parts. Unknown input gives null, or an empty
 * list for the split.
 */
package com.garderix.core.common.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.RefStreams;
import java8.util.stream.StreamSupport;

public class LegacyDroneProfilesHelper {
    /**
     * Legacy drone ids, each used as a value of the stored-key map and as a key of the camera map.
     */
    private static final String MAVIC_PRO_ID = "mavic-pro";
    private static final String MAVIC2_ZOOM_ID = "mavic-2-zoom";
    private static final String MAVIC2_PRO_ID = "mavic-2-pro";
    private static final String MAVIC2_ENTERPRISE_ID = "mavic-2-enterprise";
    private static final String MAVIC2_ENTERPRISE_DUAL_ID = "mavic-2-enterprise-dual";
    private static final String MAVIC2_ENTERPRISE_ADVANCED_ID = "mavic-2-enterprise-advanced";
    private static final String MAVIC_AIR_ID = "mavic-air";
    private static final String MAVIC_MINI_ID = "mavic-mini";
    private static final String MAVIC_AIR2_ID = "mavic-air2";
    private static final String SPARK_ID = "spark";
    private static final String P4_PRO_V2_ID = "p4-pro-v2";
    private static final String P4_PRO_ID = "p4-pro";
    private static final String P4_PRO_RTK = "p4-pro-rtk";
    private static final String P4_ADVANCED_ID = "p4-advanced";
    private static final String P4_ID = "p4";
    private static final String P3_4K_ID = "p3-4k";
    private static final String P3_PROFESSIONAL_ID = "p3-pro";
    private static final String P3_ADVANCED_ID = "p3-advanced";
    private static final String P3_STANDARD_ID = "p3-standard";
    private static final String INSPIRE1_X3_ID = "inspire1-x3";
    private static final String INSPIRE1_X5_ID = "inspire1-x5";
    private static final String INSPIRE1_Z3_ID = "inspire1-z3";
    private static final String INSPIRE2_X5S_ID = "inspire2-x5s";
    private static final String INSPIRE2_X4S_ID = "inspire2-x4s";
    private static final String M200_X5S_ID = "m200-x5s";
    private static final String M200_X4S_ID = "m200-x4s";
    private static final String M200_XT2_ID = "m200-xt2";
    private static final String M210_X5S_ID = "m210-x5s";
    private static final String M210_X4S_ID = "m210-x4s";
    private static final String M210_XT2_ID = "m210-xt2";
    private static final String M210_X7_16_ID = "m210-x7-16";
    private static final String M210_X7_24_ID = "m210-x7-24";
    private static final String M210_X7_35_ID = "m210-x7-35";
    private static final String M210_X7_50_ID = "m210-x7-50";
    private static final String M600_PRO_ID = "m600pro-ronin";
    private static final String M100_X3_ID = "m100-x3";
    private static final String M300_RTK_XT2_ID = "m300-xt2";
    private static final String M300_RTK_Z30_ID = "m300-z30";
    private static final String M300_RTK_H20_ZOOM_ID = "m300-h20-zoom";
    private static final String M300_RTK_H20_WIDE_ID = "m300-h20-wide";
    private static final String M300_RTK_H20T_ZOOM_ID = "m300-h20t-zoom";
    private static final String M300_RTK_H20T_WIDE_ID = "m300-h20t-wide";
    private static final String M300_RTK_P1_24_ID = "m300-p1-24";
    private static final String M300_RTK_P1_35_ID = "m300-p1-35";
    private static final String M300_RTK_P1_50_ID = "m300-p1-50";

    /**
     * Legacy camera ids, used only as values of the camera map; the first nineteen drone entries
     * there use literal camera strings instead of constants.
     */
    private static final String ZENMUSE_X3_ID = "zenmuse-x3-camera";
    private static final String ZENMUSE_X5_ID = "zenmuse-x5-camera";
    private static final String ZENMUSE_X5S_ID = "zenmuse-x5s-camera";
    private static final String ZENMUSE_X4S_ID = "zenmuse-x4s-camera";
    private static final String ZENMUSE_XT2_ID = "zenmuse-xt2-camera";
    private static final String ZENMUSE_Z3_ID = "zenmuse-z3-camera";
    private static final String ZENMUSE_X7_16_ID = "zenmuse-x7-16-camera";
    private static final String ZENMUSE_X7_24_ID = "zenmuse-x7-24-camera";
    private static final String ZENMUSE_X7_35_ID = "zenmuse-x7-35-camera";
    private static final String ZENMUSE_Z30_ID = "zenmuse-z30-camera";
    private static final String ZENMUSE_X7_50_ID = "zenmuse-x7-50-camera";
    private static final String CUSTOM_CAMERA = "custom-camera";
    private static final String H20_WIDE_ID = "h20-wide-camera";
    private static final String H20_ZOOM_ID = "h20-zoom-camera";
    private static final String P1_24_ID = "p1-24-camera";
    private static final String P1_35_ID = "p1-35-camera";
    private static final String P1_50_ID = "p1-50-camera";


    /**
     * Key is dbDroneId + "/" + dbCameraId + "/" + dbLensId with exactly two slashes, value the
     * legacy drone id. Several keys can share one value, so this map is many-to-one and cannot be
     * inverted without losing entries.
     */
    public static final Map<String, String> mappingDBIdToLegacyIds = new HashMap<>();


    static{
        // Static blocks and static field initializers run in source order, so this block must stay
        // above the reverse-map block, which reads this map and would otherwise see it empty.
        mappingDBIdToLegacyIds.put("mavic-pro/mavic-pro-camera/mavic-pro-camera-lens", MAVIC_PRO_ID);
        mappingDBIdToLegacyIds.put("mavic-2-pro/mavic-2-pro-camera/mavic-2-pro-camera-lens", MAVIC2_PRO_ID);
        mappingDBIdToLegacyIds.put("mavic-2-zoom/mavic-2-zoom-camera/mavic-2-zoom-camera-lens", MAVIC2_ZOOM_ID);
        mappingDBIdToLegacyIds.put("mavic-2-enterprise/mavic-2-enterprise-camera/mavic-2-enterprise-camera-lens", MAVIC2_ENTERPRISE_ID);
        mappingDBIdToLegacyIds.put("mavic-2-enterprise-dual/mavic-2-enterprise-dual-camera/mavic-2-enterprise-dual-camera-lens", MAVIC2_ENTERPRISE_DUAL_ID);
        mappingDBIdToLegacyIds.put("mavic-2-enterprise-advanced/mavic-2-enterprise-advanced-camera/mavic-2-enterprise-advanced-camera-lens", MAVIC2_ENTERPRISE_ADVANCED_ID);
        mappingDBIdToLegacyIds.put("mavic-air/mavic-air-camera/mavic-air-camera-lens", MAVIC_AIR_ID);
        mappingDBIdToLegacyIds.put("mavic-mini/mavic-mini-camera/mavic-mini-camera-lens", MAVIC_MINI_ID);
        mappingDBIdToLegacyIds.put("mavic-air2/mavic-air2-camera/mavic-air2-camera-lens", MAVIC_AIR2_ID);
        mappingDBIdToLegacyIds.put("spark/spark-camera/spark-camera-lens", SPARK_ID);
        mappingDBIdToLegacyIds.put("p4-pro/p4-pro-camera/p4-pro-camera-lens", P4_PRO_ID);
        mappingDBIdToLegacyIds.put("p4-pro-v2/p4-pro-v2-camera/p4-pro-v2-camera-lens", P4_PRO_V2_ID);
        mappingDBIdToLegacyIds.put("p4-pro-rtk/p4-pro-rtk-camera/p4-pro-rtk-camera-lens", P4_PRO_RTK);
        mappingDBIdToLegacyIds.put("p4-advanced/p4-advanced-camera/p4-advanced-camera-lens", P4_ADVANCED_ID);
        mappingDBIdToLegacyIds.put("p4/p4-camera/p4-camera-lens", P4_ID);
        mappingDBIdToLegacyIds.put("p3-4k/p3-4k-camera/p3-4k-camera-lens", P3_4K_ID);
        mappingDBIdToLegacyIds.put("p3-pro/p3-pro-camera/p3-pro-camera-lens", P3_PROFESSIONAL_ID);
        mappingDBIdToLegacyIds.put("p3-advanced/p3-advanced-camera/p3-advanced-camera-lens", P3_ADVANCED_ID);
        mappingDBIdToLegacyIds.put("p3-standard/p3-standard-camera/p3-standard-camera-lens", P3_STANDARD_ID);
        mappingDBIdToLegacyIds.put("inspire1/x3/x3-lens", INSPIRE1_X3_ID);
        mappingDBIdToLegacyIds.put("inspire1/x5/x5-lens", INSPIRE1_X5_ID);
        mappingDBIdToLegacyIds.put("inspire1/z3/z3-lens", INSPIRE1_Z3_ID);
        mappingDBIdToLegacyIds.put("inspire2/x5s/x5s-lens", INSPIRE2_X5S_ID);
        mappingDBIdToLegacyIds.put("inspire2/x4s/x4s-lens", INSPIRE2_X4S_ID);
        mappingDBIdToLegacyIds.put("m200/x5s/x5s-lens", M200_X5S_ID);
        mappingDBIdToLegacyIds.put("m200/x4s/x4s-lens", M200_X4S_ID);
        mappingDBIdToLegacyIds.put("m200/xt2/xt2-lens", M200_XT2_ID);
        mappingDBIdToLegacyIds.put("m210/x5s/x5s-lens", M210_X5S_ID);
        mappingDBIdToLegacyIds.put("m210/x4s/x4s-lens", M210_X4S_ID);
        mappingDBIdToLegacyIds.put("m210/xt2/xt2-lens", M210_XT2_ID);
        // These twelve entries give three different drone prefixes the same four legacy ids, so
        // any of the three triples resolves forward, but the reverse map can keep only one triple
        // per legacy id.
        mappingDBIdToLegacyIds.put("m200/x7/x7-16", M210_X7_16_ID);
        mappingDBIdToLegacyIds.put("m200/x7/x7-24", M210_X7_24_ID);
        mappingDBIdToLegacyIds.put("m200/x7/x7-35", M210_X7_35_ID);
        mappingDBIdToLegacyIds.put("m200/x7/x7-50", M210_X7_50_ID);
        mappingDBIdToLegacyIds.put("m210/x7/x7-16", M210_X7_16_ID);
        mappingDBIdToLegacyIds.put("m210/x7/x7-24", M210_X7_24_ID);
        mappingDBIdToLegacyIds.put("m210/x7/x7-35", M210_X7_35_ID);
        mappingDBIdToLegacyIds.put("m210/x7/x7-50", M210_X7_50_ID);
        mappingDBIdToLegacyIds.put("inspire2/x7/x7-16", M210_X7_16_ID);
        mappingDBIdToLegacyIds.put("inspire2/x7/x7-24", M210_X7_24_ID);
        mappingDBIdToLegacyIds.put("inspire2/x7/x7-35", M210_X7_35_ID);
        mappingDBIdToLegacyIds.put("inspire2/x7/x7-50", M210_X7_50_ID);
        mappingDBIdToLegacyIds.put("m600/custom-camera/custom-camera-lens", M600_PRO_ID);
        mappingDBIdToLegacyIds.put("m100/x3/x3-lens", M100_X3_ID);
        mappingDBIdToLegacyIds.put("m300/xt2/xt2-lens", M300_RTK_XT2_ID);
        mappingDBIdToLegacyIds.put("m300/z30/z30-lens", M300_RTK_Z30_ID);
        mappingDBIdToLegacyIds.put("m300/h20-zoom/h20-zoom-lens", M300_RTK_H20_ZOOM_ID);
        mappingDBIdToLegacyIds.put("m300/h20-wide/h20-zoom-lens", M300_RTK_H20_WIDE_ID);
        mappingDBIdToLegacyIds.put("m300/h20t-zoom/h20t-zoom-lens", M300_RTK_H20T_ZOOM_ID);
        mappingDBIdToLegacyIds.put("m300/h20t-wide/h20t-zoom-lens", M300_RTK_H20T_WIDE_ID);
        mappingDBIdToLegacyIds.put("m300/p1/p1-24", M300_RTK_P1_24_ID);
        mappingDBIdToLegacyIds.put("m300/p1/p1-35", M300_RTK_P1_35_ID);
        mappingDBIdToLegacyIds.put("m300/p1/p1-50", M300_RTK_P1_50_ID);
    }

    /**
     * Inverse of the stored-key map, from legacy drone id back to the joined triple, used by
     * getDroneCameraLensIds.
     */
    public static final Map<String, String> mappingLegacyIdToDBIds = new HashMap<>();
    static {
        // For each stored key, the reverse entry is put under its legacy id; when several keys
        // share a value, the last one put wins, and HashMap key order is not specified, so which
        // triple is kept for a shared value is not fixed by this code.
        StreamSupport.stream(mappingDBIdToLegacyIds.keySet())
                .forEach(dbId -> mappingLegacyIdToDBIds.put(mappingDBIdToLegacyIds.get(dbId), dbId));
    }

    /**
     * Keyed by legacy drone id, not by the stored triple; several drones map to the same camera
     * id, so lookups only go from drone to camera.
     */
    public static final Map<String, String> mappingLegacyDroneToLegacyCameraId = new HashMap<>();


    static {
        // Drone ids with no camera constant get their camera id as a literal here; two different
        // drone entries in this group share the same camera literal.
        mappingLegacyDroneToLegacyCameraId.put(MAVIC_PRO_ID, "mavic-pro-camera");
        mappingLegacyDroneToLegacyCameraId.put(MAVIC2_ZOOM_ID, "mavic-2-zoom-camera");
        mappingLegacyDroneToLegacyCameraId.put(MAVIC2_PRO_ID, "mavic-2-pro-camera");
        mappingLegacyDroneToLegacyCameraId.put(MAVIC2_ENTERPRISE_ID, "mavic-2-enterprise-camera");
        mappingLegacyDroneToLegacyCameraId.put(MAVIC2_ENTERPRISE_DUAL_ID, "mavic-2-enterprise-dual-camera");
        mappingLegacyDroneToLegacyCameraId.put(MAVIC2_ENTERPRISE_ADVANCED_ID, "mavic-2-enterprise-advanced-camera");
        mappingLegacyDroneToLegacyCameraId.put(MAVIC_AIR_ID, "mavic-air-camera");
        mappingLegacyDroneToLegacyCameraId.put(MAVIC_MINI_ID, "mavic-mini-camera");
        mappingLegacyDroneToLegacyCameraId.put(MAVIC_AIR2_ID, "mavic-air2-camera");
        mappingLegacyDroneToLegacyCameraId.put(SPARK_ID, "spark-camera");
        mappingLegacyDroneToLegacyCameraId.put(P4_PRO_ID, "p4-pro-camera");
        mappingLegacyDroneToLegacyCameraId.put(P4_PRO_V2_ID, "p4-pro-camera");
        mappingLegacyDroneToLegacyCameraId.put(P4_PRO_RTK, "p4-pro-rtk-camera");
        mappingLegacyDroneToLegacyCameraId.put(P4_ADVANCED_ID, "p4-advanced-camera");
        mappingLegacyDroneToLegacyCameraId.put(P4_ID, "p4-camera");
        mappingLegacyDroneToLegacyCameraId.put(P3_4K_ID, "p3-4k-camera");
        mappingLegacyDroneToLegacyCameraId.put(P3_PROFESSIONAL_ID, "p3-pro-camera");
        mappingLegacyDroneToLegacyCameraId.put(P3_ADVANCED_ID, "p3-advanced-camera");
        mappingLegacyDroneToLegacyCameraId.put(P3_STANDARD_ID, "p3-standard-camera");
        mappingLegacyDroneToLegacyCameraId.put(INSPIRE1_X3_ID, ZENMUSE_X3_ID);
        mappingLegacyDroneToLegacyCameraId.put(INSPIRE1_X5_ID, ZENMUSE_X5_ID);
        mappingLegacyDroneToLegacyCameraId.put(INSPIRE1_Z3_ID, ZENMUSE_Z3_ID);
        mappingLegacyDroneToLegacyCameraId.put(INSPIRE2_X5S_ID, ZENMUSE_X5S_ID);
        mappingLegacyDroneToLegacyCameraId.put(INSPIRE2_X4S_ID, ZENMUSE_X4S_ID);
        mappingLegacyDroneToLegacyCameraId.put(M200_X5S_ID, ZENMUSE_X5S_ID);
        mappingLegacyDroneToLegacyCameraId.put(M200_X4S_ID, ZENMUSE_X4S_ID);
        mappingLegacyDroneToLegacyCameraId.put(M200_XT2_ID, ZENMUSE_XT2_ID);
        mappingLegacyDroneToLegacyCameraId.put(M210_X5S_ID, ZENMUSE_X5S_ID);
        mappingLegacyDroneToLegacyCameraId.put(M210_X4S_ID, ZENMUSE_X4S_ID);
        mappingLegacyDroneToLegacyCameraId.put(M210_XT2_ID, ZENMUSE_XT2_ID);
        mappingLegacyDroneToLegacyCameraId.put(M210_X7_16_ID, ZENMUSE_X7_16_ID);
        mappingLegacyDroneToLegacyCameraId.put(M210_X7_24_ID, ZENMUSE_X7_24_ID);
        mappingLegacyDroneToLegacyCameraId.put(M210_X7_35_ID, ZENMUSE_X7_35_ID);
        mappingLegacyDroneToLegacyCameraId.put(M210_X7_50_ID, ZENMUSE_X7_50_ID);
        mappingLegacyDroneToLegacyCameraId.put(M600_PRO_ID, CUSTOM_CAMERA);
        mappingLegacyDroneToLegacyCameraId.put(M100_X3_ID, ZENMUSE_X3_ID);
        mappingLegacyDroneToLegacyCameraId.put(M300_RTK_XT2_ID, ZENMUSE_XT2_ID);
        mappingLegacyDroneToLegacyCameraId.put(M300_RTK_Z30_ID, ZENMUSE_Z30_ID);
        mappingLegacyDroneToLegacyCameraId.put(M300_RTK_H20_ZOOM_ID, H20_ZOOM_ID);
        mappingLegacyDroneToLegacyCameraId.put(M300_RTK_H20_WIDE_ID, H20_WIDE_ID);
        mappingLegacyDroneToLegacyCameraId.put(M300_RTK_H20T_ZOOM_ID, H20_ZOOM_ID);
        mappingLegacyDroneToLegacyCameraId.put(M300_RTK_H20T_WIDE_ID, H20_WIDE_ID);
        mappingLegacyDroneToLegacyCameraId.put(M300_RTK_P1_24_ID, P1_24_ID);
        mappingLegacyDroneToLegacyCameraId.put(M300_RTK_P1_35_ID, P1_35_ID);
        mappingLegacyDroneToLegacyCameraId.put(M300_RTK_P1_50_ID, P1_50_ID);
    }

    /**
     * String concatenation turns a null argument into the text "null", which matches no key, so
     * any null part, unknown part or wrong order yields null rather than an exception. Example:
     * "d", "c", "l" looks up "d/c/l".
     */
    public static String getLegacyDroneId(String dbDroneId, String dbCameraId, String dbLensId){
        return mappingDBIdToLegacyIds.get(dbDroneId + "/" + dbCameraId + "/" + dbLensId);
    }

    /**
     * Returns null when the legacy drone id has no camera entry, including when it is null,
     * because HashMap.get(null) finds no stored null key.
     */
    public static String getLegacyCameraId(String legacyDroneId){
        return mappingLegacyDroneToLegacyCameraId.get(legacyDroneId);
    }

    /**
     * Reverses getLegacyDroneId by looking up the joined triple and splitting it back into drone,
     * camera and lens ids. For a legacy id shared by several triples, only the triple kept in the
     * reverse map comes back.
     */
    public static List<String> getDroneCameraLensIds(String legacyDroneId){
        String dbIds =  mappingLegacyIdToDBIds.get(legacyDroneId);
        if(dbIds != null) {
            // Every stored key has exactly two slashes, so a found entry splits into a
            // three-element list in drone, camera, lens order; "d/c/l" gives [d, c, l].
            return RefStreams.of(dbIds.split("/")).collect(Collectors.toList());
        } else {
            // Unknown or null ids give the shared immutable empty list, so callers can iterate
            // without a null check but cannot add to the result.
            return Collections.emptyList();
        }
    }

    /**
     * Chains the two lookups: an unknown triple gives a null legacy drone id, and the one-argument
     * overload then returns null for it, so the result is null instead of an exception.
     */
    public static String getLegacyCameraId(String dbDroneId, String dbCameraId, String dbLensId){
        return getLegacyCameraId(getLegacyDroneId(dbDroneId, dbCameraId, dbLensId));
    }
}
