/*
 * Forwards every edit, commit and apply to the wrapped editor. Each put, remove and clear returns
 * the wrapper instead of the delegate's own result, so chained calls stay on the wrapper. A
 * subclass can therefore override one method and still see every later call in a chain.
 */
package com.baidu.hybrid.servicebridge.shared;

import android.content.SharedPreferences;

import java.util.Set;

/** An editor that forwards to another one. */
class EditorWrapper implements SharedPreferences.Editor {
    /**
     * Protected so subclasses can reach the real editor without going through the overridden
     * methods.
     */
    protected final SharedPreferences.Editor delegate;

    EditorWrapper(SharedPreferences.Editor delegate) {
        this.delegate = delegate;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        delegate.putString(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        delegate.putStringSet(key, values);
        return this;
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        delegate.putInt(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        delegate.putLong(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        delegate.putFloat(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        delegate.putBoolean(key, value);
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        delegate.remove(key);
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        delegate.clear();
        return this;
    }

    @Override
    public boolean commit() {
        // commit keeps the delegate's success result; apply, which has none, just passes the call
        // on.
        return delegate.commit();
    }

    @Override
    public void apply() {
        delegate.apply();
    }
}
