/*
 * Default ISwanGameAudioManager that reports audio as disabled and supplies no audio URL or path.
 */
package com.baidu.swan.apps.adaptation.game.implementation;

import com.baidu.swan.apps.adaptation.game.interfaces.ISwanGameAudioManager;

import java.net.MalformedURLException;

public class DefaultSwanGameAudioManager implements ISwanGameAudioManager {
    @Override
    public String getAudioUrl(String schemeId) throws MalformedURLException {
        return null;
    }

    @Override
    public boolean isAudioEnabled() {
        return false;
    }

    @Override
    public String getAudioPath() {
        return null;
    }
}
