/*
 * Single-method contract that answers isHostRelated as a plain boolean.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface IHostRelatedConfig {
    boolean isHostRelated();
}
