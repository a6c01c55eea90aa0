/*
 * Declares a service that returns two AES key strings and routes calls to whatever implementation
 * an injected holder supplies. Ioc fills its holder while being constructed. IocDelegating then
 * reads that holder and passes the result to Delegating, which forwards each call unchanged.
 */
package com.baidu.swan.crypto.core

import com.baidu.pyramid.annotation.Inject
import com.baidu.pyramid.annotation.component.Component
import com.baidu.pyramid.annotation.component.DefaultHolder
import com.baidu.pyramid.annotation.component.Holder

interface ISwanCrypto {

    fun getAppCloneAesKey(): String

    fun getDebugDynamicLibAesKey(): String

    @Component
    open class Ioc {
        @Inject
        lateinit var impl: Holder<ISwanCrypto>

        init {
            initImpl()
        }

        /**
         * This is called from the constructor, so an override runs before the subclass's own
         * fields are initialized.
         */
        open fun initImpl() {
            // Registers the generated provider on a fresh holder
            impl = DefaultHolder.b()
            impl.a(`ISwanCrypto_ISwanCrypto$Ioc_Provider`())
        }
    }

    open class Delegating(delegation: ISwanCrypto) : ISwanCrypto {

        @JvmField
        val delegate: ISwanCrypto = delegation

        override fun getAppCloneAesKey(): String {
            return delegate.getAppCloneAesKey()
        }

        override fun getDebugDynamicLibAesKey(): String {
            return delegate.getDebugDynamicLibAesKey()
        }

    }

    /**
     * The holder is read only once, at construction, so later changes to the holder do not reach
     * an instance that already exists.
     */
    open class IocDelegating(ioc: Ioc) : Delegating(ioc.impl.get())
}
