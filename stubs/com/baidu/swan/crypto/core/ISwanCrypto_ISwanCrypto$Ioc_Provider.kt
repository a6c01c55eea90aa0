// Stand-in for the provider that the pyramid IoC processor generates for ISwanCrypto.Ioc (not in the tree): makes the
// @Service implementation of ISwanCrypto, CryptoImpl. (Kotlin, as the interface it serves.)
package com.baidu.swan.crypto.core

import com.baidu.pyramid.annotation.component.Holder
import com.baidu.swan.crypto.impl.CryptoImpl

class `ISwanCrypto_ISwanCrypto$Ioc_Provider` : Holder.Provider<ISwanCrypto> {
    override fun get(): ISwanCrypto = CryptoImpl()
}
