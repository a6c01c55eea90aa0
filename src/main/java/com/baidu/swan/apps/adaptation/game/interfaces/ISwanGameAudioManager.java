/*
 * Contract for an audio URL, an audio path and an enabled flag; getAudioUrl declares
 * MalformedURLException.
 */
package com.baidu.swan.apps.adaptation.game.interfaces;

import java.net.MalformedURLException;

public interface ISwanGameAudioManager {

    String getAudioUrl(String schemeId) throws MalformedURLException;

    String getAudioPath();

    boolean isAudioEnabled();

}
