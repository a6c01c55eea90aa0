/*
 * Teen-mode contract pairing a status string with a boolean telling whether teen mode is on.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface AbsSwanAppTeenMode {
    String getTeenModeStatus();

    boolean isTeenMode();
}
