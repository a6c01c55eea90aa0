/*
 * Hands out process-wide embed ids as decimal strings from one shared counter that starts at 1.
 */
package com.baidu.swan.apps.embed.view;

import java.util.concurrent.atomic.AtomicInteger;

public class EmbedIdGenerator {
    public static final AtomicInteger idCounter = new AtomicInteger(1);

    public static String nextId() {
        return String.valueOf(idCounter.getAndIncrement());
    }
}
