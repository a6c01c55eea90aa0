// Stand-in for com.baidu.pyramid.annotation.component.Holder (the pyramid IoC runtime, outside SDK): holds the
// implementation of a service, made by the provider registered with a().
package com.baidu.pyramid.annotation.component;

public interface Holder<T> {
    /** Registers the provider that makes the implementation. */
    void a(Provider<T> provider);

    T get();

    /** Makes one implementation of a service. */
    interface Provider<T> {
        T get();
    }
}
