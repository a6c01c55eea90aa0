/*
 * A member-less interface. Each IocDelegating instance stores whatever SwanMetaIoc.impl() returns
 * when that instance is constructed.
 */
package com.baidu.swan.meta.ioc

interface ISwanMeta {

    object Default : ISwanMeta

    open class Delegating(delegation: ISwanMeta) : ISwanMeta {

        @JvmField
        val delegate: ISwanMeta = delegation

    }

    open class IocDelegating : Delegating(SwanMetaIoc.impl())

}
