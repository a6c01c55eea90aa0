/*
 * Builds a major service when ServiceBridge first looks its name up.
 */
package com.baidu.hybrid.servicebridge;

public interface MajorServiceCreator<T extends MajorService> {
    T createMajorService();
}
