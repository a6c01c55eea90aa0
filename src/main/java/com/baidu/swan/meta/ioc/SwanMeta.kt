/*
 * Shared instance that wraps the SwanMetaIoc implementation, obtained once when this object
 * initializes.
 */
package com.baidu.swan.meta.ioc

object SwanMeta: ISwanMeta.IocDelegating()
