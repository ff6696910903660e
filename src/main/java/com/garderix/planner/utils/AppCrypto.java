/*
 * Verifies RSA signatures and computes hashes and text encodings. A lazily built singleton decodes
 * an embedded Base64 public key once. Its instance methods check either a Base64 signature over a
 * string's UTF-8 bytes or a hex signature over a file's bytes, using SHA256withRSA by default.
 * Each public verification path catches exceptions and returns false. The static helpers give
 * lowercase hex SHA-1 and SHA-256 digests and convert between bytes, hex and Base64.
 */
package com.garderix.planner.utils;

import android.content.Context;
import android.util.Base64;

import com.garderix.core.common.utils.logger.Logger;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class AppCrypto {
    /**
     * Key bytes used by every instance check. They are set only in getInstance, which is also the
     * only way to obtain an instance, so they are in place before any check runs.
     */
    private static byte[] pubBytes;
    private static AppCrypto instance;

    public static final String SHA256_RSA = "SHA256withRSA";

    /**
     * Synchronized so that concurrent first calls build one instance and decode the key once. A
     * decode that fails leaves an empty array, or null if it throws, and every later check then
     * fails inside its catch block and returns false.
     */
    public static synchronized AppCrypto getInstance() {
        if (instance == null) {
            instance = new AppCrypto();
            try {
                pubBytes = decodeBytesBase64(PUB);
            } catch (Exception e) {
                pubBytes = null;
            }
        }
        return instance;
    }

    private AppCrypto() {
    }

    // Debug method to test APK signature verification
    public void debug_TestUpdateSignature(Context ctx) {
        // Looks for one fixed APK name in the updates folder of the app's external files
        // directory. It checks that file against the hard-coded hex signature and only logs the
        // outcome.
        try {
            File externalFilesDir = ctx.getExternalFilesDir(null);
            File updateFolderFile = new File(externalFilesDir, "updates");
            File file = new File(updateFolderFile, "dh-djisc-2.9.0-assets.apk");

            if (!file.exists()) {
                Logger.logDebug("APK file does not exist at: " + file.getAbsolutePath());
                return;
            }

            // Test signature verification of existing APK file
            String signature = "884f0c8b3bfe3cdc42838d1d9f2f5fc5752f66ee94541ab0e6f71888b799c462cf129636b297c52b231ad1af822874dbf681f8858b76dfc3dbe7ccc463dc54db1156c509223cb4c7309d1bb889d2c9aeb21c9104aaddfdc944b1060e32025ef8ab3923edb9eceb3b98b7420730253a40db106f55a8e1e2d52eff4fc5cdf3c5e06a2eb506cec00c7b81b0674f2d20d4987a994171179b07b98456979634b3344f783d1d31b2d93093ee81c2ea18692fcbf2c70b747956454d80b906b340799fcd4d4f74b885ceca274f7ce9276765cdadda9febd249cb0109d3e704b8f65791cfdd0b22535030e1198a7e818c98ed42be2f057eab304aa120a93461f89c861628";

            boolean result = verifyApkSignature(file, signature);
            Logger.logDebug("Verify apk signature: " + result);

        } catch (Exception e) {
            Logger.logError("Error in debug_TestUpdateSignature: " + e.getMessage());
        }
    }

    private boolean verify(byte[] publicKeyBytes, String signedData, String base64Signature) {
        return verify(publicKeyBytes, signedData, base64Signature, null);
    }

    /**
     * Parses the key as an X.509-encoded RSA public key and feeds the whole payload in a single
     * update; a null algorithm means SHA256withRSA. A bad key, an unknown algorithm or a malformed
     * signature each end in a logged error and false.
     */
    private boolean verify(byte[] publicKeyBytes, byte[] signedData, byte[] signatureBytes, String algo) {
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            String sigAlgo = (algo == null) ? SHA256_RSA : algo;
            Signature signature = Signature.getInstance(sigAlgo);
            signature.initVerify(publicKey);
            signature.update(signedData);
            return signature.verify(signatureBytes);
        } catch (Exception e) {
            Logger.logError("Verification error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Encodes the text as UTF-8 before verifying, so the signer must have signed those same bytes.
     * A signature that fails Base64 decoding becomes an empty array, and the check then returns
     * false.
     */
    private boolean verify(byte[] publicKeyBytes, String signedData, String base64Signature, String algo) {
        boolean success = false;
        try {
            byte[] signedDataBytes = signedData.getBytes(StandardCharsets.UTF_8);
            byte[] signatureBytes = decodeBytesBase64(base64Signature);
            success = verify(publicKeyBytes, signedDataBytes, signatureBytes, algo);
        } catch (Exception e) {
        }
        return success;
    }

    private boolean verifyFile(byte[] publicKeyBytes, File file, byte[] signatureBytes, String algo) {
        if (!file.exists() || !file.isFile()) {
            Logger.logError("File does not exist or is not a regular file: " + file.getAbsolutePath());
            return false;
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            String sigAlgo = (algo == null) ? SHA256_RSA : algo;
            Signature signature = Signature.getInstance(sigAlgo);
            signature.initVerify(publicKey);
            // Reads 8 KiB at a time so a file of any size is verified without loading it whole.
            // Only bytesRead bytes of each chunk are fed, because a read may fill just part of the
            // buffer.
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                signature.update(buffer, 0, bytesRead);
            }
            boolean result = signature.verify(signatureBytes);
            Logger.logDebug("File verification result: " + result);
            return result;
        } catch (Exception e) {
            Logger.logError("File verification error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Expects a Base64 signature, unlike verifyApkSignature, which expects hex.
     */
    public boolean verifyStringWithDHPublic(String dataStr, String signature) {
        return verify(pubBytes, dataStr, signature, null);
    }

    public boolean verifyApkSignature(File apkFile, String signature) {
        try {
            // An odd length or a non-hex character throws here; the catch below turns that into a
            // failed check.
            byte[] signatureBytes = bytesFromHexString(signature);
            return verifyFile(pubBytes, apkFile, signatureBytes, SHA256_RSA);
        } catch (Exception e) {
            Logger.logError("Error verifying APK signature: " +e.getMessage());
            return false;
        }
    }

    /**
     * Hashes line contents only: readLine drops the line terminators, so LF and CRLF copies of a
     * file give the same digest. Returns 40 lowercase hex characters, or null if the file is
     * missing or reading fails. Each line is decoded with the default charset and re-encoded as
     * UTF-8.
     */
    public static String hashTextFile(File file) {
        String resFlashHash = null;
        FileInputStream stream = null;
        try {
            if (file.exists()) {
                Hasher sha1Hasher = Hashing.sha1().newHasher();
                stream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String str;
                while ((str = reader.readLine()) != null) {
                    sha1Hasher.putString(str, StandardCharsets.UTF_8);
                }
                HashCode hashCode = sha1Hasher.hash();
                resFlashHash = bytesToHexString(hashCode.asBytes());
            }
        } catch (Exception e) {
            // no op
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // no op
                }
            }
        }
        return resFlashHash;
    }

    /**
     * A non-null salt is appended after the message, so hashSha1("ab", "c") equals hashSha1("abc",
     * null). The result is 40 lowercase hex characters.
     */
    public static String hashSha1(String message, String salt) {
        Hasher hasher = Hashing.sha1().newHasher().putString(message, StandardCharsets.UTF_8);
        if (salt != null) {
            hasher.putString(salt, StandardCharsets.UTF_8);
        }
        HashCode hashCode = hasher.hash();
        return bytesToHexString(hashCode.asBytes());
    }

    /**
     * Salts the same way as hashSha1 and returns 64 lowercase hex characters.
     */
    public static String hashSha256(String message, String salt) {
        Hasher hasher = Hashing.sha256().newHasher().putString(message, StandardCharsets.UTF_8);
        if (salt != null) {
            hasher.putString(salt, StandardCharsets.UTF_8);
        }
        HashCode hashCode = hasher.hash();
        return bytesToHexString(hashCode.asBytes());
    }

    public static String bytesToHexString(byte[] arg) {
        return BaseEncoding.base16().lowerCase().encode(arg);
    }

    /**
     * Accepts digits in either case. Example: "0aFf" gives 0x0a = 10, then F and F give (15 << 4)
     * + 15 = 255, stored as byte -1. Null, odd-length or non-hex input throws
     * IllegalArgumentException.
     */
    public static byte[] bytesFromHexString(String arg) {
        if (arg == null || arg.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string must be non-null and have even length");
        }

        int len = arg.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int high = Character.digit(arg.charAt(i), 16);
            int low = Character.digit(arg.charAt(i + 1), 16);
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException("Invalid hex character: " +
                        arg.charAt(i) + arg.charAt(i + 1));
            }
            data[i / 2] = (byte)((high << 4) + low);
        }
        return data;
    }

    /**
     * Base64.DEFAULT wraps the output into lines and ends it with a newline. A null input gives an
     * empty string.
     */
    public static String encodeBytesBase64(byte[] arg) {
        if (arg == null) {
            return "";
        }
        try {
            byte[] bytes = arg;
            String value = Base64.encodeToString(bytes, Base64.DEFAULT);
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null or malformed input gives an empty array instead of an exception, so bad text shows up
     * later as a failed verification.
     */
    public static byte[] decodeBytesBase64(String arg) {
        if (arg == null) {
            return new byte[0];
        }
        try {
            byte[] bytes = arg.getBytes(StandardCharsets.UTF_8);
            return Base64.decode(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Base64 text of the public key behind every instance check; it is decoded once, in
     * getInstance.
     */
    private static final String PUB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj1Q9k28ms1ORSaZ/KGuVXvKm3eLtrFxYz9oqzUvHRdiv4zhSLRHoipDjC9B/Xw5lfUbWxqCAlabr2wqxha4dbtiOZg2RRAVBuPopdawjhRYiO6riPeXMlehWvky5UHR7v7orwTFzkK7oeBPVcU6Q+jqcF5cMrYuYoWVsaDp/LoEGo6O8I/Iy2OdV7CyriPu2Dm1AgKWsforvrwX8G6ClggXKe8NBzpvfdE+87NYslpXdugGDiYkjjjkRjbQN9gZuVHjZAGCe8RlNswh5Z/tJWLM5gShQDQIdAtjo2mzRr8AjnGg3MoEq93Ob16n//TIronpVSno9uI9waKORmg2WdQIDAQAB";
}
