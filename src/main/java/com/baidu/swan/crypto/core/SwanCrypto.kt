/*
 * Shared crypto entry point, bound to the holder's implementation when this object initializes.
 */
package com.baidu.swan.crypto.core

object SwanCrypto : ISwanCrypto.IocDelegating(ISwanCrypto.Ioc())
