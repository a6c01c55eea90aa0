// Stand-in for the engine's server-address settings (the mini-program engine, not in the tree): only the members the
// tree uses. DEFAULT names no server: the host has none of the engine's services.
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppUrlConfig {
    ISwanAppUrlConfig DEFAULT = new ISwanAppUrlConfig() {
        @Override
        public String getLandscapeDeviceDataUrl() {
            return "";
        }
    };

    String getLandscapeDeviceDataUrl();
}
