/*
 * Serialises objects with one shared Gson instance and parses JSON back into a given class.
 * cacheResponse stores an object's JSON under DYNAMIC_CACHE_ID, so each call replaces what the
 * previous call saved there.
 */
package com.peltevik.uerbl.util;

import com.google.gson.Gson;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.db.CommonCacheDao;

/**
 * JSON helpers.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** Cache id of the feed's first page (1, 2 and 7 are taken by other screens). */
    public static final int DYNAMIC_CACHE_ID = 3;

    /** Keeps the object's JSON in the cache database under the feed's cache id. */
    public static void cacheResponse(Object object) {
        // A new DAO is built on the application context for every call; hasCache chooses between
        // update and insert, so an existing entry is overwritten rather than inserted a second
        // time.
        CommonCacheDao cache = new CommonCacheDao(UerbLeaderApplication.getContext());
        if (cache.hasCache(DYNAMIC_CACHE_ID)) {
            cache.updateJsonCache(DYNAMIC_CACHE_ID, toJson(object));
        } else {
            cache.insertJsonCache(DYNAMIC_CACHE_ID, toJson(object));
        }
    }
}
