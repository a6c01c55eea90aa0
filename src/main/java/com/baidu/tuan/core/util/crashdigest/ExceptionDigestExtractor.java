/*
 * Contract for turning a Throwable into a short string digest.
 */
package com.baidu.tuan.core.util.crashdigest;

public interface ExceptionDigestExtractor {
    String extractDigest(Throwable throwable);
}
