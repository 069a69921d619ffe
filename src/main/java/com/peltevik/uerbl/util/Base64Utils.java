/*
 * Encodes bytes as Base64 text with no line breaks, using Android's codec.
 */
package com.peltevik.uerbl.util;

import android.util.Base64;

/**
 * Base64 工具类: bytes as Base64 text for form posts.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
