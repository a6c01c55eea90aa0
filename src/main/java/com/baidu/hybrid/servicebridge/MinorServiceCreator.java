/*
 * Builds a minor service when ServiceBridge first looks its name up in a secondary process.
 */
package com.baidu.hybrid.servicebridge;

public interface MinorServiceCreator<T extends MinorService> {
    T createMinorService();
}
