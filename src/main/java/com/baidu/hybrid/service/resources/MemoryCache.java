/*
 * Declares string-keyed byte-array storage that serves as the resource service's in-memory tier.
 */
package com.baidu.hybrid.service.resources;

import com.baidu.hybrid.utils.NoProguard;

public interface MemoryCache extends NoProguard {

	public byte[] getBytes(String key);

	public void putBytes(String key, byte[] data);

	public void removeBytes(String key);

	public int size();
}
