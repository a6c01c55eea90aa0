/*
 * Contract that returns the device brand and model as two separate strings.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISensitiveDeviceInfo {
    String getSensitiveBrand();

    String getSensitiveModel();
}
