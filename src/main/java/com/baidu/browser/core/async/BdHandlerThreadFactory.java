/*
 * Keeps one started BdHandlerThread per name in a static map, creating and starting it on first
 * request and dropping it on release. Every method locks the class, which serializes access to the
 * map.
 */
package com.baidu.browser.core.async;

import android.os.Process;

import java.util.HashMap;

public final class BdHandlerThreadFactory {

    public static HashMap<String, BdHandlerThread> threads = new HashMap<String, BdHandlerThread>();

    public static synchronized BdHandlerThread getThread(String handlerName) {
        return getOrCreateThread(handlerName, Process.THREAD_PRIORITY_DEFAULT);
    }

    public static synchronized BdHandlerThread getOrCreateThread(
            String handlerName, int priority) {
        // A cached thread is returned as is, so the priority argument only applies when a thread
        // is created.
        if (threads.containsKey(handlerName)) {
            BdHandlerThread thread = threads.get(handlerName);
            if (thread != null) {
                return thread;
            }
        }

        BdHandlerThread thread = new BdHandlerThread(handlerName, priority);
        try {
            thread.start();
        } catch (Exception e) {
        }
        // The thread is cached even if start threw.
        threads.put(handlerName, thread);
        return thread;
    }

    public static synchronized void releaseThread(BdHandlerThread thread) {
        if (thread != null) {
            thread.release();
            // Removes the map entry whose value is this thread, leaving its name free for a new
            // one.
            threads.values().remove(thread);
        }
    }

}
