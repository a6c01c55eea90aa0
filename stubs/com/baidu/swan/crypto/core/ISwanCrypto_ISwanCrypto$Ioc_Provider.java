// Stand-in for the provider that the pyramid IoC processor generates for ISwanCrypto.Ioc (not in the tree): makes the
// @Service implementation of ISwanCrypto, CryptoImpl.
package com.baidu.swan.crypto.core;

import com.baidu.pyramid.annotation.component.Holder;
import com.baidu.swan.crypto.impl.CryptoImpl;

public class ISwanCrypto_ISwanCrypto$Ioc_Provider implements Holder.Provider<ISwanCrypto> {
    @Override
    public ISwanCrypto get() {
        return new CryptoImpl();
    }
}
