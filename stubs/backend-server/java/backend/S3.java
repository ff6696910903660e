// Stand-in for the S3 host the app's updates come from (Amazon S3, not reachable here), written from the app's calls
// (AppUpdateManagerImpl and AppUpdateDownloader: GetObject, and the presigned GetObject a download manager fetches): an
// in-memory HTTPS server (JDK HttpsServer, the backend's key) on localhost holding one bucket, addressed path-style
// (/BUCKET/KEY). A request must carry an AWS Signature V4 made with the bucket's key, in its headers or, presigned, in
// its query; a presigned one expires. The bucket's update folder holds an APK per release and versions.csv listing
// them in the form DescriptorFileParser reads, each APK's signature made with this stand-in's own RSA key: the app
// checks signatures against its vendor's key, so it refuses these. The backend's app profiles name this bucket.
package backend;

import static backend.Server.hex;
import static backend.Server.o;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

public final class S3 {
    static final String BUCKET = "app-updates", FOLDER = "planner/android", REGION = "eu-central-1";
    static final String ACCESS_KEY = "STANDINUPDATESKEY", SECRET_KEY = "stand-in-updates-secret";
    private static final DateTimeFormatter AMZ_DATE = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC);

    /** The bucket's objects by key. */
    static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** The releases the bucket holds (version, date as day-month-year, release notes split by ';'), the newest first. */
    private static final String[][] RELEASES = {
        {"2.15.0", "01-12-2026", "Sites load faster on the map;Template missions keep their gimbal pitch"},
        {"2.14.1-au1-dh", "14-10-2026", "Fly-zone licences import from the DJI account"},
        {"2.13.2", "02-07-2026", "Inspection reports sync in the background"},
    };

    static {
        try {
            KeyPair key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            StringBuilder csv = new StringBuilder("version,date,public,file,signature,release notes\n");
            for (String[] r : RELEASES) {
                String file = "planner-" + r[0] + ".apk";
                byte[] apk = apk(r[0]);
                objects.put(FOLDER + "/" + file, apk);
                Signature signer = Signature.getInstance("SHA256withRSA");
                signer.initSign(key.getPrivate());
                signer.update(apk);
                csv.append(String.join(",", r[0], r[1], "1", file, hex(signer.sign()), r[2])).append('\n');
            }
            objects.put(FOLDER + "/versions.csv", csv.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bucket as the backend's app profile metadata names it under APP_UPDATES_BUCKET (the app's ServerS3BucketRecord). */
    static JsonObject bucketRecord() {
        return o("alias", "App updates", "IAMUserAccessKey", ACCESS_KEY, "IAMUserSecretAccessKey", SECRET_KEY,
                "region", REGION, "bucket", BUCKET, "path", FOLDER);
    }

    /** Starts the host on localhost (port 0: a free one) with the backend stand-in's key in the PKCS12 keystore. */
    public static HttpsServer start(int port, String keystore, char[] password) throws Exception {
        return start(port, Server.ssl(keystore, password));
    }

    static HttpsServer start(int port, SSLContext ssl) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", S3::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "s3-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("S3 stand-in listening on https://localhost:" + server.getAddress().getPort() + "/" + BUCKET + "/");
        return server;
    }

    /** A refusal in S3's error form. */
    private static final class Refusal extends Exception {
        final int status;
        final String code;
        Refusal(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) { in.readAllBytes(); }
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().replace("+", "%2B"), StandardCharsets.UTF_8);
        int slash = path.indexOf('/', 1);
        String bucket = slash < 0 ? path.substring(1) : path.substring(1, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        try {
            if (!ex.getRequestMethod().equals("GET")) throw new Refusal(501, "NotImplemented", "Only GetObject is served");
            checkSignature(ex, path);
            if (!bucket.equals(BUCKET)) throw new Refusal(404, "NoSuchBucket", "The specified bucket does not exist");
            byte[] data = objects.get(key);
            if (data == null) throw new Refusal(404, "NoSuchKey", "The specified key does not exist.");
            ex.getResponseHeaders().set("Content-Type", key.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : key.endsWith(".csv") ? "text/csv" : "application/octet-stream");
            ex.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(data)) + "\"");
            ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(data); }
        } catch (Refusal r) {
            byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + r.code + "</Code><Message>" + r.getMessage()
                    + "</Message><Resource>" + path + "</Resource></Error>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml");
            ex.sendResponseHeaders(r.status, xml.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(xml); }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
        ex.close();
        System.out.println("S3 " + ex.getRequestMethod() + " " + path + " -> " + ex.getResponseCode());
    }

    /**
     * Signature V4 as S3 checks it: from the Authorization header (payload hash in x-amz-content-sha256) or from a
     * presigned URL's query (X-Amz-*, unsigned payload, within X-Amz-Expires of X-Amz-Date).
     */
    private static void checkSignature(HttpExchange ex, String path) throws Exception {
        Map<String, String> query = new TreeMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null && !raw.isEmpty()) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            query.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String credential, signedHeaders, signature, amzDate, payloadHash;
        if (auth != null && auth.startsWith("AWS4-HMAC-SHA256 ")) {
            Map<String, String> parts = new TreeMap<>();
            for (String p : auth.substring(17).split(",")) {
                String[] kv = p.trim().split("=", 2);
                if (kv.length == 2) parts.put(kv[0], kv[1]);
            }
            credential = parts.get("Credential");
            signedHeaders = parts.get("SignedHeaders");
            signature = parts.get("Signature");
            amzDate = ex.getRequestHeaders().getFirst("x-amz-date");
            payloadHash = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        } else if ("AWS4-HMAC-SHA256".equals(query.get("X-Amz-Algorithm"))) {
            credential = query.get("X-Amz-Credential");
            signedHeaders = query.get("X-Amz-SignedHeaders");
            signature = query.remove("X-Amz-Signature");
            amzDate = query.get("X-Amz-Date");
            payloadHash = "UNSIGNED-PAYLOAD";
            Instant expires = Instant.from(AMZ_DATE.parse(amzDate)).plusSeconds(Long.parseLong(query.get("X-Amz-Expires")));
            if (Instant.now().isAfter(expires)) throw new Refusal(403, "AccessDenied", "Request has expired");
        } else {
            throw new Refusal(403, "AccessDenied", "Access Denied");
        }
        if (credential == null || signedHeaders == null || signature == null || amzDate == null || payloadHash == null)
            throw new Refusal(400, "AuthorizationQueryParametersError", "The signature is incomplete");
        String[] scope = credential.split("/");
        if (scope.length != 5 || !scope[0].equals(ACCESS_KEY))
            throw new Refusal(403, "InvalidAccessKeyId", "The AWS Access Key Id you provided does not exist in our records.");

        StringBuilder canonical = new StringBuilder(ex.getRequestMethod()).append('\n').append(encode(path, false)).append('\n');
        List<String> pairs = new ArrayList<>();
        query.forEach((k, v) -> pairs.add(encode(k, true) + "=" + encode(v, true)));
        canonical.append(String.join("&", pairs)).append('\n');
        for (String name : signedHeaders.split(";")) {
            List<String> values = ex.getRequestHeaders().get(name);
            String value = values == null ? "" : String.join(",", values).trim().replaceAll(" +", " ");
            canonical.append(name).append(':').append(value).append('\n');
        }
        canonical.append('\n').append(signedHeaders).append('\n').append(payloadHash);
        String toSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + credential.substring(ACCESS_KEY.length() + 1) + "\n"
                + hex(MessageDigest.getInstance("SHA-256").digest(canonical.toString().getBytes(StandardCharsets.UTF_8)));
        byte[] k = ("AWS4" + SECRET_KEY).getBytes(StandardCharsets.UTF_8);
        for (int i = 1; i < 5; i++) k = hmac(k, scope[i]);
        if (!MessageDigest.isEqual(hex(hmac(k, toSign)).getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8)))
            throw new Refusal(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
    }

    private static byte[] hmac(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /** URI encoding as Signature V4 takes it: unreserved characters kept, '/' kept in a path. */
    private static String encode(String s, boolean slash) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if (Character.isLetterOrDigit(c) && c < 128 || "-._~".indexOf(c) >= 0 || c == '/' && !slash) sb.append(c);
            else sb.append(String.format("%%%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** A release's file: a small zip named as an APK (an entry naming its version), not an installable app. */
    private static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
