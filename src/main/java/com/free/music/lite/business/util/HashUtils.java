/*
 * Computes hex digests: SHA-1 of the app's first signing certificate and MD5 of a string's UTF-8
 * bytes, and also looks up the version code of any installed package. Each method turns a lookup
 * or algorithm failure into null or 0, so callers check the result instead of catching exceptions.
 * Both digests go through hex, which writes two lowercase characters per byte.
 */
package com.free.music.lite.business.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes of the app's signing certificate and of strings, and the installed version code.
 */
public class HashUtils {

    private static String signature;

    /**
     * SHA-1 (hex) of the app's first signing certificate, or null when it cannot be read.
     */
    public static String hash(Context context) {
        try {
            // The GET_SIGNATURES flag is what makes PackageManager fill info.signatures.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first certificate is hashed; a SHA-1 digest is 20 bytes, so the result is
            // 40 hex characters.
            return hex(MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray()));
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * MD5 (hex) of the UTF-8 bytes of value, or null for null.
     */
    public static String hash(String value) {
        if (value == null) {
            return null;
        }
        try {
            // MD5 gives 16 bytes, hence 32 hex characters; only a null value returns null before
            // hashing.
            return hex(MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getSignature(Context context) {
        return hash(context);
    }

    public static void setSignature(String value) {
        signature = value;
    }

    /**
     * versionCode of the installed package pkg, or 0 when it is not installed.
     */
    public static int getVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String hex(byte[] bytes) {
        // Sized for exactly two characters per byte, so the builder never grows.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" and 10 as "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
