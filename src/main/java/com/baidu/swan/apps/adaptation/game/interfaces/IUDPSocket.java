/*
 * Contract for a socket whose only operation through this interface is close.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

public interface IUDPSocket {

    void close();

}
