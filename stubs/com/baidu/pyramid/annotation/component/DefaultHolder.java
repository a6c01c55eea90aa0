// Stand-in for com.baidu.pyramid.annotation.component.DefaultHolder (the pyramid IoC runtime, outside SDK): a holder
// that asks its provider once and keeps the implementation.
package com.baidu.pyramid.annotation.component;

public class DefaultHolder<T> implements Holder<T> {
    private Provider<T> provider;
    private T instance;

    /** A fresh, empty holder. */
    public static <T> DefaultHolder<T> b() {
        return new DefaultHolder<>();
    }

    @Override
    public synchronized void a(Provider<T> provider) {
        this.provider = provider;
        this.instance = null;
    }

    @Override
    public synchronized T get() {
        if (instance == null && provider != null) {
            instance = provider.get();
        }
        return instance;
    }
}
