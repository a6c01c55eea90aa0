/*
 * Default IUDPSocket whose close does nothing, since no socket is held.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.IUDPSocket;

public class DefaultUDPSocket implements IUDPSocket {

    @Override
    public void close() {

    }
}
