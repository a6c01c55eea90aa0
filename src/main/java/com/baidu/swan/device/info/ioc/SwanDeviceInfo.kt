/*
 * Shared device-info entry point that forwards each query to the instance Ioc.impl() returned when
 * this object initialized.
 */
package com.baidu.swan.device.info.ioc

object SwanDeviceInfo : ISwanDeviceInfo.Delegating(Ioc.impl())
