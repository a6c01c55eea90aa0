/*
 * Declares the store through which the host app's local values reach the hybrid engine. It offers
 * typed accessors for the account and location, getters by key with optional defaults, a setter,
 * and registration of change listeners per key.
 */
package com.baidu.hybrid.config;

/** Values the host app sets locally for the hybrid engine: account, location and others. */
public interface LocalConfigService {
    DcpsAccount account();

    DcpsLocation location();

    void setLocal(String key, Object value);

    Boolean getLocalBoolean(String key);

    Boolean getLocalBoolean(String key, boolean defaultValue);

    <T> T getLocalObject(String key, Class<T> clazz);

    String getLocalString(String key);

    String getLocalString(String key, String defaultValue);

    void addLocalConfigChangedListener(String key, LocalConfigChangedListener listener);

    void removeLocalConfigListener(LocalConfigChangedListener listener);

    void removeLocalConfigListener(String key, LocalConfigChangedListener listener);
}
