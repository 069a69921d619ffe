/*
 * Checks the JSON cache keyed by an integer type. A type with no row reports no cache and null
 * text. Inserts for two types stay separate. An update rewrites only its own type's text and
 * reports one changed row.
 */
package com.peltevik.uerbl.db;

import com.peltevik.uerbl.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CommonCacheDaoTest extends AppTestCase {

    @Test
    public void insertThenUpdateKeepsOneTextPerType() {
        CommonCacheDao cache = CacheDbHolder.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(cache.hasCache(2));
        assertNull(cache.getJsonCache(2));
        cache.insertJsonCache(2, "{\"a\":1}");
        cache.insertJsonCache(7, "{\"b\":2}");
        assertTrue(cache.hasCache(2));
        assertEquals(1, cache.updateJsonCache(2, "{\"a\":3}"));
        assertEquals("{\"a\":3}", cache.getJsonCache(2));
        assertEquals("{\"b\":2}", cache.getJsonCache(7));
    }
}
