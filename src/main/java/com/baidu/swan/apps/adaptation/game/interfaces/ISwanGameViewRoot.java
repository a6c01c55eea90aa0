/*
 * Interface with no methods, usable only as a type marker.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

public interface ISwanGameViewRoot {

}
