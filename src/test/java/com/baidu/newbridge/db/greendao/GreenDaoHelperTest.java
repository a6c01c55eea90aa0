package com.baidu.newbridge.db.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The per-user key-value cache in cache_ue.db. A value is stored per user and key, a second
 * add for the same pair overwrites it, other users don't see it, and a missing user or key is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoHelperTest {

    @Test
    public void valuesAreKeptPerUserAndKeyAndOverwritten() {
        GreenDaoHelper cache = GreenDaoHelper.getInstance(RuntimeEnvironment.getApplication());
        cache.add(new ValueCacheModel(null, "draft", "u1", "first"));
        cache.add(new ValueCacheModel(null, "draft", "u2", "other"));
        cache.add(new ValueCacheModel(null, "draft", "u1", "second"));

        List<ValueCacheModel> u1 = cache.query("u1", "draft");
        assertEquals(1, u1.size());
        assertEquals("second", u1.get(0).getValue());
        assertEquals("other", cache.query("u2", "draft").get(0).getValue());
        assertTrue(cache.query("u1", "other").isEmpty());
        // the download records share the session and the database
        assertEquals(0, cache.getDaoSession().getDownloadModelDao().count());

        try {
            cache.add(new ValueCacheModel(null, "", "u1", "x"));
            fail("an empty key is refused");
        } catch (NullPointerException expected) {
            // refused before any query
        }
    }
}
