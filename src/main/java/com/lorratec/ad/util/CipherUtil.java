package com.lorratec.ad.util;

import android.util.Base64;

/**
 * The config servers' reply encoding: Base64 text of the reply XOR-ed with the key's bytes.
 */
public class CipherUtil {

    /**
     * Decodes data; null when it is not Base64 text or the key is empty.
     */
    public static byte[] transform(byte[] data, String key) {
        if (data == null || key == null || key.length() == 0) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        byte[] keyBytes = key.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= keyBytes[i % keyBytes.length];
        }
        return bytes;
    }
}
