/*
 * Describes device identity queries, some of which take a Context, and offers two ways to answer
 * them. Delegating forwards every call to a wrapped instance, passing the arguments and results
 * through unchanged, so all of its behaviour comes from what it wraps. Default reads the model,
 * brand, OS release and manufacturer from android.os.Build. It returns empty strings for the four
 * Context-based identifiers and never uses the Context.
 */
package com.baidu.swan.device.info.ioc

import android.content.Context
import android.os.Build

interface ISwanDeviceInfo {

    fun getModel(): String

    fun getBrand(): String

    fun getImei(context: Context): String

    fun getOsVersion(): String

    fun getOaid(context: Context): String

    fun getAndroidId(context: Context): String

    fun getSerialNumber(context: Context): String

    fun getManufacturer(): String

    /**
     * The overrides are open, so a subclass can replace only some of the queries while the rest
     * still go to the wrapped instance.
     */
    open class Delegating(delegation: ISwanDeviceInfo) : ISwanDeviceInfo {

        @JvmField
        val delegate: ISwanDeviceInfo = delegation

        override fun getModel(): String {
            return delegate.getModel()
        }

        override fun getBrand(): String {
            return delegate.getBrand()
        }

        override fun getImei(context: Context): String {
            return delegate.getImei(context)
        }

        override fun getOsVersion(): String {
            return delegate.getOsVersion()
        }

        override fun getOaid(context: Context): String {
            return delegate.getOaid(context)
        }

        override fun getAndroidId(context: Context): String {
            return delegate.getAndroidId(context)
        }

        override fun getSerialNumber(context: Context): String {
            return delegate.getSerialNumber(context)
        }

        override fun getManufacturer(): String {
            return delegate.getManufacturer()
        }

    }

    /**
     * Build fields are read on each call rather than cached here.
     */
    object Default : ISwanDeviceInfo {

        override fun getModel(): String {
            return Build.MODEL
        }

        override fun getBrand(): String {
            return Build.BRAND
        }

        override fun getImei(context: Context): String {
            return ""
        }

        /**
         * RELEASE is the user-visible version string, such as 13, not the numeric API level.
         */
        override fun getOsVersion(): String {
            return Build.VERSION.RELEASE
        }

        override fun getOaid(context: Context): String {
            return ""
        }

        override fun getAndroidId(context: Context): String {
            return ""
        }

        override fun getSerialNumber(context: Context): String {
            return ""
        }

        override fun getManufacturer(): String {
            return Build.MANUFACTURER
        }

    }

}
