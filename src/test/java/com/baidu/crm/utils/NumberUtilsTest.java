package com.baidu.crm.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The badge rule the tab bar rests on: counts above the cap show as "cap+". */
public class NumberUtilsTest {
    @Test
    public void countsAboveTheCapShowAsCapPlus() {
        assertEquals("99+", NumberUtils.formatLimited(120, 99));
        assertEquals("99", NumberUtils.formatLimited(99, 99));
    }
}
